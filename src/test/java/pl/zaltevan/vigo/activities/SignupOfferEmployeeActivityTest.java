/*
 * Robolectric tests of the employee's offer (CV) form. loaded() launches the screen and waits
 * until both the position spinner and the language list are filled from the backend. fill() sets
 * the fields every case shares, leaving each test to pick its own position. The cases cover: a
 * first CV that is posted and then checked field by field at the backend; a further CV; validation
 * refusals; an English rating given before data arrives; failed language and position downloads;
 * and a CV whose geolocation fails. Every injected backend failure is cleared in a finally block,
 * so it cannot leak into later tests.
 */
package pl.zaltevan.vigo.activities;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.controllers.OfferController;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.models.WorkPosition;
import pl.zaltevan.vigo.rest.ApiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 12: the employee's offer (CV) is posted, located, and leads on. */
@RunWith(RobolectricTestRunner.class)
public class SignupOfferEmployeeActivityTest {

    static SignupOfferEmployeeActivity loaded() {
        SignupOfferEmployeeActivity activity = Host.launch(SignupOfferEmployeeActivity.class);
        // An enabled spinner and a set adapter together show that both remote lists have arrived.
        Host.await(() -> activity.spinnerPosition.isEnabled() && activity.listLanguages.getAdapter() != null);
        return activity;
    }

    static void fill(SignupOfferEmployeeActivity activity) {
        activity.editCity.setText("Kraków");
        // Position is deliberately left unset here, so each test can choose it or test its
        // absence.
        activity.editManyRestaurants.setText("2");
        activity.editRate.setText("25");
    }

    @Test
    public void firstCvIsPostedLocatedAndLeadsToTheMainScreen() {
        Host.newAccount(AccountRole.EMPLOYEE);
        SignupOfferEmployeeActivity activity = loaded();
        // On a first CV the accept button reads signup. Compare the add_offer title in
        // furtherCvLeadsToMyPositions.
        assertEquals(activity.getString(R.string.signup), activity.buttonAccept.getText().toString());
        // Seven spinner entries and six languages are what the backend is expected to serve.
        assertEquals(7, activity.spinnerPosition.getCount());
        assertEquals(6, activity.listLanguages.getAdapter().getCount());
        // Index 1 is the position asserted below as "Barman".
        activity.spinnerPosition.setSelection(1);
        fill(activity);
        // Rating child index i gives value i + 1: child 2 becomes experience 3, and English child
        // 3 becomes rank 4, both asserted below.
        activity.ratingExperience.getChildAt(2).performClick();
        activity.editDescriptionExperience.setText("Dwa lata w barze");
        activity.ratingBarEnglish.getChildAt(3).performClick();
        activity.textAddLanguages.performClick();
        // Idling lets the added language row be laid out before its rating is clicked.
        Host.idle();
        ((ViewGroup) activity.listLanguages.getChildAt(0).findViewById(R.id.ratingLanguage)).getChildAt(1).performClick();
        activity.buttonAccept.performClick();
        Host.started(activity, AllJobOffersActivity.class);

        WorkPosition barman = (WorkPosition) activity.spinnerPosition.getSelectedItem();
        // The selected WorkPosition's id filters page 1 of the account's offers.
        List<Offer> offers = Host.body(ApiService.getApiService().getMyOfferPage(1, barman.getId())).getOfferList();
        assertEquals(1, offers.size());
        Offer offer = offers.get(0);
        assertEquals("Barman", offer.getWorkPosition().getTranslation());
        assertEquals(3, offer.getExperience());
        // Availability 1 and a 10 km range are never set in the test, so they are the values sent
        // when those fields are left alone.
        assertEquals(1, offer.getAvailability());
        assertEquals(25, offer.getHourlyRate().intValue());
        assertEquals(10.0, offer.getKilometersRange(), 0);
        // A non-null latitude shows the offer was located after posting.
        assertNotNull(offer.getAddress().getLatitude());
        assertEquals(2, offer.getOfferLanguageList().size());
        assertEquals(4, (int) offer.getOfferLanguageList().get(0).getRank());
        // Two languages are sent: English first, then the added row named "Niemiecki".
        assertEquals("Niemiecki", offer.getOfferLanguageList().get(1).getLanguage().getName());
        assertEquals(offer.getId(), OfferController.loadCurrentMyOffer().getId());
    }

    @Test
    public void furtherCvLeadsToMyPositions() {
        Host.newAccount(AccountRole.EMPLOYEE);
        // Storing a current work position first puts the screen in further-CV mode, with the
        // add_offer title and MyWorkPositionActivity as the next screen.
        OfferController.saveCurrentWorkPosition(Host.body(ApiService.getApiService().getWorkPositionList()).get(0));
        SignupOfferEmployeeActivity activity = loaded();
        assertEquals(activity.getString(R.string.add_offer), activity.toolbar.getTitle().toString());
        // The last position (behind it the adapter keeps its hint) can be picked and is sent.
        activity.spinnerPosition.setSelection(6);
        fill(activity);
        activity.buttonAccept.performClick();
        Host.started(activity, MyWorkPositionActivity.class);
        // Index 6, the last real entry, is sent as "Hostessa".
        assertEquals("Hostessa", OfferController.loadCurrentMyOffer().getWorkPosition().getTranslation());
    }

