/*
 * Robolectric tests of the employee's view of a matched job offer. The first test opens it from
 * the list made by matchedListOf and checks the details, the call dialog and a confirmed delete.
 * The second hands the screen a locally altered offer and checks the toolbar title and the map
 * marker.
 */
package pl.zaltevan.vigo.activities;

import android.support.v7.widget.Toolbar;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.controllers.OfferController;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.models.Offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.zaltevan.vigo.activities.EmployeeCardActivityTest.matched;
import static pl.zaltevan.vigo.activities.EmployeeCardActivityTest.text;
import static pl.zaltevan.vigo.activities.MatchedForEmployerActivityTest.callDialogNumber;
import static pl.zaltevan.vigo.activities.CalendarActivityTest.confirm;
import static pl.zaltevan.vigo.activities.MatchedForEmployerActivityTest.matchedListOf;
import static pl.zaltevan.vigo.activities.MatchedForEmployerActivityTest.row;

/** Job 24, employee side: the matched offer's card: call, delete, its place on the map. */
@RunWith(RobolectricTestRunner.class)
public class EmployerCardDetailActivityTest {

    @Test
    public void matchedOffersCardCallsAndDeletes() {
        MatchedForEmployerActivity list = matchedListOf(AccountRole.EMPLOYEE);
        row(list, R.id.swipeMatched).performClick();
        EmployerCardDetailActivity card = Host.follow(list, EmployerCardDetailActivity.class);
        assertEquals("Oferta 30", text(card, R.id.textWorkpositionTitleEmployer));
        // Both texts follow from the rate 30 that matchedListOf uses.
        assertEquals("30 zł", text(card, R.id.textSalary));
        card.buttonCall.performClick();
        assertEquals("500600700", callDialogNumber(card).toString());

        card.buttonDelete.performClick();
        confirm();
        Host.started(card, MatchedForEmployerActivity.class);
        assertTrue(matched().isEmpty());
    }

    @Test
    @Config(shadows = SignupEmployerActivityTest.PolishGeocoder.class)
    public void offerWithoutNameOrEnglishShowsItsGeocodedPlace() {
        Offer offer = EmployeeCardActivityTest.offer(AccountRole.EMPLOYER, 30);
        // These edits change only the returned object; no API call sends them, and the screen
        // receives the object through OfferController below.
        offer.name = null;
        offer.getOfferLanguageList().removeIf(l -> "angielski".equalsIgnoreCase(l.getLanguage().getName()));
        offer.getAccount().setAddress(null);
        // offer() left the employer logged in; a new employee account views the screen.
        Host.newAccount(AccountRole.EMPLOYEE);
        OfferController.saveCurrentMatchedOffer(offer);
        EmployerCardDetailActivity card = Host.launch(EmployerCardDetailActivity.class);
        // With the name removed, the toolbar shows the work position's translation.
        assertEquals(offer.getWorkPosition().getTranslation(), ((Toolbar) card.findViewById(R.id.toolbar)).getTitle().toString());
        // A one-element array lets the map callback store its result from inside the lambda.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) card.getSupportFragmentManager().findFragmentById(R.id.mapEmployer)).getMapAsync(m -> map[0] = m);
        // Waits until the callback has run and a marker has been added.
        Host.await(() -> map[0] != null && !map[0].markers.isEmpty());
        // Run with the geocoder shadow named in @Config, the first marker must sit at latitude
        // 52.2297, within 1e-6.
        assertEquals(52.2297, map[0].markers.get(0).position.latitude, 1e-6);
    }
}
