/*
 * Handles a tap on an account row's checkbox in the account chooser dialog. Tapping the saved
 * account only re-ticks its box. Tapping another account unregisters the id in the dialer
 * activity's registeredAccountId through the engine and switches to the chosen account. It then
 * saves that account's id and name, updates the account name label, refreshes the list and closes
 * the dialog. A failed switch returns early and leaves the box, preferences, list and dialog as
 * they were.
 */
package com.vx.ui.dialpad;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.app.dialer.ui.Home;

import vx.plt.SWIGTYPE_p__VX_ERROR;
import vx.plt.VoxEngine;

class AccountClickListener implements View.OnClickListener {

    private final com.vx.model.AccountInfo account;
    /**
     * The "AccountID" preference as read when the row was bound; it is not read again at click
     * time.
     */
    private final int savedAccountId;
    private final CheckBox checkbox;
    private final Dialog dialog;
    final AccountListAdapter adapter;

    AccountClickListener(AccountListAdapter adapter, com.vx.model.AccountInfo account, int savedAccountId, CheckBox checkbox, Dialog dialog) {
        this.adapter = adapter;
        this.account = account;
        this.savedAccountId = savedAccountId;
        this.checkbox = checkbox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SWIGTYPE_p__VX_ERROR error;
        Log.v("current user: ", "" + account.getName());
        // The box is set checked again because a tap on a CheckBox toggles it before this listener
        // runs, and the saved account must stay ticked.
        if (savedAccountId == account.getId())
            checkbox.setChecked(true);
        else {
            try {
                error = new SWIGTYPE_p__VX_ERROR();
                // Any throwable from unregistering is dropped, so the switch below is still
                // attempted.
                VoxEngine.JNI_VX_UnRegisterAccount(adapter.owner.dialerActivity.registeredAccountId, error);
            } catch (Throwable throwable) {
            }
            try {
                Home.switchAccount(account.getId());
            } catch (Throwable throwable1) {
                throwable1.printStackTrace();
                return;
            }
            checkbox.setChecked(true);
            // Reached only when switchAccount went through, so the stored account is the one
            // registered.
            adapter.owner.dialerActivity.prefs.put("AccountID", account.getId());
            adapter.owner.dialerActivity.prefs.put("AccountUserName", account.getName());
            adapter.owner.dialerActivity.accountNameView.setText(account.getName() + "");
            adapter.notifyDataSetChanged();
            dialog.dismiss();
            return;
        }
    }
}
