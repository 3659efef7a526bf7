/*
 * Sends the digit "3" through the activity's shared sendDigit helper when its key is tapped.
 */
package com.vx.ui.incall;

import android.view.View;

class DigitThreeListener implements View.OnClickListener {

    final InCallCardActivity activity;

    DigitThreeListener(InCallCardActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        InCallCardActivity.sendDigit(activity, "3");
    }

}
