package com.app.dialer.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.app.arabfoneplatinum.R;
import com.vx.utils.Preferences;

/**
 * The login form: username, password and brand PIN, checked by SettingsLoginTask.
 */
public class Settings_Activity extends Activity {

    static String loginStatus = "";

    EditText usernameField;
    EditText passwordField;
    EditText brandPinField;
    CheckBox showPasswordToggle;
    Button loginButton;
    Preferences preferences;
    Handler handler;
    ProgressDialog progressDialog;
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        preferences = new Preferences(this);
        handler = new Handler();
        usernameField = (EditText) findViewById(R.id.usernameField);
        passwordField = (EditText) findViewById(R.id.passwordField);
        brandPinField = (EditText) findViewById(R.id.brandPinField);
        showPasswordToggle = (CheckBox) findViewById(R.id.showPasswordToggle);
        loginButton = (Button) findViewById(R.id.loginButton);
        showPasswordToggle.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        findViewById(R.id.loginRoot).setOnTouchListener(new SettingsTouchListener(this));
        loginButton.setOnClickListener(v -> {
            preferences.putString("login_username", usernameField.getText().toString().trim());
            preferences.putString("login_password", passwordField.getText().toString());
            preferences.putString("login_brandpin", brandPinField.getText().toString().trim());
            new SettingsLoginTask(this).execute();
        });
    }

    /** Hides the keyboard. */
    static void handleTouch(Settings_Activity activity) {
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            keyboard.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    void showErrorDialog(String msg) {
        alertDialog = new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("OK", null).show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new SettingsDialogDismissListener(this));
    }

    /** Opens Home once the login is accepted. */
    void proceedAfterLogin() {
        startActivity(new Intent(this, Home.class));
        finish();
    }
}
