package com.calravo.android.dagger;

import com.calravo.android.ui.fragments.LoginFragment;

import dagger.Component;

/**
 * Injects the screens with what PresentationModule provides.
 */
@Component(modules = PresentationModule.class)
public interface AppComponent {

    void inject(LoginFragment fragment);
}
