/*
 * Passes every touch on its view to Settings_Activity.handleTouch and returns false, leaving the
 * touch unconsumed so the view still handles it.
 */
package com.app.dialer.ui;

import android.view.MotionEvent;
import android.view.View;

class SettingsTouchListener implements View.OnTouchListener {

    final Settings_Activity settingsActivity;

    SettingsTouchListener(Settings_Activity activity) {

        this.settingsActivity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {

        Settings_Activity.handleTouch(settingsActivity);
        return false;
    }
}
