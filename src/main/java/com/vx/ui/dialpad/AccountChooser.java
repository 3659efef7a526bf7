package com.vx.ui.dialpad;

import android.app.Dialog;
import android.widget.ListView;

import com.app.arabfoneplatinum.R;

/**
 * The dialog that lists the user's SIP accounts; ticking one registers it.
 */
class AccountChooser {

    final DialerActivity dialerActivity;

    AccountChooser(DialerActivity dialerActivity) {
        this.dialerActivity = dialerActivity;
    }

    void show() {
        Dialog dialog = new Dialog(dialerActivity);
        dialog.setTitle("Accounts");
        ListView list = new ListView(dialerActivity);
        list.setAdapter(new AccountListAdapter(this, dialerActivity, R.layout.account_row, R.id.textView_remote, dialerActivity.accounts, dialog));
        dialog.setContentView(list);
        dialog.show();
    }
}
