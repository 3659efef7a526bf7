package com.vx.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;

/**
 * Network state and phone-contact names for numbers.
 */
public class ContactNameResolver {

    /** True when a network is connected. */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, and that counts as
        // not connected.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** The name of the phone contact with this number, or the number when there is none. */
    public static String getContactName(String number, Context context) {
        // The number is encoded because it becomes a URI path segment, where characters such as
        // '+' or '#' would otherwise break the lookup.
        Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = context.getContentResolver().query(uri, new String[]{PhoneLookup.DISPLAY_NAME}, null, null, null);
        String name = number;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // When several contacts share the number, only the first row the provider returns
                // is used.
                name = cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME));
            }
            // The cursor is closed whether or not a row matched.
            cursor.close();
        }
        return name;
    }

    /** The contact's fields joined by "%24%", the name first, then the number. */
    public static String resolve(String number, Context context) {
        // Example: "Bob%24%5552001", or "5552001%24%5552001" when no contact has the number.
        return getContactName(number, context) + "%24%" + number;
    }
}
