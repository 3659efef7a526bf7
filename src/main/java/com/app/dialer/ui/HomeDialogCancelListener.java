/*
 * Cancel button handler: dismisses Home's alert dialog, then clears the field that held it.
 */
package com.app.dialer.ui;

import android.view.View;

class HomeDialogCancelListener implements View.OnClickListener{
	final Home home;
	HomeDialogCancelListener(Home home){
		this.home = home;
	}
	public void onClick(View v) {
		home.alertDialog.dismiss();
		home.alertDialog = null;
	}
}
