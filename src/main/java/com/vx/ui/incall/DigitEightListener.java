/*
 * Sends the digit "8" through the activity's shared sendDigit helper when its key is tapped.
 */
package com.vx.ui.incall;

import android.view.View;

class DigitEightListener implements View.OnClickListener {

    final InCallCardActivity activity;

    DigitEightListener(InCallCardActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        InCallCardActivity.sendDigit(activity, "8");
    }

}
