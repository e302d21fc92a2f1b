/*
 * Robolectric tests of the employer's candidate-card screen, run against the API reached through
 * ApiService, plus static helpers that the other card, match and meeting tests import. The helpers
 * act as whoever is logged in. offer() creates and logs in a new account before posting its offer.
 * decide() and matched() work for the current user, and Host.logIn switches back, so each test
 * creates accounts and logs in in a set order. Every offer goes to one work position, so the
 * viewing account runs rejectLeftovers() before the test's own offers exist.
 */
package pl.zaltevan.vigo.activities;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.enums.SubscriptionType;
import pl.zaltevan.vigo.pojos.forms.OfferEmployeeForm;
import pl.zaltevan.vigo.pojos.forms.OfferEmployerForm;
import pl.zaltevan.vigo.pojos.forms.OfferMatchForm;
import pl.zaltevan.vigo.pojos.models.Address;
import pl.zaltevan.vigo.pojos.models.Language;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.models.OfferLanguage;
import pl.zaltevan.vigo.pojos.models.OfferMatch;
import pl.zaltevan.vigo.pojos.models.User;
import pl.zaltevan.vigo.pojos.models.WorkPosition;
import pl.zaltevan.vigo.rest.ApiService;
import pl.zaltevan.vigo.rest.IApiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.zaltevan.vigo.Host.body;

