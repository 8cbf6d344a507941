/*
 * Wires LoginFragment to the presenter held by a PresentationModule. The Builder must be given a
 * module before build is called. Each inject call then passes that module's presenter to
 * LoginFragment_MembersInjector.injectMPresenter.
 */
package com.calravo.android.dagger;

import com.calravo.android.ui.fragments.LoginFragment;
import com.calravo.android.ui.fragments.LoginFragment_MembersInjector;

import dagger.internal.Preconditions;

/**
 * The AppComponent built from a PresentationModule. Injects through the members injectors.
 */
public final class DaggerAppComponent implements AppComponent {
  private final PresentationModule presentationModule;

  private DaggerAppComponent(PresentationModule presentationModuleParam) {
    this.presentationModule = presentationModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(LoginFragment fragment) {
    // The module is asked again on every call, but it returns the presenter it was created with,
    // so injecting twice hands the fragment the same object.
    LoginFragment_MembersInjector.injectMPresenter(
        fragment, presentationModule.provideLoginPresenter());
  }

  public static final class Builder {
    private PresentationModule presentationModule;

    private Builder() {
    }

    public Builder presentationModule(PresentationModule presentationModule) {
      // checkNotNull rejects a null module here, at the setter, rather than later at build.
      this.presentationModule = Preconditions.checkNotNull(presentationModule);
      return this;
    }

    public AppComponent build() {
      // Throws if presentationModule was never set. PresentationModule has only a private
      // constructor, so the component cannot make a default one itself.
      Preconditions.checkBuilderRequirement(presentationModule, PresentationModule.class);
      return new DaggerAppComponent(presentationModule);
    }
  }
}
