/*
 * Drives Facebook login and then exchanges the resulting Facebook access token for an app User
 * through the backend. register must run before loginWithFacebook so the callback is attached to
 * the CallbackManager, and catchActivityResult feeds the Activity result into that manager, which
 * then fires onSuccess, onCancel or onError. On success the token goes to ApiService, and the
 * received user or any error is reported through the same callbacks.
 */
package pl.zaltevan.vigo.service;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import pl.zaltevan.vigo.rest.ApiService;

/**
 * Helpers for Facebook login
 */
public class FacebookLoginServiceImpl implements FacebookLoginService {

    private CallbackManager callbackManager;
    private LoginManager loginManager;
    private ApiService apiService;

    /**
     * The CallbackManager passed here must be the one driven by catchActivityResult, since
     * register attaches the login callback to it.
     */
    public FacebookLoginServiceImpl(ApiService apiService, LoginManager loginManager, CallbackManager callbackManager) {
        this.apiService = apiService;
        this.loginManager = loginManager;
        this.callbackManager = callbackManager;
    }

    @Override
    public void register(FacebookLoginCallbacks callbacks) {
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Success is reported before the backend exchange starts, so callers first get
                // onFacebookLoginSuccess and later either onFacebookUserDataReceived or
                // onFacebookLoginError.
                callbacks.onFacebookLoginSuccess();
                String fbToken = loginResult.getAccessToken().getToken();
                createUserAccountAndGetToken(fbToken, callbacks);
            }

            @Override
            public void onCancel() {
                callbacks.onFacebookLoginCancelled();
            }

            @Override
            public void onError(FacebookException error) {
                Log.e(this.getClass().getSimpleName(), "Error when signing up with Facebook account", error);
                callbacks.onFacebookLoginError(error);
            }
        });
    }

    @Override
    public void catchActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loginWithFacebook(Activity parentActivity) {
        // Logging out first clears the current access token, so the new login starts without
        // reusing the previous session.
        if (isLoggedIn()) {
            loginManager.logOut();
        }
        // Only the basic profile and email permissions are requested here.
        loginManager.logInWithReadPermissions(parentActivity, Arrays.asList(FACEBOOK_PERMISSIONS_SIMPLE));
    }

    @Override
    public boolean isLoggedIn() {
        // True whenever the Facebook SDK holds a current access token; the token's expiry is not
        // checked here.
        return AccessToken.getCurrentAccessToken() != null;
    }

    private void createUserAccountAndGetToken(String accessToken, FacebookLoginCallbacks callbacks) {
        // No scheduler is applied here, so the thread that runs the request and receives the
        // callbacks depends on how getFacebookToken builds its Observable. The subscription is not
        // kept and cannot be cancelled.
        apiService.getFacebookToken(accessToken).subscribe(
                callbacks::onFacebookUserDataReceived,
                throwable -> {
                    Log.e(this.getClass().getSimpleName(), "Error when registering with Facebook account", throwable);
                    callbacks.onFacebookLoginError(throwable);
                });
    }


}
