/*
 * Sets the injected SystemService field of an EmployeeCardDetailActivity for Dagger, using a
 * Provider kept from construction; create is the factory entry point and injectMembers does the
 * assignment on an activity that already exists.
 */
package pl.zaltevan.vigo.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.zaltevan.vigo.service.SystemService;

public final class EmployeeCardDetailActivity_MembersInjector
    implements MembersInjector<EmployeeCardDetailActivity> {
  private final Provider<SystemService> systemServiceProvider;

  public EmployeeCardDetailActivity_MembersInjector(Provider<SystemService> systemServiceProvider) {
    assert systemServiceProvider != null;
    this.systemServiceProvider = systemServiceProvider;
  }

  public static MembersInjector<EmployeeCardDetailActivity> create(
      Provider<SystemService> systemServiceProvider) {
    return new EmployeeCardDetailActivity_MembersInjector(systemServiceProvider);
  }

  @Override
  public void injectMembers(EmployeeCardDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so the provider's scope decides whether activities share
    // one SystemService instance.
    instance.systemService = systemServiceProvider.get();
  }

  public static void injectSystemService(
      EmployeeCardDetailActivity instance, Provider<SystemService> systemServiceProvider) {
    instance.systemService = systemServiceProvider.get();
  }
}
