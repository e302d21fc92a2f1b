/*
 * Robolectric tests of the employer sign-up screen, with Geocoder replaced by a shadow that
 * returns fixed addresses. The main test goes through city autocomplete, the map marker and form
 * submission, then checks the stored account. A second test makes the geolocation request fail and
 * still expects the tutorial. A third checks that Back returns to the start screen with the
 * EMPLOYER role. Before each test, tutorial state is reset and EMPLOYER is stored as the user
 * type, so every test starts as a fresh employer.
 */
package pl.zaltevan.vigo.activities;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.widget.ListAdapter;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.controllers.SharedPreferencesController;
import pl.zaltevan.vigo.controllers.TutorialController;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.models.User;
import pl.zaltevan.vigo.presenter.StartPresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: employer sign-up with address, city autocomplete and map marker. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignupEmployerActivityTest.PolishGeocoder.class)
public class SignupEmployerActivityTest {

    /** The geocoding service: every name with "Wars" is Warszawa (and a foreign place to leave out). */
    @Implements(Geocoder.class)
    public static class PolishGeocoder {
        /**
         * Ignores max and answers only names containing "Wars", returning two addresses at the
         * same coordinates. Any other name gives an empty list, so no suggestions and no marker.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            List<Address> found = new ArrayList<>();
            if (name.contains("Wars")) {
                found.add(place("Warszawa", "PL"));
                // The DE entry is the one the activity must drop, because the test expects exactly
                // one suggestion, "Warszawa".
                found.add(place("Warschau", "DE"));
            }
            return found;
        }

        /**
         * Every address gets latitude 52.2297 and longitude 21.0122, the numbers the marker
         * assertions compare against.
         */
        private static Address place(String city, String country) {
            Address address = new Address(Locale.getDefault());
            address.setLocality(city);
            address.setCountryCode(country);
            address.setLatitude(52.2297);
            address.setLongitude(21.0122);
            return address;
        }
    }

    @Before
    public void chosenRole() {
        Host.backend();
        TutorialController.resetAllTutorial();
        SharedPreferencesController.setUserType(AccountRole.EMPLOYER);
    }

    @Test
    public void signUpWithAddressCityAndMarkerReachesTheOfferSignUp() {
        SignupEmployerActivity activity = Host.launch(SignupEmployerActivity.class);
        // A one-element array lets the getMapAsync lambda store the map, since a lambda cannot
        // assign a captured local.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);

        // The suggestions of a lookup show (500 ms on) with the next letter typed.
        activity.editCity.setText("Wars");
        Host.await(() -> {
            // Advancing the paused main looper by 50 ms on each check lets the delayed lookup run.
            // Without moving the clock, the popup would never show.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return activity.editCity.isPopupShowing();
        });
        // The adapter is read after the next letter is typed. Its count must be exactly 1, which
        // proves the DE result was left out.
        activity.editCity.setText("Warsz");
        ListAdapter cities = activity.editCity.getAdapter();
        Host.await(() -> cities.getCount() > 0);
        assertEquals(1, cities.getCount());
        assertEquals("Warszawa", cities.getItem(0).toString());
        activity.editCity.setText("Warszawa");
        activity.editStreet.setText("Marszałkowska");
        activity.editStreetNum.setText("10");
        activity.editStreet.requestFocus();
        // Moving focus from the street field to the zip field is the last action before waiting
        // for a marker, so the test relies on this focus change to place it.
        activity.editZip.requestFocus();
        Host.await(() -> map[0] != null && !map[0].markers.isEmpty());
        // The marker must sit at the shadow's coordinates within 1e-6, for example latitude
        // 52.2297.
        LatLng marker = map[0].markers.get(0).position;
        assertEquals(52.2297, marker.latitude, 1e-6);
        assertEquals(21.0122, marker.longitude, 1e-6);

        SignUpEmployeeActivityTest.pickPhoto(activity, activity.imageView);
        String email = "bistro." + System.nanoTime() + "@vigo.pl";
        activity.editEmail.setText(email);
        activity.editCompany.setText("Bistro Pod Lipą");
        activity.editPhone.setText("221234567");
        activity.editPassword.setText(Host.PASSWORD);
        activity.editConfPass.setText(Host.PASSWORD);
        activity.acceptButton.performClick();
        // After accepting, the flow must pass through the tutorial and land on the employer's
        // offer sign-up.
        SignUpEmployeeActivityTest.tutorialThenOffer(activity, SignupOfferEmployerActivity.class);
        User user = UserController.getUser();
        assertEquals(email, user.getAccount().getEmail());
        assertEquals("Marszałkowska", user.getAccount().getAddress().getStreet());
        LoginActivityTest.assertDeviceTokenAtBackend();
        SignUpEmployeeActivityTest.assertPhotoAtBackend(user.getAccount().getId());
        SignUpEmployeeActivityTest.assertNoDialogShowing(activity);
    }

    @Test
    public void refusedGeolocationStillLeadsToTheTutorial() {
        SignupEmployerActivity activity = Host.launch(SignupEmployerActivity.class);
        SignUpEmployeeActivityTest.pickPhoto(activity, activity.imageView);
        activity.editEmail.setText("bar." + System.nanoTime() + "@vigo.pl");
        activity.editCompany.setText("Bar Mleczny");
        activity.editPhone.setText("221234567");
        activity.editCity.setText("Warszawa");
        activity.editStreet.setText("Marszałkowska");
        activity.editStreetNum.setText("10");
        activity.editPassword.setText(Host.PASSWORD);
        activity.editConfPass.setText(Host.PASSWORD);
        try {
            // The geolocation endpoint answers 500 only inside this try. The finally block clears
            // the failure with null so later tests see a working endpoint.
            Host.backend().setFailure("GET accounts/my/geolocation", 500);
            activity.acceptButton.performClick();
            Host.started(activity, TutorialActivity.class);
        } finally {
            Host.backend().setFailure("GET accounts/my/geolocation", null);
        }
    }

    @Test
    public void backReturnsToTheStartScreenOfTheRole() {
        SignupEmployerActivity activity = Host.launch(SignupEmployerActivity.class);
        activity.onBackPressed();
        Intent start = Host.started(activity, StartActivity.class);
        // The StartActivity intent must carry EMPLOYER under KEY_ACCOUNT_ROLE. Relaunching with
        // that intent must leave the screen open rather than finishing it.
        assertEquals(AccountRole.EMPLOYER, start.getSerializableExtra(StartPresenter.KEY_ACCOUNT_ROLE));
        assertFalse(Host.launch(StartActivity.class, start).isFinishing());
    }
}
