package com.calravo.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calravo.android.interfaces.INavigator;
import com.calravo.android.ui.fragments.BaseFragment;
import com.calravo.android.ui.fragments.LoginFragment;
import com.calravo.android.ui.fragments.NotificationsFragment;

/**
 * The launcher. Shows the fragment whose simple name comes under "fragment_to_navigate", or the
 * login screen when none is named, and opens what its fragments ask for.
 */
public class ContainerActivity extends AppCompatActivity implements INavigator {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String fragmentName = getIntent().getStringExtra("fragment_to_navigate");
            launchFragment(NotificationsFragment.class.getSimpleName().equals(fragmentName)
                    ? new NotificationsFragment() : new LoginFragment());
        }
    }

    @Override
    public void launchActivity(Class<? extends Activity> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    @Override
    public void launchFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
