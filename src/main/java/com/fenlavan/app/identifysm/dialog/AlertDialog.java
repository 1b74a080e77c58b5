/*
 * Builds, shows and returns a platform alert dialog with up to three buttons. The first two
 * buttons call the AlertDialogListener, and the third only closes the dialog.
 */
package com.fenlavan.app.identifysm.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示对话框. A button whose text is empty is not shown.
 */
public class AlertDialog {

    /**
     * The listener is used only inside the first and second button handlers, so it is never
     * touched when both of those texts are null or empty.
     */
    public static android.app.AlertDialog showDialog(Context context, String title, String message, String firstButton,
                                                     String secondButton, String thirdButton, boolean cancelable,
                                                     boolean canceledOnTouchOutside, final AlertDialogListener listener) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        if (firstButton != null && firstButton.length() > 0) {
            // The first text becomes the positive button, so a click reaches listener.onFirst with
            // the dialog.
            builder.setPositiveButton(firstButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onFirst(dialog);
                }
            });
        }
        if (secondButton != null && secondButton.length() > 0) {
            // The second text becomes the negative button, and its click goes to
            // listener.onSecond.
            builder.setNegativeButton(secondButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onSecond(dialog);
                }
            });
        }
        if (thirdButton != null && thirdButton.length() > 0) {
            // With a null click listener the neutral button still closes the dialog, but it makes
            // no callback.
            builder.setNeutralButton(thirdButton, null);
        }
        android.app.AlertDialog dialog = builder.create();
        // The builder has no outside-touch option, so this is set on the created dialog before it
        // is shown.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // The dialog is already on screen when it is returned, and the caller can keep the
        // reference to dismiss it later.
        dialog.show();
        return dialog;
    }
}
