package com.calravo.android.models.responsemodels;

import java.util.List;

/**
 * The notice and banner image URLs of the dashboard.
 */
public class DashboardResponseData {
    private String notice;
    private List<String> banerImages;

    public String getNotice() {
        return notice;
    }

    public List<String> getBanerImages() {
        return banerImages;
    }
}
