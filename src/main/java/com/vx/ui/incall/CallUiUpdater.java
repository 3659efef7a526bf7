/*
 * Refreshes the in-call screen for one call id. It reads the engine's call info into the activity
 * and resumes the call when the action is "swap". It then takes the remote number from the remote
 * URI and the connected duration from the info. In call state 5 it restarts the chronometer offset
 * by that duration and enables the call buttons. Finally it maps the last status text to the
 * screen status, passes status and number to the notification and shows the resolved contact name.
 * Any exception silently stops the remaining steps.
 */
package com.vx.ui.incall;

import android.os.SystemClock;
import android.view.View;

import com.vx.ui.dialpad.DialerActivity;
import com.vx.utils.ContactNameResolver;
import com.vx.utils.NotificationService;

import vx.plt.SWIGTYPE_p__VX_ERROR;
import vx.plt.VX_CallInfo;
import vx.plt.VoxEngine;

class CallUiUpdater implements Runnable {

    private final int callId;
    private final String action;
    final InCallCardActivity activity;

    CallUiUpdater(InCallCardActivity activity, int callId, String action) {
        this.activity = activity;
        this.callId = callId;
        this.action = action;
    }

    @Override
    public void run() {
        try {
            System.out.println("incallcard updateuiswap Call id: " + callId);
            SWIGTYPE_p__VX_ERROR error = new SWIGTYPE_p__VX_ERROR();
            activity.callInfo = new VX_CallInfo();
            // The fetched info replaces activity.callInfo, so other readers of that field see this
            // call's details.
            VoxEngine.JNI_VX_GetCallInfo(callId, activity.callInfo, error);
            System.out.println("incallcard updateuiswap Log Call status: " + activity.callInfo.getLast_status_text());
            if (action.equals("swap")) {
                // The call is resumed before any display update, and only for exactly "swap", with
                // case counting.
                VoxEngine.JNI_VX_ResumeCall(callId, error);
            }
            // extract the user part between "sip:" and "@"
            if (activity.callInfo.getRemote_info() != null && activity.callInfo.getRemote_info().contains("@")) {
                String remoteInfo = activity.callInfo.getRemote_info();
                if (remoteInfo.length() > 0) {
                    // For "sip:1001@host", firstIndex is 3 and endIndex is 8, giving "1001"; with
                    // no colon, indexOf returns -1 and the number starts at index 0.
                    int firstIndex = remoteInfo.indexOf(":");
                    int endIndex = remoteInfo.indexOf("@");
                    activity.remoteNumber = remoteInfo.substring(firstIndex + 1, endIndex);
                }
            }
            // Concatenating "" turns the duration into text, e.g. 75 becomes "75", which parseInt
            // turns back into 75.
            String callDur = activity.callInfo.getConnect_duration() + "";
            if (callDur != null && callDur.length() > 0) {
                InCallCardActivity.callDuration = Integer.parseInt(callDur);
                System.out.println("log duration conformed:" + InCallCardActivity.callDuration);
            }
            activity.lastStatusText = activity.callInfo.getLast_status_text();
            System.out.println("Log VX_CallID updateui calldur" + InCallCardActivity.callDuration);
            if (activity.callInfo.getCallState() == 5) {
                activity.chronometer.setVisibility(View.VISIBLE);
                // The base is moved back by the duration so the display shows the time already
                // connected: with 75 seconds, the base is now minus 75000 ms and the display
                // starts at 01:15.
                activity.chronometer.setBase(SystemClock.elapsedRealtime() - InCallCardActivity.callDuration * 1000);
                activity.chronometer.start();
                activity.chronoRunning = true;
                activity.settings.put("cronoMeterStart", true);
                activity.addCallButton.setEnabled(true);
                activity.transferButton.setEnabled(true);
                activity.keypadButton.setEnabled(true);
                activity.mergeButton.setEnabled(true);
                activity.holdButton.setEnabled(true);
                int count = VoxEngine.JNI_VX_GetCallCount(error);
                System.out.println("Log Call confirmed count=" + count);
                if (count == 1) {
                    activity.chronoPanel.setVisibility(View.VISIBLE);
                    activity.holdButton.setEnabled(true);
                }
            }

            // A null status text leaves the status as it is; the notification and name still update.
            if ("OK".equalsIgnoreCase(activity.lastStatusText)) {
                activity.statusText.setText("In Call");
            } else if ("Ringing".equalsIgnoreCase(activity.lastStatusText)) {
                activity.statusText.setText("Calling...");
            } else if ("".equalsIgnoreCase(activity.lastStatusText) && DialerActivity.isIncomingCall) {
                activity.statusText.setText("Incoming Call");
            }
            NotificationService notServ = NotificationService.getInstance();
            if (notServ != null) {
                // The notification gets the status as it stands after the mapping above, which may
                // be the earlier text.
                notServ.updateCallNotification(activity.statusText.getText().toString(),
                        activity.remoteNumber);
            }

            if (activity.remoteNumber != null && activity.remoteNumber.length() > 0) {
                // Only the part of the resolver's result before the first "%24%" is used as the
                // name.
                String result = ContactNameResolver.resolve(activity.remoteNumber, activity.getApplicationContext());
                String name = result.split("%24%")[0];

                // When the name equals or contains the number, only the main name line is set.
                // Otherwise the name goes on the main line and the number on the secondary line,
                // which is made visible.
                if ((activity.remoteNumber != null && name != null && name.equalsIgnoreCase(activity.remoteNumber))
                        || name.contains(activity.remoteNumber)) {
                    // Numbers longer than 12 characters reduce the text size to 14; a 13-digit
                    // number does, a 12-digit one keeps the current size.
                    if (activity.remoteNumber.length() > 12) {
                        activity.nameView.setTextSize(14);
                    }
                    activity.nameView.setText(name + "");
                } else if (activity.remoteNumber != null && name != null) {
                    activity.secondaryNameView.setVisibility(View.VISIBLE);
                    if (activity.remoteNumber.length() > 12) {
                        activity.nameView.setTextSize(14);
                    }
                    activity.nameView.setText(name);

                    if (activity.remoteNumber.length() > 12) {
                        activity.secondaryNameView.setTextSize(14);
                    }

                    activity.secondaryNameView.setText(activity.remoteNumber);
                }
            }

        } catch (Exception e) {
        }
    }
}
