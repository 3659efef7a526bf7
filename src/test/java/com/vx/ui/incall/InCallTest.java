/*
 * Tests the call screen InCallCardActivity against VoxEngine after alice's login. It covers an
 * outgoing call ringing then connecting, ending a call, answering an incoming call, the in-call
 * keypad, the number dialog for adding or transferring a call, losing one of two calls, and the
 * speaker with a headset. Screens are built from an intent whose ISCall and ContactNum extras
 * describe the call, and each step advances the main looper so posted and delayed work has run.
 * calls() reads the engine's live call count to check what each action left.
 */
package com.vx.ui.incall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.EditText;

import com.app.arabfoneplatinum.R;
import com.app.dialer.ui.Home;
import com.app.dialer.ui.SplashActivity;
import com.vx.testing.TestApp;
import com.vx.utils.NotificationService;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import vx.plt.SWIGTYPE_p__VX_ERROR;
import vx.plt.VoxEngine;

@RunWith(RobolectricTestRunner.class)
public class InCallTest {

    private Home home;

    @Before
    public void setUp() throws Exception {
        TestApp.setUp();
        home = TestApp.home();
    }

    private static int calls() {
        // Asks the engine for its current number of calls, passing a fresh error holder each time.
        return VoxEngine.JNI_VX_GetCallCount(new SWIGTYPE_p__VX_ERROR());
    }

    private static InCallCardActivity screen(Intent intent) {
        InCallCardActivity screen = Robolectric.buildActivity(InCallCardActivity.class, intent).setup().get();
        // Idles after setup so what the screen posted while starting has run before it is checked.
        TestApp.idle();
        return screen;
    }

    /** An outgoing call to 5552001, answered by the remote party. */
    private static InCallCardActivity connectedCall() {
        InCallCardActivity screen = screen(new Intent().putExtra("ISCall", "outgoing").putExtra("ContactNum", "5552001"));
        // After ANSWER_DELAY_MS of looper time the remote party has answered, so the returned
        // screen is in a connected call.
        TestApp.idleFor(VoxEngine.ANSWER_DELAY_MS);
        return screen;
    }

    private static void click(InCallCardActivity screen, int id) {
        screen.findViewById(id).performClick();
        TestApp.idle();
    }

    @Test
    public void outgoingCallRingsThenConnects() {
        InCallCardActivity screen = screen(new Intent().putExtra("ISCall", "outgoing").putExtra("ContactNum", "5552001"));
        assertEquals("Calling...", screen.statusText.getText().toString());
        assertEquals("5552001", screen.nameView.getText().toString());
        // Adding a call is disabled while the first call still rings.
        assertFalse(screen.addCallButton.isEnabled());

        TestApp.idleFor(VoxEngine.ANSWER_DELAY_MS);
        assertEquals("In Call", screen.statusText.getText().toString());
        // Once the call is answered, the chronometer runs and is visible, and every control listed
        // below is enabled.
        assertTrue(screen.chronoRunning);
        assertEquals(View.VISIBLE, screen.chronometer.getVisibility());
        for (View control : new View[]{screen.holdButton, screen.addCallButton, screen.transferButton,
                screen.keypadButton, screen.mergeButton}) {
            assertTrue(control.isEnabled());
        }
    }

    @Test
    public void callGoesOnWithoutTheNotificationService() throws Exception {
        // The static instance field of NotificationService is set to null through reflection
        // before the screen starts.
        Field instance = NotificationService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ActivityController<InCallCardActivity> controller = Robolectric.buildActivity(InCallCardActivity.class,
                new Intent().putExtra("ISCall", "outgoing").putExtra("ContactNum", "5552001")).setup();
        TestApp.idleFor(VoxEngine.ANSWER_DELAY_MS);
        assertEquals("In Call", controller.get().statusText.getText().toString());
        assertTrue(controller.get().addCallButton.isEnabled());

        // Takes the screen through pause and stop and back to resume; the test passes if no step
        // throws.
        controller.pause().stop().restart().start().resume();
        TestApp.idle();
    }

