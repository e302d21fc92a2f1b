/*
 * Robolectric tests of the role start screen. start() stores the role in preferences and passes it
 * as an intent extra, the same way the launcher opens this screen. The tests check three things:
 * onboarding images advance every five seconds, login carries the role, and sign-up branches by
 * role.
 */
package pl.zaltevan.vigo.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.controllers.SharedPreferencesController;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.presenter.LoginContract;
import pl.zaltevan.vigo.presenter.StartPresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the start screen of a role chosen at the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** Opens the start screen as SignUpAsActivity does: role stored and passed. */
    static StartActivity start(AccountRole role) {
        SharedPreferencesController.setUserType(role);
        return Host.launch(StartActivity.class, new Intent(RuntimeEnvironment.getApplication(), StartActivity.class)
                .putExtra(StartPresenter.KEY_ACCOUNT_ROLE, role));
    }

    /**
     * Returns the resource id the shown bitmap was decoded from, or 0 when the switcher holds no
     * BitmapDrawable.
     */
    private static int shownImage(StartActivity activity) {
        return activity.imageSwitcher.getDrawable() instanceof BitmapDrawable
                ? shadowOf(((BitmapDrawable) activity.imageSwitcher.getDrawable()).getBitmap()).getCreatedFromResId() : 0;
    }

    @Test
    public void onboardingImagesCycleEveryFiveSeconds() {
        StartActivity activity = start(AccountRole.EMPLOYEE);
        TypedArray images = activity.getResources().obtainTypedArray(R.array.employee_ad_id);
        for (int i = 1; i <= 3; i++) {
            // The first image is checked after 100 ms, and each later one after another 5000 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i == 1 ? 100 : 5000));
            // i % 3 walks indexes 1, 2, 0, so the third step wraps back to the first image.
            int expected = images.getResourceId(i % 3, 0);
            // Picasso hands decoded images over in batches 200 ms apart: let the clock run a little.
            Host.await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                return shownImage(activity) == expected;
            });
        }
    }

    @Test
    public void logInOpensLoginWithTheRole() {
        StartActivity activity = start(AccountRole.EMPLOYER);
        activity.findViewById(R.id.loginButton).performClick();
        Intent login = Host.started(activity, LoginActivity.class);
        // The role chosen here must reach LoginActivity under LoginContract.KEY_ACCOUNT_ROLE.
        assertEquals(AccountRole.EMPLOYER, login.getSerializableExtra(LoginContract.KEY_ACCOUNT_ROLE));
    }

    @Test
    public void signUpOpensEmployerFormOrEmployeeMethodChoice() {
        StartActivity employer = start(AccountRole.EMPLOYER);
        employer.findViewById(R.id.signUpButton).performClick();
        // An employer goes straight to the employer form.
        Host.started(employer, SignupEmployerActivity.class);

        StartActivity employee = start(AccountRole.EMPLOYEE);
        employee.findViewById(R.id.signUpButton).performClick();
        // An employee first gets a dialog for choosing the sign-up method.
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.vigoAccountButton).performClick();
        Host.started(employee, SignUpEmployeeActivity.class);
        // Picking the app account opens SignUpEmployeeActivity and closes the dialog.
        assertFalse(choice.isShowing());
    }
}
