package com.calravo.android.ui.fragments;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * OTP screen: shows which flow (an OTPRequestType under OTP_REQUEST_TYPE) it was opened for.
 */
public class OTPVerificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(String.valueOf(getIntent().getSerializableExtra(LoginFragment.OTP_REQUEST_TYPE)));
        setContentView(view);
    }
}
