/*
 * Shows a two-button AlertDialog at once and reports the button pressed to a DialogCallback.
 */
package com.brirovio.sina.libcommon.utils;

import android.app.Activity;
import android.app.AlertDialog;

public class CustomDialogUtil {
    public interface DialogCallback {
        /** isCancel is false for the confirm button, true for the cancel button. */
        void onResult(boolean isCancel);
    }

    /**
     * With cancelable true, back or an outside tap closes the dialog without calling the callback,
     * because no cancel listener is set.
     */
    public static AlertDialog showDialog(Activity activity, String title, String message, String confirmText, String cancelText,
                                DialogCallback callback, boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText, (d, which) -> callback.onResult(false))
                .setNegativeButton(cancelText, (d, which) -> callback.onResult(true))
                .setCancelable(cancelable)
                .create();
        // Already showing when returned, so the caller holds the dialog only to dismiss it.
        dialog.show();
        return dialog;
    }
}
