/*
 * Callbacks that LoginOperationPresenter calls on the main thread once ApiClient answers. It also
 * uses getContext to read the server address.
 */
package com.calravo.android.ui.viewinterfaces;

import android.content.Context;

import com.calravo.android.models.responsemodels.AdminDetailsModel;

/**
 * The login screen as its presenter sees it.
 */
public interface ILoginView {

    Context getContext();

    void navigateToHomeScreen();

    void invalidLoginAttempt();

    void setViewWhenPasswordReset();

    void setViewWhenPasswordResettingUnsuccessful();

    void setAdminDetails(AdminDetailsModel adminDetails);
}
