/*
 * Drives the app's screens one after another under Robolectric and prints each one's texts through
 * show. Each next screen is built from the intent the previous one started. Before a screen is
 * read, the main looper is advanced with TestApp's idle, idleFor or waitFor, so posted and delayed
 * work has run. The call steps rely on VoxEngine: the call shows as answered after ANSWER_DELAY_MS
 * of looper time, and the engine also fakes the incoming call and the remote hang-up.
 */
package com.vx.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.arabfoneplatinum.R;
import com.app.dialer.ui.Home;
import com.app.dialer.ui.Settings_Activity;
import com.app.dialer.ui.SplashActivity;
import com.vx.ui.incall.InCallCardActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import vx.plt.VoxEngine;

/**
 * Starts the app under Robolectric, its host here, with the account server stand-in on this
 * machine, and prints what each screen shows as a user goes through it: the splash, the login
 * form (the example account alice / alicepw, brand PIN 4321), Home's dialer, a call to 5552001
 * that the remote party answers, a missed call from Bob, and the Recents tab.
 * Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestApp.setUp();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show("Splash", splash);
        // Advances the main looper's clock by one second so the splash's posted work can run
        // before its started activity is read.
        TestApp.idleFor(1000);

        // Login is built from the intent the splash started, not from a fresh one, so it gets
        // whatever extras the splash set.
        Activity login = Robolectric.buildActivity(Settings_Activity.class, next(splash)).setup().get();
        show("Login", login);
        type(login, R.id.usernameField, "alice");
        type(login, R.id.passwordField, "alicepw");
        type(login, R.id.brandPinField, "4321");
        login.findViewById(R.id.loginButton).performClick();
        TestApp.waitFor(login::isFinishing);

        // Only prints which screen login opened. Home is started with an empty intent through
        // TestApp.startHome, which attaches the Dialer tab to the window.
        next(login);
        Home home = TestApp.startHome(new Intent());
        // The Dialer tab runs as an embedded activity, found under the id "dialer" in Home's
        // LocalActivityManager.
        Activity dialer = home.getLocalActivityManager().getActivity("dialer");
        show("Home: Dialer tab", dialer);

        type(dialer, R.id.numberField, "5552001");
        dialer.findViewById(R.id.callButton).performClick();
        TestApp.idle();
        // The call screen is built from the intent the dialer started on the call button, which
        // carries the number typed above.
        InCallCardActivity call = Robolectric.buildActivity(InCallCardActivity.class, next(dialer)).setup().get();
        TestApp.idle();
        show("In call", call);
        TestApp.idleFor(VoxEngine.ANSWER_DELAY_MS);
        show("In call, answered", call);
        // Lets 12 s of call time pass on the looper's clock before the call is ended.
        TestApp.idleFor(12000);
        call.findViewById(R.id.endButton).performClick();
        TestApp.idle();
        show("In call, ended", call);
        // Waits until the balance view has text again after the call, then prints the dialer.
        TestApp.waitFor(() -> !((TextView) dialer.findViewById(R.id.balanceView)).getText().toString().isEmpty());
        show("Home: Dialer tab", dialer);

        VoxEngine.incomingCall("\"Bob\" <sip:5552001@sip.vx.test>");
        TestApp.idle();
        // The incoming call's screen was started from Home, so its intent is taken from there.
        InCallCardActivity incoming = Robolectric.buildActivity(InCallCardActivity.class, next(home)).setup().get();
        TestApp.idle();
        show("Incoming call", incoming);
        // Ends the incoming call from the remote side, using the call id held in
        // SplashActivity.currentCallId, before the Recents tab is opened.
        VoxEngine.remoteHangUp(SplashActivity.currentCallId);
        TestApp.idle();

        Home.tabHost.setCurrentTab(2);
        show("Home: Recents tab", (ViewGroup) Home.tabHost.getCurrentView());
        home.onBackPressed();
        // Back on Home shows a dialog, and that dialog's decor view is printed as the last screen.
        show("Home: Back", (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static Intent next(Activity from) {
        // Consumes the next started activity from the shadow's queue. With none queued it gets
        // null and getComponent throws, so each call must follow a step that starts an activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        System.out.println("-> opens " + intent.getComponent().getShortClassName());
        return intent;
    }

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private static void show(String screen, Activity activity) {
        show(screen, (ViewGroup) activity.getWindow().getDecorView());
    }

    /** Prints the texts of the visible views, hints of empty fields in brackets. */
    private static void show(String screen, ViewGroup root) {
        List<String> texts = new ArrayList<String>();
        collect(root, texts);
        System.out.println("\n== " + screen + " ==");
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        // An invisible view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their labels and input are printed the same
        // way.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                texts.add(text.getText().toString());
            } else if (text.getHint() != null) {
                texts.add("[" + text.getHint() + "]");
            }
        }
        // An AdapterView is printed through its adapter's items, not its child views, so every
        // item counts whether it is on screen or not. With no adapter it adds nothing.
        if (view instanceof android.widget.AdapterView) {
            android.widget.Adapter adapter = ((android.widget.AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                texts.add(String.valueOf(adapter.getItem(i)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
