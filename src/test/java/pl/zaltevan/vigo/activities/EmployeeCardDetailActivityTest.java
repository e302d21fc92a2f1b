/*
 * Opens the employer's matched list through matchedListOf and follows its first row to the
 * candidate's card. It then checks the shown details, the call dialog, the meeting button and a
 * confirmed delete that returns to the list.
 */
package pl.zaltevan.vigo.activities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.pojos.enums.AccountRole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.zaltevan.vigo.activities.EmployeeCardActivityTest.matched;
import static pl.zaltevan.vigo.activities.EmployeeCardActivityTest.text;
import static pl.zaltevan.vigo.activities.MatchedForEmployerActivityTest.callDialogNumber;
import static pl.zaltevan.vigo.activities.CalendarActivityTest.confirm;
import static pl.zaltevan.vigo.activities.MatchedForEmployerActivityTest.matchedListOf;
import static pl.zaltevan.vigo.activities.MatchedForEmployerActivityTest.row;

/** Job 24, employer side: the matched candidate's card: call, meeting, delete. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeCardDetailActivityTest {

    @Test
    public void matchedCandidatesCardCallsPlansAMeetingAndDeletes() {
        MatchedForEmployerActivity list = matchedListOf(AccountRole.EMPLOYER);
        row(list, R.id.swipeMatched).performClick();
        EmployeeCardDetailActivity card = Host.follow(list, EmployeeCardDetailActivity.class);
        assertEquals("Anna Nowak", text(card, R.id.textName));
        // The rate comes from the candidate offer that matchedListOf posts at 21.
        assertEquals("Min. 21", text(card, R.id.textRate2));
        card.buttonCall.performClick();
        assertEquals("500600700", callDialogNumber(card).toString());
        card.buttonCalendar.performClick();
        Host.started(card, AddMeetingEmployerActivity.class);

        card.buttonDelete.performClick();
        confirm();
        Host.started(card, MatchedForEmployerActivity.class);
        // matched() runs as the employer, who stays logged in, so an empty list means the match is
        // gone at the backend.
        assertTrue(matched().isEmpty());
    }
}
