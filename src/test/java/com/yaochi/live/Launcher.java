/*
 * Runs one Robolectric test from a plain main method. main passes its command-line arguments to
 * Screen through the "launcher.args" system property, runs Screen with JUnitCore, prints each
 * failure's trace and exits with 1 when any failure occurred. Screen.show rebuilds the intent from
 * that property, drives the activity through setup, calls Await.settle before reading anything,
 * then prints the visible view tree, the toast, the next started activity and the result code.
 */
package com.yaochi.live;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: opens one of the manifest's screens in Robolectric and prints its views, the latest
 * toast, the screen it started and, when it is finishing, its result code.
 * Arguments: the activity's class name, then extras as key=value (whole numbers go in as int).
 */
public class Launcher {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The arguments are joined with newlines because show splits on them, so an argument must
        // not itself contain a newline.
        System.setProperty("launcher.args", String.join("\n", args));
        Result result = JUnitCore.runClasses(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void show() throws Exception {
            // args[0] is the activity class name and each later entry is one extra.
            String[] args = System.getProperty("launcher.args").split("\n");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(args[0]));
            for (int i = 1; i < args.length; i++) {
                // The split stops at the first '=', so "q=a=b" gives key "q" and value "a=b".
                // Every extra must contain '=', otherwise extra[1] does not exist.
                String[] extra = args[i].split("=", 2);
                // For example, "-12" goes in as the int -12, while "3.5" or "12a" stay strings.
                // Digits beyond the int range make parseInt throw and fail the test.
                if (extra[1].matches("-?\\d+")) {
                    intent.putExtra(extra[0], Integer.parseInt(extra[1]));
                } else {
                    intent.putExtra(extra[0], extra[1]);
                }
            }
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(args[0]), intent).setup().get();
            Await.settle();
            System.out.println(activity.getClass().getName());
            // Starts at the content view, so the window's own decor views are left out of the
            // print.
            print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
            Intent next = shadowOf(activity).getNextStartedActivity();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            System.out.println("started: " + (next == null ? null : next.getComponent().getClassName() + " " + next.getExtras()));
            if (activity.isFinishing()) {
                // The code is shown in hex, so RESULT_OK (-1) prints as ffffffff and
                // RESULT_CANCELED prints as 0.
                System.out.println("finishing, result 0x" + Integer.toHexString(shadowOf(activity).getResultCode()));
            }
        }

        private static void print(View view, String indent) {
            // A view that is invisible or gone is skipped together with its whole subtree.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            System.out.println(indent + view.getClass().getSimpleName()
                    + (view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId()))
                    + (view instanceof TextView ? " \"" + ((TextView) view).getText() + '"' : ""));
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
