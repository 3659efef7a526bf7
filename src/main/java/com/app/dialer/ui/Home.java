package com.app.dialer.ui;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TabHost;

import com.app.arabfoneplatinum.R;
import com.vx.contacts.ContactInfo;
import com.vx.contacts.ContactsLoader;
import com.vx.data.CallLogDatabase;
import com.vx.data.ContactCache;
import com.vx.ui.dialpad.DialerActivity;
import com.vx.ui.incall.InCallCardActivity;
import com.vx.utils.NotificationService;
import com.vx.utils.Preferences;

import java.util.LinkedHashSet;
import java.util.Set;

import vx.plt.SWIGTYPE_p__VX_ERROR;
import vx.plt.VX_CallInfo;
import vx.plt.VoxEngine;

/**
 * The hub after login: starts the call engine and registers the saved account, and holds the
 * tabs 0 Dialer, 1 Contacts and 2 Recents.
 */
public class Home extends ActivityGroup {

    public static Preferences preferences;
    /** The package name; the app's broadcast actions start with it. */
    public static String actionPrefix;
    public static Set<String> callIds = new LinkedHashSet<String>();
    /** The in-call screen that is open, if any. */
    public static InCallCardActivity callCard;
    public static NotificationService callTracker;
    /** 1 outgoing, 2 incoming answered, 3 missed. */
    public static int callType;
    public static int lastCallDirection;
    public static TabHost tabHost;

    int callStatus;
    VX_CallInfo callInfo = new VX_CallInfo();
    String callDuration;
    String remoteNumber;
    String remoteName;
    boolean isUiUpdate;
    AlertDialog alertDialog;

    private ArrayAdapter<String> contactsAdapter;
    private ArrayAdapter<String> recentsAdapter;

    private final BroadcastReceiver listReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().endsWith(".RECENTUPDATE")) {
                showRecents();
            } else {
                showContacts();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        preferences = new Preferences(this);
        actionPrefix = getPackageName();
        callTracker = new NotificationService(this);
        startEngine();

        contactsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        recentsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("dialer").setIndicator("Dialer").setContent(tag ->
                getLocalActivityManager().startActivity(tag, new Intent(this, DialerActivity.class)).getDecorView()));
        tabHost.addTab(tabHost.newTabSpec("contacts").setIndicator("Contacts").setContent(tag -> list(contactsAdapter)));
        tabHost.addTab(tabHost.newTabSpec("recents").setIndicator("Recents").setContent(tag -> list(recentsAdapter)));
        tabHost.setOnTabChangedListener(new HomeTabChangeListener(this));
        showRecents();

        IntentFilter filter = new IntentFilter(actionPrefix + ".RECENTUPDATE");
        filter.addAction(actionPrefix + ".CONTACTUPDATE");
        registerReceiver(listReceiver, filter, RECEIVER_NOT_EXPORTED);
        openFromNotification(getIntent());
    }

    /** Starts the engine, adds the user's SIP accounts and registers the saved one (else the first). */
    private void startEngine() {
        SWIGTYPE_p__VX_ERROR error = new SWIGTYPE_p__VX_ERROR();
        VoxEngine.JNI_VX_Init(new HomeAppCallback(this), error);
        String current = null;
        int currentId = 0;
        for (String name : preferences.getString("sipaccounts").split(",")) {
            int id = VoxEngine.JNI_VX_AddAccount(name, preferences.getString("sippassword"), preferences.getString("sipdomain"), error);
            preferences.putInt("accid_" + name, id);
            if (current == null || name.equals(preferences.getString("AccountUserName"))) {
                current = name;
                currentId = id;
            }
        }
        preferences.putString("AccountUserName", current);
        preferences.putInt("AccountID", currentId);
        switchAccount(currentId);
    }

    /** Registers an account; "Registering..." first, since the callback ignores all once "Registered". */
    public static void switchAccount(int accid) {
        preferences.putString("Registration", "Registering...");
        VoxEngine.JNI_VX_RegisterAccount(accid, new SWIGTYPE_p__VX_ERROR());
    }

    /** Seconds as minutes and seconds, such as 01:05. */
    public static String formatDuration(int seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openFromNotification(intent);
    }

    /** A tap on a notification: back to the call, or the missed call in Recents. */
    private void openFromNotification(Intent intent) {
        String opens = intent.getStringExtra("notification");
        if ("call".equals(opens)) {
            runOnUiThread(new CallNotificationRunnable(this));
        } else if ("missed".equals(opens)) {
            runOnUiThread(new HomeTabSwitchRunnable(this));
        }
    }

    /** The Contacts tab: syncs the phone's contacts and shows the service users known so far. */
    void refreshCurrentTab() {
        ContactsLoader.load(getApplication(), new Handler());
        showContacts();
    }

    @Override
    public void onBackPressed() {
        alertDialog = new AlertDialog.Builder(this)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", null)
                .setNegativeButton("No", null)
                .show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new HomeCallCheckListener(this));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new HomeDialogCancelListener(this));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(listReceiver);
        super.onDestroy();
    }

    private ListView list(ArrayAdapter<String> adapter) {
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        return list;
    }

    private void showContacts() {
        contactsAdapter.clear();
        ContactCache cache = new ContactCache(this);
        for (ContactInfo contact : cache.getContacts()) {
            contactsAdapter.add(contact.getName() + "  " + contact.getNumber());
        }
        cache.close();
    }

    private void showRecents() {
        String[] types = {"", "Outgoing", "Incoming", "Missed"};
        recentsAdapter.clear();
        CallLogDatabase callLog = new CallLogDatabase(this);
        callLog.open();
        Cursor rows = callLog.getCallLogs();
        while (rows.moveToNext()) {
            int type = Integer.parseInt(rows.getString(3));
            recentsAdapter.add(rows.getString(0) + "  " + (type > 0 && type < 4 ? types[type] : "") + "  " + rows.getString(2));
        }
        rows.close();
        callLog.close();
    }
}
