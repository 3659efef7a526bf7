/*
 * Opens the in-call screen from the Home activity, marked as started from a notification. It
 * passes the current remote number and a call id of "0", and any failure to launch is swallowed.
 */
package com.app.dialer.ui;

import android.content.Intent;

import com.vx.ui.incall.InCallCardActivity;

class CallNotificationRunnable implements Runnable {
	final Home home;
	CallNotificationRunnable(Home home){
		this.home = home;
	}
    public void run()
    {
        try
        {
        	
            Intent intent=new Intent(home.getApplicationContext(),InCallCardActivity.class);
            // NEW_TASK allows the start from the application context, and SINGLE_TOP reuses an
            // in-call screen that is already on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("ISCall", "notification");
            intent.putExtra("ContactNum", ""+home.remoteNumber);
            intent.putExtra("CallID", "0");
            home.startActivity(intent);
        }
        catch(Exception e) { }
    }
}
