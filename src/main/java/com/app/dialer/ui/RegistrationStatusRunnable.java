/*
 * Broadcasts a registration status and account id from the UI thread, then sets the islogin
 * preference. Exceptions are swallowed, so islogin is not set if building or sending the broadcast
 * fails.
 */
package com.app.dialer.ui;

import android.content.Intent;

class RegistrationStatusRunnable implements Runnable {
	private final int regStatus;
	private final int accountId;
	final HomeAppCallback callback;
	RegistrationStatusRunnable(HomeAppCallback callback, int regstatus, int accountid){
		this.callback = callback;
		this.regStatus = regstatus;
		this.accountId = accountid;
	}
    public void run() {

        try {

            Intent statusIntent = new Intent(Home.actionPrefix + ".RegistrationStatus");
            statusIntent.putExtra("RegStatus", regStatus);
            statusIntent.putExtra("AccountID", accountId);
            callback.home.sendBroadcast(statusIntent);
            Home.preferences.putBoolean("islogin", true);
        } catch (Exception e) {
        }
    }
}
