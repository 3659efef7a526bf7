/*
 * Deletes the character just before the cursor in the DTMF input and moves the cursor back one
 * place; with the cursor at the start nothing changes.
 */
package com.vx.ui.incall;

import android.view.View;

class BackspaceListener implements View.OnClickListener {

    final InCallCardActivity activity;

    BackspaceListener(InCallCardActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        int cursor = activity.dtmfInput.getSelectionStart();
        String dtmfText = activity.dtmfInput.getText().toString();
        if (cursor > 0) {
            StringBuffer buf = new StringBuffer(dtmfText);
            // For "123" with the cursor at 2, this removes "2", leaving "13" with the cursor at 1.
            buf.delete(cursor - 1, cursor);
            activity.dtmfInput.setText(buf.toString());
            activity.dtmfInput.setSelection(cursor - 1);
        }
    }
}
