/*
 * Fills LoginFragment's presenter field from a Provider. create wraps the provider; each
 * injectMembers call takes one presenter from it and assigns it through injectMPresenter, which
 * writes the package-private field directly.
 */
package com.calravo.android.ui.fragments;

import com.calravo.android.presenter.interfaces.ILoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<ILoginPresenter> mPresenterProvider;

  public LoginFragment_MembersInjector(Provider<ILoginPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<ILoginPresenter> mPresenterProvider) {
    return new LoginFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(LoginFragment instance, ILoginPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
