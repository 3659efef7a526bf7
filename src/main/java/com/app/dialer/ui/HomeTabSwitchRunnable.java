/*
 * Stores the NotificationMsgHome flag in preferences, then switches Home's tab host to index 2.
 */
package com.app.dialer.ui;

class HomeTabSwitchRunnable implements Runnable
{

	final Home home;
	HomeTabSwitchRunnable(Home home){
		this.home = home;
	}
    public void run()
    {
        Home.preferences.putBoolean("NotificationMsgHome",true);
        Home.tabHost.setCurrentTab(2);
    }
}
