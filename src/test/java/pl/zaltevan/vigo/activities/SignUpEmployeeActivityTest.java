/*
 * Runs employee sign-up through the Facebook path and the e-mail form against the backend, and
 * shares photo helpers with the settings tests. pickPhoto grants storage permission, opens the
 * chooser and takes its first item. galleryGives then hands back a temp PNG's file URI, and
 * awaitPhotoFile waits for a file-decoded bitmap. After confirming, tutorialThenOffer follows the
 * tutorial to the offer sign-up. The checks then read the stored user, the device token and photo
 * at the backend, and confirm that no dialog of the screen is left showing.
 */
package pl.zaltevan.vigo.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.kbeanie.multipicker.api.Picker;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.controllers.TutorialController;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.fragments.ProfilePhotoPickerFragment;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.models.User;
import pl.zaltevan.vigo.rest.ApiService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 and 6: employee sign-up through Facebook and with e-mail. */
@RunWith(RobolectricTestRunner.class)
public class SignUpEmployeeActivityTest {

    /**
     * Decoded once when the class loads, and written by pngFile to each temp file.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    @Before
    public void freshTutorials() {
        // Tutorials are reset before every test so each sign-up reaches the tutorial screen that
        // tutorialThenOffer waits for.
        Host.backend();
        TutorialController.resetAllTutorial();
    }

    /** A small PNG written to a temp file, as a file URI. */
    static Uri pngFile() {
        try {
            File file = File.createTempFile("photo", ".png");
            // The file is removed when the JVM exits, not at the end of the test.
            file.deleteOnExit();
            Files.write(file.toPath(), PNG);
            return Uri.fromFile(file);
        } catch (IOException e) {
            // IO failures become an AssertionError so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** Taps the photo, chooses the gallery and gives the picker a PNG back; waits until it is shown. */
    static void pickPhoto(Activity activity, ImageView photo) {
        // The permission is granted before the tap so the tap goes on to the chooser dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photo.performClick();
        Host.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        galleryGives(activity, photo);
    }

    /** Gives the gallery the screen opened a PNG back; waits until it is shown. */
    static void galleryGives(Activity activity, ImageView photo) {
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Picker.PICK_IMAGE_DEVICE, gallery.requestCode);
        // Reading the plain started-activity queue as well removes the gallery intent from it, so
        // later checks that nothing was started are not tripped by it.
        assertEquals(gallery.intent, shadowOf(activity).getNextStartedActivity());
        // Returns RESULT_OK with the temp PNG's file URI as data.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(pngFile()));
        awaitPhotoFile(photo);
    }

    /** Waits until the view shows a photo decoded from a file. */
    static void awaitPhotoFile(ImageView photo) {
        Host.await(() -> photo.getDrawable() instanceof BitmapDrawable
                && shadowOf(((BitmapDrawable) photo.getDrawable()).getBitmap()).getCreatedFromPath() != null);
    }

    /** Waits for the tutorial, leaves it, and checks the offer sign-up follows once only. */
    static void tutorialThenOffer(Activity from, Class<? extends Activity> offer) {
        TutorialActivity tutorial = Host.follow(from, TutorialActivity.class);
        // Nothing else is started from the sign-up screen while the tutorial shows.
        assertNull(shadowOf(from).getNextStartedActivity());
        tutorial.exitButton.performClick();
        Host.started(tutorial, offer);
        // After idling, the sign-up screen has still started nothing more, so the offer sign-up is
        // opened once, from the tutorial.
        Host.idle();
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    /** No dialog of the screen is left showing (progress dialogs are dismissed). */
    static void assertNoDialogShowing(Activity screen) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs are matched to the screen through their context's base context, and each
            // matched dialog must not be showing.
            assertFalse(((ContextWrapper) dialog.getContext()).getBaseContext() == screen && dialog.isShowing());
        }
    }

