/*
 * Sets StartPresenter's package-visible facebookLoginService field from a Provider; each injection
 * calls get() afresh, so whether presenters share one service depends on the provider's scoping.
 */
package pl.zaltevan.vigo.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.zaltevan.vigo.service.FacebookLoginService;

public final class StartPresenter_MembersInjector implements MembersInjector<StartPresenter> {
  private final Provider<FacebookLoginService> facebookLoginServiceProvider;

  public StartPresenter_MembersInjector(Provider<FacebookLoginService> facebookLoginServiceProvider) {
    // Only checked when Java assertions are enabled.
    assert facebookLoginServiceProvider != null;
    this.facebookLoginServiceProvider = facebookLoginServiceProvider;
  }

  public static MembersInjector<StartPresenter> create(
      Provider<FacebookLoginService> facebookLoginServiceProvider) {
    return new StartPresenter_MembersInjector(facebookLoginServiceProvider);
  }

  @Override
  public void injectMembers(StartPresenter instance) {
    // A null presenter fails fast with NullPointerException; the static injectFacebookLoginService
    // below has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.facebookLoginService = facebookLoginServiceProvider.get();
  }

  public static void injectFacebookLoginService(
      StartPresenter instance, Provider<FacebookLoginService> facebookLoginServiceProvider) {
    instance.facebookLoginService = facebookLoginServiceProvider.get();
  }
}
