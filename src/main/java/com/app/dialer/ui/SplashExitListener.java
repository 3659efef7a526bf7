/*
 * Exit button handler: dismisses the splash dialog and finishes the splash activity.
 */
package com.app.dialer.ui;

import android.view.View;

class SplashExitListener implements View.OnClickListener {
    final SplashActivity splashActivity;

    SplashExitListener(SplashActivity activity) {

        this.splashActivity = activity;
    }

    public void onClick(View v) {

        splashActivity.alertDialog.dismiss();
        splashActivity.finish();
    }
}
