/*
 * Fills LoginPresenter's injected fields from two providers: injectMembers sets both, while each
 * static helper sets one field on a given instance. Each call takes whatever instance the provider
 * returns at that moment.
 */
package pl.zaltevan.vigo.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.zaltevan.vigo.rest.ApiService;
import pl.zaltevan.vigo.service.FacebookLoginService;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<FacebookLoginService> facebookLoginServiceProvider;

  public LoginPresenter_MembersInjector(
      Provider<ApiService> apiServiceProvider,
      Provider<FacebookLoginService> facebookLoginServiceProvider) {
    // These null checks run only when Java assertions are enabled.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert facebookLoginServiceProvider != null;
    this.facebookLoginServiceProvider = facebookLoginServiceProvider;
  }

  /**
   * Builds a new injector on each call; the providers are stored here and not asked for values
   * yet.
   */
  public static MembersInjector<LoginPresenter> create(
      Provider<ApiService> apiServiceProvider,
      Provider<FacebookLoginService> facebookLoginServiceProvider) {
    return new LoginPresenter_MembersInjector(apiServiceProvider, facebookLoginServiceProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    // Rejects a null target with an explicit message before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
    instance.facebookLoginService = facebookLoginServiceProvider.get();
  }

  public static void injectApiService(
      LoginPresenter instance, Provider<ApiService> apiServiceProvider) {
    instance.apiService = apiServiceProvider.get();
  }

  public static void injectFacebookLoginService(
      LoginPresenter instance, Provider<FacebookLoginService> facebookLoginServiceProvider) {
    instance.facebookLoginService = facebookLoginServiceProvider.get();
  }
}
