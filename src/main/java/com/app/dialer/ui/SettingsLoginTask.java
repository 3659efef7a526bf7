/*
 * Checks the stored brand pin against the dialer numbers in SplashActivity.dialerList on a
 * background thread while a loading dialog is shown, then continues registration or shows an error
 * on the UI thread. The result code from checkDialer drives both phases. Code 5 loads user info
 * and ends the search, codes 0 and 3 move on to the next dialer, and any other code stops at once.
 * On the UI side, code 5 continues through proceedAfterLogin, and every other code becomes an
 * error message.
 */
package com.app.dialer.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.vx.utils.BalanceHolder;
import com.vx.utils.ContactNameResolver;
import com.vx.utils.ServerConfig;

class SettingsLoginTask extends AsyncTask<Void, Void, Void> {

    private ProgressDialog progressDialog;

    String dialerNumber;

    /**
     * The last checkDialer result, or 3 after an exception. If dialerList is empty, no check runs
     * and it keeps its default of 0, which shows as "Wrong Dialer".
     */
    public int resultCode;

    String statusMessage;

    final Settings_Activity settingsActivity;

    String brandPin;

    public SettingsLoginTask(Settings_Activity activity) {

        this.settingsActivity = activity;
    }

    protected Void verifyAccount(Void... arg0) {

        try {
            String username = settingsActivity.preferences.getString("login_username");
            String password = settingsActivity.preferences.getString("login_password");
            String savedPin = settingsActivity.preferences.getString("login_brandpin");

            // Makes up to three passes over the list, and a pass ends early only on a code other
            // than 0 or 3. For example, codes 3, 0, 3 for three dialers finish a pass and start
            // the next. After three full passes, the last code remains.
            for (int j = 0; j < 3; j++) {

                int size = SplashActivity.dialerList.size();
                for (int i1 = 0; i1 < size; i1++) {

                    brandPin = savedPin;
                    dialerNumber = SplashActivity.dialerList.get(i1);
                    statusMessage = "";
                    resultCode = BalanceHolder.checkDialer(ServerConfig.baseUrl, dialerNumber, savedPin, settingsActivity.preferences);
                    if (resultCode == 5) {

                        // User info is loaded in the background as soon as a dialer returns 5; the
                        // search then stops at the return below.
                        BalanceHolder.loadUserInfo(username, password, settingsActivity.handler, settingsActivity.preferences);
                    }
                    if (resultCode == 3 || resultCode == 0) {
                        continue;
                    }
                    return null;
                }
            }
        } catch (Throwable t) {


            System.out.println("Exception in Reading the Opxml UserInfo");

            // Any exception ends all passes and reports code 3, which is shown as "Server Error"
            // unless the device is offline.
            resultCode = 3;
            System.out.println("Exception in Readind status :: " + resultCode);
        }
        return null;
    }

    protected void showVerifyResult(Void voids) {

        if (settingsActivity.progressDialog != null)
            settingsActivity.progressDialog.dismiss();


        // Code 5 clears the login status, writes settingslogin as true, marks registration as
        // pending and continues through proceedAfterLogin.
        if (resultCode == 5) {
            try {

                Settings_Activity.loginStatus = "";
                settingsActivity.preferences.putBoolean("settingslogin", true);
                if (settingsActivity.preferences.getBoolean("settingslogin")) {

                    settingsActivity.preferences.putString("Registration", "Registering...");
                    SplashActivity.loginPending = false;
                    SplashActivity.registrationPending = true;
                    System.out.println("settings_activity");
                    settingsActivity.proceedAfterLogin();
                } else {

                    SplashActivity.loginPending = true;
                    System.out.println("settings_activity else");
                    settingsActivity.proceedAfterLogin();

                }

            } catch (Throwable t) {

                System.out.println("Error displaying progress first");
            }
        } else {

            // The default text covers code 3 and any unlisted code, while 0 and 2 get their own
            // text. A missing network connection overrides all of them, so code 0 while offline
            // shows the connection message.
            String msg = "Server Error";
            Settings_Activity.loginStatus = "wrong";
            if (0 == resultCode) {

                msg = "Wrong Dialer";
            } else if (2 == resultCode) {

                msg = "Inactive Dialer";
            }
            if (!ContactNameResolver.isNetworkConnected(settingsActivity.getApplicationContext())) {

                msg = "Please check your internet connection";
            }

            settingsActivity.showErrorDialog(msg);
        }

    }

    @Override
    protected Void doInBackground(Void ... arg0) {
        return verifyAccount(arg0);}

    @Override
    protected void onPostExecute(Void result) {
        showVerifyResult(result);
    }

    @Override
    protected void onPreExecute() {

        // Stored on the activity, so showVerifyResult dismisses the same dialog through that
        // field.
        settingsActivity.progressDialog = new LoadingDialog(settingsActivity);
        settingsActivity.progressDialog.show();

    }

}
