package pl.zaltevan.vigo;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VigoApplicationModule_ProvideSharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private final VigoApplicationModule module;
  private final Provider<Application> applicationProvider;

  public VigoApplicationModule_ProvideSharedPreferencesFactory(
      VigoApplicationModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return Preconditions.checkNotNull(
        module.provideSharedPreferences(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(
      VigoApplicationModule module, Provider<Application> applicationProvider) {
    return new VigoApplicationModule_ProvideSharedPreferencesFactory(module, applicationProvider);
  }
}
