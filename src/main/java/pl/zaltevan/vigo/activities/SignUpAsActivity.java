/*
 * Acts as the launch choice screen. If a stored user exists, it forwards straight to the main
 * activity. Otherwise it clears preferences and waits for the user to pick sign-up as employer or
 * employee. Dependency injection and view binding run before any use of preferencesService or the
 * click handlers.
 */
package pl.zaltevan.vigo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.VigoApplication;
import pl.zaltevan.vigo.controllers.ActivityController;
import pl.zaltevan.vigo.controllers.SharedPreferencesController;
import pl.zaltevan.vigo.controllers.TutorialController;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.models.User;
import pl.zaltevan.vigo.service.PreferencesService;

public class SignUpAsActivity extends AppCompatActivity {

    @Inject
    PreferencesService preferencesService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signup_as);
        ((VigoApplication) getApplication()).getComponent().inject(this);
        // Binding attaches the click handlers to the two sign-up buttons in the layout just set.
        ButterKnife.bind(this);

        SharedPreferencesController.initSharedPreferences(this);

        User user = UserController.getUser();
        // A missing user, or a user whose value is null, is treated as signed out, and all stored
        // preferences are wiped.
        if (user == null || user.getValue() == null) {
            SharedPreferencesController.removeAllPreferences();
        }
        else {

            ActivityController.setUserType();
            // The tutorial flag is set only when the preference service allows it and the account
            // role is employer; employees are never flagged here.
            if (preferencesService.shouldShowTutorial() && AccountRole.EMPLOYER.equals(user.getAccount().getRole())) {
                TutorialController.setIsFirstRun(true);
            }

            Intent intent = ActivityController.getMainActivity(this);
            startActivity(intent);
            // The login date is recorded only on this auto-forward path, and finish removes this
            // screen so Back does not return to it.
            preferencesService.setLastLoginDate();
            finish();
        }

    }

    @OnClick(R.id.buttonSignUpAsEmployer)
    public void signUpAsEmployer() {
        // The chosen role is both saved in preferences and sent to StartActivity as an extra; this
        // activity stays open, so Back returns here.
        SharedPreferencesController.setUserType(AccountRole.EMPLOYER);
        Intent intent = new Intent(this, StartActivity.class);
        intent.putExtra("pl.zaltevan.vigo.activities.StartActivity.KEY_ACCOUNT_ROLE", AccountRole.EMPLOYER);
        startActivity(intent);
    }

    @OnClick(R.id.buttonSignUpAsEmployee)
    public void signUpAsEmployee() {
        SharedPreferencesController.setUserType(AccountRole.EMPLOYEE);
        Intent intent = new Intent(this, StartActivity.class);
        intent.putExtra("pl.zaltevan.vigo.activities.StartActivity.KEY_ACCOUNT_ROLE", AccountRole.EMPLOYEE);
        startActivity(intent);
    }
}
