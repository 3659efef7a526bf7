/*
 * Shows a fetched balance in the dialer's shared balance view. It runs as a task posted to that
 * view, so the update happens on the UI thread, and an empty balance leaves the view visible but
 * blank.
 */
package com.app.dialer.ui;

import android.view.View;

import com.vx.ui.dialpad.DialerActivity;

class BalanceDisplayRunnable implements Runnable
{
    private final String balance;
    final BalanceFetchThread task;
	BalanceDisplayRunnable(BalanceFetchThread task, String balance){
		this.task = task;
		this.balance = balance;
	}
	public void run() {
		
		DialerActivity.balanceView.setVisibility(View.VISIBLE);

		DialerActivity.balanceView.setText("Bal: "+ balance);
		if (balance.length() > 0) {
			
			DialerActivity.balanceView.setText("Bal: "+ balance);
		} else {

			DialerActivity.balanceView.setText("");
		}			
	}
}
