/*
 * Loads contacts in the background for the settings screen, with the login button disabled and a
 * loading dialog shown in the meantime. An empty ContactsLoader.errorMessage counts as success.
 * With settingslogin set, success marks registration as pending and closes the screen; otherwise
 * it marks a login as pending and calls proceedAfterLogin. A non-empty message is shown as a toast
 * instead.
 */
package com.app.dialer.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.vx.contacts.ContactsLoader;

class SettingsContactsTask extends AsyncTask<Void, Void, Void> {

    final Settings_Activity settingsActivity;

    private SettingsContactsTask(Settings_Activity activity) {

        this.settingsActivity = activity;
    }

    protected Void loadContacts(Void... v) {


        try {

            // Exceptions are only printed here; success is judged later, solely from
            // ContactsLoader.errorMessage.
            ContactsLoader.load(settingsActivity.getApplication(), settingsActivity.handler);
        } catch (Exception e) {

            System.out.println("Exception in Reading the Contacts");

        }
        return null;
    }

    protected void showContactsResult(Void v) {
        try {

            // Re-enabled first, so the button works again whichever branch follows; the loading
            // dialog is dismissed after the branch.
            settingsActivity.loginButton.setEnabled(true);
            if (ContactsLoader.errorMessage.equals("")) {

                if (settingsActivity.preferences.getBoolean("settingslogin")) {

                    settingsActivity.preferences.putString("Registration", "Registering...");

                    SplashActivity.loginPending = false;
                    SplashActivity.registrationPending = true;
                    settingsActivity.finish();
                } else {

                    SplashActivity.loginPending = true;
                    settingsActivity.proceedAfterLogin();
                }
            } else {

                Toast.makeText(settingsActivity.getApplicationContext(), "" + ContactsLoader.errorMessage, 1000).show();
            }
            if (settingsActivity.progressDialog != null) {

                settingsActivity.progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected Void doInBackground(Void ... arg0) {

        return loadContacts(arg0);
    }

    @Override
    protected void onPostExecute(Void result) {

        showContactsResult(result);
    }

    @Override
    protected void onPreExecute() {

        try {

            // The dialog is stored on the activity so that showContactsResult can dismiss it
            // through the same field.
            settingsActivity.loginButton.setEnabled(false);
            settingsActivity.progressDialog = new LoadingDialog(settingsActivity);
            settingsActivity.progressDialog.show();
        } catch (Exception e) {

            System.out.println("Exception: " + e.getMessage());
        }
    }

}
