/*
 * Robolectric tests of the employee's offer-card screen, built on the helpers of
 * EmployeeCardActivityTest. The first test clears leftovers as the employee and lets one employer
 * accept before the cards are shown; it then checks that only the offer accepted on both sides
 * ends up matched. The second test skips the clearing, so the deck starts with the backend's
 * seeded offer, whose card has an apply dialog instead of accept and reject.
 */
package pl.zaltevan.vigo.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.models.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.zaltevan.vigo.activities.EmployeeCardActivityTest.decide;
import static pl.zaltevan.vigo.activities.EmployeeCardActivityTest.matched;
import static pl.zaltevan.vigo.activities.EmployeeCardActivityTest.offer;
import static pl.zaltevan.vigo.activities.EmployeeCardActivityTest.rejectLeftovers;
import static pl.zaltevan.vigo.activities.EmployeeCardActivityTest.text;

/** Job 19: the employee swipes job offers; an offer with an external link is applied to instead. */
@RunWith(RobolectricTestRunner.class)
public class EmployerCardActivityTest {

    private static EmployerCardActivity cardsOf(User employee) {
        Host.logIn(employee);
        EmployerCardActivity cards = Host.launch(EmployerCardActivity.class);
        // Returns only once a card is visible, so callers can read its texts at once.
        Host.await(() -> cards.findViewById(R.id.scrollCardViewEmployer).getVisibility() == View.VISIBLE);
        return cards;
    }

    @Test
    public void employeeAcceptsAndRejectsOffersUntilNoneLeft() {
        Offer mine = offer(AccountRole.EMPLOYEE, 20);
        User employee = UserController.getUser();
        rejectLeftovers();
        Offer willing = offer(AccountRole.EMPLOYER, 31);
        // The employer of the offer at 31 is still logged in and accepts the employee's offer
        // first.
        decide(mine, true);
        offer(AccountRole.EMPLOYER, 32);

        EmployerCardActivity cards = cardsOf(employee);
        assertEquals("Oferta 31", text(cards, R.id.textWorkpositionTitleEmployer));
        // The city comes from the account address that offer() copied into the employer's form.
        assertEquals("Warszawa", text(cards, R.id.textCityEmployer));
        cards.findViewById(R.id.acceptButton).performClick();
        Host.await(() -> text(cards, R.id.textWorkpositionTitleEmployer).equals("Oferta 32"));
        cards.findViewById(R.id.rejectButton).performClick();
        // Rejecting the last card leaves none, so NoOfferActivity opens.
        Host.started(cards, NoOfferActivity.class);
        assertEquals(Collections.singletonList(willing.getId()), matched());
    }

    @Test
    public void offerWithExternalLinkIsAppliedToByCallOrEmail() {
        offer(AccountRole.EMPLOYEE, 20);
        // The backend replacement's seeded offer, imported from another site, comes first.
        EmployerCardActivity cards = cardsOf(UserController.getUser());
        assertEquals("Hostessa na weekendy", text(cards, R.id.textWorkpositionTitleEmployer));
        // This card hides the accept row; applying goes through applyButton.
        assertEquals(View.GONE, cards.findViewById(R.id.linearLayoutAccept).getVisibility());

        cards.findViewById(R.id.applyButton).performClick();
        // Lets the apply dialog show before its call option is looked up.
        Host.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.call).performClick();
        // Pops the intent that the call option started.
        Intent call = shadowOf(cards).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:221234567", call.getDataString());

        // The dialog is opened again to reach the e-mail option.
        cards.findViewById(R.id.applyButton).performClick();
        Host.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.email).performClick();
        Intent mail = shadowOf(cards).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().contains("praca@podlipami.pl"));
        // The offer title is percent-encoded in the mail URI, with spaces becoming %20.
        assertTrue(mail.getDataString().contains("Hostessa%20na%20weekendy"));
        // Choosing e-mail also closes the dialog.
        assertFalse(dialog.isShowing());
    }
}
