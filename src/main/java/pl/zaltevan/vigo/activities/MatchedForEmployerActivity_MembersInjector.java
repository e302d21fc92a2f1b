/*
 * Fills the SystemService field of MatchedForEmployerActivity from a Provider. injectMembers
 * rejects a null activity, while injectSystemService makes the same assignment statically without
 * that check.
 */
package pl.zaltevan.vigo.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.zaltevan.vigo.service.SystemService;

public final class MatchedForEmployerActivity_MembersInjector
    implements MembersInjector<MatchedForEmployerActivity> {
  private final Provider<SystemService> systemServiceProvider;

  public MatchedForEmployerActivity_MembersInjector(
      Provider<SystemService> systemServiceProvider) {
    // The assert runs only when assertions are enabled, so otherwise a null provider passes here
    // and fails later at get().
    assert systemServiceProvider != null;
    this.systemServiceProvider = systemServiceProvider;
  }

  public static MembersInjector<MatchedForEmployerActivity> create(
      Provider<SystemService> systemServiceProvider) {
    return new MatchedForEmployerActivity_MembersInjector(systemServiceProvider);
  }

  @Override
  public void injectMembers(MatchedForEmployerActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so whether instances are shared depends on the
    // provider's scope.
    instance.systemService = systemServiceProvider.get();
  }

  public static void injectSystemService(
      MatchedForEmployerActivity instance, Provider<SystemService> systemServiceProvider) {
    instance.systemService = systemServiceProvider.get();
  }
}
