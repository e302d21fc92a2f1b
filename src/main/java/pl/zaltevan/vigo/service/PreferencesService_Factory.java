/*
 * Dagger factory that builds PreferencesService by calling its empty constructor and then passing
 * the instance to the members injector, which fills the injected SharedPreferences field.
 */
package pl.zaltevan.vigo.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PreferencesService_Factory implements Factory<PreferencesService> {
  private final MembersInjector<PreferencesService> preferencesServiceMembersInjector;

  public PreferencesService_Factory(MembersInjector<PreferencesService> preferencesServiceMembersInjector) {  
    // The assert is only checked when assertions are enabled.
    assert preferencesServiceMembersInjector != null;
    this.preferencesServiceMembersInjector = preferencesServiceMembersInjector;
  }

  @Override
  public PreferencesService get() {  
    // Injection must happen here because the constructor leaves sharedPreferences null; each get
    // returns a new instance.
    return MembersInjectors.injectMembers(
        preferencesServiceMembersInjector, new PreferencesService());
  }

  public static Factory<PreferencesService> create(
      MembersInjector<PreferencesService> preferencesServiceMembersInjector) {  
    return new PreferencesService_Factory(preferencesServiceMembersInjector);
  }
}
