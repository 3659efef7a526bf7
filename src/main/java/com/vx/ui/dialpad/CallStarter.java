/*
 * Opens the in-call screen for an outgoing call to the given text. It first saves "speakerEnabled"
 * as false so the call starts off speaker, then clears the dialer's number field once the activity
 * has been started.
 */
package com.vx.ui.dialpad;

import android.content.Intent;

import com.vx.ui.incall.InCallCardActivity;

class CallStarter implements Runnable {

    private final String text;
    final DialerActivity activity;

    CallStarter(DialerActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public void run() {
        Intent intent = new Intent(activity.getApplicationContext(), InCallCardActivity.class);
        intent.putExtra("ISCall", "outgoing");
        intent.putExtra("ContactNum", text + "");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.prefs.put("speakerEnabled", false);
        activity.startActivity(intent);
        DialerActivity.numberField.setText("");
    }
}
