/*
 * Robolectric tests of the log-in screen for each role. loginScreen() wipes stored preferences and
 * opens the screen with the role both stored and passed as an extra; type() fills the fields and
 * presses log-in. A successful log-in is checked through the next started screen, the user held by
 * UserController, the stored token and the device token sent to the backend. A failed one must
 * start nothing, keep the screen open and leave no user.
 */
package pl.zaltevan.vigo.activities;

import android.content.Intent;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.controllers.ActivityController;
import pl.zaltevan.vigo.controllers.DeviceTokenController;
import pl.zaltevan.vigo.controllers.SharedPreferencesController;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.models.DeviceToken;
import pl.zaltevan.vigo.pojos.models.User;
import pl.zaltevan.vigo.presenter.LoginContract;
import pl.zaltevan.vigo.rest.ApiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 and 4: e-mail and Facebook log-in, password reset. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** The log-in screen of a role, reached from the start screen with nobody logged in. */
    private static LoginActivity loginScreen(AccountRole role) {
        // Clearing first drops whatever an earlier account stored, its token included, before the
        // role is set.
        SharedPreferencesController.removeAllPreferences();
        SharedPreferencesController.setUserType(role);
        return Host.launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(LoginContract.KEY_ACCOUNT_ROLE, role));
    }

    private static void type(LoginActivity activity, String email, String password) {
        activity.editEmail.setText(email);
        activity.editPassword.setText(password);
        activity.findViewById(R.id.buttonLogin).performClick();
        // Lets the log-in's main-thread work run before the caller asserts.
        Host.idle();
    }

    /** Waits for the device token the log-in sends, and checks the backend holds it for the user. */
    static void assertDeviceTokenAtBackend() {
        Host.await(() -> DeviceTokenController.getDeviceToken() != null);
        DeviceToken token = DeviceTokenController.getDeviceToken();
        try {
            // A 200 answer to deleting the token by id is the pass condition; the delete also
            // removes the token from the backend.
            assertEquals(200, ApiService.getApiService().deleteDeviceToken(token.getId()).execute().code());
        } catch (IOException e) {
            // Wraps the I/O failure so the helper needs no throws clause and the test fails on it.
            throw new AssertionError(e);
        }
    }

    @Test
    public void emailLogInOpensTheRolesMainScreen() throws ReflectiveOperationException {
        String email = Host.newAccount(AccountRole.EMPLOYEE).getAccount().getEmail();
        LoginActivity activity = loginScreen(AccountRole.EMPLOYEE);
        // As in a process restarted on this screen: ActivityController has no role yet.
        for (String role : new String[]{"userType", "EMPLOYER", "EMPLOYEE"}) {
            // Each name is a static field, so it is reached through reflection and set with a null
            // instance.
            Field field = ActivityController.class.getDeclaredField(role);
            field.setAccessible(true);
            field.set(null, null);
        }
        type(activity, email, Host.PASSWORD);
        Host.started(activity, AllJobOffersActivity.class);
        // The log-in screen closes itself after opening the main screen.
        assertTrue(activity.isFinishing());
        assertEquals(email, UserController.getUser().getAccount().getEmail());
        assertEquals(UserController.getUser().getValue(), SharedPreferencesController.getToken());
        assertDeviceTokenAtBackend();
    }

    @Test
    public void wrongPasswordOrEmptyFieldGivesAMessageAndStays() {
        String email = Host.newAccount(AccountRole.EMPLOYER).getAccount().getEmail();
        LoginActivity activity = loginScreen(AccountRole.EMPLOYER);
        // The Facebook button is hidden for employers.
        assertEquals(View.GONE, activity.buttonFacebook.getVisibility());
        type(activity, email, "");
        // The empty-field message is checked at once, with no request to wait for. The wrong
        // password needs an answer from the backend, hence the await below.
        assertEquals(activity.getString(R.string.check_field), Host.toast());
        type(activity, email, "zlehaslo");
        Host.await(() -> activity.getString(R.string.wrong_login).equals(Host.toast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertNull(UserController.getUser());
    }

    @Test
    public void facebookButtonLogsInThroughTheStandIn() {
        // nanoTime makes the e-mail and the token unique, so repeated runs against the same
        // backend don't collide.
        String email = "fb." + System.nanoTime() + "@vigo.test";
        // The token string registered at the backend is the one LoginManager will sign in with.
        Host.backend().addFacebookProfile("fb-login-" + email, "Jan", "Kowalski", email);
        LoginManager.setSignInToken(new AccessToken("fb-login-" + email));
        LoginActivity activity = loginScreen(AccountRole.EMPLOYEE);
        activity.buttonFacebook.performClick();
        Host.started(activity, AllJobOffersActivity.class);
        User user = UserController.getUser();
        assertEquals(email, user.getAccount().getEmail());
        assertEquals(AccountRole.EMPLOYEE, user.getAccount().getRole());
        assertDeviceTokenAtBackend();
        // Cleared at the end so later tests do not sign in with it.
        LoginManager.setSignInToken(null);
    }

    @Test
    public void passwordResetSendsTheMail() {
        String email = Host.newAccount(AccountRole.EMPLOYEE).getAccount().getEmail();
        LoginActivity activity = loginScreen(AccountRole.EMPLOYEE);
        View forgot = activity.findViewById(R.id.textForgotPassword);
        forgot.performClick();
        // With the field empty, the tap sets the error_empty message on the e-mail field.
        assertEquals(activity.getString(R.string.error_empty), activity.editEmail.getError().toString());
        activity.editEmail.setText(email);
        // Lets the text change be handled before the second tap.
        Host.idle();
        forgot.performClick();
        Host.await(() -> activity.getString(R.string.reset_password_sent).equals(Host.toast()));
        // The backend records sent mails; one must start with the account's e-mail.
        assertTrue(Host.backend().getSentMails().stream().anyMatch(mail -> mail.startsWith(email)));
    }
}
