/*
 * Dismisses the splash dialog, clears its field and opens the system settings screen for a result
 * with request code 0, while the splash activity keeps running.
 */
package com.app.dialer.ui;

import android.content.Intent;
import android.view.View;

class SplashSettingsListener implements View.OnClickListener {
    final SplashActivity splashActivity;

    SplashSettingsListener(SplashActivity activity) {

        this.splashActivity = activity;
    }

    public void onClick(View v) {

        splashActivity.alertDialog.dismiss();
        splashActivity.alertDialog = null;
        splashActivity.startActivityForResult(new Intent("android.settings.SETTINGS"), 0);
    }
}
