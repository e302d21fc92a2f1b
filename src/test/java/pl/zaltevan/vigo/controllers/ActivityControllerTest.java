/*
 * Checks logout for an employer. A device token is first registered from the calendar screen.
 * ActivityController.logout must then finish the screen and open the role choice with CLEAR_TOP.
 * It must also clear the user, session, role and device token held on the device, and remove the
 * token at the backend.
 */
package pl.zaltevan.vigo.controllers;

import android.content.Intent;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.activities.CalendarActivity;
import pl.zaltevan.vigo.activities.SignUpAsActivity;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.rest.ApiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 10: logout deletes the device token at the backend, wipes the preferences, goes to the role choice. */
@RunWith(RobolectricTestRunner.class)
public class ActivityControllerTest {

    @Test
    public void logoutDeletesDeviceTokenWipesPreferencesAndReturnsToRoleChoice() throws IOException {
        Host.newAccount(AccountRole.EMPLOYER);
        CalendarActivity activity = Host.launch(CalendarActivity.class);
        // The token is registered asynchronously, so the test waits for it before reading its
        // backend id.
        DeviceTokenController.generateDeviceToken(activity);
        Host.await(() -> DeviceTokenController.getDeviceToken() != null);
        long deviceToken = DeviceTokenController.getDeviceToken().getId();
        // Kept aside because logout wipes it and the final request needs it.
        String session = SharedPreferencesController.getToken();

        ActivityController.logout(activity);
        Intent next = Host.started(activity, SignUpAsActivity.class);
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
        assertNull(UserController.getUser());
        assertNull(SharedPreferencesController.getToken());
        assertNull(SharedPreferencesController.getUserType());
        assertNull(DeviceTokenController.getDeviceToken());

        // Restoring the old session authorizes the delete, so the 404 can only mean logout already
        // removed the token at the backend.
        SharedPreferencesController.setToken(session);
        assertEquals(404, ApiService.getApiService().deleteDeviceToken(deviceToken).execute().code());
    }
}
