/*
 * Hosts MainViewFragment and asks the server for the dashboard of the user that
 * LoginOperationPresenter stored. The answer, or null on failure, goes to the fragment on the main
 * thread.
 */
package com.calravo.android.ui.activities;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calravo.android.models.responsemodels.DashboardDataResponseModel;
import com.calravo.android.presenter.implementation.ApiClient;
import com.calravo.android.presenter.implementation.LoginOperationPresenter;
import com.calravo.android.ui.fragments.MainViewFragment;

/**
 * Home screen host: shows MainViewFragment and loads the logged-in user's dashboard into it.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainViewFragment fragment = new MainViewFragment();
        // commitNow adds the fragment at once, instead of on a later pass of the main looper.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        // Needs a prior successful login: with sLoggedInUser still null, this line throws
        // NullPointerException.
        String email = LoginOperationPresenter.sLoggedInUser.getEmail();
        // Uri.encode escapes characters such as @ and + so that the email travels as one query
        // value, which PortalServer decodes back.
        ApiClient.request(this, "dashboard?email=" + Uri.encode(email), null,
                DashboardDataResponseModel.class, fragment::onDashboardDataFetched);
    }
}
