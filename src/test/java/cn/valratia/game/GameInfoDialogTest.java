/*
 * Shows the game info dialog on a real activity and checks that both buttons dismiss it. OK leaves
 * its private confirmed flag true, while a later cancel on the same dialog sets it back to false.
 */
package cn.valratia.game;

import android.app.Activity;

import com.yaochi.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class GameInfoDialogTest {
    @Test
    public void okConfirmsAndCancelDoesNot() throws Exception {
        GameInfoDialog dialog = new GameInfoDialog(Robolectric.buildActivity(Activity.class).setup().get());
        // confirmed is private, so it is read reflectively after each click.
        Field confirmed = GameInfoDialog.class.getDeclaredField("confirmed");
        confirmed.setAccessible(true);
        dialog.show();
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(confirmed.getBoolean(dialog));
        // The same dialog is shown again, so the cancel check also proves that cancel clears a
        // flag set by an earlier OK.
        dialog.show();
        dialog.findViewById(R.id.tv_cancle).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(confirmed.getBoolean(dialog));
    }
}
