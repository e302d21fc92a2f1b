/*
 * Robolectric test of the matched list, with helpers the card-detail tests share. matchedListOf()
 * builds a two-sided match between fresh employer and employee accounts, logs in the chosen side
 * and waits for the list's first row. row() and callDialogNumber() then read that row and the call
 * dialog's number. The test calls, opens the calendar and deletes the match.
 */
package pl.zaltevan.vigo.activities;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.fragments.PhoneNumberDialog;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.models.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.zaltevan.vigo.activities.CalendarActivityTest.confirm;
import static pl.zaltevan.vigo.activities.EmployeeCardActivityTest.decide;
import static pl.zaltevan.vigo.activities.EmployeeCardActivityTest.matched;
import static pl.zaltevan.vigo.activities.EmployeeCardActivityTest.offer;

/** Job 23: the matched list: call, open the calendar, delete a match. */
@RunWith(RobolectricTestRunner.class)
public class MatchedForEmployerActivityTest {

    /** Matches a new employer's offer with a new employee's; that side is logged in on its matched list. */
    static MatchedForEmployerActivity matchedListOf(AccountRole side) {
        Offer job = offer(AccountRole.EMPLOYER, 30);
        User boss = UserController.getUser();
        Offer candidate = offer(AccountRole.EMPLOYEE, 21);
        User employee = UserController.getUser();
        // offer() left the employee logged in, so this is the employee accepting the job; the
        // employer's accept below completes the match.
        decide(job, true);
        Host.logIn(boss);
        decide(candidate, true);
        Host.logIn(side == AccountRole.EMPLOYER ? boss : employee);
        MatchedForEmployerActivity list = Host.launch(MatchedForEmployerActivity.class);
        // row() reads position 0 and would fail before it is bound, so the helper waits for it.
        Host.await(() -> list.recyclerView.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    static View row(MatchedForEmployerActivity list, int id) {
        return list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /** The phone number shown by the call dialog, once it is up. */
    static CharSequence callDialogNumber(FragmentActivity activity) {
        // Lets the dialog fragment be added before it is looked up by tag.
        Host.idle();
        PhoneNumberDialog dialog = (PhoneNumberDialog) activity.getSupportFragmentManager().findFragmentByTag(PhoneNumberDialog.TAG);
        // The number is read from the dialog window's title, not from a view.
        return dialog.getDialog().getWindow().getAttributes().getTitle();
    }

    @Test
    public void callsOpensTheCalendarAndDeletesAMatch() {
        MatchedForEmployerActivity list = matchedListOf(AccountRole.EMPLOYER);
        assertEquals("Anna Nowak", ((TextView) row(list, R.id.textNameMatched)).getText().toString());
        assertEquals("Oferta 30", ((TextView) row(list, R.id.textOfferMatched)).getText().toString());
        row(list, R.id.icon_call_matched).performClick();
        assertEquals("500600700", callDialogNumber(list).toString());
        row(list, R.id.icon_calendar_matched).performClick();
        Host.started(list, CalendarActivity.class);

        row(list, R.id.icon_delete_matched).performClick();
        confirm();
        // Waits for the list to drop the row, then checks that the backend holds no match.
        Host.await(() -> list.recyclerView.getAdapter().getItemCount() == 0);
        assertTrue(matched().isEmpty());
    }
}
