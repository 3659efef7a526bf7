/*
 * Makes the dialer's static balance label visible and sets it to "Bal: " followed by the shared
 * balance string, or to empty text when that string is empty.
 */
package com.vx.ui.dialpad;

import android.view.View;

import com.vx.utils.BalanceHolder;

class BalanceUpdater implements Runnable {

    final DialerActivity activity;

    BalanceUpdater(DialerActivity activity) {
        this.activity = activity;
    }

    public void run() {
        DialerActivity.balanceView.setVisibility(View.VISIBLE);
        if (BalanceHolder.balance.length() > 0) {
            DialerActivity.balanceView.setText("Bal: " + BalanceHolder.balance);
        } else {
            DialerActivity.balanceView.setText("");
        }
    }
}
