/*
 * Clears the whole DTMF input on a long press and returns false, so the long press is not marked
 * consumed.
 */
package com.vx.ui.incall;

import android.view.View;

class ClearTextListener implements View.OnLongClickListener {

    final InCallCardActivity activity;

    ClearTextListener(InCallCardActivity activity) {
        this.activity = activity;
    }

    public boolean onLongClick(View v) {
        activity.dtmfInput.setText("");
        return false;
    }

}
