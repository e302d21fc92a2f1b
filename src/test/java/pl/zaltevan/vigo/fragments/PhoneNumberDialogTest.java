/*
 * Drives PhoneNumberDialog on the calendar screen. The first test opens the dialog for a number
 * and taps call without the permission, expecting only a CALL_PHONE request. It then grants the
 * permission, taps again and expects the call intent and a closed dialog. The second test checks
 * that cancel closes the dialog without starting anything, and that a null number shows a toast
 * and no dialog.
 */
package pl.zaltevan.vigo.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.activities.CalendarActivity;
import pl.zaltevan.vigo.enums.PermissionRequestKey;
import pl.zaltevan.vigo.pojos.enums.AccountRole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 34: a call from the phone number dialog asks for CALL_PHONE, and calls once it is granted. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberDialogTest {

    /**
     * Opens the dialog as the call icon does and runs the pending main-thread work so the fragment
     * is attached. It then finds the dialog by its class-name tag, giving null when none was
     * shown.
     */
    private static PhoneNumberDialog dialogOf(CalendarActivity screen, String number) {
        screen.onCallIconClick(number);
        Host.idle();
        return (PhoneNumberDialog) screen.getSupportFragmentManager().findFragmentByTag(PhoneNumberDialog.class.getCanonicalName());
    }

    @Test
    public void callAsksForThePermissionThenCalls() {
        Host.newAccount(AccountRole.EMPLOYER);
        CalendarActivity screen = Host.launch(CalendarActivity.class);
        PhoneNumberDialog dialog = dialogOf(screen, "500600700");
        // The number is shown as the dialog's title.
        assertEquals("500600700", dialog.getDialog().getWindow().getAttributes().getTitle().toString());

        dialog.getView().findViewById(R.id.makeCall).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(PermissionRequestKey.REQUEST_CALL.getCode(), asked.requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // Robolectric records the permission request as a started activity with this action; the
        // null read next proves no call intent was started alongside it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The dialog stays open while the permission is pending.
        assertTrue(dialog.isAdded());

        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Host.idle();
        dialog.getView().findViewById(R.id.makeCall).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number goes into a tel: URI, here tel:500600700.
        assertEquals("tel:500600700", call.getDataString());
        Host.idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void cancelClosesAndNoNumberOnlyTellsSo() {
        Host.newAccount(AccountRole.EMPLOYEE);
        CalendarActivity screen = Host.launch(CalendarActivity.class);
        PhoneNumberDialog dialog = dialogOf(screen, "500600700");
        dialog.getView().findViewById(R.id.cancelButton).performClick();
        Host.idle();
        assertFalse(dialog.isAdded());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A null number opens no dialog and only shows the no_number toast.
        assertNull(dialogOf(screen, null));
        assertEquals(screen.getString(R.string.no_number), Host.toast());
    }
}
