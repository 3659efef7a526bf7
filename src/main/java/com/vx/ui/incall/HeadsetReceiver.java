/*
 * Switches the speakerphone as a headset is plugged or unplugged. Plugging in records the current
 * "incallspeaker" setting and turns the speakerphone off. Unplugging restores the recorded choice,
 * and any other or missing state only logs.
 */
package com.vx.ui.incall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HeadsetReceiver extends BroadcastReceiver {

    /**
     * Holds the "incallspeaker" setting captured when registered and at plug time; it is restored
     * when the headset is unplugged.
     */
    boolean savedSpeakerSetting;
    final InCallCardActivity activity;

    HeadsetReceiver(InCallCardActivity activity) {
        this.activity = activity;
        this.savedSpeakerSetting = activity.settings.getBoolean("incallspeaker");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored; for the platform's HEADSET_PLUG broadcast, the "state" extra
        // is 0 when unplugged and 1 when plugged.
        if (intent.getAction().equals("android.intent.action.HEADSET_PLUG"))
            switch (intent.getIntExtra("state", -1)) {
                default:
                    System.out.println("I have no idea what the headset state is");
                    return;

                case 0:
                    System.out.println("Headset is unplugged");
                    InCallCardActivity.setSpeakerphone(activity, savedSpeakerSetting);
                    return;

                case 1:
                    System.out.println("Headset is plugged");
                    // The setting is read again at each plug. With the speaker on, plugging in
                    // saves true and turns the speaker off; unplugging then turns it back on.
                    savedSpeakerSetting = activity.settings.getBoolean("incallspeaker");
                    InCallCardActivity.setSpeakerphone(activity, false);
                    return;
            }
    }
}