/** Job 18: the employer swipes candidates; the match and daily-limit rules. Helpers serve jobs 19-24. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeCardActivityTest {

    /**
     * A one-based index into the work-position list, also passed as the second argument of
     * getOfferPage; all offers made here share it and so meet in one deck.
     */
    static final int POSITION = 7;

    static IApiService api() {
        return ApiService.getApiService();
    }

    /** A new account of the role (logged in) with an offer of POSITION at the rate, English 2 and German 1. */
    static Offer offer(AccountRole role, int rate) {
        Host.newAccount(role);
        WorkPosition position = body(api().getWorkPositionList()).get(POSITION - 1);
        List<OfferLanguage> languages = new ArrayList<>();
        // Takes the first two languages, which throws IndexOutOfBoundsException if the list is
        // shorter. The rank follows the count already added: size 0 gives rank 2, size 1 gives
        // rank 1.
        for (Language language : body(api().getLanguageList()).subList(0, 2)) {
            OfferLanguage offerLanguage = new OfferLanguage();
            offerLanguage.setLanguage(language);
            offerLanguage.setRank(2 - languages.size());
            languages.add(offerLanguage);
        }
        Address address = UserController.getUser().getAccount().getAddress();
        // Any role other than EMPLOYER falls through to the employee form, which carries no name
        // but a kilometersRange of 30.
        if (role == AccountRole.EMPLOYER) {
            OfferEmployerForm form = new OfferEmployerForm();
            form.setWorkPosition(position);
            form.setAddress(address);
            // Tests identify employer offers by this title; for example, rate 31 gives a title
            // ending in 31.
            form.setName("Oferta " + rate);
            form.setOfferDescription("Praca w sali");
            form.setHourlyRate(BigDecimal.valueOf(rate));
            form.setExperience(2);
            form.setAvailability(3);
            form.setOfferLanguageList(languages);
            return body(api().createEmployerOffer(form));
        }
        OfferEmployeeForm form = new OfferEmployeeForm();
        form.setWorkPosition(position);
        form.setAddress(address);
        form.setKilometersRange(30);
        form.setHourlyRate(BigDecimal.valueOf(rate));
        form.setExperience(2);
        form.setAvailability(3);
        form.setOfferLanguageList(languages);
        return body(api().createEmployeeOffer(form));
    }

    /** The logged-in user's decision on the other side's offer. */
    static void decide(Offer offer, boolean value) {
        OfferMatchForm form = new OfferMatchForm();
        // true accepts and false rejects; the decision is recorded for the account logged in at
        // the time of the call.
        form.setValue(value);
        body(api().matchOffer(offer.getId(), form));
    }

    /** Says no (as a PAID account, so without limit) to what earlier tests left in POSITION. */
    static void rejectLeftovers() {
        // The subscription is set on the backend directly, by the current account's e-mail, before
        // any rejection is sent.
        Host.backend().setSubscription(UserController.getUser().getAccount().getEmail(), SubscriptionType.PAID);
        // Re-reads page 1 after every batch, so each rejection has to drop its offer from the
        // page; the loop stops at the first empty page.
        for (List<Offer> left; !(left = body(api().getOfferPage(1, POSITION)).getOfferList()).isEmpty(); ) {
            for (Offer offer : left) {
                decide(offer, false);
            }
        }
    }

    /** Ids of the other side's offers matched with the logged-in user. */
    static List<Long> matched() {
        List<Long> ids = new ArrayList<>();
        // The logged-in role picks which side of each match counts as the other one: an employer
        // collects the employee offers' ids, an employee the employer offers' ids.
        boolean employer = UserController.isEmployer();
        for (OfferMatch match : body(api().getOfferMatchPage(1)).offerMatchList) {
            ids.add((employer ? match.getEmployeeOffer() : match.getEmployerOffer()).getId());
        }
        return ids;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void employerAcceptsSkipsAndRejectsUntilNoneLeft() {
        Offer job = offer(AccountRole.EMPLOYER, 30);
        User boss = UserController.getUser();
        // Runs as the employer before any candidate exists, so only offers left by earlier tests
        // are rejected; the employer also becomes PAID.
        rejectLeftovers();
        Offer willing = offer(AccountRole.EMPLOYEE, 21);
        // The candidate at rate 21 is still logged in and accepts the job, so the employer's later
        // accept makes the first match.
        decide(job, true);
        offer(AccountRole.EMPLOYEE, 22);
        User undecided = UserController.getUser();
        offer(AccountRole.EMPLOYEE, 23);
        Host.logIn(boss);

        EmployeeCardActivity cards = Host.launch(EmployeeCardActivity.class);
        // Cards are told apart by the end of the shown rate: 21, then 22, then 23, in creation
        // order.
        Host.await(() -> text(cards, R.id.textRate2).endsWith("21"));
        assertEquals("Anna Nowak", text(cards, R.id.textName));
        cards.findViewById(R.id.acceptButton).performClick();
        Host.await(() -> text(cards, R.id.textRate2).endsWith("22"));
        cards.findViewById(R.id.skipButton).performClick();
        Host.await(() -> text(cards, R.id.textRate2).endsWith("23"));
        cards.findViewById(R.id.rejectButton).performClick();
        // After 23 is rejected, the deck returns to the skipped 22, now the last candidate.
        Host.await(() -> text(cards, R.id.textRate2).endsWith("22"));
        assertEquals(cards.getString(R.string.last_matching_candidate), Host.toast());
        cards.findViewById(R.id.acceptButton).performClick();
        Host.started(cards, NoOfferActivity.class);

        // A match needs both sides: the candidate who had accepted is matched, the undecided one
        // only once it accepts too.
        assertEquals(Collections.singletonList(willing.getId()), matched());
        Host.logIn(undecided);
        decide(job, true);
        Host.logIn(boss);
        assertEquals(2, matched().size());
    }

    @Test
    public void skipBeforeTheAnswerToAnAcceptKeepsTheSkippedCandidate() {
        offer(AccountRole.EMPLOYER, 30);
        User boss = UserController.getUser();
        rejectLeftovers();
        for (int rate = 21; rate <= 23; rate++) {
            offer(AccountRole.EMPLOYEE, rate);
        }
        Host.logIn(boss);
        EmployeeCardActivity cards = Host.launch(EmployeeCardActivity.class);
        Host.await(() -> text(cards, R.id.textRate2).endsWith("21"));
        // The backend answers under its lock: holding it keeps the accept's answer back past the skip.
        synchronized (Host.backend()) {
            cards.findViewById(R.id.acceptButton).performClick();
            // Runs the main-thread work, so the accept's request is sent and held at the lock
            // before the skip is clicked.
            Host.idle();
            cards.findViewById(R.id.skipButton).performClick();
        }
        // Leaving the block frees the backend. 21 was accepted and 22 skipped, so 23 must be the
        // card shown.
        Host.await(() -> text(cards, R.id.textRate2).endsWith("23"));
        cards.findViewById(R.id.skipButton).performClick();
        Host.idle();
        // The skipped 22 is still in the deck: skipping 23 brings it back as the last candidate.
        assertTrue(text(cards, R.id.textRate2).endsWith("22"));
        assertEquals(cards.getString(R.string.last_matching_candidate), Host.toast());
    }

    @Test
    public void decisionPastTheFreeDailyLimitGivesTheLimitMessage() {
        offer(AccountRole.EMPLOYER, 30);
        User boss = UserController.getUser();
        List<Offer> candidates = new ArrayList<>();
        // i runs from 0 to 20, making 21 candidates: 20 to use up the free decisions and one left
        // for the card.
        for (int i = 0; i <= 20; i++) {
            candidates.add(offer(AccountRole.EMPLOYEE, 20));
        }
        // This employer never runs rejectLeftovers, so it is not moved to PAID and the limit
        // applies.
        Host.logIn(boss);
        // The day's 20 free decisions go through the API; the next one, on a card, is refused (313).
        for (Offer candidate : candidates.subList(0, 20)) {
            decide(candidate, false);
        }
        EmployeeCardActivity cards = Host.launch(EmployeeCardActivity.class);
        Host.await(() -> cards.findViewById(R.id.scrollCardView).getVisibility() == View.VISIBLE);
        cards.findViewById(R.id.acceptButton).performClick();
        Host.started(cards, NoOfferActivity.class);
        assertEquals(cards.getString(R.string.error_offer_daily_match_exceeded), Host.toast());
    }
}
