/*
 * Drives the start screen. On construction it reads the chosen account role from the launching
 * intent and loads the onboarding images, then routes login and sign-up presses to the matching
 * activity. Employers go straight to the regular sign-up, while employees first pick a method. The
 * Facebook path runs through the injected FacebookLoginService, which calls back into this
 * presenter on success, data arrival, cancellation or error. Every screen operation goes through
 * the single StartActivity held here.
 */
package pl.zaltevan.vigo.presenter;

import android.content.Intent;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.widget.Toast;

import dagger.internal.Preconditions;

import javax.inject.Inject;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.VigoApplication;
import pl.zaltevan.vigo.activities.LoginActivity;
import pl.zaltevan.vigo.activities.SignUpEmployeeActivity;
import pl.zaltevan.vigo.activities.StartActivity;
import pl.zaltevan.vigo.controllers.ActivityController;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.models.User;
import pl.zaltevan.vigo.service.FacebookLoginService;

public class StartPresenter implements
        StartContract.Presenter,
        FacebookLoginService.FacebookLoginCallbacks {

    /**
     * Intent extra key under which the launcher must put an AccountRole; without it the activity
     * is finished.
     */
    public static final String KEY_ACCOUNT_ROLE = "pl.zaltevan.vigo.activities.StartActivity" +
            ".KEY_ACCOUNT_ROLE";
    private AccountRole chosenAccountRole;
    private StartActivity activity;

    @Inject
    FacebookLoginService facebookLoginService;

    public StartPresenter(@NonNull StartActivity activity) {
        ((VigoApplication) activity.getApplication()).getComponent().inject(this);
        this.activity = Preconditions.checkNotNull(activity);

        facebookLoginService.register(this);
        setChosenAccountRoleAndFinishIfNotExist();
        loadOnBoardingDrawableList();
    }

    @Override
    public void setChosenAccountRoleAndFinishIfNotExist() {
        chosenAccountRole =
                (AccountRole)
                        activity.getIntent().getSerializableExtra(KEY_ACCOUNT_ROLE);
        // A missing role finishes the activity, but the constructor still goes on to load the
        // onboarding images.
        if (chosenAccountRole == null) {
            activity.finish();
        }
    }

    @Override
    public void loadOnBoardingDrawableList() {
        TypedArray drawables =
                activity.getResources()
                        .obtainTypedArray(
                                UserController.isEmployer() ? R.array.employer_ad_id : R.array.employee_ad_id);
        activity.setOnBoardingDrawables(drawables);
    }

    @Override
    public void onLoginPressed() {
        Intent loginActivityIntent = new Intent(activity, LoginActivity.class);
        loginActivityIntent.putExtra("pl.zaltevan.vigo.activities.LoginContract.KEY_ACCOUNT_ROLE", chosenAccountRole);
        activity.startActivity(loginActivityIntent);
    }

    @Override
    public void onSignUpPressed() {
        // Relies on the role read in the constructor; a role matching neither case does nothing.
        switch (chosenAccountRole) {
            case EMPLOYER:
                startSignUpWithVigoAccountActivity();
                break;
            case EMPLOYEE:
                activity.showLoginMethodDialog();
                break;
        }
    }

    @Override
    public void onVigoAccountSignUpSelected() {
        startSignUpWithVigoAccountActivity();
    }

    @Override
    public void onFacebookAccountSignUpSelected() {
        facebookLoginService.loginWithFacebook(activity);
    }

    @Override
    public void startSignUpWithVigoAccountActivity() {
        Intent intent = ActivityController.getSignupActivity(activity);
        // noinspection ConstantConditions
        activity.startActivity(intent);
    }

    @Override
    public void startSignUpWithFacebookActivity(User user) {
        Intent intent = new Intent(activity, SignUpEmployeeActivity.class);
        intent.putExtra("pl.zaltevan.vigo.presenter.SignUpContract.KEY_USER", user);
        activity.startActivity(intent);
    }

    @Override
    public void catchActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result through unchanged; the Facebook service gets all three values and
        // answers through the callbacks below, which this presenter registered in the constructor.
        facebookLoginService.catchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFacebookLoginSuccess() {
        // The dialog stays up until cancellation or error hides it; the data-received callback
        // does not hide it.
        activity.showLoginProgressDialog();
    }

    @Override
    public void onFacebookUserDataReceived(User user) {
        startSignUpWithFacebookActivity(user);
    }

    @Override
    public void onFacebookLoginCancelled() {
        Toast.makeText(activity, R.string.fb_login_cancelled, Toast.LENGTH_LONG).show();
        activity.hideLoginProgressDialog();
    }

    @Override
    public void onFacebookLoginError(Throwable error) {
        Toast.makeText(activity, R.string.fb_login_error, Toast.LENGTH_LONG).show();
        activity.hideLoginProgressDialog();
    }
}
