package com.calravo.android.constants;

/**
 * The flow the OTP screen is opened for.
 */
public enum OTPRequestType {
    REGISTER_USER,
    RESET_PASSWORD
}
