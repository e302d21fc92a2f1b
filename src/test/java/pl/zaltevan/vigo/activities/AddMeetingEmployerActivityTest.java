/*
 * Robolectric tests of the employer's add-meeting screen against the backend replacement. Each
 * test sets up a match through CalendarActivityTest's helpers, opens the screen (mostly from the
 * calendar, which passes the clicked day), waits for the match spinner to load, and then checks
 * what the backend stored. The cases are a saved meeting, a missing city, an employer with no
 * match, matches spread over two pages, and a save the backend refuses.
 */
package pl.zaltevan.vigo.activities;

import android.content.Intent;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.forms.OfferEmployeeForm;
import pl.zaltevan.vigo.pojos.forms.OfferMatchForm;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.models.Timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static pl.zaltevan.vigo.activities.CalendarActivityTest.api;
import static pl.zaltevan.vigo.activities.CalendarActivityTest.match;
import static pl.zaltevan.vigo.activities.CalendarActivityTest.meetings;

/** Job 26: the employer adds a meeting from the calendar, on the day chosen there. */
@RunWith(RobolectricTestRunner.class)
public class AddMeetingEmployerActivityTest {

    /**
     * Gives the calendar the same day-click callback a tap would, presses add, checks the date
     * extra, and launches the screen from that intent.
     */
    private static AddMeetingEmployerActivity openFromCalendarOn(Calendar day) {
        CalendarActivity calendar = CalendarActivityTest.calendarWith(0);
        // The listener sits in a private field of the library view's internal controller, and
        // reflection must use these exact field names.
        CompactCalendarView.CompactCalendarViewListener listener = ReflectionHelpers.getField(
                ReflectionHelpers.getField(calendar.compactCalendarView, "compactCalendarController"), "listener");
        listener.onDayClick(day.getTime());
        calendar.buttonAdd.performClick();
        Intent intent = Host.started(calendar, AddMeetingEmployerActivity.class);
        // The extra carries the clicked Calendar's exact millis, including its time of day.
        assertEquals(day.getTimeInMillis(), intent.getLongExtra("selected_date", 0));
        return Host.launch(AddMeetingEmployerActivity.class, intent);
    }

    @Test
    public void chosenDayTimeAndAddressMakeTheMeetingOfTheMatch() {
        CalendarActivityTest.Match m = match();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        AddMeetingEmployerActivity add = openFromCalendarOn(day);
        assertEquals(day.get(Calendar.DAY_OF_MONTH), add.datePicker.getDayOfMonth());
        // The spinner gets its adapter only after matches arrive from the backend on another
        // thread.
        Host.await(() -> add.spinnerMatchedOffer.getAdapter() != null);
        // The row shows the candidate's name followed by the offer's position in parentheses.
        assertEquals("Anna Nowak (Kelner na weekendy)",
                ((TextView) add.spinnerMatchedOffer.getSelectedView().findViewById(R.id.textSpinnerPosition)).getText().toString());
        add.editCity.setText("Gdańsk");
        add.editStreet.setText("Długa");
        // These are the older TimePicker setters; the stored meeting must come back as 18:30 in
        // local time.
        add.timePicker.setCurrentHour(18);
        add.timePicker.setCurrentMinute(30);
        add.buttonSave.performClick();

        // Saving goes back to the calendar and finishes this screen.
        Host.started(add, CalendarActivity.class);
        assertTrue(add.isFinishing());
        List<Timetable> meetings = meetings();
        assertEquals(1, meetings.size());
        Timetable meeting = meetings.get(0);
        // The meeting is tied to the employee's offer of the match, not to the employer's.
        assertEquals(m.employeeOffer.getId(), meeting.getEmployeeOffer().getId());
        assertEquals("Gdańsk", meeting.getAddress().getCity());
        Calendar when = Calendar.getInstance();
        when.setTime(meeting.getMeetingDate());
        // The day of year checks the date picker's day, and the hour and minute check the time
        // picker; both are merged into one meeting date.
        assertEquals(day.get(Calendar.DAY_OF_YEAR), when.get(Calendar.DAY_OF_YEAR));
        assertEquals(18, when.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, when.get(Calendar.MINUTE));
    }

    @Test
    public void emptyCityOrNoMatchSendsNothing() {
        match();
        AddMeetingEmployerActivity add = openFromCalendarOn(Calendar.getInstance());
        Host.await(() -> add.spinnerMatchedOffer.getAdapter() != null);
        // The city is left empty, so validation must mark the field and send nothing.
        add.buttonSave.performClick();
        // Lets any posted work run before checking that no meeting reached the backend.
        Host.idle();
        assertNotNull(add.editCity.getError());
        assertTrue(meetings().isEmpty());

        // A fresh employer has no matches, so a screen launched without a calendar day shows the
        // empty-match toast on save, even with a city filled in.
        Host.newAccount(AccountRole.EMPLOYER);
        AddMeetingEmployerActivity lonely = Host.launch(AddMeetingEmployerActivity.class);
        lonely.editCity.setText("Gdańsk");
        lonely.buttonSave.performClick();
        assertEquals(lonely.getString(R.string.empty_matched_list), Host.toast());
        assertTrue(meetings().isEmpty());
    }

    @Test
    public void matchesOfEveryPageAreOffered() {
        CalendarActivityTest.Match m = match();
        OfferMatchForm yes = new OfferMatchForm();
        yes.setValue(true);
        // Ten more candidates matched with the employer's offer: eleven matches, two pages.
        for (int i = 0; i < 10; i++) {
            // Each pass has a new employee create a CV for the employer's position and say yes to
            // the employer's offer; then the test switches back to the employer to say yes to that
            // candidate, so both sides agree.
            Host.newAccount(AccountRole.EMPLOYEE);
            OfferEmployeeForm cv = new OfferEmployeeForm();
            cv.setWorkPosition(m.employerOffer.getWorkPosition());
            Offer candidate = Host.body(api().createEmployeeOffer(cv));
            Host.body(api().matchOffer(m.employerOffer.getId(), yes));
            Host.logIn(m.employer);
            Host.body(api().matchOffer(candidate.getId(), yes));
        }
        AddMeetingEmployerActivity add = Host.launch(AddMeetingEmployerActivity.class);
        // Eleven rows appear only if the screen also fetched the second page of matches.
        Host.await(() -> add.spinnerMatchedOffer.getAdapter() != null && add.spinnerMatchedOffer.getAdapter().getCount() == 11);
    }

    @Test
    public void meetingTheBackendRefusesShowsTheError() {
        match();
        AddMeetingEmployerActivity add = openFromCalendarOn(Calendar.getInstance());
        Host.await(() -> add.spinnerMatchedOffer.getAdapter() != null);
        add.editCity.setText("Gdańsk");
        // Logging in as a new employer after the spinner loaded sends the save as an account
        // outside the match, and it comes back as an error.
        Host.newAccount(AccountRole.EMPLOYER);
        add.buttonSave.performClick();
        Host.await(() -> add.getString(R.string.add_meeting_error).equals(Host.toast()));
        // On refusal the screen stays open.
        assertFalse(add.isFinishing());
    }
}
