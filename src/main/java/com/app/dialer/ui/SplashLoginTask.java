/*
 * Verifies the stored login on a background thread by trying each dialer number in
 * SplashActivity.dialerList with checkDialer, for up to three passes. On the UI thread it then
 * opens Home or passes the result code to showLoginError. Code 5 loads user info and stops the
 * search, codes 0 and 3 move on to the next dialer, and any other code stops it.
 */
package com.app.dialer.ui;

import android.content.Intent;
import android.os.AsyncTask;

import com.vx.utils.BalanceHolder;
import com.vx.utils.ServerConfig;

class SplashLoginTask extends AsyncTask<Void, Void, Void> {

    final SplashActivity splashActivity;

    String dialerNumber;

    public int resultCode;

    String statusMessage;

    String brandPin;

    public SplashLoginTask(SplashActivity activity) {

        this.splashActivity = activity;
    }

    protected Void verifyAccount(Void... arg0) {

        for (int j = 0; j < 3; j++) {
            try {
                int size = SplashActivity.dialerList.size();
                // The credentials are read again at the start of each pass, and the brand pin is
                // read again before each check.
                String username = splashActivity.preferences.getString("login_username");
                String password = splashActivity.preferences.getString("login_password");
                for (int i = 0; i < size; i++) {

                    dialerNumber = SplashActivity.dialerList.get(i);
                    statusMessage = "";
                    brandPin = splashActivity.preferences.getString("login_brandpin");
                    resultCode = BalanceHolder.checkDialer(ServerConfig.baseUrl, dialerNumber, brandPin, splashActivity.preferences);
                    if (resultCode == 5) {

                        BalanceHolder.loadUserInfo(username, password, splashActivity.handler, splashActivity.preferences);
                    }
                    if (resultCode == 3 || resultCode == 0) {
                        continue;
                    } else {
                        return null;
                    }
                }
            } catch (Throwable t) {

                System.out.println("Exception in Reading the Opxml UserInfo");

                // An exception sets code 3, and the break leaves the outer loop, so no further
                // passes run.
                resultCode = 3;
                System.out.println("Exception in Readind status :: " + resultCode);
                break;
            }
        }
        return null;
    }

    protected void showVerifyResult(Void voids) {

        // Home opens only when the code is 5, the launch was not cancelled and pendingStart is
        // false. For example, code 5 with pendingStart true leaves the splash screen open and
        // shows no error.
        if (resultCode == 5) {
            try {

                if (!splashActivity.launchCancelled) {

                    if (!splashActivity.pendingStart) {

                        splashActivity.preferences.putBoolean("settingslogin", false);
                        Intent homeIntent = new Intent(splashActivity, Home.class);

                        splashActivity.startActivity(homeIntent);
                        splashActivity.finish();
                    }
                }
            } catch (Throwable t) {

                System.out.println("Error displaying progress first");
            }
        } else
            splashActivity.showLoginError(resultCode);
    }

    @Override
    protected Void doInBackground(Void... arg0) {

        return verifyAccount(arg0);
    }

    @Override
    protected void onPostExecute(Void result) {

        showVerifyResult(result);
    }

    @Override
    protected void onPreExecute() {
    }
}
