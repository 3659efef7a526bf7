/*
 * Sends the digit "9" through the activity's shared sendDigit helper when its key is tapped.
 */
package com.vx.ui.incall;

import android.view.View;

class DigitNineListener implements View.OnClickListener {

    final InCallCardActivity activity;


    DigitNineListener(InCallCardActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        InCallCardActivity.sendDigit(activity, "9");
    }

}
