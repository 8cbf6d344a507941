package com.calravo.android.models.responsemodels;

import java.io.Serializable;

/**
 * One game of the dashboard. A pass of "1" means that session is closed.
 */
public class GameDetailsModel implements Serializable {
    private String name;
    private String open_pass;
    private String close_pass;

    public String getName() {
        return name;
    }

    public String getOpen_pass() {
        return open_pass;
    }

    public String getClose_pass() {
        return close_pass;
    }
}
