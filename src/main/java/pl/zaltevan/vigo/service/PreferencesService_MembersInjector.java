/*
 * Dagger members injector for PreferencesService: it writes the package-visible sharedPreferences
 * field directly with a value from a Provider.
 */
package pl.zaltevan.vigo.service;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreferencesService_MembersInjector implements MembersInjector<PreferencesService> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PreferencesService_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {  
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<PreferencesService> create(Provider<SharedPreferences> sharedPreferencesProvider) {  
      return new PreferencesService_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(PreferencesService instance) {  
    // A null instance is rejected with an explicit message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Provider.get is called on each injection, so whether instances share one SharedPreferences
    // depends on the provider.
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
  
  /**
   * Static single-field variant; unlike injectMembers, it performs no null check on the instance.
   */
  public static void injectSharedPreferences(PreferencesService instance, Provider<SharedPreferences> sharedPreferencesProvider) {
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
