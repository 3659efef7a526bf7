/*
 * Dismisses and then refreshes the call notification when the notification service instance
 * exists, and logs the activity's call direction either way.
 */
package com.vx.ui.incall;

import com.vx.utils.NotificationService;

class CallNotificationUpdater implements Runnable {

    final InCallCardActivity activity;

    CallNotificationUpdater(InCallCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NotificationService notServ = NotificationService.getInstance();
        if (notServ != null) {
            notServ.dismiss();
            notServ.refresh();
        }
        System.out.println("iscall" + activity.callDirection);
    }

}
