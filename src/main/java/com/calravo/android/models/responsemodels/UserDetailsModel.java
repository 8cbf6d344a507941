package com.calravo.android.models.responsemodels;

import java.io.Serializable;

/**
 * The logged-in user, as the server sends it on login and with the dashboard.
 */
public class UserDetailsModel implements Serializable {
    private String email;

    public String getEmail() {
        return email;
    }
}
