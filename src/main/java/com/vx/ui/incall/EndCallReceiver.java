/*
 * On a "finish_Call" broadcast, hands a HangUpRunnable to the activity's UI thread, which releases
 * any calls and closes the screen; other actions are ignored.
 */
package com.vx.ui.incall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EndCallReceiver extends BroadcastReceiver {

    final InCallCardActivity activity;

    EndCallReceiver(InCallCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("finish_Call")) {
            System.out.println("endcall reciever called");
            activity.runOnUiThread(new HangUpRunnable(this));
        }
    }

}
