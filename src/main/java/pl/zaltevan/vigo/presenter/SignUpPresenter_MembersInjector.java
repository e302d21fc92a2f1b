/*
 * Fills SignUpPresenter's apiService and sharedPreferences fields from two providers:
 * injectMembers sets both at once, and each static helper sets one. Values come from the providers
 * on every call, not when the injector is built.
 */
package pl.zaltevan.vigo.presenter;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.zaltevan.vigo.rest.ApiService;

public final class SignUpPresenter_MembersInjector implements MembersInjector<SignUpPresenter> {
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SignUpPresenter_MembersInjector(
      Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // Checked only when Java assertions are enabled.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Returns a new injector on each call, holding the providers as given.
   */
  public static MembersInjector<SignUpPresenter> create(
      Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SignUpPresenter_MembersInjector(apiServiceProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(SignUpPresenter instance) {
    // Rejects a null target with an explicit message before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  public static void injectApiService(
      SignUpPresenter instance, Provider<ApiService> apiServiceProvider) {
    instance.apiService = apiServiceProvider.get();
  }

  public static void injectSharedPreferences(
      SignUpPresenter instance, Provider<SharedPreferences> sharedPreferencesProvider) {
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
