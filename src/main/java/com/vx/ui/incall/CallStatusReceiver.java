/*
 * Drives the in-call screen from call status broadcasts. Each intent carries a numeric
 * "callStatus", the remote number and, optionally, a connected duration; these are stored before
 * the status picks a branch. Statuses 1 and 3 show "Calling...", 2 shows the incoming panel and 4
 * shows "Connecting..". Status 5 starts the chronometer and enables the call controls, and 6
 * handles disconnection by resetting audio and settings and posting a CallEndChecker. Any other
 * value, including -1 when the extra is missing, only updates the stored fields.
 */
package com.vx.ui.incall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import com.app.dialer.ui.Home;
import com.app.dialer.ui.SplashActivity;
import com.vx.utils.NotificationService;

import vx.plt.SWIGTYPE_p__VX_ERROR;
import vx.plt.VX_CallInfo;
import vx.plt.VoxEngine;

class CallStatusReceiver extends BroadcastReceiver {

    final InCallCardActivity activity;

    CallStatusReceiver(InCallCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept in a static field, so it is replaced even for codes the switch ignores.
        InCallCardActivity.callStatus = intent.getIntExtra("callStatus", -1);
        String remoteNumber = intent.getStringExtra("remortnumber");
        String callDur = intent.getStringExtra("remortduration");
        // Only a present, non-empty duration is parsed; e.g. "42" sets callDuration to 42, while a
        // missing one keeps the previous value.
        if (callDur != null && callDur.length() > 0) {
            InCallCardActivity.callDuration = Integer.parseInt(callDur);
            System.out.println("log duration conformed:" + InCallCardActivity.callDuration);
        }
        // Replaced on every broadcast, becoming null when the extra is missing.
        activity.remoteNumber = remoteNumber;
        System.out.println("missed remortcontact:" + activity.remoteNumber);
        System.out.println("Log VX_CallID incallcard callID" + SplashActivity.currentCallId);
        // One error holder serves every engine call in this broadcast and, for status 6, is handed
        // to the delayed CallEndChecker.
        SWIGTYPE_p__VX_ERROR error = new SWIGTYPE_p__VX_ERROR();
        System.out.println("InCallCardActivity call statusqq: " + InCallCardActivity.callStatus);
        System.out.println("InCallCardActivity call status: " + SplashActivity.currentCallId);
        switch (InCallCardActivity.callStatus) {
            default:
                break;

            // Status 2 shows the answer panel without touching the notification.
            case 2:
                activity.incomingPanel.setVisibility(View.VISIBLE);
                activity.statusText.setText("Incoming Call");
                break;

            case 5:
                // The chronometer starts from zero here, unlike CallUiUpdater, which offsets it by
                // the duration. A throwable at any step abandons the rest, so the later buttons
                // and the incoming panel may stay as they were.
                try {
                    int count;
                    activity.chronoPanel.setVisibility(View.VISIBLE);
                    activity.chronometer.setVisibility(View.VISIBLE);
                    activity.chronometer.setBase(SystemClock.elapsedRealtime());
                    activity.chronometer.start();
                    activity.chronoRunning = true;
                    activity.settings.put("cronoMeterStart", true);
                    count = VoxEngine.JNI_VX_GetCallCount(error);
                    System.out.println("Log Call confirmed count=" + count);
                    boolean attTransfer = activity.settings.getBoolean("att_transfer");
                    System.out.println("attendent transfer: =" + attTransfer);
                    if (count == 1) {
                        activity.chronoPanel.setVisibility(View.VISIBLE);
                        activity.holdButton.setEnabled(true);
                    }
                    // Only a direction equal to "income", ignoring case, marks the call incoming;
                    // otherwise Home.lastCallDirection keeps its previous value.
                    if (activity.callDirection.equalsIgnoreCase("income")) {
                        Home.lastCallDirection = 1;
                        activity.isIncomingCall = true;
                    }
                    if (Home.callTracker != null)
                        Home.callTracker.onCallStateChanged();
                    activity.statusText.setText("In Call");
                    // The notification receives the "In Call" text just set, together with the
                    // stored remote number.
                    NotificationService notServ = NotificationService.getInstance();
                    if (notServ != null) {
                        notServ.updateCallNotification(activity.statusText.getText().toString(), activity.remoteNumber);
                        notServ.showCallNotification();
                    }
                    // The activity's call info is replaced by a new instance that is not filled
                    // from the engine.
                    activity.callInfo = new VX_CallInfo();
                    activity.addCallButton.setEnabled(true);
                    activity.transferButton.setEnabled(true);
                    activity.keypadButton.setEnabled(true);
                    activity.mergeButton.setEnabled(true);
                    activity.holdButton.setEnabled(true);
                    activity.incomingPanel.setVisibility(View.GONE);
                } catch (Throwable throwable) {
                }
                break;

            // Status 6 runs even when other calls remain; what happens afterwards depends on the
            // count the engine returns.
            case 6:
                // Audio leaves call mode before the speaker is switched off.
                activity.audioManager.setMode(AudioManager.MODE_NORMAL);
                InCallCardActivity.setSpeakerphone(activity, false);
                activity.settings.put("iscalldisconnected", true);
                activity.lastStatusText = intent.getExtras().getString("Statusmsg");
                System.out.println("Log call status : " + activity.lastStatusText);
                try {
                    int count;
                    // The stored "CallCount" is reset to 0 and the conference notification flag is
                    // cleared before the engine is asked, whatever count it then reports.
                    activity.callCount = 0;
                    activity.settings.put("isNotificaitonConference", false);
                    activity.settings.put("CallCount", activity.callCount);
                    count = VoxEngine.JNI_VX_GetCallCount(error);
                    // With exactly one call left, the tracker is told only when the current call
                    // id reports call state 5. With zero or several calls, it is told whenever it
                    // exists.
                    if (count == 1) {
                        VX_CallInfo callInfo = new VX_CallInfo();
                        VoxEngine.JNI_VX_GetCallInfo(SplashActivity.currentCallId, callInfo, error);
                        System.out.println("call disconnected call incall card count: " + count + " call state: " + callInfo.getCallState());
                        if (callInfo.getCallState() == 5 && Home.callTracker != null)
                            Home.callTracker.onCallStateChanged();
                    } else if (Home.callTracker != null)
                        Home.callTracker.onCallStateChanged();
                    activity.chronometer.stop();
                    activity.settings.put("add_call", false);
                    activity.settings.put("att_transfer", false);
                    // Without a status text the screen says "Call Terminated".
                    if (activity.lastStatusText != null)
                        activity.statusText.setText(activity.lastStatusText + "");
                    else
                        activity.statusText.setText("Call Terminated");
                    System.out.println("Log Call count=" + count);
                    // With calls remaining, the screen is refreshed with Home.lastCallDirection;
                    // with none, it keeps the terminated text until the delayed check runs.
                    if (count > 0)
                        activity.updateCallState(Home.lastCallDirection);
                    // close the screen a second later if no calls remain
                    (new Handler()).postDelayed(new CallEndChecker(this, error), 1000L);
                } catch (Throwable throwable) {
                }
                break;

            case 4:
                activity.statusText.setText("Connecting..");
                break;

            // Statuses 1 and 3 both show "Calling...". Only 3 also updates the notification's text
            // and number before showing it; 1 shows it with whatever text it already held.
            case 1:
                activity.statusText.setText("Calling...");
                NotificationService service = NotificationService.getInstance();
                if (service != null)
                    service.showCallNotification();
                break;

            case 3:
                activity.statusText.setText("Calling...");
                NotificationService s = NotificationService.getInstance();
                if (s != null) {
                    s.updateCallNotification(activity.statusText.getText().toString(), activity.remoteNumber);
                    s.showCallNotification();
                }
                break;
        }
    }

}
