/*
 * Drives Home's call handling through VoxEngine events such as incomingCall and remoteHangUp under
 * Robolectric. It then checks the broadcasts, started activities, preferences, notifications and
 * call-log rows that follow. Each test starts from TestApp.setUp and the Home it hands back, and
 * calls TestApp.idle after an engine event before asserting on what the app did.
 */
package com.app.dialer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;

import com.vx.data.CallLogDatabase;
import com.vx.testing.TestApp;
import com.vx.ui.dialpad.DialerActivity;
import com.vx.ui.incall.InCallCardActivity;
import com.vx.utils.NotificationService;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vx.plt.SWIGTYPE_p__VX_ERROR;
import vx.plt.VoxEngine;

@RunWith(RobolectricTestRunner.class)
public class CallEngineTest {

    /**
     * A SIP address with a quoted display name. The tests expect the digits between "sip:" and "@"
     * as ContactNum and the quoted part as remoteName.
     */
    private static final String BOB = "\"Bob\" <sip:5552001@sip.vx.test>";

    private Home home;

    @Before
    public void setUp() throws Exception {
        TestApp.setUp();
        home = TestApp.home();
    }

    /**
     * Every broadcast sent so far whose action is Home.actionPrefix plus the suffix, in send
     * order. Tests take index 0 for the first one and the last index for the newest.
     */
    private static List<Intent> broadcasts(String action) {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> intent.getAction().equals(Home.actionPrefix + action)).collect(Collectors.toList());
    }

    /**
     * Asks the engine for its own call count, so busy and hang-up checks don't depend on any
     * screen's state.
     */
    private static int calls() {
        return VoxEngine.JNI_VX_GetCallCount(new SWIGTYPE_p__VX_ERROR());
    }

    private NotificationManager notifications() {
        return home.getSystemService(NotificationManager.class);
    }

    @Test
    public void registrationIsBroadcastAndMarksTheLogin() {
        // No test step triggers registration, so its broadcast must already exist once setUp
        // returns.
        Intent status = broadcasts(".RegistrationStatus").get(0);
        assertEquals(200, status.getIntExtra("RegStatus", 0));
        assertEquals(Home.preferences.getInt("AccountID"), status.getIntExtra("AccountID", -1));
        assertTrue(Home.preferences.getBoolean("islogin"));
    }

    @Test
    public void incomingCallOpensTheInCallScreen() {
        VoxEngine.incomingCall(BOB);
        TestApp.idle();

        Intent screen = shadowOf(home).getNextStartedActivity();
        assertEquals(InCallCardActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("income", screen.getStringExtra("ISCall"));
        assertEquals("5552001", screen.getStringExtra("ContactNum"));
        assertEquals("Bob", home.remoteName);
        assertEquals(3, Home.callType);
        assertTrue(DialerActivity.isIncomingCall);
    }

    @Test
    public void incomingCallWithoutADisplayNameOpensTheInCallScreen() {
        // A bare SIP URI with no display name must still yield the number for the in-call screen.
        VoxEngine.incomingCall("sip:5553003@sip.vx.test");
        TestApp.idle();
        assertEquals("5553003", shadowOf(home).getNextStartedActivity().getStringExtra("ContactNum"));
    }

    @Test
    public void incomingCallsAreRejectedAsBusy() {
        // Three busy cases in turn: do-not-disturb on, a GSM call flagged, and a second call while
        // one is already up. Each must set isbusy and leave the engine's call count unchanged.
        Home.preferences.putBoolean("dnd", true);
        VoxEngine.incomingCall(BOB);
        assertTrue(Home.preferences.getBoolean("isbusy"));
        assertEquals(0, calls());

        Home.preferences.putBoolean("dnd", false);
        // The flags are cleared between cases, so each case starts with isbusy false and its
        // assertion reflects that case alone.
        Home.preferences.putBoolean("isbusy", false);
        Home.preferences.putBoolean("isGSMCall", true);
        VoxEngine.incomingCall(BOB);
        assertTrue(Home.preferences.getBoolean("isbusy"));
        assertEquals(0, calls());

        Home.preferences.putBoolean("isGSMCall", false);
        Home.preferences.putBoolean("isbusy", false);
        VoxEngine.incomingCall(BOB);
        TestApp.idle();
        // Takes the screen the first call opened off the queue, so the null check below sees only
        // what the second call would start.
        shadowOf(home).getNextStartedActivity();
        VoxEngine.incomingCall("\"Carol\" <sip:5553003@sip.vx.test>");
        TestApp.idle();
        assertTrue(Home.preferences.getBoolean("isbusy"));
        // The count stays 1: the first call is still held and the second was never added.
        assertEquals(1, calls());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void missedCallIsLoggedAndNotified() {
        int call = VoxEngine.incomingCall(BOB);
        TestApp.idle();
        InCallCardActivity screen = Robolectric.buildActivity(InCallCardActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The call is hung up remotely without ever being answered.
        VoxEngine.remoteHangUp(call);
        TestApp.idle();

        // The newest CallStatus broadcast is the one the hang-up sent.
        Intent ended = broadcasts(".CallStatus").get(broadcasts(".CallStatus").size() - 1);
        assertEquals(6, ended.getIntExtra("callStatus", 0));
        assertEquals("Normal call clearing", ended.getStringExtra("Statusmsg"));
        assertEquals(1, broadcasts(".RECENTUPDATE").size());
        assertTrue(screen.isFinishing());
        assertEquals("5552001", shadowOf(notifications()).getNotification(NotificationService.MISSED_NOTIFICATION)
                .extras.getString("android.text"));

        CallLogDatabase log = new CallLogDatabase(home);
        log.open();
        Cursor rows = log.getCallLogs();
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals("5552001", rows.getString(0));
        // The logged start time must equal the static callStartTime the in-call screen recorded.
        // The duration stays 00:00 because the call never connected.
        assertEquals("" + InCallCardActivity.callStartTime, rows.getString(1));
        assertEquals("00:00", rows.getString(2));
        assertEquals("3", rows.getString(3));
        log.close();
    }

    @Test
    public void connectedOutgoingCallEndsWithItsDurationAndTheNewBalance() throws Exception {
        InCallCardActivity screen = Robolectric.buildActivity(InCallCardActivity.class, new Intent()
                .putExtra("ISCall", "outgoing").putExtra("ContactNum", "5552001")).setup().get();
        // The outgoing call connects once ANSWER_DELAY_MS has passed on the looper.
        TestApp.idleFor(VoxEngine.ANSWER_DELAY_MS);
        assertEquals(5, InCallCardActivity.callStatus);
        // 65 seconds of talk time, which is expected in the log as 01:05 (60 s + 5 s).
        TestApp.idleFor(65000);

        screen.findViewById(com.app.arabfoneplatinum.R.id.endButton).performClick();
        TestApp.idle();
        assertEquals(0, calls());
        // Ending an answered call must post no missed-call notification.
        assertFalse(shadowOf(notifications()).getAllNotifications().stream()
                .anyMatch(n -> n.extras.getString("android.title", "").equals("Missed call")));
        // The balance text is polled rather than asserted at once, since it changes only some time
        // after the hang-up.
        TestApp.waitFor(() -> DialerActivity.balanceView.getText().toString().equals("Bal: 12.50"));

        CallLogDatabase log = new CallLogDatabase(home);
        log.open();
        Cursor rows = log.getCallLogs();
        rows.moveToFirst();
        assertEquals("01:05", rows.getString(2));
        assertEquals("1", rows.getString(3));
        log.close();
    }
}
