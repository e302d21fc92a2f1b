/*
 * Defines the login screen's view and presenter roles, and the intent extra key under which the
 * chosen AccountRole is passed to the login screen.
 */
package pl.zaltevan.vigo.presenter;

import android.content.Intent;

public interface LoginContract {

    String KEY_ACCOUNT_ROLE = "pl.zaltevan.vigo.activities.LoginContract.KEY_ACCOUNT_ROLE";

    interface View {
        void showLoginProgressDialog();

        void hideLoginProgressDialog();

        void hideFacebookLoginButton();
    }

    interface Presenter {
        void onFacebookLoginSelected();

        void catchActivityResult(int requestCode, int resultCode, Intent intent);

        void setChosenAccountRoleAndFinishIfNotExist();

    }

}
