package com.calravo.android.interfaces;

import android.app.Activity;

import com.calravo.android.ui.fragments.BaseFragment;

/**
 * Implemented by a host activity that screens ask to open another activity or fragment.
 */
public interface INavigator {

    void launchActivity(Class<? extends Activity> activityClass);

    void launchFragment(BaseFragment fragment);
}
