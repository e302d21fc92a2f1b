/*
 * Robolectric tests of the employer's offer form, which takes its address from the account rather
 * than from a field. loaded() launches the screen and waits until the position spinner and the
 * language list have both arrived. The cases cover: a first offer, which goes to the tutorial and
 * whose stored fields are then checked at the backend; a further offer, which goes to
 * MyWorkPositionActivity; an English rating given before data loads; and failed downloads of
 * languages or positions. Tutorial state and the stored current work position are set up before
 * launch, because together they choose the screen the form leads to.
 */
package pl.zaltevan.vigo.activities;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.controllers.OfferController;
import pl.zaltevan.vigo.controllers.TutorialController;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.models.WorkPosition;
import pl.zaltevan.vigo.rest.ApiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 13: the employer's offer is posted with the account's address. */
@RunWith(RobolectricTestRunner.class)
public class SignupOfferEmployerActivityTest {

    static SignupOfferEmployerActivity loaded() {
        SignupOfferEmployerActivity activity = Host.launch(SignupOfferEmployerActivity.class);
        // Both conditions together mean that positions and languages have loaded.
        Host.await(() -> activity.spinnerPosition.isEnabled() && activity.listLanguages.getAdapter() != null);
        return activity;
    }

    @Test
    public void firstOfferTakesTheAccountAddressAndShowsTheMainTutorial() {
        Host.newAccount(AccountRole.EMPLOYER);
        // A first run with reset tutorials makes accepting open TutorialActivity and queue
        // EmployeeCardActivity after it.
        TutorialController.setIsFirstRun(true);
        TutorialController.resetAllTutorial();
        SignupOfferEmployerActivity activity = loaded();
        // The employer form hides adding extra languages and the student switch.
        assertEquals(View.GONE, activity.textAddLanguages.getVisibility());
        assertEquals(View.GONE, activity.switchStudent.getVisibility());
        // Index 2 is the position asserted below as "Kucharz".
        activity.spinnerPosition.setSelection(2);
        activity.editTitle.setText("Kucharz na weekendy");
        activity.editDescription.setText("Kuchnia polska");
        // The rate keeps both decimals: toPlainString must give back "30.50".
        activity.editRate.setText("30.50");
        // Rating child index i gives value i + 1: child 3 becomes availability 4, and English
        // child 1 becomes rank 2.
        activity.ratingAviability.getChildAt(3).performClick();
        activity.ratingBarEnglish.getChildAt(1).performClick();
        activity.buttonAccept.performClick();
        Host.started(activity, TutorialActivity.class);
        assertEquals(EmployeeCardActivity.class, TutorialController.getActivityAfterTutorial());

        WorkPosition cook = (WorkPosition) activity.spinnerPosition.getSelectedItem();
        List<Offer> offers = Host.body(ApiService.getApiService().getMyOfferPage(1, cook.getId())).getOfferList();
        Offer offer = offers.get(0);
        assertEquals("Kucharz", offer.getWorkPosition().getTranslation());
        assertEquals("Kucharz na weekendy", offer.getName());
        // Street and city come from the account's address, since the form has no address fields.
        assertEquals("Marszałkowska", offer.getAddress().getStreet());
        assertEquals("Warszawa", offer.getAddress().getCity());
        assertEquals("30.50", offer.getHourlyRate().toPlainString());
        assertEquals(4, offer.getAvailability());
        // Experience is never set on this form, and 1 is what is sent.
        assertEquals(1, offer.getExperience());
        // Only English is sent, because no other languages can be added here.
        assertEquals(1, offer.getOfferLanguageList().size());
        assertEquals(2, (int) offer.getOfferLanguageList().get(0).getRank());
    }

