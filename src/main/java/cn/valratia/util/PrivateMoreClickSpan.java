package cn.valratia.util;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.valratia.me.setting.PrivateDetailActivity;

/**
 * The "查看详情" link: opens the rules of the permission of this type.
 */
public class PrivateMoreClickSpan extends ClickableSpan {
    private final int type;

    public PrivateMoreClickSpan(int type) {
        this.type = type;
    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
        context.startActivity(new Intent(context, PrivateDetailActivity.class).putExtra("type", type));
    }
}
