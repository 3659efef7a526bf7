/*
 * Closes the activity's current dialog on click, reading the activity's dialog field at click time
 * rather than at construction.
 */
package com.vx.ui.incall;

import android.view.View;

class CancelDialogListener implements View.OnClickListener{

    final InCallCardActivity activity;

    CancelDialogListener(InCallCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
