/*
 * Shows a single TextView reading Notifications, built in code rather than from a layout, and has
 * no presenter.
 */
package com.calravo.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calravo.android.presenter.interfaces.IPresenter;

/**
 * Notifications screen, opened in ContainerActivity from the home screen.
 */
public class NotificationsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        view.setText("Notifications");
        return view;
    }

    @Override
    public IPresenter getPresenter() {
        // Null stands for no presenter, which BaseFragment allows.
        return null;
    }
}
