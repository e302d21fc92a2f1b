/*
 * Fills the two @Inject fields of SignupEmployerActivity, its preferences and API services, from
 * Dagger providers, calling get() once per field for each injection. create builds the injector
 * from the two providers. injectMembers sets both fields and throws NullPointerException for a
 * null activity. The two static methods set one field each. The asserts in the constructor reject
 * null providers only when assertions are enabled.
 */
package pl.zaltevan.vigo.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.zaltevan.vigo.rest.ApiService;
import pl.zaltevan.vigo.service.PreferencesService;

public final class SignupEmployerActivity_MembersInjector implements MembersInjector<SignupEmployerActivity> {
  private final Provider<PreferencesService> preferencesServiceProvider;
  private final Provider<ApiService> apiServiceProvider;

  public SignupEmployerActivity_MembersInjector(
      Provider<PreferencesService> preferencesServiceProvider,
      Provider<ApiService> apiServiceProvider) {
    assert preferencesServiceProvider != null;
    this.preferencesServiceProvider = preferencesServiceProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<SignupEmployerActivity> create(
      Provider<PreferencesService> preferencesServiceProvider,
      Provider<ApiService> apiServiceProvider) {
    return new SignupEmployerActivity_MembersInjector(preferencesServiceProvider, apiServiceProvider);
  }

  @Override
  public void injectMembers(SignupEmployerActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The preferences service is set before the API service; the activity reads neither until
    // injection is done.
    instance.preferencesService = preferencesServiceProvider.get();
    instance.apiService = apiServiceProvider.get();
  }

  public static void injectPreferencesService(
      SignupEmployerActivity instance, Provider<PreferencesService> preferencesServiceProvider) {
    instance.preferencesService = preferencesServiceProvider.get();
  }

  public static void injectApiService(
      SignupEmployerActivity instance, Provider<ApiService> apiServiceProvider) {
    instance.apiService = apiServiceProvider.get();
  }
}
