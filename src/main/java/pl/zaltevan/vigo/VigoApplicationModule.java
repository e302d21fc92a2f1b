package pl.zaltevan.vigo;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import pl.zaltevan.vigo.rest.ApiService;
import pl.zaltevan.vigo.service.FacebookLoginService;
import pl.zaltevan.vigo.service.FacebookLoginServiceImpl;

@Module
public class VigoApplicationModule {
  private final VigoApplication application;

  public VigoApplicationModule(VigoApplication application) {
    this.application = application;
  }

  @Provides
  @Singleton
  ApiService provideApiService() {
    return new ApiService();
  }

  @Provides
  @Singleton
  LoginManager provideLoginManager() {
    return LoginManager.getInstance();
  }

  @Provides
  @Singleton
  CallbackManager provideCallbackManager() {
    return CallbackManager.Factory.create();
  }

  @Provides
  @Singleton
  FacebookLoginService provideFacebookLoginService(
      ApiService apiService, LoginManager loginManager, CallbackManager callbackManager) {
    return new FacebookLoginServiceImpl(apiService, loginManager, callbackManager);
  }

  @Provides
  @Singleton
  Application provideApplication() {
    return application;
  }

  // The same default preferences that SharedPreferencesController uses.
  @Provides
  @Singleton
  SharedPreferences provideSharedPreferences(Application application) {
    return PreferenceManager.getDefaultSharedPreferences(application);
  }
}
