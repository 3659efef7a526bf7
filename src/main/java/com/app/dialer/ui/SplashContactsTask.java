/*
 * Loads contacts in the background for the splash screen, then leaves that screen. With no
 * ContactsLoader error, it sets the contactsLoaded and startedFromSplash flags and opens Home.
 * Otherwise it shows the error as a toast and opens Settings_Activity with settingslogin false.
 * The splash activity finishes in both cases.
 */
package com.app.dialer.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.vx.contacts.ContactsLoader;

class SplashContactsTask extends AsyncTask<Void, Void, Void> {
    final SplashActivity splashActivity;

    private SplashContactsTask(SplashActivity activity) {

        this.splashActivity = activity;
    }

    protected Void loadContacts(Void... v) {

        try {

            // A thrown exception is only logged; if ContactsLoader.errorMessage is still empty
            // afterwards, the result step still opens Home.
            ContactsLoader.load(splashActivity.getApplication(), splashActivity.handler);
        } catch (Exception e) {

            System.out.println("Exception in Reading the Contacts");
        }
        return null;
    }

    protected void showContactsResult(Void v) {
        try {

            // An empty message is the only success test, so any non-empty text routes the user to
            // the settings screen.
            if (ContactsLoader.errorMessage.equals("")) {

                SplashActivity.contactsLoaded = true;
                SplashActivity.startedFromSplash = true;

                Intent homeIntent = new Intent(splashActivity.getApplicationContext(), Home.class);

                splashActivity.startActivity(homeIntent);
                splashActivity.finish();
            } else {
                Toast.makeText(splashActivity.getApplicationContext(), "" + ContactsLoader.errorMessage, 1000).show();
                Intent loginIntent = new Intent(splashActivity.getApplicationContext(), Settings_Activity.class);
                // With settingslogin false, a later successful contacts load on the settings
                // screen calls proceedAfterLogin instead of only closing it.
                splashActivity.preferences.putBoolean("settingslogin", false);
                splashActivity.startActivity(loginIntent);
                splashActivity.finish();
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        return loadContacts(arg0);
    }

    @Override
    protected void onPostExecute(Void result) {
        showContactsResult(result);
    }

    @Override
    protected void onPreExecute() {
    }

}