    @Test
    public void endButtonReleasesTheCallAndCloses() {
        InCallCardActivity screen = connectedCall();
        click(screen, R.id.endButton);
        assertEquals(0, calls());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void disconnectWithoutAStatusTextSaysCallTerminatedAndCloses() {
        // The screen is opened with ISCall set to notification. It then gets a CallStatus
        // broadcast with status 6 and no status text extra.
        InCallCardActivity screen = screen(new Intent().putExtra("ISCall", "notification").putExtra("ContactNum", "5552001"));
        screen.sendBroadcast(new Intent(Home.actionPrefix + ".CallStatus").putExtra("callStatus", 6));
        // One second of looper time lets the screen show its fallback text and finish.
        TestApp.idleFor(1000);
        assertEquals("Call Terminated", screen.statusText.getText().toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void incomingCallIsAnswered() {
        VoxEngine.incomingCall("\"Bob\" <sip:5552001@sip.vx.test>");
        TestApp.idle();
        // The incoming call's screen is built from the intent Home started for it.
        InCallCardActivity screen = screen(shadowOf(home).getNextStartedActivity());
        assertEquals(View.VISIBLE, screen.incomingPanel.getVisibility());
        assertEquals("Incoming Call", screen.statusText.getText().toString());

        click(screen, R.id.answerButton);
        assertEquals("In Call", screen.statusText.getText().toString());
        assertEquals(View.GONE, screen.incomingPanel.getVisibility());
        // Answering sets Home.callType to 2.
        assertEquals(2, Home.callType);
    }

    @Test
    public void keypadSendsTonesAndBackspaceDeletesBeforeTheCursor() {
        InCallCardActivity screen = connectedCall();
        click(screen, R.id.keypadButton);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.keypadPanel).getVisibility());
        click(screen, R.id.key1);
        click(screen, R.id.key2);
        // Each key press sends its tone right away and echoes it in dtmfInput.
        click(screen, R.id.keyHash);
        assertEquals("12#", VoxEngine.receivedTones());
        assertEquals("12#", screen.dtmfInput.getText().toString());

        // With the cursor between 2 and #, backspace removes the character before it (the 2),
        // giving "1#" with the cursor at 1.
        screen.dtmfInput.setSelection(2);
        click(screen, R.id.backspaceButton);
        assertEquals("1#", screen.dtmfInput.getText().toString());
        assertEquals(1, screen.dtmfInput.getSelectionStart());

        // A long press clears the whole field. The tones already sent stay as they were, so
        // editing the field sends nothing.
        screen.findViewById(R.id.backspaceButton).performLongClick();
        assertEquals("", screen.dtmfInput.getText().toString());
        assertEquals("12#", VoxEngine.receivedTones());
    }

    @Test
    public void numberDialogRefusesEmptyAndOwnNumbersAndDialsOthers() {
        InCallCardActivity screen = connectedCall();
        click(screen, R.id.addCallButton);
        // An empty number and alice's own 5551001 are both refused with a toast, and the dialog
        // stays open.
        click(screen.dialog, "");
        assertEquals("Please enter a phone number", ShadowToast.getTextOfLatestToast());
        click(screen.dialog, "5551001");
        assertEquals("Call not allowed to the same registred user.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.dialog.isShowing());

        // Spaces are accepted: "555 3003" is dialled as a second call, so two calls exist and the
        // dialog closes.
        click(screen.dialog, "555 3003");
        assertFalse(screen.dialog.isShowing());
        assertEquals(2, calls());

        click(screen, R.id.transferButton);
        // A transfer through the same dialog leaves one call on the engine.
        click(screen.dialog, "5554004");
        assertEquals(1, calls());
    }

    /**
     * Types the number into the dialog's field, presses its dial button, then idles.
     */
    private static void click(Dialog dialog, String number) {
        ((EditText) dialog.findViewById(R.id.phoneNumberField)).setText(number);
        dialog.findViewById(R.id.dialButton).performClick();
        TestApp.idle();
    }

    @Test
    public void endOfOneCallKeepsTheScreenForTheCallLeft() {
        InCallCardActivity screen = connectedCall();
        click(screen, R.id.addCallButton);
        click(screen.dialog, "5553003");
        TestApp.idleFor(VoxEngine.ANSWER_DELAY_MS);
        // Read after the second call is answered, when the current call id holds that call.
        int second = SplashActivity.currentCallId;

        // Only the second call hangs up. One call is left, and the screen stays open in call
        // showing the first call's number.
        VoxEngine.remoteHangUp(second);
        TestApp.idleFor(1000);
        assertEquals(1, calls());
        assertFalse(screen.isFinishing());
        assertEquals("In Call", screen.statusText.getText().toString());
        assertEquals("5552001", screen.remoteNumber);
    }

    @Test
    public void headsetTurnsTheSpeakerOffUntilUnplugged() {
        InCallCardActivity screen = connectedCall();
        AudioManager audio = screen.audioManager;
        // The in-call speaker setting is on and the speaker is on before the headset is plugged
        // in.
        screen.settings.put("incallspeaker", true);
        audio.setSpeakerphoneOn(true);

        // HEADSET_PLUG with state 1 is sent as a plug-in and state 0 as an unplug. Plugging in
        // turns the speaker off, and unplugging turns it back on as the setting asks.
        screen.sendBroadcast(new Intent("android.intent.action.HEADSET_PLUG").putExtra("state", 1));
        TestApp.idle();
        assertFalse(audio.isSpeakerphoneOn());
        screen.sendBroadcast(new Intent("android.intent.action.HEADSET_PLUG").putExtra("state", 0));
        TestApp.idle();
        assertTrue(audio.isSpeakerphoneOn());
    }

    @Test
    public void noHeadsetAtTheStartKeepsTheSpeakerSetting() {
        // The setting and the speaker are both set before the call screen exists.
        TestApp.prefs().put("incallspeaker", true);
        home.getSystemService(AudioManager.class).setSpeakerphoneOn(true);
        // Sticky, so a receiver registered later still gets the unplugged state, and the screen
        // then leaves the speaker on.
        home.sendStickyBroadcast(new Intent("android.intent.action.HEADSET_PLUG").putExtra("state", 0));
        InCallCardActivity screen = connectedCall();
        assertTrue(screen.audioManager.isSpeakerphoneOn());
    }
}
