/*
 * Fetches the account balance on a background thread using the stored login username and password,
 * then posts a BalanceDisplayRunnable to the dialer's balance view. When that view does not exist,
 * the fetched result is logged and dropped.
 */
package com.app.dialer.ui;

import com.vx.ui.dialpad.DialerActivity;
import com.vx.utils.BalanceHolder;

class BalanceFetchThread extends Thread
{
	final HomeAppCallback callback;
	
	 BalanceFetchThread(HomeAppCallback callback){
		this.callback = callback;
	}
	public void run() {
		String uname = Home.preferences.getString("login_username");
		String pass = Home.preferences.getString("login_password");
		String balance = BalanceHolder.fetchBalance(BalanceHolder.balanceUrl,uname,pass);

		System.out.println("Bal:Call disconneted balance_home="+balance);
		if(DialerActivity.balanceView != null){

			DialerActivity.balanceView.post(new BalanceDisplayRunnable(this,balance));
		}
	}
}
