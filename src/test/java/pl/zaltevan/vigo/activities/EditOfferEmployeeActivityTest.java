/*
 * Robolectric tests of the employee's CV editor, opened by tapping the first row of
 * MyWorkPositionActivity. cvs() posts CVs through the API and saves the position as current, and
 * opened() waits until the language list is visible. Each test then edits fields and reads the
 * saved offer back from the backend, or checks which error stops the save. Backend failures are
 * set with Host.backend().setFailure and cleared in finally blocks so they do not reach later
 * tests.
 */
package pl.zaltevan.vigo.activities;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.adapters.LanguageAdapter;
import pl.zaltevan.vigo.controllers.OfferController;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.forms.OfferEmployeeForm;
import pl.zaltevan.vigo.pojos.models.Address;
import pl.zaltevan.vigo.pojos.models.Language;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.models.OfferLanguage;
import pl.zaltevan.vigo.pojos.models.WorkPosition;
import pl.zaltevan.vigo.rest.ApiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: the employee edits (PUT offers/{id}) or deletes a CV, opened from my positions. */
@RunWith(RobolectricTestRunner.class)
public class EditOfferEmployeeActivityTest {

    /** CVs of the first work position (made current): English ranked 3 and French 2. */
    static void cvs(int count) {
        // "Kelner" is later asserted as this position's translation in the editor's spinner.
        WorkPosition waiter = Host.body(ApiService.getApiService().getWorkPositionList()).get(0);
        List<Language> languages = Host.body(ApiService.getApiService().getLanguageList());
        List<OfferLanguage> offerLanguages = new ArrayList<>();
        // i takes 0 and 3, and with integer division the rank 3 - i / 3 gives 3 - 0 = 3 for index
        // 0 and 3 - 1 = 2 for index 3.
        for (int i : new int[]{0, 3}) {
            OfferLanguage offerLanguage = new OfferLanguage();
            offerLanguage.setLanguage(languages.get(i));
            offerLanguage.setRank(3 - i / 3);
            offerLanguages.add(offerLanguage);
        }
        // Every CV gets the same fields, the ones the editor asserts later: the city, a rate of 22
        // and one restaurant; they also share one list of offer languages.
        for (int i = 0; i < count; i++) {
            OfferEmployeeForm form = new OfferEmployeeForm();
            Address address = new Address();
            address.setCity("Gdańsk");
            form.setAddress(address);
            form.setWorkPosition(waiter);
            form.setExperience(1);
            form.setAvailability(2);
            form.setKilometersRange(15);
            form.setNumberOfRestaurants(1);
            form.setHourlyRate(new BigDecimal(22));
            form.setOfferLanguageList(offerLanguages);
            Host.body(ApiService.getApiService().createEmployeeOffer(form));
        }
        OfferController.saveCurrentWorkPosition(waiter);
    }

