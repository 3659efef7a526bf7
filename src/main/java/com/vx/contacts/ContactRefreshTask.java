package com.vx.contacts;

import android.content.Intent;
import android.os.AsyncTask;

/**
 * Runs after each contact sync: tells Home's Contacts tab, by the CONTACTUPDATE broadcast, to
 * show the new cache.
 */
public class ContactRefreshTask extends AsyncTask<Void, Void, Void> {

    final ContactLookup owner;

    public ContactRefreshTask(ContactLookup owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... args) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        owner.context.sendBroadcast(new Intent(owner.context.getPackageName() + ".CONTACTUPDATE"));
    }
}
