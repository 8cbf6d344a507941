package com.calravo.android.presenter.interfaces;

import com.calravo.android.ui.viewinterfaces.ILoginView;

/**
 * Presenter of the login screen.
 */
public interface ILoginPresenter extends IPresenter {

    /** Binds the view and loads the admin's details for it. */
    void initViewModel(ILoginView view);

    void makeLoginRequest(String email, String password);
}
