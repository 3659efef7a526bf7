package com.app.dialer.ui;

import com.vx.utils.NotificationService;

import vx.plt.SWIGTYPE_p__VX_ERROR;
import vx.plt.VoxEngine;

/**
 * Leaves the app when no call is up: unregisters the account, clears the call notification and
 * closes Home.
 */
class NoActiveCallRunnable implements Runnable {

    final HomeCallCheckListener listener;

    NoActiveCallRunnable(HomeCallCheckListener listener) {
        this.listener = listener;
    }

    public void run() {
        VoxEngine.JNI_VX_UnRegisterAccount(Home.preferences.getInt("AccID"), new SWIGTYPE_p__VX_ERROR());
        NotificationService notify = NotificationService.getInstance();
        if (notify != null) {
            notify.clearCallNotification();
        }
        listener.home.finish();
    }
}
