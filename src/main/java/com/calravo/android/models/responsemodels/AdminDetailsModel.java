package com.calravo.android.models.responsemodels;

/**
 * The admin's contact details, as the server sends them.
 */
public class AdminDetailsModel {
    private String mobileNo;

    public String getMobileNo() {
        return mobileNo;
    }
}
