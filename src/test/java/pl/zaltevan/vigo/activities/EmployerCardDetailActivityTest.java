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

/** Job 24, employee side: the matched offer's card: call, delete. */
@RunWith(RobolectricTestRunner.class)
public class EmployerCardDetailActivityTest {

    @Test
    public void matchedOffersCardCallsAndDeletes() {
        MatchedForEmployerActivity list = matchedListOf(AccountRole.EMPLOYEE);
        row(list, R.id.swipeMatched).performClick();
        EmployerCardDetailActivity card = Host.follow(list, EmployerCardDetailActivity.class);
        assertEquals("Oferta 30", text(card, R.id.textWorkpositionTitleEmployer));
        assertEquals("30 zł", text(card, R.id.textSalary));
        card.buttonCall.performClick();
        assertEquals("500600700", callDialogNumber(card).toString());

        card.buttonDelete.performClick();
        confirm();
        Host.started(card, MatchedForEmployerActivity.class);
        assertTrue(matched().isEmpty());
    }
}
