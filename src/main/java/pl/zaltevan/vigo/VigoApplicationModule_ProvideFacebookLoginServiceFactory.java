/*
 * Builds a FacebookLoginService by passing the module an ApiService, a LoginManager and a
 * CallbackManager taken from their providers at the moment get is called. Holding providers
 * instead of values defers creating those objects until the service is requested. Each get calls
 * the module again, and a null from it becomes a NullPointerException.
 */
package pl.zaltevan.vigo;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.zaltevan.vigo.rest.ApiService;
import pl.zaltevan.vigo.service.FacebookLoginService;

public final class VigoApplicationModule_ProvideFacebookLoginServiceFactory
    implements Factory<FacebookLoginService> {
  private final VigoApplicationModule module;
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<LoginManager> loginManagerProvider;
  private final Provider<CallbackManager> callbackManagerProvider;

  public VigoApplicationModule_ProvideFacebookLoginServiceFactory(
      VigoApplicationModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<CallbackManager> callbackManagerProvider) {
    assert module != null;
    this.module = module;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
    assert callbackManagerProvider != null;
    this.callbackManagerProvider = callbackManagerProvider;
  }

  /**
   * The three provider calls run in argument order, api service, login manager, then callback
   * manager, before the module method runs; when the component passes DoubleCheck providers, they
   * return the same instances every other consumer sees.
   */
  @Override
  public FacebookLoginService get() {
    return Preconditions.checkNotNull(
        module.provideFacebookLoginService(
            apiServiceProvider.get(), loginManagerProvider.get(), callbackManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FacebookLoginService> create(
      VigoApplicationModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<CallbackManager> callbackManagerProvider) {
    return new VigoApplicationModule_ProvideFacebookLoginServiceFactory(
        module, apiServiceProvider, loginManagerProvider, callbackManagerProvider);
  }
}
