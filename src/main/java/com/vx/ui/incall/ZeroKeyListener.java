/*
 * Sends "0" through the activity's shared sendDigit helper when its key is tapped.
 */
package com.vx.ui.incall;

import android.view.View;

class ZeroKeyListener implements View.OnClickListener {

    final InCallCardActivity activity;

    ZeroKeyListener(InCallCardActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        InCallCardActivity.sendDigit(activity, "0");
    }

}
