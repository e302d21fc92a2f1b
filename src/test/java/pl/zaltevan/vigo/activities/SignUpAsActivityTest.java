/*
 * Checks the launcher. With no stored user it shows both role buttons and passes the chosen role
 * to the start screen as an extra. With a stored user it opens that role's main screen.
 */
package pl.zaltevan.vigo.activities;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.presenter.StartPresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1: the app starts at the role choice, or at the stored user's main screen. */
@RunWith(RobolectricTestRunner.class)
public class SignUpAsActivityTest {

    @Test
    public void launcherOffersBothRolesAndPassesTheChosenOne() {
        SignUpAsActivity activity = Host.launch(SignUpAsActivity.class);
        View employee = activity.findViewById(R.id.buttonSignUpAsEmployee);
        assertTrue(employee.isShown());
        activity.findViewById(R.id.buttonSignUpAsEmployer).performClick();
        Intent start = Host.started(activity, StartActivity.class);
        assertEquals(AccountRole.EMPLOYER, start.getSerializableExtra(StartPresenter.KEY_ACCOUNT_ROLE));
    }

    @Test
    public void storedUserGoesStraightToItsRolesMainScreen() {
        // Each newAccount replaces the stored user, so each launch goes to the main screen of the
        // latest role.
        Host.newAccount(AccountRole.EMPLOYER);
        Host.started(Host.launch(SignUpAsActivity.class), EmployeeCardActivity.class);
        Host.newAccount(AccountRole.EMPLOYEE);
        Host.started(Host.launch(SignUpAsActivity.class), AllJobOffersActivity.class);
    }
}
