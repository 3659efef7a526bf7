/*
 * Checks after a disconnect, posted one second later by the status receiver, whether any calls
 * remain. When the engine reports none, it notifies the home call tracker and resets the add-call,
 * attended-transfer, speaker and mute settings to false. It then closes the in-call screen. With
 * calls still active nothing changes, and any throwable is dropped.
 */
package com.vx.ui.incall;

import com.app.dialer.ui.Home;

import vx.plt.SWIGTYPE_p__VX_ERROR;
import vx.plt.VoxEngine;

class CallEndChecker implements Runnable {

    final CallStatusReceiver receiver;
    private final SWIGTYPE_p__VX_ERROR error;

    CallEndChecker(CallStatusReceiver receiver, SWIGTYPE_p__VX_ERROR error) {
        this.receiver = receiver;
        this.error = error;
    }

    @Override
    public void run() {
        try {

            int count = VoxEngine.JNI_VX_GetCallCount(error);
            if (count == 0) {
                if (Home.callTracker != null)
                    Home.callTracker.onCallStateChanged();
                receiver.activity.settings.put("add_call", false);
                receiver.activity.settings.put("att_transfer", false);
                receiver.activity.settings.put("incallspeaker", false);
                receiver.activity.settings.put("incallmute", false);
                receiver.activity.finish();
            }
        } catch (Throwable e) {

        }

    }
}
