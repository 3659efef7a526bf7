/*
 * Closes Home's dialog, then queues a NoActiveCallRunnable on the UI thread when the engine
 * reports zero calls or fewer.
 */
package com.app.dialer.ui;

import android.view.View;

import vx.plt.SWIGTYPE_p__VX_ERROR;
import vx.plt.VoxEngine;

class HomeCallCheckListener implements View.OnClickListener {

	final Home home;
	HomeCallCheckListener(Home home){
		this.home = home;
	}
	public void onClick(View v) {
		home.alertDialog.dismiss();
		home.alertDialog = null;
		SWIGTYPE_p__VX_ERROR v_error = new SWIGTYPE_p__VX_ERROR();
		int count = VoxEngine.JNI_VX_GetCallCount(v_error);

		if(count<=0){
			home.runOnUiThread(new NoActiveCallRunnable(this));
		}
		
	}
}
