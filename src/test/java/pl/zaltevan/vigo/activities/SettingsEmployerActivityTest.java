/*
 * Checks that the employer's settings screen loads the stored account and saves company, phone and
 * address to both the backend and the local user. It also checks that an account whose address is
 * null still loads and takes a street.
 */
package pl.zaltevan.vigo.activities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.models.Account;
import pl.zaltevan.vigo.pojos.models.User;

import static org.junit.Assert.assertEquals;

/** Job 9: the employer's company, phone and address reach the backend and the stored user. */
@RunWith(RobolectricTestRunner.class)
public class SettingsEmployerActivityTest {

    @Test
    public void companyPhoneAndAddressReachBackendAndStoredUser() {
        Host.newAccount(AccountRole.EMPLOYER);
        SettingsEmployerActivity activity = Host.launch(SettingsEmployerActivity.class);
        assertEquals("Warszawa", activity.editCity.getText().toString());
        activity.editCompany.setText("Karczma Pod Dębem");
        activity.editPhone.setText("123456789");
        activity.editCity.setText("Kraków");
        activity.editStreet.setText("Floriańska");
        activity.editStreetNum.setText("5");
        activity.acceptButton.performClick();
        Host.started(activity, EmployeeCardActivity.class);
        Account stored = UserController.getUser().getAccount();
        assertEquals("Karczma Pod Dębem", stored.getCompanyName());
        assertEquals("123456789", stored.getPhoneNumber());
        assertEquals("Kraków", stored.getAddress().getCity());
        assertEquals("Floriańska", stored.getAddress().getStreet());
        // Latitude is a double, so it is compared within 1e-6.
        assertEquals(50.0647, stored.getAddress().getLatitude(), 1e-6);
    }

    @Test
    public void accountWithoutAddressShowsItsDataAndTakesAStreet() {
        User user = Host.newAccount(AccountRole.EMPLOYER);
        // The address is nulled only on this local copy, which is then logged in, so the screen
        // sees no address.
        user.getAccount().setAddress(null);
        Host.logIn(user);
        SettingsEmployerActivity activity = Host.launch(SettingsEmployerActivity.class);
        assertEquals(user.getAccount().getCompanyName(), activity.editCompany.getText().toString());
        assertEquals("500600700", activity.editPhone.getText().toString());
        activity.editStreet.setText("Floriańska");
        // Focus moves from the street to the city field, and Host.idle runs whatever that
        // triggers. The test passes if no exception is thrown.
        activity.editStreet.requestFocus();
        activity.editCity.requestFocus();
        Host.idle();
    }
}
