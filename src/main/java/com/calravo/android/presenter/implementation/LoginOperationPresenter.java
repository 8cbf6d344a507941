/*
 * Serves the login screen through ApiClient and reports back through ILoginView. initViewModel
 * binds the view and fetches the admin's details. makeLoginRequest posts the credentials; on
 * success it stores the user in the static sLoggedInUser and opens home, otherwise it reports a
 * failed attempt. Both answers reach the view on the main thread.
 */
package com.calravo.android.presenter.implementation;

import com.calravo.android.models.responsemodels.AdminDetailsModel;
import com.calravo.android.models.responsemodels.UserDetailsModel;
import com.calravo.android.presenter.interfaces.ILoginPresenter;
import com.calravo.android.ui.viewinterfaces.ILoginView;

import java.util.HashMap;
import java.util.Map;

/**
 * Login presenter: loads the admin's details and checks the login with the server.
 */
public class LoginOperationPresenter implements ILoginPresenter {

    /** The user of the last successful login, whose dashboard the home screen loads. */
    public static UserDetailsModel sLoggedInUser;

    private ILoginView mView;

    public LoginOperationPresenter(ILoginView view) {
        mView = view;
    }

    @Override
    public void initViewModel(ILoginView view) {
        mView = view;
        // The method reference is bound to the view passed now. setAdminDetails receives null when
        // the request fails.
        ApiClient.request(view.getContext(), "admin", null, AdminDetailsModel.class, mView::setAdminDetails);
    }

    @Override
    public void makeLoginRequest(String email, String password) {
        Map<String, String> body = new HashMap<>();
        body.put("email", email);
        body.put("password", password);
        // ApiClient yields null for a non-200 answer and for an I/O or parse error, so a refused
        // login and a lost connection both end in invalidLoginAttempt. mView is read when the
        // answer arrives, so a view bound meanwhile by initViewModel is the one that is told.
        ApiClient.request(mView.getContext(), "login", body, UserDetailsModel.class, user -> {
            if (user != null) {
                sLoggedInUser = user;
                mView.navigateToHomeScreen();
            } else {
                mView.invalidLoginAttempt();
            }
        });
    }
}
