/*
 * Resumes splash start-up once a broadcast reports the network as connected; a status of false or
 * a missing extra is ignored. On a connected status it dismisses any open error dialog. If
 * pendingStart is set, it then clears the flag and continues: logged-in users get a
 * SplashLoginTask, and everyone else is sent to Settings_Activity while the splash activity
 * finishes.
 */
package com.app.dialer.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NetworkStatusReceiver extends BroadcastReceiver {
    final SplashActivity splashActivity;

    NetworkStatusReceiver(SplashActivity activity) {

        this.splashActivity = activity;
    }

    public void onReceive(Context context, Intent intent) {

        boolean isConnected = intent.getBooleanExtra("NetworkStatus", false);

        if (isConnected) {

            if (splashActivity.alertDialog != null) {

                splashActivity.alertDialog.dismiss();
            }
            boolean isLogined = splashActivity.preferences.getBoolean("islogin");

            System.out.println("is login or not" + isLogined);
            if (isLogined) {

                try {
                    // pendingStart is cleared before the task starts, so a second connected
                    // broadcast starts no new task unless the flag is set again.
                    if (splashActivity.pendingStart) {

                        splashActivity.pendingStart = false;
                        new SplashLoginTask(splashActivity).execute(new Void[0]);
                    }
                } catch (Exception e) {

                    System.out.println("Exception in Reading the Contacts");
                }
            } else if (splashActivity.pendingStart) {

                splashActivity.pendingStart = false;

                Intent loginIntent = new Intent(splashActivity, Settings_Activity.class);
                if (loginIntent != null) {

                    // With settingslogin false, a later successful contacts load on the settings
                    // screen continues through proceedAfterLogin instead of simply closing that
                    // screen.
                    splashActivity.preferences.putBoolean("settingslogin", false);
                    splashActivity.startActivity(loginIntent);
                    splashActivity.finish();
                }
            }
        }
    }
}
