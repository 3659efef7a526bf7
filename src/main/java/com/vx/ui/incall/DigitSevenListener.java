/*
 * Sends the digit "7" through the activity's shared sendDigit helper when its key is tapped.
 */
package com.vx.ui.incall;

import android.view.View;

class DigitSevenListener implements View.OnClickListener {

    final InCallCardActivity activity;

    DigitSevenListener(InCallCardActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        InCallCardActivity.sendDigit(activity, "7");
    }

}
