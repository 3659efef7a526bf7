/*
 * Answers the app's contact queries from a static table of {name, number} rows that serve
 * installs. A phone_lookup URI returns only the rows whose number has the same digits as the URI's
 * last segment. Any other URI returns every row and ignores projection, selection and sort order.
 */
package com.vx.testing;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * The phone's contacts for tests (Robolectric has no contacts provider): the phone numbers
 * (Phone.CONTENT_URI) and the lookup of a name by number (PhoneLookup), digits compared.
 */
public class PhoneContactsProvider extends ContentProvider {

    /**
     * Static so the provider instance that Robolectric creates sees what a test served. While it
     * is empty, every query returns no rows.
     */
    static String[][] contacts = {};

    /** Serves these {name, number} pairs as the phone's contacts. */
    public static void serve(String[]... nameAndNumber) {
        contacts = nameAndNumber;
        // Set before the provider is registered, so the first query already sees the new rows.
        Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The columns are named as ContactsContract's display name and data1 (the phone number)
        // columns, and each row is filled in the order of its served pair.
        MatrixCursor cursor = new MatrixCursor(new String[]{"display_name", "data1"});
        boolean lookup = uri.getPathSegments().get(0).equals("phone_lookup");
        for (String[] contact : contacts) {
            // Example: a lookup for "555 2001" and the served "(555) 2001" both reduce to 5552001
            // and match. Several contacts with the same digits all come back.
            if (!lookup || digits(contact[1]).equals(digits(uri.getLastPathSegment()))) {
                cursor.addRow(contact);
            }
        }
        return cursor;
    }

    private static String digits(String number) {
        return number.replaceAll("[^0-9]", "");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
