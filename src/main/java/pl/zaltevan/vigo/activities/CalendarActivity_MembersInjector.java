/*
 * Sets the injected systemService field of a CalendarActivity from a provider, and asks the
 * provider again on every call. injectMembers rejects a null activity with a NullPointerException.
 * The static injectSystemService sets the field without that check.
 */
package pl.zaltevan.vigo.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.zaltevan.vigo.service.SystemService;

public final class CalendarActivity_MembersInjector implements MembersInjector<CalendarActivity> {
  private final Provider<SystemService> systemServiceProvider;

  public CalendarActivity_MembersInjector(Provider<SystemService> systemServiceProvider) {
    assert systemServiceProvider != null;
    this.systemServiceProvider = systemServiceProvider;
  }

  public static MembersInjector<CalendarActivity> create(
      Provider<SystemService> systemServiceProvider) {
    return new CalendarActivity_MembersInjector(systemServiceProvider);
  }

  @Override
  public void injectMembers(CalendarActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.systemService = systemServiceProvider.get();
  }

  public static void injectSystemService(
      CalendarActivity instance, Provider<SystemService> systemServiceProvider) {
    instance.systemService = systemServiceProvider.get();
  }
}
