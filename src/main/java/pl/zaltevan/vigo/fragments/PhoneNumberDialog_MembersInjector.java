/*
 * Fills PhoneNumberDialog's injected SystemService field from a Provider. That is why the field is
 * package-visible rather than private. injectMembers rejects a null dialog. The static
 * injectSystemService sets the field on a given dialog without that check.
 */
package pl.zaltevan.vigo.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.zaltevan.vigo.service.SystemService;

public final class PhoneNumberDialog_MembersInjector
    implements MembersInjector<PhoneNumberDialog> {
  private final Provider<SystemService> systemServiceProvider;

  public PhoneNumberDialog_MembersInjector(Provider<SystemService> systemServiceProvider) {  
    // The assert fires only when assertions are enabled; otherwise a null provider fails at get().
    assert systemServiceProvider != null;
    this.systemServiceProvider = systemServiceProvider;
  }

  public static MembersInjector<PhoneNumberDialog> create(Provider<SystemService> systemServiceProvider) {  
      return new PhoneNumberDialog_MembersInjector(systemServiceProvider);
  }

  @Override
  public void injectMembers(PhoneNumberDialog instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.systemService = systemServiceProvider.get();
  }

  public static void injectSystemService(PhoneNumberDialog instance, Provider<SystemService> systemServiceProvider) {  
    instance.systemService = systemServiceProvider.get();
  }
}
