package com.vx.contacts;

import android.content.Context;
import android.os.Handler;

/**
 * Starts the contact sync; errorMessage is "" when it started, else what went wrong.
 */
public class ContactsLoader {

    public static String errorMessage = "";

    public static void load(Context context, Handler handler) {
        errorMessage = "";
        try {
            ContactLookup.getInstance().loadContacts(context, "MoSIP");
        } catch (Exception e) {
            errorMessage = "" + e.getMessage();
        }
    }
}