    /** The edit screen as a tap on my first CV opens it, once filled. */
    static EditOfferEmployeeActivity opened() {
        // The screen counts as filled once listLanguages is visible; tests read the fields only
        // after that.
        MyWorkPositionActivity list = MyWorkPositionActivityTest.loaded();
        MyWorkPositionActivityTest.row(list, 0).swipeLayout.performClick();
        EditOfferEmployeeActivity activity = Host.follow(list, EditOfferEmployeeActivity.class);
        Host.await(() -> activity.listLanguages.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void editedCvIsPutAndLeadsBackToMyPositions() {
        Host.newAccount(AccountRole.EMPLOYEE);
        cvs(1);
        EditOfferEmployeeActivity activity = opened();
        assertEquals("Gdańsk", activity.editCity.getText().toString());
        assertEquals("22", activity.editRate.getText().toString());
        assertEquals("Kelner", ((WorkPosition) activity.spinnerPosition.getSelectedItem()).getTranslation());
        assertEquals(2, (int) ((OfferLanguage) activity.listLanguages.getAdapter().getItem(2)).getRank());

        // The position moves to spinner index 1, the rate becomes 27.5, and a click on the fifth
        // star of the English rating bar sets rank 5.
        activity.spinnerPosition.setSelection(1);
        activity.editRate.setText("27.5");
        activity.ratingBarEnglish.getChildAt(4).performClick();
        activity.buttonSave.performClick();
        Host.started(activity, MyWorkPositionActivity.class);
        Offer offer = Host.body(ApiService.getApiService().getMyOfferPage(1, 2)).getOfferList().get(0);
        // toPlainString gives "27.5" without an exponent. Ranks are checked in stored order: the
        // first language now has 5 and the second keeps 2.
        assertEquals("27.5", offer.getHourlyRate().toPlainString());
        assertEquals(5, (int) offer.getOfferLanguageList().get(0).getRank());
        assertEquals(2, (int) offer.getOfferLanguageList().get(1).getRank());
    }

    @Test
    public void deleteRemovesACvButNotTheLastOne() {
        Host.newAccount(AccountRole.EMPLOYEE);
        // With two CVs, the first delete succeeds; the second, on the only CV left, must be
        // refused.
        cvs(2);
        EditOfferEmployeeActivity activity = opened();
        activity.buttonDelete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.started(activity, MyWorkPositionActivity.class);
        assertEquals(1, Host.body(ApiService.getApiService().getMyOfferPage(1, 1)).getOfferList().size());

        // opened() loads the list again, so it reflects the first delete.
        EditOfferEmployeeActivity last = opened();
        last.buttonDelete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A refusal starts no screen, so the test runs queued work and reads the toast instead.
        Host.idle();
        assertEquals(last.getString(R.string.warning_last_offer), Host.toast());
        // The backend still holds one CV after the refused delete.
        assertEquals(1, Host.body(ApiService.getApiService().getMyOfferPage(1, 1)).getOfferList().size());
    }

    @Test
    public void languageRanksSurviveTheirOrderAndReopeningTheList() {
        Host.newAccount(AccountRole.EMPLOYEE);
        cvs(1);
        Offer cv = Host.body(ApiService.getApiService().getMyOfferPage(1, 1)).getOfferList().get(0);
        OfferEmployeeForm form = new OfferEmployeeForm();
        form.setWorkPosition(cv.getWorkPosition());
        form.setExperience(1);
        form.setAvailability(1);
        form.setKilometersRange(15);
        form.setOfferLanguageList(EditOfferEmployerActivityTest.outOfListOrder());
        // The CV is stored through the API with the language list from outOfListOrder, whose ranks
        // are 1, 3 and 2, before the editor opens it.
        Host.body(ApiService.getApiService().offerEmployeeUpdate(cv.getId(), form));
        EditOfferEmployeeActivity activity = opened();
        assertEquals(3, (int) ((LanguageAdapter) activity.listLanguages.getAdapter()).getItem(3).getRank());

        activity.ratingBarEnglish.getChildAt(4).performClick();
        // Two taps on textAddLanguages close and reopen the language list; the rank set just
        // before must survive this.
        activity.textAddLanguages.performClick();
        activity.textAddLanguages.performClick();
        // Time for the languages to arrive again, if they were asked for.
        long end = System.currentTimeMillis() + 1000;
        Host.await(() -> System.currentTimeMillis() > end);
        activity.buttonSave.performClick();
        Host.started(activity, MyWorkPositionActivity.class);
        Offer offer = Host.body(ApiService.getApiService().getMyOfferPage(1, 1)).getOfferList().get(0);
        assertEquals(5, (int) offer.getOfferLanguageList().get(0).getRank());
        assertEquals(3, (int) offer.getOfferLanguageList().get(2).getRank());
    }

    @Test
    public void emptyRestaurantCountIsNotSaved() {
        Host.newAccount(AccountRole.EMPLOYEE);
        cvs(1);
        EditOfferEmployeeActivity activity = opened();
        // An empty restaurant count must leave an error on the field; nothing else is checked, so
        // no wait follows the click.
        activity.editManyRestaurants.setText("");
        activity.buttonSave.performClick();
        assertNotNull(activity.editManyRestaurants.getError());
    }

    @Test
    public void cvThatCannotBeLocatedLeadsBackToMyPositions() {
        Host.newAccount(AccountRole.EMPLOYEE);
        cvs(1);
        try {
            // The geolocation request fails with status 500; even so, the save must still end on
            // MyWorkPositionActivity.
            Host.backend().setFailure("GET offers/#/geolocation", 500);
            EditOfferEmployeeActivity activity = opened();
            activity.buttonSave.performClick();
            Host.started(activity, MyWorkPositionActivity.class);
        } finally {
            // Clearing with null in finally removes the failure even when an assertion throws, so
            // later tests see a working backend.
            Host.backend().setFailure("GET offers/#/geolocation", null);
        }
    }

    @Test
    public void cvWithoutLanguagesIsNotSavedAndWithoutPositionsIsRefused() {
        Host.newAccount(AccountRole.EMPLOYEE);
        cvs(1);
        MyWorkPositionActivity list = MyWorkPositionActivityTest.loaded();
        try {
            // While the languages request fails, the editor shows error_download_languages. A save
            // after a rating click keeps the same toast and starts no activity.
            Host.backend().setFailure("GET languages", 500);
            MyWorkPositionActivityTest.row(list, 0).swipeLayout.performClick();
            EditOfferEmployeeActivity activity = Host.follow(list, EditOfferEmployeeActivity.class);
            Host.await(() -> activity.getString(R.string.error_download_languages).equals(Host.toast()));
            activity.ratingBarEnglish.getChildAt(4).performClick();
            activity.buttonSave.performClick();
            Host.idle();
            assertEquals(activity.getString(R.string.error_download_languages), Host.toast());
            assertNull(shadowOf(activity).getNextStartedActivity());

            Host.backend().setFailure("GET languages", null);
            // The languages request works again, but the work positions request now fails; the
            // spinner's selected item is then the networkError text.
            Host.backend().setFailure("GET workpositions", 0);
            MyWorkPositionActivityTest.row(list, 0).swipeLayout.performClick();
            EditOfferEmployeeActivity failed = Host.follow(list, EditOfferEmployeeActivity.class);
            Host.await(() -> failed.getString(R.string.networkError).equals(failed.spinnerPosition.getSelectedItem()));
            // Every other field is filled and the language list is loaded, so only the missing
            // position is left to stop the save.
            failed.editCity.setText("Gdańsk");
            failed.editRange.setText("15");
            failed.editManyRestaurants.setText("1");
            failed.editRate.setText("22");
            failed.textAddLanguages.performClick();
            Host.await(() -> failed.listLanguages.getAdapter() != null);
            failed.buttonSave.performClick();
            // The save's dialog must close again, and no activity may start.
            Host.await(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(failed).getNextStartedActivity());
        } finally {
            Host.backend().setFailure("GET languages", null);
            Host.backend().setFailure("GET workpositions", null);
        }
    }
}
