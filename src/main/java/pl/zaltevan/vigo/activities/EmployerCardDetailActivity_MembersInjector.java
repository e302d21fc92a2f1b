/*
 * Fills the injected SystemService field of EmployerCardDetailActivity from a Provider, calling
 * get() once for each injection.
 */
package pl.zaltevan.vigo.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.zaltevan.vigo.service.SystemService;

public final class EmployerCardDetailActivity_MembersInjector
    implements MembersInjector<EmployerCardDetailActivity> {
  private final Provider<SystemService> systemServiceProvider;

  /**
   * assert runs only when assertions are enabled, so a null provider may otherwise get through and
   * fail later at get().
   */
  public EmployerCardDetailActivity_MembersInjector(Provider<SystemService> systemServiceProvider) {
    assert systemServiceProvider != null;
    this.systemServiceProvider = systemServiceProvider;
  }

  public static MembersInjector<EmployerCardDetailActivity> create(
      Provider<SystemService> systemServiceProvider) {
    return new EmployerCardDetailActivity_MembersInjector(systemServiceProvider);
  }

  @Override
  public void injectMembers(EmployerCardDetailActivity instance) {
    // A null activity is rejected here, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.systemService = systemServiceProvider.get();
  }

  /**
   * Static form that injects into a given activity, without a null check on it.
   */
  public static void injectSystemService(
      EmployerCardDetailActivity instance, Provider<SystemService> systemServiceProvider) {
    instance.systemService = systemServiceProvider.get();
  }
}
