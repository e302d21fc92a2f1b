/*
 * Contract for signing a user in through Facebook: callers register callbacks, start login from an
 * Activity, and forward that Activity's results so the outcome reaches the callbacks.
 */
package pl.zaltevan.vigo.service;

import android.app.Activity;
import android.content.Intent;

import pl.zaltevan.vigo.pojos.models.User;

/**
 * Common interface for Facebook login module
 */
public interface FacebookLoginService {

    String[] FACEBOOK_PERMISSIONS_SIMPLE = {"public_profile", "email"};

    String[] FACEBOOK_PERMISSIONS_EXTENDED = {"user_birthday", "user_photos"};

    void loginWithFacebook(Activity parentActivity);

    /**
     * Must be called from the hosting Activity's onActivityResult, otherwise the login result
     * never reaches the registered callbacks.
     */
    void catchActivityResult(int requestCode, int resultCode, Intent data);

    boolean isLoggedIn();

    void register(FacebookLoginCallbacks facebookLoginCallbacks);

    public interface FacebookLoginCallbacks {

        public void onFacebookLoginSuccess();

        public void onFacebookLoginCancelled();

        public void onFacebookLoginError(Throwable throwable);

        /**
         * Called after the backend exchanges the Facebook token for a User, which happens after
         * onFacebookLoginSuccess.
         */
        void onFacebookUserDataReceived(User user);
    }
}