    @Test
    public void furtherOfferLeadsToMyPositions() {
        Host.newAccount(AccountRole.EMPLOYER);
        TutorialController.setIsFirstRun(false);
        // Saving a current work position switches the screen to add_offer mode. Together with
        // first run being false, accepting leads to MyWorkPositionActivity.
        OfferController.saveCurrentWorkPosition(Host.body(ApiService.getApiService().getWorkPositionList()).get(0));
        SignupOfferEmployerActivity activity = loaded();
        assertEquals(activity.getString(R.string.add_offer), activity.getSupportActionBar().getTitle().toString());
        activity.spinnerPosition.setSelection(1);
        activity.editTitle.setText("Barman");
        activity.editRate.setText("20");
        activity.buttonAccept.performClick();
        Host.started(activity, MyWorkPositionActivity.class);
        // The title typed in the form becomes the offer's name.
        assertEquals("Barman", OfferController.loadCurrentMyOffer().getName());
    }

    @Test
    public void englishRatedBeforeTheLanguagesArriveIsSent() {
        Host.newAccount(AccountRole.EMPLOYER);
        TutorialController.setIsFirstRun(false);
        OfferController.saveCurrentWorkPosition(Host.body(ApiService.getApiService().getWorkPositionList()).get(0));
        SignupOfferEmployerActivity activity;
        // The backend answers nothing while the test holds it.
        synchronized (Host.backend()) {
            activity = Host.launch(SignupOfferEmployerActivity.class);
            // Child 2 must reach the backend as rank 3 once loading completes.
            activity.ratingBarEnglish.getChildAt(2).performClick();
        }
        Host.await(() -> activity.spinnerPosition.isEnabled() && activity.listLanguages.getAdapter() != null);
        activity.spinnerPosition.setSelection(1);
        activity.editTitle.setText("Barman");
        activity.editRate.setText("20");
        activity.buttonAccept.performClick();
        Host.started(activity, MyWorkPositionActivity.class);
        assertEquals(3, (int) OfferController.loadCurrentMyOffer().getOfferLanguageList().get(0).getRank());
    }

    @Test
    public void offerWithoutLanguagesIsNotPostedAndWithoutPositionsIsRefused() {
        Host.newAccount(AccountRole.EMPLOYER);
        try {
            // With languages failing, the spinner still becomes enabled and
            // error_download_languages is shown. Submitting repeats that toast and posts nothing.
            Host.backend().setFailure("GET languages", 500);
            SignupOfferEmployerActivity activity = Host.launch(SignupOfferEmployerActivity.class);
            Host.await(() -> activity.spinnerPosition.isEnabled()
                    && activity.getString(R.string.error_download_languages).equals(Host.toast()));
            activity.spinnerPosition.setSelection(1);
            activity.editTitle.setText("Barman");
            activity.editRate.setText("20");
            activity.buttonAccept.performClick();
            Host.idle();
            assertEquals(activity.getString(R.string.error_download_languages), Host.toast());
            assertTrue(Host.body(ApiService.getApiService().getMyWorkPosition()).isEmpty());

            Host.backend().setFailure("GET languages", null);
            // Positions fail with code 0. The spinner then shows networkError as its selected
            // item, and submitting gives select_offer with nothing posted.
            Host.backend().setFailure("GET workpositions", 0);
            SignupOfferEmployerActivity failed = Host.launch(SignupOfferEmployerActivity.class);
            Host.await(() -> failed.listLanguages.getAdapter() != null
                    && failed.getString(R.string.networkError).equals(failed.spinnerPosition.getSelectedItem()));
            failed.editTitle.setText("Barman");
            failed.editRate.setText("20");
            failed.buttonAccept.performClick();
            Host.await(() -> failed.getString(R.string.select_offer).equals(Host.toast()));
            assertTrue(Host.body(ApiService.getApiService().getMyWorkPosition()).isEmpty());
        } finally {
            // Both failures are cleared even if an assertion throws, so other tests see a working
            // backend.
            Host.backend().setFailure("GET languages", null);
            Host.backend().setFailure("GET workpositions", null);
        }
    }
}
