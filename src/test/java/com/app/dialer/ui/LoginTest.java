/*
 * Exercises Settings_Activity's login form: fill the username, password and brand PIN, click
 * login, then wait until the screen either finishes or shows an alert. A right login must open
 * Home with the SIP settings stored. A refused one shows an error dialog, whose OK button closes
 * it and clears alertDialog.
 */
package com.app.dialer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputType;
import android.widget.TextView;

import com.vx.testing.TestApp;
import com.vx.utils.ServerConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Settings_Activity screen;

    @Before
    public void setUp() throws Exception {
        TestApp.setUp();
        screen = Robolectric.buildActivity(Settings_Activity.class).setup().get();
    }

    private void logIn(String username, String password, String pin) throws Exception {
        screen.usernameField.setText(username);
        screen.passwordField.setText(password);
        screen.brandPinField.setText(pin);
        screen.loginButton.performClick();
        // The result comes after the click returns, so this polls. Either outcome, finishing or an
        // alert, ends the wait.
        TestApp.waitFor(() -> screen.isFinishing() || screen.alertDialog != null);
    }

    /** The error dialog's message; its OK button then closes it. */
    private String errorShown() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // Closing the dialog matters when one test logs in several times: otherwise the old alert
        // would end the next logIn's wait at once.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNull(screen.alertDialog);
        return message;
    }

    @Test
    public void rightLoginOpensHomeWithTheAccountSaved() throws Exception {
        logIn("alice", "alicepw", "4321");

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // These keys are the ones BalanceHolder.checkDialer and loadUserInfo write from the
        // server's answers. login_brandpin holds the PIN that was typed in.
        assertEquals("sip.vx.test", screen.preferences.getString("sipdomain"));
        assertEquals("5551001", screen.preferences.getString("sipusername"));
        assertEquals("alicesip", screen.preferences.getString("sippassword"));
        assertEquals("4321", screen.preferences.getString("login_brandpin"));
    }

    @Test
    public void refusedLoginsSayWhy() throws Exception {
        // Three refusals on the same screen, in turn: a wrong PIN, a wrong password, then a PIN
        // checked against a second dialer id added to dialerList. Each must show its own message.
        logIn("alice", "alicepw", "0000");
        assertEquals("Wrong Dialer", errorShown());

        logIn("alice", "wrong", "4321");
        assertEquals("Server Error", errorShown());

        SplashActivity.dialerList.add("1002");
        logIn("alice", "alicepw", "8765");
        assertEquals("Inactive Dialer", errorShown());
        // After any refusal the login screen stays open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void withoutNetworkTheErrorAsksForIt() throws Exception {
        // No active network, and a server address on an unreachable local port, so neither the
        // network check nor a request can succeed.
        shadowOf(screen.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        ServerConfig.baseUrl = "http://localhost:1/";
        logIn("alice", "alicepw", "4321");
        assertEquals("Please check your internet connection", errorShown());
    }

    @Test
    public void checkboxShowsAndHidesThePassword() {
        screen.passwordField.setText("secret");
        screen.showPasswordToggle.setChecked(true);
        // Checked expects the password variation flag alone; unchecked expects the text class
        // combined with it.
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, screen.passwordField.getInputType());
        screen.showPasswordToggle.setChecked(false);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, screen.passwordField.getInputType());
    }
}
