/*
 * Runs the contact sync off the main thread, then starts ContactRefreshTask. The background step
 * reads every phone number from the device contacts, normalizes it, and keeps those not yet in the
 * cache. Unless syncPending is set, it also records them in the cache. It then posts them in one
 * CONTACTSTATUS request through the owner's storeContactStatus. It works on the owner's
 * phoneNumbers, currentNumber, syncPending and prefs plus the static ContactLookup.cache, so a
 * ContactLookup load call must set the cache and preferences before execute.
 */
package com.vx.contacts;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.ProgressBar;

import com.vx.data.ContactCache;
import com.vx.utils.RequestSender;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ContactSyncTask extends AsyncTask<Void, Void, Void> {

	final ContactLookup owner;

	ProgressBar progressBar;
	Context context;
	public ContactSyncTask(ContactLookup owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	protected Void syncContacts(final Void... args) {

		String url = "";
		RequestSender sender = new RequestSender();
		
		owner.phoneNumbers.clear();

		ContactCache cache = ContactLookup.cache;
		ArrayList<String> requestedNumbers = cache.getNumbers();
		ArrayList<String> excludedNumbers = cache.getExcludedNumbers();
			
		Cursor phones = null;
		try {
			phones = context.getApplicationContext().getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.NUMBER},null,null,null);
			while (phones.moveToNext())
			{
				owner.currentNumber = phones.getString(phones.getColumnIndex(Phone.NUMBER));
				// remove illegal characters
				owner.currentNumber = owner.currentNumber.replace("-", "");
				owner.currentNumber = owner.currentNumber.replace(" ", "");
				owner.currentNumber = owner.currentNumber.replace("+", "");
				owner.currentNumber = owner.currentNumber.replace("#", "");
				owner.currentNumber = owner.currentNumber.replace(":", "");
				owner.currentNumber = owner.currentNumber.replace(";", "");
				owner.currentNumber = owner.currentNumber.replace(",", "");
				owner.currentNumber = owner.currentNumber.replace(".", "");
				owner.currentNumber = owner.currentNumber.replace("/", "");
				owner.currentNumber = owner.currentNumber.replace("''", "");
				owner.currentNumber = owner.currentNumber.replace("@", "");
				owner.currentNumber = owner.currentNumber.replace("%", "");
				owner.currentNumber = owner.currentNumber.replace("(", "");
				owner.currentNumber = owner.currentNumber.replace(")", "");
				owner.currentNumber = owner.currentNumber.replace("=", "");
				owner.currentNumber = owner.currentNumber.replace("*", "");
				owner.currentNumber = owner.currentNumber.replace("$", "");
				owner.currentNumber = owner.currentNumber.replace("!", "");
				owner.currentNumber = owner.currentNumber.replace("{", "");
				owner.currentNumber = owner.currentNumber.replace("}", "");

				if (owner.currentNumber.startsWith("00"))
				{
					owner.currentNumber = owner.currentNumber.substring(2);
				}

				// Drops numbers shorter than six characters, leftovers that isPhoneNumber rejects,
				// such as letters, and numbers already requested in an earlier sync.
				if (owner.currentNumber != null && owner.currentNumber.length() >= 6)
				{
					// skip entries that are not plain phone numbers
					if(!ContactLookup.isPhoneNumber(owner.currentNumber)) continue;
					// only request if number not already in cache
					if(!requestedNumbers.contains(owner.currentNumber))owner.phoneNumbers.add(owner.currentNumber);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (phones != null)
			{
				phones.close();
			}
		}
		
		try{
			
			// Both branches leave the flag false. Normally excluded numbers are removed and the
			// rest are written to the cache so later runs skip them; with the flag set, the list
			// is sent as is.
			if(!owner.syncPending){
				owner.syncPending = false;
				
				if(!excludedNumbers.isEmpty())
				{
					owner.phoneNumbers.removeAll(excludedNumbers);
				}
				
				for (String phoneNumber : owner.phoneNumbers) {
					cache.addNumber(phoneNumber);
				}
				
			}else {
				owner.syncPending = false;
			}
			
			// Returning when there are no numbers skips the request and keeps the trailing-comma
			// trim below from running on an empty string.
			int count = owner.phoneNumbers.size();
			if (count == 0) {
				return null;
			}
			
			url = owner.prefs.getString("api_url");
			
			if(owner.phoneNumbers != null){
				
				int i = 0, j = 0;

				// Runs once with i = 0, so the index reduces to j. For numbers a, b, c the text is
				// "a","b","c", and the next step removes the last comma.
				for (i = 0; i < 1; i++) {

					StringBuilder numList = new StringBuilder();

					for (j = 0; j < count; j++) {
						
						numList.append("\"");
						numList.append(owner.phoneNumbers.get(i + j + (i * count)));
						numList.append("\"");
						numList.append(',');
						
					}

					String num = numList.substring(0, numList.length() - 1);
					
					List<NameValuePair> params = new ArrayList<NameValuePair>(1);
				
						// The secret is the SHA-1 hex of the stored password, and the quoted
						// numbers fill the DATA array.
						params.add(new BasicNameValuePair("request", "{\"LOGINUSER\":" + "\""
								+ owner.prefs.getString("api_usr") + "\",\"LOGINSECRET\":" + "\""  + ContactLookup.sha1Hex(owner.prefs.getString("api_pwd")) + "\",\"SECTION\":\"SUBSCRIBER\",\"ACTION\":\"CONTACTSTATUS\",\"DATA\":[" + num + "]}"));

					System.out.println("Contacts API==" + num);
					
					owner.storeContactStatus(sender, url, params);

				}
			}

		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * Runs on the main thread after the background step returns, whether or not the request
	 * succeeded, so the refresh starts only after any reply has been stored.
	 */
	protected void onSyncFinished(final Void result) {
		super.onPostExecute(result);
		
		new ContactRefreshTask(owner).execute();

	}

	@Override
	protected Void doInBackground(Void... arg0) {
		return syncContacts(arg0);
	}

	@Override
	protected void onPostExecute(Void result) {
		onSyncFinished(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

}
