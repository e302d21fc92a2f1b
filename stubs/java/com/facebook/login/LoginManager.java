// Stand-in for the Facebook SDK's LoginManager: sign-in service, not rebuilt here. A login answers
// at once through the registered callback: onSuccess with the token that the run or a test set with
// setSignInToken, or onCancel when none was set. It never makes up a user.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();
    private static AccessToken signInToken;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public static void setSignInToken(AccessToken token) {
        signInToken = token;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Answers at once, unlike the SDK, which answers after a login screen.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        AccessToken token = signInToken;
        if (token == null) {
            callback.onCancel();
            return;
        }
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(new LoginResult(token));
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
