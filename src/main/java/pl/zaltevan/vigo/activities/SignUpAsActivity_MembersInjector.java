/*
 * Fills SignUpAsActivity's preferencesService field from a Provider, calling get on each injection
 * rather than caching one instance.
 */
package pl.zaltevan.vigo.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.zaltevan.vigo.service.PreferencesService;

public final class SignUpAsActivity_MembersInjector implements MembersInjector<SignUpAsActivity> {
  private final Provider<PreferencesService> preferencesServiceProvider;

  public SignUpAsActivity_MembersInjector(Provider<PreferencesService> preferencesServiceProvider) {
    // This check runs only when Java assertions are enabled; otherwise a null provider surfaces
    // later, when injection calls get.
    assert preferencesServiceProvider != null;
    this.preferencesServiceProvider = preferencesServiceProvider;
  }

  public static MembersInjector<SignUpAsActivity> create(
      Provider<PreferencesService> preferencesServiceProvider) {
    return new SignUpAsActivity_MembersInjector(preferencesServiceProvider);
  }

  @Override
  public void injectMembers(SignUpAsActivity instance) {
    // A null activity fails fast with a clear message instead of a bare field-access failure.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferencesService = preferencesServiceProvider.get();
  }

  /**
   * Static variant used for single-field injection; unlike injectMembers it does no null check on
   * the instance.
   */
  public static void injectPreferencesService(
      SignUpAsActivity instance, Provider<PreferencesService> preferencesServiceProvider) {
    instance.preferencesService = preferencesServiceProvider.get();
  }
}
