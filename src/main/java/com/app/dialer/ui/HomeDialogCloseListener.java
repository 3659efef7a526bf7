/*
 * Close button handler that dismisses Home's current alert dialog and nulls the activity's
 * reference.
 */
package com.app.dialer.ui;

import android.view.View;

class HomeDialogCloseListener implements View.OnClickListener{
	final Home home;
	HomeDialogCloseListener(Home home){
		this.home = home;
	}
	public void onClick(View v) {
		home.alertDialog.dismiss();
		home.alertDialog = null;
	}
}