    static void assertPhotoAtBackend(long accountId) {
        // Polls until the photo endpoint answers successfully, and an IO error counts as not yet.
        Host.await(() -> {
            try {
                return ApiService.getApiService().getPhoto(accountId).execute().isSuccessful();
            } catch (IOException e) {
                return false;
            }
        });
        // Once it answers, the photo body must also be non-empty.
        assertTrue(Host.body(ApiService.getApiService().getPhoto(accountId)).contentLength() > 0);
    }

    private static void fill(SignUpEmployeeActivity activity, String email) {
        activity.editFirstName.setText("Ewa");
        activity.editLastName.setText("Lis");
        activity.editEmail.setText(email);
        activity.editPhoneNumber.setText("600700800");
        activity.editPassword.setText(Host.PASSWORD);
        activity.editConfirmPassword.setText(Host.PASSWORD);
    }

    @Test
    public void facebookSignUpCompletesThePrefilledAccount() throws IOException {
        // The nanoTime suffix keeps the e-mail unique, since a taken address is refused, as
        // takenEmailGivesItsMessage shows.
        String email = "fb." + System.nanoTime() + "@vigo.pl";
        // Registers a profile on the backend for the token used next, with the temp PNG's URI as
        // its photo.
        Host.backend().addFacebookProfile("fb-signup-" + email, "Jan", "Kowalski", email, pngFile().toString());
        LoginManager.setSignInToken(new AccessToken("fb-signup-" + email));
        StartActivity start = StartActivityTest.start(AccountRole.EMPLOYEE);
        start.findViewById(R.id.signUpButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.facebookAccountButton).performClick();
        SignUpEmployeeActivity activity = Host.follow(start, SignUpEmployeeActivity.class);
        // The sign-in token is cleared once the sign-up screen is open, so later sign-ins do not
        // pick it up.
        LoginManager.setSignInToken(null);
        assertEquals("Jan", activity.editFirstName.getText().toString());
        assertEquals(email, activity.editEmail.getText().toString());
        // A prefilled e-mail is locked, and no password is asked for.
        assertFalse(activity.editEmail.isEnabled());
        assertEquals(View.GONE, activity.editPassword.getVisibility());

        // A gallery pick from the photo list, then the Facebook photo picked last is the one uploaded.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.imageView.performClick();
        Host.idle();
        // The first tap opens the picker fragment, and its gallery button leads to a device pick.
        Fragment picker = activity.getSupportFragmentManager().findFragmentByTag(ProfilePhotoPickerFragment.TAG);
        picker.getView().findViewById(R.id.pickFromGalleryButton).performClick();
        Host.idle();
        galleryGives(activity, activity.imageView);
        activity.imageView.performClick();
        Host.idle();
        // The second tap opens the picker again. Choosing row 0 of its list closes it, and that
        // last pick is the photo uploaded.
        picker = activity.getSupportFragmentManager().findFragmentByTag(ProfilePhotoPickerFragment.TAG);
        CalendarActivityTest.row((RecyclerView) picker.getView().findViewById(R.id.recyclerView), 0).performClick();
        Host.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ProfilePhotoPickerFragment.TAG));
        activity.editPhoneNumber.setText("600100200");
        activity.buttonConfirm.performClick();
        tutorialThenOffer(activity, SignupOfferEmployeeActivity.class);
        User user = UserController.getUser();
        assertEquals(email, user.getAccount().getEmail());
        assertEquals("600100200", user.getAccount().getPhoneNumber());
        LoginActivityTest.assertDeviceTokenAtBackend();
        assertPhotoAtBackend(user.getAccount().getId());
        // The uploaded photo must match, byte for byte, the profilephoto.png that the screen saved
        // in its cache directory.
        assertArrayEquals(Files.readAllBytes(new File(activity.getCacheDir(), "profilephoto.png").toPath()),
                Host.body(ApiService.getApiService().getPhoto(user.getAccount().getId())).bytes());
        assertNoDialogShowing(activity);
    }

    @Test
    public void unknownFacebookTokenIsRefused() {
        // No profile is registered for this token, so the sign-in must end in the error toast with
        // nothing started and no user stored.
        LoginManager.setSignInToken(new AccessToken("unknown-" + System.nanoTime()));
        StartActivity start = StartActivityTest.start(AccountRole.EMPLOYEE);
        start.findViewById(R.id.signUpButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.facebookAccountButton).performClick();
        LoginManager.setSignInToken(null);
        Host.await(() -> start.getString(R.string.fb_login_error).equals(Host.toast()));
        assertNull(shadowOf(start).getNextStartedActivity());
        assertNull(UserController.getUser());
        assertNoDialogShowing(start);
    }

    @Test
    public void emailSignUpWithPhotoReachesTheOfferSignUp() {
        String email = "ewa." + System.nanoTime() + "@vigo.pl";
        SignUpEmployeeActivity activity = Host.launch(SignUpEmployeeActivity.class);
        pickPhoto(activity, activity.imageView);
        fill(activity, email);
        activity.buttonConfirm.performClick();
        tutorialThenOffer(activity, SignupOfferEmployeeActivity.class);
        User user = UserController.getUser();
        assertEquals(email, user.getAccount().getEmail());
        assertNotNull(user.getValue());
        LoginActivityTest.assertDeviceTokenAtBackend();
        assertPhotoAtBackend(user.getAccount().getId());
        assertNoDialogShowing(activity);
    }

    @Test
    public void takenEmailGivesItsMessage() {
        // The address of an existing account makes the sign-up fail on the e-mail.
        String email = Host.newAccount(AccountRole.EMPLOYEE).getAccount().getEmail();
        SignUpEmployeeActivity activity = Host.launch(SignUpEmployeeActivity.class);
        pickPhoto(activity, activity.imageView);
        fill(activity, email);
        activity.buttonConfirm.performClick();
        Host.await(() -> activity.getString(R.string.invalid_email).equals(Host.toast()));
        // Besides the toast, the inline invalid-email text is shown.
        assertEquals(View.VISIBLE, activity.textInvalidEmail.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNoDialogShowing(activity);
    }

    /** A photo upload the server refuses still leads on to the offer sign-up. */
    @Test
    public void refusedPhotoUploadStillLeadsToTheOfferSignUp() {
        SignUpEmployeeActivity activity = Host.launch(SignUpEmployeeActivity.class);
        pickPhoto(activity, activity.imageView);
        fill(activity, "ola." + System.nanoTime() + "@vigo.pl");
        try {
            // The photo POST fails with 500 only inside try, and finally clears the failure for
            // later tests.
            Host.backend().setFailure("POST accounts/my/photo", 500);
            activity.buttonConfirm.performClick();
            tutorialThenOffer(activity, SignupOfferEmployeeActivity.class);
            assertNoDialogShowing(activity);
        } finally {
            Host.backend().setFailure("POST accounts/my/photo", null);
        }
    }

    /** The photo picker that the framework restores with the screen (a rotation) still opens the gallery. */
    @Test
    public void restoredPhotoPickerOpensTheGallery() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Built through an ActivityController so the same screen can be recreated.
        ActivityController<SignUpEmployeeActivity> screen = Robolectric.buildActivity(SignUpEmployeeActivity.class).setup();
        // The picker is shown with one photo URI, the temp PNG.
        screen.get().showProfilePhotosPicker(Collections.singletonList(pngFile().toString()));
        Host.idle();
        // recreate() rebuilds the activity, and the picker must be found again under its tag in
        // the new fragment manager.
        SignUpEmployeeActivity restored = screen.recreate().get();
        Host.idle();
        ProfilePhotoPickerFragment picker = (ProfilePhotoPickerFragment) restored.getSupportFragmentManager()
                .findFragmentByTag(ProfilePhotoPickerFragment.TAG);
        picker.getView().findViewById(R.id.pickFromGalleryButton).performClick();
        Host.idle();
        assertEquals(Picker.PICK_IMAGE_DEVICE, shadowOf(restored).getNextStartedActivityForResult().requestCode);
    }
}
