package com.app.dialer.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;

import com.app.arabfoneplatinum.R;
import com.vx.utils.ContactNameResolver;
import com.vx.utils.Preferences;
import com.vx.utils.ServerConfig;

import java.util.ArrayList;

/**
 * The launcher: with a network, a saved login is checked again (SplashLoginTask) and a new user
 * goes to the login screen; without one, a dialog waits until the network comes back.
 */
public class SplashActivity extends Activity {

    static final long SPLASH_DELAY_MS = 1000;

    public static int currentCallId;
    /** The dialers the login is checked against: the configured one. */
    public static ArrayList<String> dialerList = new ArrayList<String>();
    public static boolean loginPending;
    public static boolean registrationPending;
    public static boolean contactsLoaded;
    public static boolean startedFromSplash;

    static {
        dialerList.add(ServerConfig.brandId);
    }

    Preferences preferences;
    Handler handler;
    AlertDialog alertDialog;
    boolean pendingStart;
    boolean launchCancelled;
    private NetworkStatusReceiver networkReceiver;

    /** Turns the system's connectivity change into the "NetworkStatus" broadcast. */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sendBroadcast(new Intent(getPackageName() + ".NetworkStatus")
                    .putExtra("NetworkStatus", ContactNameResolver.isNetworkConnected(context)));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        preferences = new Preferences(this);
        handler = new Handler();
        if (ContactNameResolver.isNetworkConnected(this)) {
            handler.postDelayed(new SplashNavigationRunnable(this, preferences.getBoolean("islogin")), SPLASH_DELAY_MS);
        } else {
            pendingStart = true;
            alertDialog = new AlertDialog.Builder(this)
                    .setMessage("Please check your internet connection")
                    .setPositiveButton("Settings", null)
                    .setNegativeButton("Exit", null)
                    .setCancelable(false)
                    .show();
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new SplashSettingsListener(this));
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new SplashExitListener(this));
            networkReceiver = new NetworkStatusReceiver(this);
            registerReceiver(networkReceiver, new IntentFilter(getPackageName() + ".NetworkStatus"), RECEIVER_NOT_EXPORTED);
            registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), RECEIVER_NOT_EXPORTED);
        }
    }

    /** Shows why the saved login was refused; OK opens the login screen. */
    void showLoginError(int code) {
        String msg = "Server Error";
        if (code == 0) {
            msg = "Wrong Dialer";
        } else if (code == 2) {
            msg = "Inactive Dialer";
        }
        if (!ContactNameResolver.isNetworkConnected(this)) {
            msg = "Please check your internet connection";
        }
        alertDialog = new AlertDialog.Builder(this)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> {
                    startActivity(new Intent(this, Settings_Activity.class));
                    finish();
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        launchCancelled = true;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            unregisterReceiver(connectivityReceiver);
        }
        super.onDestroy();
    }
}
