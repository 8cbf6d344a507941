package com.calravo.android.presenter.interfaces;

/**
 * A screen's presenter, as BaseFragment.getPresenter returns it.
 */
public interface IPresenter {
}
