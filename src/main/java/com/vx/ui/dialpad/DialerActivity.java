package com.vx.ui.dialpad;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.app.arabfoneplatinum.R;
import com.app.dialer.ui.Home;
import com.vx.model.AccountInfo;
import com.vx.utils.Preferences;

import java.util.ArrayList;

/**
 * The Dialer tab: a keypad and call button, the balance, the registration status and the
 * account in use, whose tap opens the account chooser.
 */
public class DialerActivity extends Activity {

    public static TextView balanceView;
    public static EditText numberField;
    public static boolean isIncomingCall;

    int registeredAccountId;
    Preferences prefs;
    TextView accountNameView;
    /** The user's SIP accounts with the ids the engine gave them. */
    ArrayList<AccountInfo> accounts = new ArrayList<AccountInfo>();
    private TextView registrationView;

    private final BroadcastReceiver registrationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra("RegStatus", 0);
            registeredAccountId = intent.getIntExtra("AccountID", registeredAccountId);
            if (status == 200) {
                prefs.putString("Registration", "Registered");
                registrationView.setText("Registered");
            } else {
                registrationView.setText("Registration failed (" + status + ")");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialer);
        prefs = new Preferences(this);
        balanceView = (TextView) findViewById(R.id.balanceView);
        numberField = (EditText) findViewById(R.id.numberField);
        accountNameView = (TextView) findViewById(R.id.accountNameView);
        registrationView = (TextView) findViewById(R.id.registrationView);

        for (String name : prefs.getString("sipaccounts").split(",")) {
            accounts.add(new AccountInfo(prefs.getInt("accid_" + name), name));
        }
        registeredAccountId = prefs.getInt("AccountID");
        accountNameView.setText(prefs.getString("AccountUserName"));
        accountNameView.setOnClickListener(v -> new AccountChooser(this).show());
        registrationView.setText(prefs.getString("Registration"));

        GridLayout keypad = (GridLayout) findViewById(R.id.keypad);
        for (char key : "123456789*0#".toCharArray()) {
            Button button = new Button(this);
            button.setText(String.valueOf(key));
            button.setOnClickListener(v -> {
                numberField.append(((Button) v).getText());
                numberField.post(new SelectionUpdater(this, numberField.getText().toString()));
            });
            keypad.addView(button);
        }
        findViewById(R.id.callButton).setOnClickListener(v ->
                numberField.post(new CallStarter(this, numberField.getText().toString())));

        registerReceiver(registrationReceiver, new IntentFilter(Home.actionPrefix + ".RegistrationStatus"), RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        runOnUiThread(new BalanceUpdater(this));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(registrationReceiver);
        super.onDestroy();
    }
}
