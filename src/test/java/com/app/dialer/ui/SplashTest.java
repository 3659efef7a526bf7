/*
 * Checks SplashActivity's start-up choices once SPLASH_DELAY_MS has passed. A new user goes to the
 * login screen, a saved login is checked with the server and then opens Home or an error, and
 * without a network a dialog waits for a connectivity broadcast. setUp keeps the connectivity
 * shadow and the connected NetworkInfo, so tests can go offline and come back.
 */
package com.app.dialer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.vx.testing.TestApp;
import com.vx.utils.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private ShadowConnectivityManager network;
    private NetworkInfo connected;

    @Before
    public void setUp() throws Exception {
        TestApp.setUp();
        network = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
        // Saved before any test removes the network, so the same connection can be restored later.
        connected = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
    }

    private SplashActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets the splash delay pass, so the splash has made its choice when start returns.
        TestApp.idleFor(SplashActivity.SPLASH_DELAY_MS);
        return splash;
    }

    private static String opened(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Returns null when nothing was started, so a test can assert that no screen opened.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static Preferences savedLogin(String pin) throws Exception {
        Preferences prefs = TestApp.login("alice", "alicepw", pin);
        // islogin true is what marks the stored login as saved for the splash.
        prefs.putBoolean("islogin", true);
        return prefs;
    }

    @Test
    public void savedGoodLoginGoesStraightToHome() throws Exception {
        savedLogin("4321");
        SplashActivity splash = start();
        TestApp.waitFor(splash::isFinishing);
        assertEquals(Home.class.getName(), opened(splash));
    }

    @Test
    public void savedLoginWhosePinIsNowWrongShowsTheError() throws Exception {
        // The stored PIN is changed after the login was saved, so the check now fails. OK on the
        // error must then lead to the login screen.
        savedLogin("4321").putString("login_brandpin", "1234");
        SplashActivity splash = start();
        TestApp.waitFor(() -> splash.alertDialog != null);
        assertEquals("Wrong Dialer", ((TextView) splash.alertDialog.findViewById(android.R.id.message)).getText().toString());

        splash.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertEquals(Settings_Activity.class.getName(), opened(splash));
    }

    @Test
    public void savedLoginIsCheckedAgainstTheNextDialerToo() throws Exception {
        savedLogin("8765");
        // With a second dialer id in dialerList, the saved PIN 8765 must also be checked against
        // it and come back inactive.
        SplashActivity.dialerList.add("1002");
        SplashActivity splash = start();
        TestApp.waitFor(() -> splash.alertDialog != null);
        assertEquals("Inactive Dialer", ((TextView) splash.alertDialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void newUserGetsTheLoginScreen() {
        // Without a saved login, the login screen opens right after the delay and the splash
        // finishes.
        SplashActivity splash = start();
        assertEquals(Settings_Activity.class.getName(), opened(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheSplashBeforeTheCheckEndsOpensNothing() throws Exception {
        Preferences prefs = savedLogin("4321");
        // sipaccounts is emptied so that its rewrite, which loadUserInfo does, marks the end of
        // the check. Pressing back before then must leave nothing opened.
        prefs.putString("sipaccounts", "");
        SplashActivity splash = start();
        splash.onBackPressed();
        TestApp.waitFor(() -> !prefs.getString("sipaccounts").isEmpty());
        // The short sleep plus idle gives any work posted after the check time to run before the
        // test asserts that nothing opened.
        Thread.sleep(100);
        TestApp.idle();
        assertNull(opened(splash));
    }

    @Test
    public void offlineWaitsForTheNetworkThenGoesOn() {
        network.setActiveNetworkInfo(null);
        SplashActivity splash = start();
        assertEquals("Please check your internet connection",
                ((TextView) splash.alertDialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(opened(splash));

        // The dialog's positive button opens the system settings. A connectivity broadcast with
        // the network restored then lets the splash go on to the login screen.
        splash.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("android.settings.SETTINGS", shadowOf(splash).getNextStartedActivity().getAction());

        network.setActiveNetworkInfo(connected);
        splash.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.idle();
        assertEquals(Settings_Activity.class.getName(), opened(splash));
    }

    @Test
    public void offlineWithASavedLoginChecksItOnceTheNetworkIsBack() throws Exception {
        savedLogin("4321");
        network.setActiveNetworkInfo(null);
        // The saved login isn't checked while offline. It is checked once the broadcast says the
        // network is back, and it must then open Home.
        SplashActivity splash = start();
        network.setActiveNetworkInfo(connected);
        splash.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.waitFor(splash::isFinishing);
        assertEquals(Home.class.getName(), opened(splash));
    }

    @Test
    public void exitLeavesTheOfflineSplash() {
        network.setActiveNetworkInfo(null);
        SplashActivity splash = start();
        // The offline dialog's negative button finishes the splash without opening anything.
        splash.alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(splash.isFinishing());
    }
}
