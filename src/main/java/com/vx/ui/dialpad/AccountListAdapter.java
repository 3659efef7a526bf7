/*
 * Binds each row of the account chooser list. A row shows the name of the account at the same
 * position in the dialer activity's account list. Its checkbox is ticked only when that account's
 * id equals the saved "AccountID" preference. Each bind attaches a new AccountClickListener
 * holding the account, that saved id, the checkbox and the dialog, so all selection handling
 * happens in the listener.
 */
package com.vx.ui.dialpad;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.arabfoneplatinum.R;

import java.util.List;

class AccountListAdapter extends ArrayAdapter {

    private final Dialog dialog;
    final AccountChooser owner;

    AccountListAdapter(AccountChooser chooser, Context context, int resource, int textViewResourceId, List items, Dialog dialog) {
        super(context, resource, textViewResourceId, items);
        this.owner = chooser;
        this.dialog = dialog;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView remoteText = (TextView) view.findViewById(R.id.textView_remote);
        CheckBox checkbox = (CheckBox) view.findViewById(R.id.dontdistrub_check);
        // Without an account list, the row keeps what the base adapter rendered and no click
        // listener is attached.
        if (owner.dialerActivity.accounts != null) {
            com.vx.model.AccountInfo account = owner.dialerActivity.accounts.get(position);
            remoteText.setText(account.getName() + "");
            final int savedAccountId = owner.dialerActivity.prefs.getInt("AccountID");
            if (savedAccountId == account.getId()) {
                checkbox.setChecked(true);
            } else {
                checkbox.setChecked(false);
            }
            checkbox.setOnClickListener(new AccountClickListener(this, account, savedAccountId, checkbox, dialog));
        }
        return view;
    }

}
