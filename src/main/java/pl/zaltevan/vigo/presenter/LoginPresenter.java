/*
 * Drives the login screen. It reads the account role from the launching intent and hands Facebook
 * login to FacebookLoginService. It reacts to the service's callbacks by showing or hiding
 * progress, showing toasts, or saving the received user through the activity. The presenter
 * registers itself with the service on construction, so the service's callbacks arrive here.
 */
package pl.zaltevan.vigo.presenter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.google.gson.internal.$Gson$Preconditions;

import javax.inject.Inject;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.VigoApplication;
import pl.zaltevan.vigo.activities.LoginActivity;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.models.User;
import pl.zaltevan.vigo.rest.ApiService;
import pl.zaltevan.vigo.service.FacebookLoginService;

public class LoginPresenter implements LoginContract.Presenter, FacebookLoginService.FacebookLoginCallbacks {

    private LoginActivity activity;

    private AccountRole chosenAccountRole;

    @Inject
    ApiService apiService;

    @Inject
    FacebookLoginService facebookLoginService;

    /**
     * Injection must run first because the next lines use facebookLoginService; register connects
     * the callbacks before the role check can finish the activity.
     */
    public LoginPresenter(@NonNull LoginActivity activity) {
        ((VigoApplication) activity.getApplication()).getComponent().inject(this);
        this.activity = $Gson$Preconditions.checkNotNull(activity);
        facebookLoginService.register(this);
        setChosenAccountRoleAndFinishIfNotExist();
    }

    @Override
    public void setChosenAccountRoleAndFinishIfNotExist() {
        chosenAccountRole = (AccountRole) activity.getIntent().getSerializableExtra(LoginContract.KEY_ACCOUNT_ROLE);
        if (chosenAccountRole == null) {
            activity.finish();
        }
        if (AccountRole.EMPLOYER.equals(chosenAccountRole)) {
            activity.hideFacebookLoginButton();
        }
    }

    @Override
    public void onFacebookLoginSelected() {
        facebookLoginService.loginWithFacebook(activity);
    }

    @Override
    public void catchActivityResult(int requestCode, int resultCode, Intent intent) {
        facebookLoginService.catchActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onFacebookLoginSuccess() {
        activity.showLoginProgressDialog();
    }

    @Override
    public void onFacebookUserDataReceived(User userCredentials) {
        activity.saveUser(userCredentials);
        activity.isNewNotification(userCredentials, null);
    }

    @Override
    public void onFacebookLoginCancelled() {
        Toast.makeText(activity, R.string.fb_login_cancelled, Toast.LENGTH_LONG).show();
        activity.hideLoginProgressDialog();
    }

    @Override
    public void onFacebookLoginError(Throwable throwable) {
        Toast.makeText(activity, R.string.fb_login_error, Toast.LENGTH_LONG).show();
        activity.hideLoginProgressDialog();
    }
}
