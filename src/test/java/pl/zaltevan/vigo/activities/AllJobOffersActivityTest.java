/*
 * Robolectric tests of the employee's list of all offers, run against the backend replacement.
 * Offers are made with EmployeeCardActivityTest's offer helper under changing logins, and the
 * expected total is counted straight from the API. The screen is then driven by scrolling,
 * refreshing and clicking rows and their apply buttons. One test makes the backend fail the page
 * request and checks that loading still ends.
 */
package pl.zaltevan.vigo.activities;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.models.User;
import pl.zaltevan.vigo.pojos.responses.AllJobOffersResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.zaltevan.vigo.activities.EmployeeCardActivityTest.api;
import static pl.zaltevan.vigo.activities.EmployeeCardActivityTest.offer;

/** Job 21: the employee's list of all job offers in range: pages, refresh, details, apply. */
@RunWith(RobolectricTestRunner.class)
public class AllJobOffersActivityTest {

    /** How many offers the backend has in the logged-in employee's range, over all pages. */
    private static int inRange() {
        // Walks the same paged API the screen uses until the page number reaches totalPageCount.
        // For example, 12 offers at 10 a page give 10 on page 1 and 2 on page 2, a count of 12; a
        // total of 0 stops after page 1.
        int count = 0;
        for (int page = 1; ; page++) {
            // toBlocking().first() waits on this thread for the observable's first answer, so the
            // count is known before the screen starts.
            AllJobOffersResponse offers = api().getAllJobOffersInRange(page).toBlocking().first().body();
            count += offers.getOfferList().size();
            if (page >= offers.getTotalPageCount()) {
                return count;
            }
        }
    }

    /** Scrolls as a user does until all offers are shown; past the last page nothing is asked. */
    private static void scrollToEnd(AllJobOffersActivity list, int all) {
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycleViewAllOffers);
        SwipeRefreshLayout loading = (SwipeRefreshLayout) list.findViewById(R.id.swipeRefreshLayout);
        // Each pass scrolls far past the end to trigger the next page. The refresh spinner must
        // show at once, then the loop waits until it stops with more rows than before.
        while (rows.getAdapter().getItemCount() < all) {
            int shown = rows.getAdapter().getItemCount();
            rows.scrollBy(0, 100000);
            assertTrue(loading.isRefreshing());
            Host.await(() -> !loading.isRefreshing() && rows.getAdapter().getItemCount() > shown);
        }
        // One more scroll once everything is shown must not start loading, which proves nothing is
        // requested past the last page.
        rows.scrollBy(0, 100000);
        assertFalse(loading.isRefreshing());
        Host.idle();
        assertEquals(all, rows.getAdapter().getItemCount());
    }

    @Test
    public void listsPageByPageRefreshesAndStopsAtTheLastPage() {
        // offer() changes the logged-in user, so the employee is kept and logged back in after the
        // eleven employer offers, which fill more than one page.
        offer(AccountRole.EMPLOYEE, 20);
        User employee = UserController.getUser();
        for (int i = 0; i < 11; i++) {
            offer(AccountRole.EMPLOYER, 40 + i);
        }
        Host.logIn(employee);
        // The total comes from the backend, so the test does not depend on what else lies in
        // range.
        int all = inRange();
        AllJobOffersActivity list = Host.launch(AllJobOffersActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycleViewAllOffers);
        // The first page shows ten rows.
        Host.await(() -> rows.getAdapter().getItemCount() == 10);
        scrollToEnd(list, all);

        offer(AccountRole.EMPLOYER, 51);
        Host.logIn(employee);
        // A refresh starts again from the first page, so the list drops back to ten rows, and the
        // offer just added raises the total by one.
        list.onRefresh();
        Host.await(() -> rows.getAdapter().getItemCount() == 10);
        scrollToEnd(list, all + 1);
    }

    @Test
    public void applyShowsTheMatchingNoteOrTheContactDialog() {
        offer(AccountRole.EMPLOYEE, 20);
        User employee = UserController.getUser();
        offer(AccountRole.EMPLOYER, 52);
        Host.logIn(employee);
        AllJobOffersActivity list = Host.launch(AllJobOffersActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycleViewAllOffers);
        // Row 0 holds the seeded imported offer and row 1 the offer made through the app.
        Host.await(() -> rows.findViewHolderForAdapterPosition(1) != null);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Clicking the row opens the details screen with the offer passed as a Serializable extra.
        assertNotNull(Host.started(list, JobOfferDetailsActivity.class).getSerializableExtra(JobOfferDetailsActivity.OFFER_BUNDLE));
        // For an offer made in the app, apply shows the matching note dialog, checked here by its
        // title.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fancy_button_all_job_offer).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.alert_dialog_matching_offer_title),
                ((TextView) note.findViewById(R.id.alertTitle)).getText().toString());
        note.dismiss();

        // First comes the backend replacement's seeded offer, imported from another site with its link.
        View imported = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fancy_button_all_job_offer);
        imported.performClick();
        // For the imported offer, apply shows a contact dialog instead. Its call action uses
        // ACTION_DIAL, which needs no CALL_PHONE permission, unlike SystemService.makeCall.
        ShadowDialog.getLatestDialog().findViewById(R.id.call).performClick();
        Intent call = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:221234567", call.getDataString());
        Host.idle();
        imported.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.email).performClick();
        Intent mail = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The check uses contains because the mail URI may carry more than the address.
        assertTrue(mail.getDataString().contains("praca@podlipami.pl"));
    }

    /** An offers page the server refuses ends the loading, with nothing listed. */
    @Test
    public void refusedPageEndsTheLoading() {
        offer(AccountRole.EMPLOYEE, 20);
        // The finally block clears the injected failure even when an assertion fails, because
        // every test shares the one backend.
        try {
            Host.backend().setFailure("GET offers/allinrange/page/#", 500);
            AllJobOffersActivity list = Host.launch(AllJobOffersActivity.class);
            SwipeRefreshLayout loading = (SwipeRefreshLayout) list.findViewById(R.id.swipeRefreshLayout);
            // Loading must end even though the page request failed.
            Host.await(() -> !loading.isRefreshing());
            assertEquals(0, ((RecyclerView) list.findViewById(R.id.recycleViewAllOffers)).getAdapter().getItemCount());
        } finally {
            Host.backend().setFailure("GET offers/allinrange/page/#", null);
        }
    }
}
