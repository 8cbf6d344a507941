package com.calravo.android.dagger;

import com.calravo.android.presenter.interfaces.ILoginPresenter;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the login presenter handed to getInstance. Each call makes a new module, so a
 * recreated LoginFragment gets the presenter built around it.
 */
@Module
public class PresentationModule {
    private final ILoginPresenter mLoginPresenter;

    private PresentationModule(ILoginPresenter loginPresenter) {
        mLoginPresenter = loginPresenter;
    }

    public static PresentationModule getInstance(ILoginPresenter loginPresenter) {
        return new PresentationModule(loginPresenter);
    }

    @Provides
    ILoginPresenter provideLoginPresenter() {
        return mLoginPresenter;
    }
}
