/*
 * When the show-password box changes, switches the password field's input type and the toggle's
 * drawable while keeping the cursor where it was.
 */
package com.app.dialer.ui;

import android.text.InputType;
import android.widget.CompoundButton;

import com.app.arabfoneplatinum.R;

class PasswordVisibilityListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final Settings_Activity settingsActivity;

    PasswordVisibilityListener(Settings_Activity activity) {

        this.settingsActivity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The selection start is read before the input type changes and set again afterwards, so a
        // cursor at position 3 stays at position 3.
        int cursor = settingsActivity.passwordField.getSelectionStart();
        if (isChecked) {

            settingsActivity.showPasswordToggle.setButtonDrawable(R.drawable.show_hover);
            settingsActivity.passwordField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {

            settingsActivity.showPasswordToggle.setButtonDrawable(R.drawable.show_normal);
            settingsActivity.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        settingsActivity.passwordField.setSelection(cursor);


    }
}
