/*
 * Checks Home's recents tab, its notification taps and its exit dialog after calls driven through
 * VoxEngine. outgoingCall opens the in-call screen with an outgoing intent and lets
 * ANSWER_DELAY_MS pass. tap replays a posted notification's saved intent into Home.onNewIntent, as
 * a real tap would deliver it. back presses back and returns the dialog Home then holds.
 */
package com.app.dialer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.vx.testing.TestApp;
import com.vx.ui.incall.InCallCardActivity;
import com.vx.utils.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vx.plt.VoxEngine;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private Home home;

    @Before
    public void setUp() throws Exception {
        TestApp.setUp();
        home = TestApp.home();
    }

    private InCallCardActivity outgoingCall(String number) {
        InCallCardActivity screen = Robolectric.buildActivity(InCallCardActivity.class,
                new Intent().putExtra("ISCall", "outgoing").putExtra("ContactNum", number)).setup().get();
        TestApp.idleFor(VoxEngine.ANSWER_DELAY_MS);
        return screen;
    }

    /** What a tap on the notification sends to Home. */
    private void tap(int notification) {
        NotificationManager manager = home.getSystemService(NotificationManager.class);
        // Robolectric keeps the Intent a PendingIntent wraps. Checking its target first shows that
        // the tap reaches Home.
        Intent sent = shadowOf(shadowOf(manager).getNotification(notification).contentIntent).getSavedIntent();
        assertEquals(Home.class.getName(), sent.getComponent().getClassName());
        home.onNewIntent(sent);
        TestApp.idle();
    }

    private AlertDialog back() {
        home.onBackPressed();
        return home.alertDialog;
    }

    @Test
    public void recentsListsTheCallsNewestFirst() {
        // One unanswered incoming call, then a 5-second outgoing call. Recents must list the
        // outgoing call first, since items run newest first.
        VoxEngine.remoteHangUp(VoxEngine.incomingCall("\"Bob\" <sip:5552001@sip.vx.test>"));
        TestApp.idle();
        outgoingCall("5553003");
        TestApp.idleFor(5000);
        VoxEngine.remoteHangUp(SplashActivity.currentCallId);
        TestApp.idle();

        // Tab index 2 holds the recents list. The missed-call tap test expects that same index.
        Home.tabHost.setCurrentTab(2);
        ListAdapter recents = ((ListView) Home.tabHost.getCurrentView()).getAdapter();
        assertEquals(2, recents.getCount());
        assertEquals("5553003  Outgoing  00:05", recents.getItem(0));
        assertEquals("5552001  Missed  00:00", recents.getItem(1));
    }

    @Test
    public void missedCallNotificationOpensRecents() {
        VoxEngine.remoteHangUp(VoxEngine.incomingCall("\"Bob\" <sip:5552001@sip.vx.test>"));
        TestApp.idle();
        tap(NotificationService.MISSED_NOTIFICATION);
        assertEquals(2, Home.tabHost.getCurrentTab());
        // The tap must also leave NotificationMsgHome set in the preferences.
        assertTrue(Home.preferences.getBoolean("NotificationMsgHome"));
    }

    @Test
    public void callNotificationReturnsToTheCall() {
        outgoingCall("5553003");
        // Discards the in-call screen the call itself opened, so the next started activity is the
        // one caused by the tap.
        shadowOf(home).getNextStartedActivity();
        tap(NotificationService.CALL_NOTIFICATION);
        Intent screen = shadowOf(home).getNextStartedActivity();
        assertEquals(InCallCardActivity.class.getName(), screen.getComponent().getClassName());
        // ISCall "notification", not "outgoing", is what the screen receives when it is reopened
        // for a running call.
        assertEquals("notification", screen.getStringExtra("ISCall"));
        assertEquals("5553003", screen.getStringExtra("ContactNum"));
    }

    @Test
    public void backAsksBeforeLeavingAndStaysDuringACall() {
        // Negative closes the dialog and keeps Home open. During a call even the positive button
        // must not finish Home. Only once the call has ended does positive finish it.
        back().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNull(home.alertDialog);
        assertFalse(home.isFinishing());

        outgoingCall("5553003");
        back().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertFalse(home.isFinishing());

        VoxEngine.remoteHangUp(SplashActivity.currentCallId);
        TestApp.idle();
        back().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertTrue(home.isFinishing());
    }
}
