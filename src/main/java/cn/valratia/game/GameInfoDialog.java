/*
 * Shows a dialog built from the game-info layout whose ok and cancel views both close it,
 * recording which one was tapped in a flag set just before dismissal.
 */
package cn.valratia.game;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yaochi.live.R;

public class GameInfoDialog extends Dialog implements View.OnClickListener {
	/**
	 * Starts false; only the ok view sets it true, and dismissal by touching outside leaves it
	 * unchanged.
	 */
	private boolean     confirmed;
	private TextView    contentView;
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                confirmed=true;
                break;
            case R.id.tv_cancle:
                confirmed=false;
                break;
        }
        // Runs after the flag is set, so each tap closes the dialog with the choice recorded.
        dismiss();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_game_info);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_cancle).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        contentView = findViewById(R.id.tv_content);
    }
	protected GameInfoDialog(Context context) {
        super(context);
    }
}
