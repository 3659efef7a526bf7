/*
 * Continues start-up from the splash screen. With runSync it starts a SplashLoginTask; otherwise,
 * when no start is pending, it opens Settings_Activity with settingslogin false and finishes the
 * splash activity.
 */
package com.app.dialer.ui;

import android.content.Intent;

class SplashNavigationRunnable implements Runnable {

    private final boolean runSync;

    final SplashActivity splashActivity;

    SplashNavigationRunnable(SplashActivity activity, boolean runSync) {

        this.splashActivity = activity;
        this.runSync = runSync;
    }

    public void run() {

        if (runSync) {

            try {

                new SplashLoginTask(splashActivity).execute(new Void[0]);
            } catch (Exception e) {

                System.out.println("Exception in Reading the Contacts");
            }
        } else if (!splashActivity.pendingStart) {

            splashActivity.pendingStart = false;
            Intent loginIntent = new Intent(splashActivity, Settings_Activity.class);
            if (loginIntent != null) {

                splashActivity.preferences.putBoolean("settingslogin", false);
                splashActivity.startActivity(loginIntent);
                splashActivity.finish();
            }
        }
    }
}
