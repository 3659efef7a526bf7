package com.vx.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vx.contacts.ContactInfo;

import java.util.ArrayList;

/**
 * What the contact sync keeps: the numbers already sent to the contact API, and the contacts
 * that it reported as service users.
 */
public class ContactCache extends SQLiteOpenHelper {

    public ContactCache(Context context) {
        super(context, "contacts.db", null, 1);
    }

    /** The sync thread and the Contacts tab may each create the database at once; the later one finds the tables. */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS sent_numbers (number TEXT PRIMARY KEY)");
        db.execSQL("CREATE TABLE IF NOT EXISTS service_contacts (number TEXT PRIMARY KEY, name TEXT, contact_group TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The numbers already sent. */
    public ArrayList<String> getNumbers() {
        return column("sent_numbers");
    }

    public void addNumber(String number) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        getWritableDatabase().insertWithOnConflict("sent_numbers", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** The numbers already known as service users. */
    public ArrayList<String> getExcludedNumbers() {
        return column("service_contacts");
    }

    public void addContact(String number, String name, String group) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("name", name);
        values.put("contact_group", group);
        getWritableDatabase().insertWithOnConflict("service_contacts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The service users, by name. */
    public ArrayList<ContactInfo> getContacts() {
        ArrayList<ContactInfo> contacts = new ArrayList<ContactInfo>();
        Cursor cursor = getReadableDatabase().query("service_contacts", new String[]{"number", "name", "contact_group"},
                null, null, null, null, "name");
        while (cursor.moveToNext()) {
            ContactInfo contact = new ContactInfo();
            contact.setNumber(cursor.getString(0));
            contact.setName(cursor.getString(1));
            contact.setGroup(cursor.getString(2));
            contacts.add(contact);
        }
        cursor.close();
        return contacts;
    }

    private ArrayList<String> column(String table) {
        ArrayList<String> numbers = new ArrayList<String>();
        Cursor cursor = getReadableDatabase().query(table, new String[]{"number"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            numbers.add(cursor.getString(0));
        }
        cursor.close();
        return numbers;
    }
}
