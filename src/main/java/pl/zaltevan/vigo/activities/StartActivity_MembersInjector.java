/*
 * Fills StartActivity's injected uiService field from a Dagger Provider, either through this
 * MembersInjector instance or the static injectUiService helper.
 */
package pl.zaltevan.vigo.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.zaltevan.vigo.service.UiService;

public final class StartActivity_MembersInjector implements MembersInjector<StartActivity> {
  private final Provider<UiService> uiServiceProvider;

  public StartActivity_MembersInjector(Provider<UiService> uiServiceProvider) {  
    // The assert only runs when assertions are enabled.
    assert uiServiceProvider != null;
    this.uiServiceProvider = uiServiceProvider;
  }

  public static MembersInjector<StartActivity> create(Provider<UiService> uiServiceProvider) {  
      return new StartActivity_MembersInjector(uiServiceProvider);
  }

  @Override
  public void injectMembers(StartActivity instance) {
    // Null targets are rejected here, while injectUiService skips this check and fails on the
    // field write instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.uiService = uiServiceProvider.get();
  }

  public static void injectUiService(StartActivity instance, Provider<UiService> uiServiceProvider) {
    instance.uiService = uiServiceProvider.get();
  }
}
