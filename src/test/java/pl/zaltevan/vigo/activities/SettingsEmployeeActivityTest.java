/*
 * Edits the employee's settings, picks a photo with the sign-up test's helpers and saves. It then
 * checks the stored user, the photo at the backend and that no dialog is left. A second save
 * without picking a photo must also go through.
 */
package pl.zaltevan.vigo.activities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.models.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 8: the employee's settings reach the backend and the stored user; a new photo is optional. */
@RunWith(RobolectricTestRunner.class)
public class SettingsEmployeeActivityTest {

    @Test
    public void changesAndNewPhotoReachBackendThenAPhotoIsOptional() {
        // The account id is kept to fetch the photo from the backend, and the new account is the
        // one the screen loads.
        long id = Host.newAccount(AccountRole.EMPLOYEE).getAccount().getId();
        SettingsEmployeeActivity activity = Host.launch(SettingsEmployeeActivity.class);
        // The form opens filled from the stored account.
        assertEquals("Anna", activity.editFirstName.getText().toString());
        activity.editFirstName.setText("Hanna");
        activity.editPhoneNumber.setText("511222333");
        activity.switchStudent.setChecked(true);
        SignUpEmployeeActivityTest.pickPhoto(activity, activity.imageView);
        activity.buttonSave.performClick();
        // Saving leads to the job offer list, and only after that is the stored user read.
        Host.started(activity, AllJobOffersActivity.class);
        Account stored = UserController.getUser().getAccount();
        assertEquals("Hanna", stored.getFirstName());
        assertEquals("511222333", stored.getPhoneNumber());
        assertTrue(stored.getIsStudent());
        SignUpEmployeeActivityTest.assertPhotoAtBackend(id);
        SignUpEmployeeActivityTest.assertNoDialogShowing(activity);

        // The photo now at the backend counts as chosen: a save needs no new one.
        SettingsEmployeeActivity again = Host.launch(SettingsEmployeeActivity.class);
        assertEquals("511222333", again.editPhoneNumber.getText().toString());
        // The screen must show the backend photo, decoded from a file, before the save is tried.
        SignUpEmployeeActivityTest.awaitPhotoFile(again.imageView);
        again.editLastName.setText("Lis");
        again.buttonSave.performClick();
        Host.started(again, AllJobOffersActivity.class);
        assertEquals("Lis", UserController.getUser().getAccount().getLastName());
    }
}
