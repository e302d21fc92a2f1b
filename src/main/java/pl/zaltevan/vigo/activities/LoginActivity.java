/*
 * Runs the log-in screen: it checks the typed e-mail and password, posts them to the API, stores
 * the returned user and then opens the main screen that ActivityController picks. A LoginPresenter
 * built in onCreate handles the Facebook path, receives activity results and calls back through
 * the LoginContract.View methods to show or hide its progress dialog and hide the Facebook button.
 * After a successful log-in, saveUser stores the user and isNewNotification sets the notification
 * alert before the main screen replaces this activity.
 */
package pl.zaltevan.vigo.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import javax.inject.Inject;

import mehdi.sakout.fancybuttons.FancyButton;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.VigoApplication;
import pl.zaltevan.vigo.controllers.ActivityController;
import pl.zaltevan.vigo.controllers.DeviceTokenController;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.forms.LoginForm;
import pl.zaltevan.vigo.pojos.models.Account;
import pl.zaltevan.vigo.pojos.models.Notification;
import pl.zaltevan.vigo.pojos.models.User;
import pl.zaltevan.vigo.pojos.responses.NotificationPage;
import pl.zaltevan.vigo.presenter.LoginContract;
import pl.zaltevan.vigo.presenter.LoginPresenter;
import pl.zaltevan.vigo.rest.ApiService;
import pl.zaltevan.vigo.service.PreferencesService;
import pl.zaltevan.vigo.service.UiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Log-in with e-mail and password (or Facebook for employees), then the role's main screen.
 */
public class LoginActivity extends AppCompatActivity implements LoginContract.View {

    @BindView(R.id.editEmailLogin) public EditText editEmail;
    @BindView(R.id.editPasswordLogin) public EditText editPassword;
    @BindView(R.id.buttonFacebookLogin) public FancyButton buttonFacebook;

    /**
     * Filled by the application's Dagger component in onCreate; null until then.
     */
    @Inject PreferencesService preferencesService;
    @Inject UiService uiService;

    private ProgressDialog loginProgressDialog;
    private LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Views are bound and services injected before the presenter is created, so those fields
        // are already set whenever the presenter calls back into this view.
        ButterKnife.bind(this);
        ((VigoApplication) getApplication()).getComponent().inject(this);
        presenter = new LoginPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.catchActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        // Dismissing the dialog when the activity stops keeps it from outliving the visible
        // window.
        hideLoginProgressDialog();
        super.onStop();
    }

    @OnClick(R.id.buttonFacebookLogin)
    public void facebookLoginPressed() {
        presenter.onFacebookLoginSelected();
    }

    @OnClick(R.id.buttonLogin)
    public void logIn() {
        String email = editEmail.getText().toString();
        String password = editPassword.getText().toString();
        // Both fields must be non-empty; whitespace-only input passes this check and is sent to
        // the server.
        if (email.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, R.string.check_field, Toast.LENGTH_LONG).show();
            return;
        }
        // The dialog is indeterminate and stays up until a callback dismisses it, directly on
        // failure or in openMainActivity on success.
        final ProgressDialog dialog = ProgressDialog.show(this, getString(R.string.login), getString(R.string.loading_wait), true);
        ApiService.setFirstAuthorization();
        ApiService.getApiService().getToken(new LoginForm(email, password)).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.isSuccessful()) {
                    // The user is stored before the notification check, and the dialog is passed
                    // along to be dismissed only when the main screen opens.
                    saveUser(response.body());
                    isNewNotification(response.body(), dialog);
                } else {
                    // Any unsuccessful status is reported as wrong credentials, whatever its code.
                    dialog.dismiss();
                    Toast.makeText(LoginActivity.this, R.string.wrong_login, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                dialog.dismiss();
                ApiService.showNetworkError(LoginActivity.this);
            }
        });
    }

    @OnClick(R.id.textForgotPassword)
    public void resetPassword() {
        // Only the e-mail is needed; an empty field gets an inline error and no request is sent.
        if (editEmail.getText().toString().isEmpty()) {
            editEmail.setError(getString(R.string.error_empty));
            return;
        }
        Account account = new Account();
        account.setEmail(editEmail.getText().toString());
        ApiService.getApiService().resetPassword(account).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Success and error statuses each just show a toast; no progress dialog is used
                // here.
                Toast.makeText(LoginActivity.this, response.isSuccessful() ? R.string.reset_password_sent
                        : R.string.reset_password_error, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                ApiService.showNetworkError(LoginActivity.this);
            }
        });
    }

    /**
     * Stores the user with its token and role (UserController sets the user type) and sends the
     * device token.
     */
    public void saveUser(User user) {
        preferencesService.setLastLoginDate();
        UserController.saveUser(user);
        DeviceTokenController.generateDeviceToken(this);
    }

    /**
     * Sets the bell alert when the user has notifications, then opens the role's main screen.
     * The dialog may be null (Facebook log-in uses the login progress dialog).
     */
    public void isNewNotification(User user, final ProgressDialog dialog) {
        // Both callbacks end in openMainActivity, so a failed notification request does not stop
        // the log-in.
        ApiService.getApiService().getNotificatons(1).enqueue(new Callback<NotificationPage>() {
            @Override
            public void onResponse(Call<NotificationPage> call, Response<NotificationPage> response) {
                // An unsuccessful response counts as no notifications; the alert is switched on
                // only for a non-empty list and is never switched off here.
                List<Notification> notifications = response.isSuccessful() ? response.body().getNotificationList() : null;
                if (notifications != null && !notifications.isEmpty()) {
                    ActivityController.setIsPushAlert(true);
                }
                openMainActivity(dialog);
            }

            @Override
            public void onFailure(Call<NotificationPage> call, Throwable t) {
                openMainActivity(dialog);
            }
        });
    }

    /**
     * Dismisses the dialog if one was passed, starts the activity ActivityController returns, and
     * finishes this one so Back does not return to the log-in form.
     */
    private void openMainActivity(ProgressDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        startActivity(ActivityController.getMainActivity(this));
        finish();
    }

    @Override
    public void showLoginProgressDialog() {
        // A new dialog is created on every call, replacing the previous reference; it is shown
        // only while the activity is not finishing, since showing a dialog on a finishing activity
        // can fail.
        loginProgressDialog = uiService.create(R.string.loggin_in_progress, this);
        if (!isFinishing()) {
            loginProgressDialog.show();
        }
    }

    @Override
    public void hideLoginProgressDialog() {
        // Does nothing when no dialog was created or it is already hidden, which lets onStop call
        // it unconditionally.
        if (loginProgressDialog != null && loginProgressDialog.isShowing()) {
            loginProgressDialog.dismiss();
        }
    }

    @Override
    public void hideFacebookLoginButton() {
        buttonFacebook.setVisibility(View.GONE);
    }
}
