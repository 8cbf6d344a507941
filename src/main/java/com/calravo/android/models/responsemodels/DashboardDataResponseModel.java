/*
 * Gson fills the four fields by name from the dashboard JSON. A key missing from the answer leaves
 * its field null, as in AppTest's blank-notice answer, which sends no userDetails.
 */
package com.calravo.android.models.responsemodels;

import java.util.List;

/**
 * The server's dashboard answer for one user.
 */
public class DashboardDataResponseModel {
    private AdminDetailsModel adminDetails;
    private DashboardResponseData dashboardResponseData;
    private List<GameDetailsModel> gameDetailsList;
    private UserDetailsModel userDetails;

    public AdminDetailsModel getAdminDetails() {
        return adminDetails;
    }

    public DashboardResponseData getDashboardResponseData() {
        return dashboardResponseData;
    }

    public List<GameDetailsModel> getGameDetailsList() {
        return gameDetailsList;
    }

    public UserDetailsModel getUserDetails() {
        return userDetails;
    }
}
