/*
 * Callbacks for the first (positive) and second (negative) dialog buttons.
 */
package com.fenlavan.app.identifysm.dialog;

import android.content.DialogInterface;

public interface AlertDialogListener {

    void onFirst(DialogInterface dialog);

    void onSecond(DialogInterface dialog);
}
