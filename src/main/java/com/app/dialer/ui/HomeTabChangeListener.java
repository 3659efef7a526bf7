/*
 * Handles every tab change, but refreshes Home's current tab only when the tab at index 1 is
 * selected.
 */
package com.app.dialer.ui;

import android.widget.TabHost;

class HomeTabChangeListener implements TabHost.OnTabChangeListener{

	final Home home;
	HomeTabChangeListener(Home home){
		this.home = home;
	}
    public void onTabChanged(String tabId) {
      
    	if(Home.tabHost.getCurrentTab() == 1)  {
				
    			home.refreshCurrentTab();
			}
		
       
    }
}
