package com.calravo.android.ui.fragments;

import androidx.fragment.app.Fragment;

import com.calravo.android.presenter.interfaces.IPresenter;

/**
 * Base of the app's screens. Each names its presenter, or null when it has none.
 */
public abstract class BaseFragment extends Fragment {

    public abstract IPresenter getPresenter();
}