    @Test
    public void noPositionPickedOrUndescribedExperienceIsNotPosted() {
        Host.newAccount(AccountRole.EMPLOYEE);
        SignupOfferEmployeeActivity activity = loaded();
        assertEquals(activity.getString(R.string.choose_position),
                ((TextView) activity.spinnerPosition.getSelectedView().findViewById(R.id.textSpinnerPosition)).getText().toString());
        fill(activity);
        // Experience child 1 means value 2. Without a description this is refused with a field
        // error and the invalid_values toast.
        activity.ratingExperience.getChildAt(1).performClick();
        activity.buttonAccept.performClick();
        assertNotNull(activity.editDescriptionExperience.getError());
        assertEquals(activity.getString(R.string.invalid_values), Host.toast());

        activity.editDescriptionExperience.setText("Rok w kuchni");
        // Once a description is given, the missing position is what blocks posting. No offer
        // reaches the backend or local storage.
        activity.buttonAccept.performClick();
        Host.await(() -> activity.getString(R.string.select_offer).equals(Host.toast()));
        assertTrue(Host.body(ApiService.getApiService().getMyWorkPosition()).isEmpty());
        assertNull(OfferController.loadCurrentMyOffer());
    }

    @Test
    public void englishRatedBeforeTheLanguagesArriveOrAcrossTheListIsSent() {
        Host.newAccount(AccountRole.EMPLOYEE);
        SignupOfferEmployeeActivity activity;
        // The backend answers nothing while the test holds it.
        synchronized (Host.backend()) {
            activity = Host.launch(SignupOfferEmployeeActivity.class);
            // This click lands before the languages are loaded, yet rank 4 must still be sent.
            activity.ratingBarEnglish.getChildAt(3).performClick();
        }
        Host.await(() -> activity.spinnerPosition.isEnabled() && activity.listLanguages.getAdapter() != null);
        // The shown adapter is kept so the test can wait until adding languages has replaced it.
        Object shown = activity.listLanguages.getAdapter();
        activity.textAddLanguages.performClick();
        activity.textAddLanguages.performClick();
        Host.await(() -> activity.listLanguages.getAdapter() != shown);
        activity.spinnerPosition.setSelection(1);
        fill(activity);
        activity.buttonAccept.performClick();
        Host.started(activity, AllJobOffersActivity.class);
        // English keeps rank 4 after the language list was rebuilt.
        assertEquals(4, (int) OfferController.loadCurrentMyOffer().getOfferLanguageList().get(0).getRank());
    }

    @Test
    public void cvWithoutLanguagesIsNotPostedAndWithoutPositionsIsRefused() {
        Host.newAccount(AccountRole.EMPLOYEE);
        try {
            // With languages failing, the screen still enables the spinner and shows
            // error_download_languages. Submitting repeats that toast and posts nothing.
            Host.backend().setFailure("GET languages", 500);
            SignupOfferEmployeeActivity activity = Host.launch(SignupOfferEmployeeActivity.class);
            Host.await(() -> activity.spinnerPosition.isEnabled()
                    && activity.getString(R.string.error_download_languages).equals(Host.toast()));
            activity.spinnerPosition.setSelection(1);
            fill(activity);
            activity.buttonAccept.performClick();
            Host.idle();
            assertEquals(activity.getString(R.string.error_download_languages), Host.toast());
            assertTrue(Host.body(ApiService.getApiService().getMyWorkPosition()).isEmpty());

            Host.backend().setFailure("GET languages", null);
            // Positions fail with code 0 here. The spinner then shows the networkError text as its
            // selected item, and submitting yields select_offer.
            Host.backend().setFailure("GET workpositions", 0);
            SignupOfferEmployeeActivity failed = Host.launch(SignupOfferEmployeeActivity.class);
            Host.await(() -> failed.listLanguages.getAdapter() != null
                    && failed.getString(R.string.networkError).equals(failed.spinnerPosition.getSelectedItem()));
            fill(failed);
            failed.buttonAccept.performClick();
            Host.await(() -> failed.getString(R.string.select_offer).equals(Host.toast()));
            assertNull(OfferController.loadCurrentMyOffer());
        } finally {
            Host.backend().setFailure("GET languages", null);
            Host.backend().setFailure("GET workpositions", null);
        }
    }

    @Test
    public void cvThatCannotBeLocatedLeadsOn() {
        Host.newAccount(AccountRole.EMPLOYEE);
        try {
            // Geolocation of the new offer fails, yet the flow still reaches AllJobOffersActivity.
            Host.backend().setFailure("GET offers/#/geolocation", 500);
            SignupOfferEmployeeActivity activity = loaded();
            activity.spinnerPosition.setSelection(1);
            fill(activity);
            activity.buttonAccept.performClick();
            Host.started(activity, AllJobOffersActivity.class);
        } finally {
            Host.backend().setFailure("GET offers/#/geolocation", null);
        }
    }
}
