package com.app.dialer.ui;

import android.content.Intent;

import com.vx.ui.incall.InCallCardActivity;

/**
 * Opens the in-call screen for an incoming call; the call counts as missed until it is answered.
 */
class IncomingCallRunnable implements Runnable {

    private final int callId;
    final HomeAppCallback callback;

    IncomingCallRunnable(HomeAppCallback callback, int callid) {
        this.callback = callback;
        this.callId = callid;
    }

    public void run() {
        Home.callType = 3;
        Intent intent = new Intent(callback.home, InCallCardActivity.class);
        intent.putExtra("ISCall", "income");
        intent.putExtra("ContactNum", callback.home.remoteNumber);
        intent.putExtra("CallID", "" + callId);
        callback.home.startActivity(intent);
    }
}
