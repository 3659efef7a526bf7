package com.vx.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.app.dialer.ui.Home;
import com.app.dialer.ui.SplashActivity;
import com.vx.utils.BalanceHolder;
import com.vx.utils.Preferences;
import com.vx.utils.ServerConfig;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import accountserver.AccountServer;

/**
 * What the tests share: the account server stand-in on this machine, a login as the app saves it,
 * and waiting for the main looper and background threads.
 */
public class TestApp {

    private static AccountServer server;

    /** Points the app at a running account server stand-in and clears what a last test left. */
    public static void setUp() throws Exception {
        // Started once and then shared. Port 0 lets the system pick a free port.
        if (server == null) {
            server = AccountServer.start(0);
        }
        ServerConfig.baseUrl = server.url();
        ServerConfig.brandId = "1001";
        // These are static fields that keep their values from one test to the next unless reset
        // here.
        SplashActivity.dialerList.clear();
        SplashActivity.dialerList.add(ServerConfig.brandId);
        BalanceHolder.balance = "";
        Home.callIds.clear();
        Home.callCard = null;
        Home.callType = 0;
    }

    /** The app's preferences. */
    public static Preferences prefs() {
        return new Preferences(RuntimeEnvironment.getApplication());
    }

    /** Saves a login the way the login screen does, and the account's settings as its check stores them. */
    public static Preferences login(String username, String password, String pin) throws Exception {
        Preferences prefs = prefs();
        prefs.putString("login_username", username);
        prefs.putString("login_password", password);
        prefs.putString("login_brandpin", pin);
        // Fetches the brand's settings with the PIN, then the user's SIP accounts, into the same
        // preferences.
        BalanceHolder.checkDialer(ServerConfig.baseUrl, ServerConfig.brandId, pin, prefs);
        BalanceHolder.loadUserInfo(username, password, null, prefs);
        return prefs;
    }

    /** Home started after alice's login, its account registered. */
    public static Home home() throws Exception {
        login("alice", "alicepw", "4321");
        return startHome(new Intent());
    }

    /**
     * Starts Home. Robolectric's TabHost keeps the tabs' content out of the window; this puts the
     * Dialer tab in, as the real TabHost does, so that its views run what is posted to them.
     */
    public static Home startHome(Intent intent) {
        Home home = Robolectric.buildActivity(Home.class, intent).setup().get();
        ((ViewGroup) home.findViewById(android.R.id.tabcontent)).addView(Home.tabHost.getCurrentView());
        idle();
        return home;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, 10 ms a step, until the condition holds; background threads get up to 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 1000 steps of 10 ms is 10 s of real time and 10 s of looper time. A condition already
        // true costs no step.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idleFor(10);
        }
        // Checked once more after the last step, so a condition met on step 1000 still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
