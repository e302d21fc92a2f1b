/*
 * Fills the two @Inject fields of SignUpEmployeeActivity from Dagger providers. The constructor
 * and create store both providers, and injectMembers takes a value from each and assigns the
 * package-visible fields, failing on a null activity. The two static methods set one field each
 * from a provider passed in.
 */
package pl.zaltevan.vigo.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.zaltevan.vigo.rest.ApiService;
import pl.zaltevan.vigo.service.PreferencesService;

public final class SignUpEmployeeActivity_MembersInjector implements MembersInjector<SignUpEmployeeActivity> {
  private final Provider<PreferencesService> preferencesServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  public SignUpEmployeeActivity_MembersInjector(
      Provider<PreferencesService> preferencesServiceProvider,
      Provider<ApiService> apiServiceProvider) {
    // Assertions act only when enabled, so with them off a null provider fails later at get().
    assert preferencesServiceProvider != null;
    this.preferencesServiceProvider = preferencesServiceProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<SignUpEmployeeActivity> create(
      Provider<PreferencesService> preferencesServiceProvider,
      Provider<ApiService> apiServiceProvider) {
    return new SignUpEmployeeActivity_MembersInjector(
        preferencesServiceProvider, apiServiceProvider);
  }

  @Override
  public void injectMembers(SignUpEmployeeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferencesService = preferencesServiceProvider.get();
    instance.apiService = apiServiceProvider.get();
  }

  public static void injectPreferencesService(
      SignUpEmployeeActivity instance, Provider<PreferencesService> preferencesServiceProvider) {
    instance.preferencesService = preferencesServiceProvider.get();
  }

  public static void injectApiService(
      SignUpEmployeeActivity instance, Provider<ApiService> apiServiceProvider) {
    instance.apiService = apiServiceProvider.get();
  }
}
