package com.vx.ui.incall;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.dialer.ui.SplashActivity;

import vx.plt.SWIGTYPE_p__VX_ERROR;
import vx.plt.VoxEngine;

/**
 * Sends a DTMF tone to the current call each time the in-call keypad text changes.
 */
class DtmfTextWatcher implements TextWatcher {

    final InCallCardActivity activity;
    private final SWIGTYPE_p__VX_ERROR error;
    /** Whether the last change put characters in; deleting and clearing send nothing. */
    private boolean typed;

    DtmfTextWatcher(InCallCardActivity activity, SWIGTYPE_p__VX_ERROR error) {
        this.activity = activity;
        this.error = error;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = activity.dtmfInput.getText().toString().trim();
        // Deletions and clearing also fire this; only a change that typed characters sends a tone.
        if (typed && str.length() > 0) {
            // send only the most recently typed digit
            String newdigit = str.substring(str.length() - 1);
            VoxEngine.JNI_VX_DialDtmf(SplashActivity.currentCallId, newdigit, 0, error);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        typed = count > before;
    }

}
