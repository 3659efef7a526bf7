/*
 * Broadcasts one call-state change from the UI thread. The intent carries the current call id and
 * the state, and also the remote number and connect duration when they are non-empty. It then adds
 * the pending UI-update flag, which is cleared once the intent is sent.
 */
package com.app.dialer.ui;

import android.content.Intent;

class CallStatusRunnable implements Runnable {
    private final int callStatus;
	final HomeAppCallback callback;
	CallStatusRunnable(HomeAppCallback callback,int callstatus){
		this.callback = callback;
		this.callStatus = callstatus;
	}
    public void run() {
        try {
           Intent statusIntent = new Intent(Home.actionPrefix + ".CallStatus");
           statusIntent.putExtra("callID", SplashActivity.currentCallId);
           statusIntent.putExtra("callStatus", callStatus);
           if (callback.home.remoteNumber != null && callback.home.remoteNumber.length() > 0)
            statusIntent.putExtra("remortnumber", callback.home.remoteNumber);

           if (callback.home.callDuration != null && callback.home.callDuration.length() > 0)
            statusIntent.putExtra("remortduration", callback.home.callDuration);

           // Only state 6 adds the engine's last status text, as Statusmsg.
           if(6 == callStatus) {
            statusIntent.putExtra("Statusmsg", callback.home.callInfo.getLast_status_text());
           }
           statusIntent.putExtra("isUiupdate",callback.home.isUiUpdate);
           callback.home.sendBroadcast(statusIntent);
           // Clearing the flag after the send limits it to a single broadcast. HomeAppCallback
           // sets it when it switches to another tracked call.
           callback.home.isUiUpdate = false;
         } catch (Throwable t) {
         }
        
    }
}
