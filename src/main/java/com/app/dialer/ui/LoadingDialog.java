package com.app.dialer.ui;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The "Please wait..." dialog shown while the login is checked.
 */
class LoadingDialog extends ProgressDialog {

    LoadingDialog(Activity activity) {
        super(activity);
        setMessage("Please wait...");
        setCancelable(false);
    }
}
