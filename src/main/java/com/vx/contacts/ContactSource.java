package com.vx.contacts;

import android.content.Context;

import java.util.ArrayList;

/**
 * A source of the phone's contacts that syncs them with the service.
 */
public interface ContactSource {

    ArrayList<ContactInfo> loadContacts(Context context, String type);

    void reset();

    ArrayList<ContactInfo> loadSavedContacts(Context context, String type);

    void refresh();

    void release();
}
