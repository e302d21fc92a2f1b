/*
 * Dagger member injector for SettingsEmployeeActivity: it holds an ApiService Provider and, in
 * injectMembers, writes the result of get() into the activity's package-visible apiService field.
 */
package pl.zaltevan.vigo.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.zaltevan.vigo.rest.ApiService;

public final class SettingsEmployeeActivity_MembersInjector
    implements MembersInjector<SettingsEmployeeActivity> {
  private final Provider<ApiService> apiServiceProvider;

  public SettingsEmployeeActivity_MembersInjector(Provider<ApiService> apiServiceProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<SettingsEmployeeActivity> create(
      Provider<ApiService> apiServiceProvider) {
    return new SettingsEmployeeActivity_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(SettingsEmployeeActivity instance) {
    // Rejects null before touching the field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
  }

  public static void injectApiService(
      SettingsEmployeeActivity instance, Provider<ApiService> apiServiceProvider) {
    // The static variant sets the same field from the given provider, without the null check.
    instance.apiService = apiServiceProvider.get();
  }
}
