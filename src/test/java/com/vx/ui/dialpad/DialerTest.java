/*
 * Tests Home's Dialer tab after alice's login: keying and calling a number, the registration
 * status, and switching the registered account through the chooser dialog. setUp resets the shared
 * state, starts Home and takes the embedded DialerActivity. The helpers press keypad buttons,
 * count registration broadcasts, and build chooser rows from the adapter, so each check sees the
 * state at that moment.
 */
package com.vx.ui.dialpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.app.arabfoneplatinum.R;
import com.app.dialer.ui.Home;
import com.vx.testing.TestApp;
import com.vx.ui.incall.InCallCardActivity;

import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialerTest {

    private Home home;
    private DialerActivity dialer;

    @Before
    public void setUp() throws Exception {
        TestApp.setUp();
        home = TestApp.home();
        // The Dialer tab's activity, looked up under the id "dialer" in Home's
        // LocalActivityManager.
        dialer = (DialerActivity) home.getLocalActivityManager().getActivity("dialer");
    }

    private void key(String digits) {
        // For each character, every keypad button whose text equals it is clicked. A character
        // with no such button is skipped without error.
        ViewGroup keypad = (ViewGroup) dialer.findViewById(R.id.keypad);
        for (char digit : digits.toCharArray()) {
            for (int i = 0; i < keypad.getChildCount(); i++) {
                Button key = (Button) keypad.getChildAt(i);
                if (key.getText().toString().equals(String.valueOf(digit))) {
                    key.performClick();
                }
            }
        }
        // A single idle after all the presses runs what the clicks posted.
        TestApp.idle();
    }

    private static int registrations() {
        // Counts every .RegistrationStatus broadcast since the test began, so the tests compare a
        // count taken before an action with one taken after it.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> intent.getAction().endsWith(".RegistrationStatus")).collect(Collectors.toList()).size();
    }

    /** The account chooser's list, opened by a tap on the account's name. */
    private ListView openChooser() {
        dialer.accountNameView.performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        // The chooser's list is taken as the first child of the dialog's content view.
        return (ListView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static View row(ListView list, int position) {
        // Builds a new row view with nothing to reuse, so it reflects the adapter's state when
        // called. This is why the tests fetch rows again after a change rather than reusing an old
        // one.
        return list.getAdapter().getView(position, null, list);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.textView_remote)).getText().toString();
    }

    private static CheckBox tick(View row) {
        return (CheckBox) row.findViewById(R.id.dontdistrub_check);
    }

    @Test
    public void keyedNumberIsCalled() {
        key("5551234");
        assertEquals("5551234", DialerActivity.numberField.getText().toString());
        // The cursor stands after the seventh digit, at the end of the keyed number.
        assertEquals(7, DialerActivity.numberField.getSelectionStart());

        dialer.findViewById(R.id.callButton).performClick();
        TestApp.idle();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InCallCardActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("outgoing", call.getStringExtra("ISCall"));
        assertEquals("5551234", call.getStringExtra("ContactNum"));
        // The number field is cleared once the call screen has been started.
        assertEquals("", DialerActivity.numberField.getText().toString());
    }

    @Test
    public void registrationIsShown() {
        assertEquals("Registered", ((TextView) dialer.findViewById(R.id.registrationView)).getText().toString());
        assertEquals("Registered", dialer.prefs.getString("Registration"));
        assertEquals("5551001", dialer.accountNameView.getText().toString());
    }

    @Test
    public void choosingTheOtherAccountRegistersIt() {
        ListView list = openChooser();
        // alice has two accounts: 5551001 is ticked as the current one and 5551002 is not.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("5551001", name(row(list, 0)));
        assertTrue(tick(row(list, 0)).isChecked());
        View other = row(list, 1);
        assertEquals("5551002", name(other));
        assertFalse(tick(other).isChecked());
        // Taken before the click so that exactly one new registration can be checked.
        int registered = registrations();

        tick(other).performClick();
        TestApp.idle();
        assertEquals(registered + 1, registrations());
        // The id stored under accid_ plus the number becomes both the registered id and the saved
        // AccountID.
        assertEquals(dialer.prefs.getInt("accid_5551002"), dialer.registeredAccountId);
        assertEquals(dialer.prefs.getInt("accid_5551002"), dialer.prefs.getInt("AccountID"));
        assertEquals("5551002", dialer.accountNameView.getText().toString());
        assertTrue(tick(row(list, 1)).isChecked());
        assertFalse(tick(row(list, 0)).isChecked());
        // Picking another account closes the chooser.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void choosingTheCurrentAccountKeepsIt() {
        ListView list = openChooser();
        int registered = registrations();
        View current = row(list, 0);
        tick(current).performClick();
        TestApp.idle();
        assertTrue(tick(current).isChecked());
        // Ticking the account already in use sends no registration, keeps its tick and leaves the
        // chooser open.
        assertEquals(registered, registrations());
        assertEquals("5551001", dialer.accountNameView.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
