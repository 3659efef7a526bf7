package com.vx.ui.incall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.TextView;

import com.app.arabfoneplatinum.R;
import com.app.dialer.ui.Home;
import com.app.dialer.ui.SplashActivity;
import com.vx.utils.Preferences;

import vx.plt.SWIGTYPE_p__VX_ERROR;
import vx.plt.VX_CallInfo;
import vx.plt.VoxEngine;

/**
 * The in-call screen. Extras: ISCall ("outgoing", "income" or "notification"), ContactNum and
 * CallID. Outgoing calls are placed here; the call's progress arrives as CallStatus broadcasts.
 */
public class InCallCardActivity extends Activity {

    /** dialNumber's call types: the first call, another call beside it, a transfer. */
    static final int NEW_CALL = 0;
    static final int ADD_CALL = 1;
    static final int TRANSFER_CALL = 2;

    public static int callStatus;
    public static int callDuration;
    public static long callStartTime;

    String callDirection;
    String remoteNumber;
    Preferences settings;
    AudioManager audioManager;
    VX_CallInfo callInfo;
    String lastStatusText;
    int callCount;
    boolean isIncomingCall;
    boolean chronoRunning;
    Dialog dialog;
    EditText phoneNumberField;
    EditText dtmfInput;

    TextView statusText;
    TextView nameView;
    TextView secondaryNameView;
    Chronometer chronometer;
    View chronoPanel;
    View incomingPanel;
    View holdButton;
    View addCallButton;
    View transferButton;
    View keypadButton;
    View mergeButton;

    private CallStatusReceiver callStatusReceiver;
    private EndCallReceiver endCallReceiver;
    private HeadsetReceiver headsetReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.incall);
        settings = new Preferences(this);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        statusText = (TextView) findViewById(R.id.statusText);
        nameView = (TextView) findViewById(R.id.nameView);
        secondaryNameView = (TextView) findViewById(R.id.secondaryNameView);
        chronometer = (Chronometer) findViewById(R.id.chronometer);
        chronoPanel = findViewById(R.id.chronoPanel);
        incomingPanel = findViewById(R.id.incomingPanel);
        holdButton = findViewById(R.id.holdButton);
        addCallButton = findViewById(R.id.addCallButton);
        transferButton = findViewById(R.id.transferButton);
        keypadButton = findViewById(R.id.keypadButton);
        mergeButton = findViewById(R.id.mergeButton);
        dtmfInput = (EditText) findViewById(R.id.dtmfInput);
        Home.callCard = this;

        callStatusReceiver = new CallStatusReceiver(this);
        endCallReceiver = new EndCallReceiver(this);
        headsetReceiver = new HeadsetReceiver(this);
        registerReceiver(callStatusReceiver, new IntentFilter(Home.actionPrefix + ".CallStatus"), RECEIVER_NOT_EXPORTED);
        registerReceiver(endCallReceiver, new IntentFilter("finish_Call"), RECEIVER_NOT_EXPORTED);
        registerReceiver(headsetReceiver, new IntentFilter("android.intent.action.HEADSET_PLUG"), RECEIVER_NOT_EXPORTED);

        int[] keys = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6,
                R.id.key7, R.id.key8, R.id.key9, R.id.keyStar, R.id.keyHash};
        View.OnClickListener[] digits = {new ZeroKeyListener(this), new DigitOneListener(this),
                new DigitTwoListener(this), new DigitThreeListener(this), new DigitFourListener(this),
                new DigitFiveListener(this), new DigitSixListener(this), new DigitSevenListener(this),
                new DigitEightListener(this), new DigitNineListener(this), new StarKeyListener(this),
                new HashKeyListener(this)};
        for (int i = 0; i < keys.length; i++) {
            findViewById(keys[i]).setOnClickListener(digits[i]);
        }
        keypadButton.setOnClickListener(v -> findViewById(R.id.keypadPanel).setVisibility(View.VISIBLE));
        dtmfInput.addTextChangedListener(new DtmfTextWatcher(this, new SWIGTYPE_p__VX_ERROR()));
        View backspace = findViewById(R.id.backspaceButton);
        backspace.setOnClickListener(new BackspaceListener(this));
        backspace.setOnLongClickListener(new ClearTextListener(this));
        addCallButton.setOnClickListener(v -> showNumberDialog(ADD_CALL));
        transferButton.setOnClickListener(v -> showNumberDialog(TRANSFER_CALL));
        findViewById(R.id.endButton).setOnClickListener(v -> sendBroadcast(new Intent("finish_Call")));
        findViewById(R.id.answerButton).setOnClickListener(v -> {
            Home.callType = 2;
            VoxEngine.JNI_VX_AnswerCall(SplashActivity.currentCallId, 200, new SWIGTYPE_p__VX_ERROR());
        });

        callDirection = getIntent().getStringExtra("ISCall");
        remoteNumber = getIntent().getStringExtra("ContactNum");
        nameView.setText(remoteNumber);
        if ("outgoing".equals(callDirection)) {
            dialNumber(remoteNumber, remoteNumber, NEW_CALL);
        } else {
            if ("income".equals(callDirection)) {
                callStartTime = System.currentTimeMillis();
                incomingPanel.setVisibility(View.VISIBLE);
            }
            updateCallState(Home.lastCallDirection);
        }
    }

    /** Appends a keypad digit to the tones field; DtmfTextWatcher sends it. */
    static void sendDigit(InCallCardActivity activity, String digit) {
        activity.dtmfInput.append(digit);
        activity.dtmfInput.setSelection(activity.dtmfInput.length());
    }

    static void setSpeakerphone(InCallCardActivity activity, boolean on) {
        activity.audioManager.setSpeakerphoneOn(on);
    }

    /** Calls number through the engine, beside the call with fromNumber, or transfers that call to it. */
    void dialNumber(String number, String fromNumber, int callType) {
        SWIGTYPE_p__VX_ERROR error = new SWIGTYPE_p__VX_ERROR();
        String uri = "sip:" + number + "@" + settings.getString("sipdomain");
        if (callType == TRANSFER_CALL) {
            VoxEngine.JNI_VX_TransferCall(SplashActivity.currentCallId, uri, error);
            return;
        }
        settings.put("add_call", callType == ADD_CALL);
        remoteNumber = number;
        nameView.setText(number);
        statusText.setText("Calling...");
        callStartTime = System.currentTimeMillis();
        Home.callType = 1;
        VoxEngine.JNI_VX_MakeCall(settings.getInt("AccountID"), uri, error);
    }

    /** Shows the current call as the engine knows it. */
    void updateCallState(int direction) {
        runOnUiThread(new CallUiUpdater(this, SplashActivity.currentCallId, "update"));
    }

    /** Closes the screen, for Home when the call is over. */
    public void close() {
        finish();
    }

    private void showNumberDialog(int callType) {
        dialog = new Dialog(this);
        dialog.setTitle(callType == TRANSFER_CALL ? "Transfer to" : "Add call");
        dialog.setContentView(R.layout.number_dialog);
        phoneNumberField = (EditText) dialog.findViewById(R.id.phoneNumberField);
        dialog.findViewById(R.id.dialButton).setOnClickListener(new DialClickListener(this, remoteNumber, callType));
        dialog.findViewById(R.id.cancelButton).setOnClickListener(new CancelDialogListener(this));
        dialog.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        runOnUiThread(new CallNotificationUpdater(this));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(callStatusReceiver);
        unregisterReceiver(endCallReceiver);
        unregisterReceiver(headsetReceiver);
        if (Home.callCard == this) {
            Home.callCard = null;
        }
        super.onDestroy();
    }
}
