/*
 * Dagger members injector that gives the activity its ApiService: injectMembers rejects a null
 * instance and then assigns the provider's value, and the static injectApiService makes the same
 * assignment without the null check.
 */
package pl.zaltevan.vigo.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.zaltevan.vigo.rest.ApiService;

public final class SettingsEmployerActivity_MembersInjector implements MembersInjector<SettingsEmployerActivity> {
  private final Provider<ApiService> apiServiceProvider;

  public SettingsEmployerActivity_MembersInjector(Provider<ApiService> apiServiceProvider) {  
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<SettingsEmployerActivity> create(Provider<ApiService> apiServiceProvider) {  
      return new SettingsEmployerActivity_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(SettingsEmployerActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection, so the provider's scope decides whether instances are
    // shared.
    instance.apiService = apiServiceProvider.get();
  }

  public static void injectApiService(SettingsEmployerActivity instance, Provider<ApiService> apiServiceProvider) {  
    instance.apiService = apiServiceProvider.get();
  }
}
