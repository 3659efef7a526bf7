/*
 * Handles the dial button of the in-call dialog. It strips surrounding whitespace and all spaces
 * from the typed number, e.g. " 12 34 " becomes "1234". An empty number, or one equal to the saved
 * SIP username, is refused with a toast. Otherwise it closes the dialog and dials, also passing
 * the number and call type given at construction.
 */
package com.vx.ui.incall;

import android.view.View;
import android.widget.Toast;

class DialClickListener implements View.OnClickListener {

    private final String number;
    private final int callType;
    final InCallCardActivity activity;

    DialClickListener(InCallCardActivity activity, String number, int callType) {
        this.activity = activity;
        this.number = number;
        this.callType = callType;
    }

    @Override
    public void onClick(View v) {
        // This local shadows the field, so the constructor's number is passed as this.number.
        String number = activity.phoneNumberField.getText().toString().trim().replace(" ", "");
        String username = activity.settings.getString("sipusername");
        if (number.length() == 0) {
            Toast.makeText(activity.getApplicationContext(), "Please enter a phone number", Toast.LENGTH_LONG).show();
        } else {
            if (!number.equals(username)) {
                activity.dialog.dismiss();
                activity.dialNumber(number, this.number, this.callType);
            } else {
                Toast.makeText(activity.getApplicationContext(), "Call not allowed to the same registred user.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
