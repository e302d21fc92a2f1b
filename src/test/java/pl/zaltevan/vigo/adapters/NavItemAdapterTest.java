/*
 * Checks the work-position drawer of an employee account against the backend. The first test posts
 * two employee offers with cv. It then opens the job offers screen and reads the drawer menu once
 * it has loaded. Next it switches the current position from the drawer of the work position screen
 * and waits for that screen's list to follow. The second test opens the same screen for an account
 * with no offer and expects the offer signup to start instead.
 */
package pl.zaltevan.vigo.adapters;

import android.support.design.widget.NavigationView;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.activities.AllJobOffersActivity;
import pl.zaltevan.vigo.activities.MyWorkPositionActivity;
import pl.zaltevan.vigo.activities.SignupOfferEmployeeActivity;
import pl.zaltevan.vigo.controllers.OfferController;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.forms.OfferEmployeeForm;
import pl.zaltevan.vigo.pojos.models.Address;
import pl.zaltevan.vigo.pojos.models.OfferLanguage;
import pl.zaltevan.vigo.pojos.models.WorkPosition;
import pl.zaltevan.vigo.rest.ApiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 17: the right drawer lists my work positions and switches the current one. */
@RunWith(RobolectricTestRunner.class)
public class NavItemAdapterTest {

    /**
     * Posts an employee offer for the given position so that it counts as one of the account's
     * positions; the fields are fixed sample values, with the first language of the backend's list
     * at rank 1 and a 10 km range from Poznań.
     */
    private static void cv(WorkPosition position) {
        OfferLanguage english = new OfferLanguage();
        english.setLanguage(Host.body(ApiService.getApiService().getLanguageList()).get(0));
        english.setRank(1);
        Address address = new Address();
        address.setCity("Poznań");
        OfferEmployeeForm form = new OfferEmployeeForm();
        form.setWorkPosition(position);
        form.setAddress(address);
        form.setExperience(1);
        form.setAvailability(1);
        form.setKilometersRange(10);
        form.setNumberOfRestaurants(0);
        form.setHourlyRate(new BigDecimal(18));
        form.setOfferLanguageList(Collections.singletonList(english));
        Host.body(ApiService.getApiService().createEmployeeOffer(form));
    }

    /**
     * The menu is filled after the screen starts, so this waits until it holds at least one item
     * before returning it; the id picks which NavigationView to read.
     */
    private static Menu loadedMenu(android.app.Activity activity, int id) {
        Menu menu = ((NavigationView) activity.findViewById(id)).getMenu();
        Host.await(() -> menu.size() > 0);
        return menu;
    }

    @Test
    public void listsMyPositionsAndSwitchesTheCurrentOne() {
        Host.newAccount(AccountRole.EMPLOYEE);
        List<WorkPosition> positions = Host.body(ApiService.getApiService().getWorkPositionList());
        // Two offers, for the first and second positions of the backend list, so the drawer should
        // show two items in that order.
        cv(positions.get(0));
        cv(positions.get(1));
        Menu menu = loadedMenu(Host.launch(AllJobOffersActivity.class), R.id.navigation_work_position);
        assertEquals(2, menu.size());
        assertEquals("Kelner", menu.getItem(0).getTitle().toString());
        assertEquals("Barman", menu.getItem(1).getTitle().toString());
        // Right after launch the first position is both checked in the drawer and stored as the
        // current one.
        assertTrue(menu.getItem(0).isChecked());
        assertEquals("Kelner", OfferController.loadCurrentWorkPosition().getTranslation());
        assertEquals(2, OfferController.loadWorkPositionList().size());

        MyWorkPositionActivity activity = Host.launch(MyWorkPositionActivity.class);
        Host.await(() -> activity.mRecyclerView.getChildCount() == 1);
        // Fires the item with id 1, which the next assertions expect to be the second position,
        // Barman; the flags argument 0 asks for nothing extra.
        loadedMenu(activity, R.id.work_navigation_work_position).performIdentifierAction(1, 0);
        assertEquals("Barman", OfferController.loadCurrentWorkPosition().getTranslation());
        assertTrue(activity.getSupportActionBar().getTitle().toString().contains("Barman"));
        // The switch reaches the list later, so this waits until its single card names Barman
        // instead of Kelner.
        Host.await(() -> activity.mRecyclerView.getChildCount() == 1 && activity.mRecyclerView.getAdapter().getItemCount() == 1
                && ((MyPositionForEmployerSwipeAdapter.SimpleViewHolder) activity.mRecyclerView.findViewHolderForAdapterPosition(0))
                .textPositionName.getText().toString().equals("Barman"));
    }

    @Test
    public void withNoPositionItOpensTheOfferSignup() {
        Host.newAccount(AccountRole.EMPLOYEE);
        // With no offer posted, launching the job offers screen must start the offer signup
        // screen.
        Host.started(Host.launch(AllJobOffersActivity.class), SignupOfferEmployeeActivity.class);
    }
}
