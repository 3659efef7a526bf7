/*
 * Click handler for a settings-screen dialog: dismisses Settings_Activity's alert dialog and
 * clears that field, leaving the screen itself open.
 */
package com.app.dialer.ui;

import android.view.View;

class SettingsDialogDismissAltListener implements View.OnClickListener {

    final Settings_Activity settingsActivity;

    SettingsDialogDismissAltListener(Settings_Activity activity) {

        this.settingsActivity = activity;
    }

    public void onClick(View v) {

        settingsActivity.alertDialog.dismiss();
        settingsActivity.alertDialog = null;
    }
}
