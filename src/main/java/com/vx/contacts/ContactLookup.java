/*
 * Acts as the one shared contact source. Each load call stores the context, a new cache and
 * preferences, then starts ContactSyncTask, which reads those fields and the number lists held
 * here. The task passes the service reply to storeContactStatus, which writes each returned number
 * and its resolved name into the static cache. The SHA-1 hex helpers build the request secret.
 */
package com.vx.contacts;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;
import android.widget.ListAdapter;
import android.widget.ProgressBar;

import com.vx.data.ContactCache;
import com.vx.utils.ContactNameResolver;
import com.vx.utils.Preferences;
import com.vx.utils.RequestSender;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactLookup implements ContactSource {

	/**
	 * The only instance, since the constructor is private; getInstance returns it.
	 */
	static ContactSource INSTANCE = new ContactLookup();
	ArrayList<String> phoneNumbers = new ArrayList<String>();
	/**
	 * ContactSyncTask reads and clears this flag; when it is true, that run skips the
	 * excluded-number filter and does not add numbers to the cache.
	 */
	boolean syncPending = false;
	Preferences prefs;
	public static ArrayList allNumbers;
	ArrayList<String> contactIds = new ArrayList<String>();
	ArrayList<String> pendingNumbers = new ArrayList<String>();
	private ArrayList<ContactInfo> results = new ArrayList<ContactInfo>();

	ListAdapter adapter;
	Context context;
	ProgressBar progressBar;
	String pendingNumber;
	String currentNumber;
	String contactName;
	String lookupKey;
	static ContactCache cache;

	private static final String NAME_VIEW = "nameView";
	private static final String IMAGE_VISIBLE = "imagevisible";
	private static final String NUMBER_VIEW_ALT = "numberView";

	private static final String NUMBER_VIEW = "numberView";
	private static final String CONTACT_ID_VIEW = "contactIdView";
	private static final String SMS_VIEW = "smsView";

	private ContactLookup() {
	}

	 /**
	  * Hashes the string's ISO-8859-1 bytes, one byte per char, into 40 lowercase hex characters;
	  * any exception, including a null input, yields null.
	  */
	 public static String sha1Hex(String input) {
		 String sha1 = null;
	        try {
	            MessageDigest digest = MessageDigest.getInstance("SHA-1");
	            digest.update(input.getBytes("iso-8859-1"), 0, input.length());
	            sha1 = toHex(digest.digest());
	        } catch (Exception nsae) {
	        }
	        return sha1;
	    }
	 
	/**
	 * Each byte becomes two lowercase hex digits. For 0xA3 the first pass reads nibble 10 and
	 * appends 'a' from base 'a'-10; the shift leaves 0x30, so the second pass appends '3'.
	 */
	public static String toHex(byte[] bytes) {
         StringBuffer buffer = new StringBuffer();
         for (byte b : bytes) {
                 // high nibble first, then the low nibble moved up by the shift below
                 for (int j = 0; j < 2; j++) {
                         int value = (b >>> 4) & 0x0F;  // Shift right quad
                         char base = (value >= 0) && (value <= 9) ? '0' : ('a' - 10);
                         buffer.append((char) (base + value));
                         b <<= 4;
                 }
         }
         return buffer.toString();
	 }
	 
	 /**
	  * Expects a JSON object whose DATA array lists numbers, and adds each entry to the cache with
	  * its device contact name and a null third argument. A null or empty reply adds nothing. A
	  * parse or send failure is swallowed, and entries already added stay.
	  */
	 final void storeContactStatus(RequestSender sender, String url,
				List<NameValuePair> postParams) {

			try {
				String res = sender.sendRequest(url, 2,
						postParams);

				if (res != null && res.length() > 0) {

					JSONObject reader = new JSONObject(res);
					JSONArray presence = reader.getJSONArray("DATA");
					
					for (int i = 0; i < presence.length(); i++) {
						
						String presenceContact = presence.get(i).toString();
						String displayContactName = ContactNameResolver.getContactName(presenceContact,
								context.getApplicationContext());
						
						if(cache == null){
							cache = new ContactCache(context.getApplicationContext());
							cache.addContact(presenceContact, displayContactName, null);
						}else{
							cache.addContact(presenceContact, displayContactName, null);
						}
					}

				}

			} catch (JSONException json) {
				json.printStackTrace();
			} catch (Exception e) {
			}

		}
	 
	public static ContactSource getInstance() {
		return INSTANCE;
	}

	/**
	 * Accepts only digits, + * # - and space, so "+1 555-0100" passes and "12a" fails; an empty
	 * string passes because the loop never runs.
	 */
	static boolean isPhoneNumber(String number) {
		int len = number.length();
		for (int i = 0; i < len; i++) {
			if ((number.charAt(i) < '0' || number.charAt(i) > '9')
					&& number.charAt(i) != '+' && number.charAt(i) != '*'
					&& number.charAt(i) != '#' && number.charAt(i) != '-'
					&& number.charAt(i) != ' ') {
				return false;
			}
		}
		return true;
	}

	@Override
	public ArrayList<ContactInfo> loadContacts(Context context, String type) {
		// The context, cache and preferences must be set before the task starts because the task
		// reads them. The caller gets an empty list at once, and results land in the cache later.
		this.context = context;
		cache = new ContactCache(context);
		prefs = new Preferences(context);
		new ContactSyncTask(this, context).execute();

		return new ArrayList<ContactInfo>();

	}

	@Override
	public void reset() {

	}
	
	@Override
	public ArrayList<ContactInfo> loadSavedContacts(Context context, String type) {
		this.context = context;
		cache = new ContactCache(context);
		prefs = new Preferences(context);
		new ContactSyncTask(this, context).execute();

		return results;

	}

	String lastResult;

	@Override
	public void refresh() {

	}

	@Override
	public void release() {

	}

	/**
	 * Adds at most one value, column 0 of the first matching row, to contactIds; any failure is
	 * printed and adds nothing.
	 */
	public void lookupContactId(String number) {
		try {
			Uri contactUri = Contacts.Phones.CONTENT_FILTER_URL;
			String[] projection = { Contacts.Phones.NAME };

			// switch to the ContactsContract lookup uri when it is available
			try {
				// When ContactsContract.PhoneLookup exists, reads its static filter URI through
				// reflection and asks for _id. Otherwise the older Contacts.Phones URL and name
				// column stay in use.
				Field field = Class.forName(
						"android.provider.ContactsContract$PhoneLookup")
						.getField("CONTENT_FILTER_URI");
				contactUri = (Uri) field.get(contactUri);

				projection = new String[1];
				projection[0] = "_id";
			} catch (Exception e) {
			} // ignore

			contactUri = Uri.withAppendedPath(contactUri, Uri.encode(number));
			Cursor cursor = context.getContentResolver().query(contactUri,
					projection, null, null, null);

			if (cursor.moveToFirst()) {
				String id = cursor.getString(0);
				contactIds.add(id);
			}
			cursor.close();
		} catch (Exception e) {
			System.out.println("contactId : " + e.getLocalizedMessage());
		}
	}
	
	

}
