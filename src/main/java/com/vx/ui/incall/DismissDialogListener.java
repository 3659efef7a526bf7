/*
 * Closes the dialog passed in at construction when clicked, regardless of which dialog the
 * activity holds at that time.
 */
package com.vx.ui.incall;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    private final Dialog dialog;
    final InCallCardActivity activity;

    DismissDialogListener(InCallCardActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
