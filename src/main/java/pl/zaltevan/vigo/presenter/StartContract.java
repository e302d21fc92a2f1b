/*
 * Defines the two sides of the start screen's MVP split. View holds what the screen can show:
 * onboarding images, the login-method choice and a progress dialog. Presenter holds the actions
 * the screen triggers, from login and sign-up choices to Facebook sign-up and forwarded activity
 * results.
 */
package pl.zaltevan.vigo.presenter;

import android.content.Intent;
import android.content.res.TypedArray;

import pl.zaltevan.vigo.pojos.models.User;

public interface StartContract {
    interface View {

        void hideLoginProgressDialog();

        void logInButtonPressed();

        void setOnBoardingDrawables(TypedArray typedArray);

        void showLoginMethodDialog();

        void showLoginProgressDialog();

        void singUpButtonPressed();
    }

    interface Presenter {
        void loadOnBoardingDrawableList();

        void onLoginPressed();

        void onSignUpPressed();

        void onFacebookAccountSignUpSelected();

        void onVigoAccountSignUpSelected();

        void startSignUpWithVigoAccountActivity();

        void startSignUpWithFacebookActivity(User user);

        void catchActivityResult(int requestCode, int resultCode, Intent data);

        void setChosenAccountRoleAndFinishIfNotExist();
    }
}
