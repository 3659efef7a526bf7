/*
 * Sends "*" through the activity's shared sendDigit helper when its key is tapped.
 */
package com.vx.ui.incall;

import android.view.View;

class StarKeyListener implements View.OnClickListener {

    final InCallCardActivity activity;

    StarKeyListener(InCallCardActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        InCallCardActivity.sendDigit(activity, "*");
    }

}
