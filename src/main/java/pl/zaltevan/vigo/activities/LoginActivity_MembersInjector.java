/*
 * Supplies a LoginActivity's preferencesService and uiService fields for Dagger from two Providers
 * held since construction. injectMembers sets both at once after refusing a null activity, while
 * the two static methods each set one field without checking the activity for null.
 */
package pl.zaltevan.vigo.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.zaltevan.vigo.service.PreferencesService;
import pl.zaltevan.vigo.service.UiService;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<PreferencesService> preferencesServiceProvider;

  private final Provider<UiService> uiServiceProvider;

  public LoginActivity_MembersInjector(
      Provider<PreferencesService> preferencesServiceProvider,
      Provider<UiService> uiServiceProvider) {
    // The constructor takes both providers in this order, and create passes them through
    // unchanged.
    assert preferencesServiceProvider != null;
    this.preferencesServiceProvider = preferencesServiceProvider;
    assert uiServiceProvider != null;
    this.uiServiceProvider = uiServiceProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<PreferencesService> preferencesServiceProvider,
      Provider<UiService> uiServiceProvider) {
    return new LoginActivity_MembersInjector(preferencesServiceProvider, uiServiceProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get runs at injection time, so the activity receives whatever instances the providers
    // return then; the fields are package-visible because Dagger cannot write private fields.
    instance.preferencesService = preferencesServiceProvider.get();
    instance.uiService = uiServiceProvider.get();
  }

  public static void injectPreferencesService(
      LoginActivity instance, Provider<PreferencesService> preferencesServiceProvider) {
    instance.preferencesService = preferencesServiceProvider.get();
  }

  public static void injectUiService(LoginActivity instance, Provider<UiService> uiServiceProvider) {
    instance.uiService = uiServiceProvider.get();
  }
}
