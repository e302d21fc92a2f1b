/*
 * Opens the details screen for the first offer of the in-range job list, passed as an intent
 * extra. It checks the texts, the first listed language, the show/hide map toggle and the call
 * choice of the apply dialog.
 */
package pl.zaltevan.vigo.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.models.OfferLanguage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static pl.zaltevan.vigo.activities.EmployeeCardActivityTest.api;
import static pl.zaltevan.vigo.activities.EmployeeCardActivityTest.offer;
import static pl.zaltevan.vigo.activities.EmployeeCardActivityTest.text;

/** Job 22: an offer's details with its languages, the map toggle and the contact dialog. */
@RunWith(RobolectricTestRunner.class)
public class JobOfferDetailsActivityTest {

    @Test
    public void showsTheOfferItsLanguagesMapAndContact() {
        // Only logs in a new employee account; its own offer is not used below.
        offer(AccountRole.EMPLOYEE, 20);
        // The backend replacement's seeded offer, imported from another site, is listed first.
        Offer job = api().getAllJobOffersInRange(1).toBlocking().first().body().getOfferList().get(0);
        JobOfferDetailsActivity details = Host.launch(JobOfferDetailsActivity.class,
                new Intent().putExtra(JobOfferDetailsActivity.OFFER_BUNDLE, job));
        // The employer name is taken from the offer itself rather than from a fixed text.
        assertEquals(job.getAccount().getCompanyName(), text(details, R.id.textNameEmployer));
        assertEquals("25 zł", text(details, R.id.textSalary));
        assertEquals("Hostessa na weekendy", text(details, R.id.textWorkpositionTitleEmployer));
        assertEquals("Hostessa", text(details, R.id.textWorkpositionEmployer));
        ListView languages = (ListView) details.findViewById(R.id.listViewEmployer);
        assertEquals("Niemiecki", ((OfferLanguage) languages.getAdapter().getItem(0)).getLanguage().getName());

        View map = details.findViewById(R.id.frame_map);
        // The map frame starts hidden. Each tap on textShowMap flips it, and while the map is
        // shown the label reads hideMap.
        assertEquals(View.GONE, map.getVisibility());
        details.findViewById(R.id.textShowMap).performClick();
        assertEquals(View.VISIBLE, map.getVisibility());
        assertEquals(details.getString(R.string.hideMap), text(details, R.id.textShowMap));
        details.findViewById(R.id.textShowMap).performClick();
        assertEquals(View.GONE, map.getVisibility());

        details.findViewById(R.id.offerApplyButton).performClick();
        // Lets the contact dialog show before its call option is clicked.
        Host.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.call).performClick();
        assertEquals("tel:221234567", shadowOf(details).getNextStartedActivity().getDataString());
    }
}
