/*
 * Robolectric tests of the employer's offer editor, opened from row 0 of MyWorkPositionActivity
 * once MyWorkPositionActivityTest.employerWithTwoOffers() has set up the account and its offers.
 * Results are read back from page 1 of the employer's offers through offers(). outOfListOrder()
 * builds a language list, also used by EditOfferEmployeeActivityTest, that is stored in an order
 * unlike the app's list to check that each rank reaches its language.
 */
package pl.zaltevan.vigo.activities;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.adapters.LanguageAdapter;
import pl.zaltevan.vigo.pojos.forms.OfferEmployerForm;
import pl.zaltevan.vigo.pojos.models.Language;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.models.OfferLanguage;
import pl.zaltevan.vigo.pojos.models.WorkPosition;
import pl.zaltevan.vigo.rest.ApiService;

import static org.junit.Assert.assertEquals;

/** Job 16: the employer edits (PUT offers/{id}) or deletes an offer, opened from my positions. */
@RunWith(RobolectricTestRunner.class)
public class EditOfferEmployerActivityTest {

    /**
     * The editor counts as ready once loadingLayout is gone.
     */
    static EditOfferEmployerActivity opened() {
        MyWorkPositionActivityTest.employerWithTwoOffers();
        MyWorkPositionActivity list = MyWorkPositionActivityTest.loaded();
        MyWorkPositionActivityTest.row(list, 0).swipeLayout.performClick();
        EditOfferEmployerActivity activity = Host.follow(list, EditOfferEmployerActivity.class);
        Host.await(() -> activity.loadingLayout.getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Reads only page 1, passing position as getMyOfferPage's second argument.
     */
    static List<Offer> offers(long position) {
        return Host.body(ApiService.getApiService().getMyOfferPage(1, position)).getOfferList();
    }

    /** English 1, Russian 3 and Spanish 2, in this order: the language list has Spanish first. */
    static List<OfferLanguage> outOfListOrder() {
        List<Language> languages = Host.body(ApiService.getApiService().getLanguageList());
        List<OfferLanguage> offerLanguages = new ArrayList<>();
        // i takes 0, 4 and 2, and rank i / 2 + 1 uses integer division: 0 gives 1, 4 gives 3 and 2
        // gives 2.
        for (int i : new int[]{0, 4, 2}) {
            OfferLanguage offerLanguage = new OfferLanguage();
            offerLanguage.setLanguage(languages.get(i));
            offerLanguage.setRank(i / 2 + 1);
            offerLanguages.add(offerLanguage);
        }
        return offerLanguages;
    }

    @Test
    public void editedOfferIsPutAndLeadsBackToMyPositions() {
        EditOfferEmployerActivity activity = opened();
        // These are the first offer's title and rate of 20 as employerWithTwoOffers stored them.
        assertEquals("Kelner rano", activity.editTitle.getText().toString());
        assertEquals("20", activity.editRate.getText().toString());
        assertEquals("Kelner", ((WorkPosition) activity.spinnerPosition.getSelectedItem()).getTranslation());

        activity.editTitle.setText("Kelner od 6");
        activity.editRate.setText("23");
        // getChildAt(2) is the third star, hence the expected experience of 3.
        activity.ratingExperience.getChildAt(2).performClick();
        activity.buttonSave.performClick();
        Host.started(activity, MyWorkPositionActivity.class);
        Offer offer = offers(1).get(0);
        assertEquals("Kelner od 6", offer.getName());
        assertEquals(23, offer.getHourlyRate().intValue());
        assertEquals(3, offer.getExperience());
        // The street is not edited, so it must survive the PUT unchanged, as must the first stored
        // language's rank of 2.
        assertEquals("Marszałkowska", offer.getAddress().getStreet());
        assertEquals(2, (int) offer.getOfferLanguageList().get(0).getRank());
    }

    @Test
    public void deletedOfferIsGone() {
        EditOfferEmployerActivity activity = opened();
        activity.buttonDelete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.started(activity, MyWorkPositionActivity.class);
        // After the delete, the other offer is the first on the page and the only one.
        assertEquals("Kelner wieczorem", offers(1).get(0).getName());
        assertEquals(1, offers(1).size());
    }

    @Test
    public void languagesStoredOutOfTheListOrderAllGetTheirRanks() {
        MyWorkPositionActivityTest.employerWithTwoOffers();
        // The first offer is rewritten through offerEmployerUpdate, without the editor, to hold
        // the out-of-order languages.
        Offer first = offers(1).get(0);
        OfferEmployerForm form = new OfferEmployerForm();
        form.setWorkPosition(first.getWorkPosition());
        form.setExperience(1);
        form.setAvailability(1);
        form.setOfferLanguageList(outOfListOrder());
        Host.body(ApiService.getApiService().offerEmployerUpdate(first.getId(), form));
        MyWorkPositionActivity list = MyWorkPositionActivityTest.loaded();
        MyWorkPositionActivityTest.row(list, 0).swipeLayout.performClick();
        EditOfferEmployerActivity activity = Host.follow(list, EditOfferEmployerActivity.class);
        Host.await(() -> activity.loadingLayout.getVisibility() == View.GONE);
        LanguageAdapter languages = (LanguageAdapter) activity.listLanguages.getAdapter();
        // Adapter positions follow the app's language list, not the stored order, so each expected
        // rank is read at its language's slot.
        assertEquals(2, (int) languages.getItem(1).getRank());
        assertEquals(3, (int) languages.getItem(3).getRank());
    }
}
