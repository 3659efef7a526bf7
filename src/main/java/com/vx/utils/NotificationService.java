package com.vx.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.app.dialer.ui.Home;

import vx.plt.SWIGTYPE_p__VX_ERROR;
import vx.plt.VoxEngine;

/**
 * The ongoing-call and missed-call notifications. Home makes the one instance; a tap on either
 * opens Home with the extra "notification" ("call" or "missed") that tells it what to show.
 */
public class NotificationService {

    public static final int CALL_NOTIFICATION = 1;
    public static final int MISSED_NOTIFICATION = 2;
    /**
     * Both notifications use this one channel. It has to exist before notify is called, so the
     * constructor creates it. Creating an existing channel again does not fail.
     */
    private static final String CHANNEL = "calls";

    private static NotificationService instance;

    private final Context context;
    private final NotificationManager manager;
    private String status = "";
    private String number = "";

    public NotificationService(Context context) {
        // The application context is kept because the instance sits in a static field and must not
        // hold on to an Activity.
        this.context = context.getApplicationContext();
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Calls", NotificationManager.IMPORTANCE_DEFAULT));
        // The instance built last replaces any earlier one.
        instance = this;
    }

    /** The instance Home made; null before. */
    public static NotificationService getInstance() {
        return instance;
    }

    public void showCallNotification() {
        // Shows the status and number from the last updateCallNotification call, or "" for both
        // before one is made or after a clear.
        manager.notify(CALL_NOTIFICATION, build(android.R.drawable.stat_sys_phone_call, status, number, "call", true));
    }

    public void updateCallNotification(String status, String number) {
        this.status = status;
        this.number = number;
        showCallNotification();
    }

    /** Shows the call notification again while the engine has a call. */
    public void refresh() {
        onCallStateChanged();
    }

    public void dismiss() {
        manager.cancel(CALL_NOTIFICATION);
    }

    public void clearCallNotification() {
        status = "";
        number = "";
        dismiss();
    }

    /** Shows the ongoing-call notification while the engine has a call, and clears it when none is left. */
    public void onCallStateChanged() {
        // The error holder is new on every call and is never read; only the count decides.
        if (VoxEngine.JNI_VX_GetCallCount(new SWIGTYPE_p__VX_ERROR()) > 0) {
            showCallNotification();
        } else {
            // Also resets status and number, so a later call doesn't show the old call's text.
            clearCallNotification();
        }
    }

    public void showMissedCall(String number) {
        // The id is always the same, so a newer missed call replaces the older notification.
        manager.notify(MISSED_NOTIFICATION, build(android.R.drawable.stat_notify_missed_call, "Missed call", number, "missed", false));
    }

    private Notification build(int icon, String title, String text, String opens, boolean ongoing) {
        Intent intent = new Intent(context, Home.class);
        intent.putExtra("notification", opens);
        // SINGLE_TOP hands the intent to an existing Home through onNewIntent instead of starting
        // another Home.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // PendingIntents that differ only in extras count as the same one. The request code comes
        // from opens so that "call" and "missed" stay separate, and FLAG_UPDATE_CURRENT can't
        // overwrite one extra with the other.
        PendingIntent tap = PendingIntent.getActivity(context, opens.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The ongoing call notification can't be swiped away. The missed-call one goes away when
        // tapped.
        return new Notification.Builder(context, CHANNEL)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing)
                .setContentIntent(tap)
                .build();
    }
}
