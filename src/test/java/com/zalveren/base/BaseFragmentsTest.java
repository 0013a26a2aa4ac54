/*
 * Exercises BaseFragment and BaseDialogFragment through two minimal subclasses that both inflate
 * dialog_game_info inside a FragmentActivity built by Robolectric. The first test checks that the
 * fragment is its own coroutine scope, active while added and no longer active once removed. The
 * second test checks that the dialog shows with a 250dp width and centred gravity, that repeated
 * show calls keep a single fragment in the manager, and that dismissing it fires the listener.
 */
package com.zalveren.base;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.WindowManager;

import com.tg.kid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlinx.coroutines.CoroutineScopeKt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentsTest {
    public static class Page extends BaseFragment {
        @Override
        public int getLayoutId() {
            return R.layout.dialog_game_info;
        }
    }

    public static class Popup extends BaseDialogFragment {
        @Override
        public int getLayoutId() {
            return R.layout.dialog_game_info;
        }
    }

    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh activity and
     * an empty fragment manager.
     */
    private final FragmentManager manager = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();

    @Test
    public void fragmentScopeLivesWithItsView() {
        Page page = new Page();
        manager.beginTransaction().add(android.R.id.content, page).commitNow();
        assertNotNull(page.getView().findViewById(R.id.tv_ok));
        assertTrue(CoroutineScopeKt.isActive(page));
        manager.beginTransaction().remove(page).commitNow();
        assertFalse(CoroutineScopeKt.isActive(page));
    }

    @Test
    public void dialogIsShownOnceCentredAndTellsItsDismiss() {
        Popup popup = new Popup();
        // A one-element array lets the lambda record the call, since a captured local must be
        // effectively final.
        boolean[] dismissed = {false};
        popup.setDismissListener(() -> dismissed[0] = true);
        popup.showIfNotShowing(manager);
        // Runs the work queued on the main looper so the show transaction has completed before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());
        assertNotNull(popup.getDialog().findViewById(R.id.tv_ok));
        WindowManager.LayoutParams attributes = popup.getDialog().getWindow().getAttributes();
        assertEquals(popup.dpToPx(250f), attributes.width);
        assertEquals(Gravity.CENTER, attributes.gravity);

        // Neither this repeat call nor the fresh Popup below adds a fragment, as the count of 1
        // confirms.
        popup.showIfNotShowing(manager);
        new Popup().showIfNotShowing(manager);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, manager.getFragments().size());

        // The dismissal, like the show, only completes after the looper is idled.
        popup.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dismissed[0]);
    }
}
