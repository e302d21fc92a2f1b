/*
 * Robolectric tests of the employee's meeting-info screen, built on CalendarActivityTest's
 * helpers. match() supplies a matched employer and employee, and meeting() adds a meeting on a
 * given day and returns it as a Timetable. openTheMeeting() logs in the employee and taps the
 * calendar's first row. One test checks the shown details and that calling waits for the
 * CALL_PHONE permission; the other deletes after confirmation.
 */
package pl.zaltevan.vigo.activities;

import android.Manifest;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.pojos.models.Timetable;
import pl.zaltevan.vigo.utils.CalendarUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.zaltevan.vigo.activities.CalendarActivityTest.confirm;
import static pl.zaltevan.vigo.activities.CalendarActivityTest.match;
import static pl.zaltevan.vigo.activities.CalendarActivityTest.meeting;
import static pl.zaltevan.vigo.activities.CalendarActivityTest.meetings;
import static pl.zaltevan.vigo.activities.CalendarActivityTest.today;

/** Job 28: the employee's meeting info (details, call, delete), opened from the calendar. */
@RunWith(RobolectricTestRunner.class)
public class MeetingInfoActivityTest {

    private static MeetingInfoActivity openTheMeeting(CalendarActivityTest.Match m) {
        Host.logIn(m.employee);
        CalendarActivity calendar = CalendarActivityTest.calendarWith(1);
        CalendarActivityTest.row(calendar.recyclerView, 0).performClick();
        return Host.follow(calendar, MeetingInfoActivity.class);
    }

    @Test
    public void showsTheMeetingAndCallsTheEmployerOnceAllowed() {
        CalendarActivityTest.Match m = match();
        Timetable meeting = meeting(m, today());
        MeetingInfoActivity info = openTheMeeting(m);
        assertEquals(m.employer.getAccount().getCompanyName(), info.textCompanyName.getText().toString());
        // Day and hour are compared with CalendarUtil's own formatting of the meeting date, so the
        // test does not fix a format.
        assertEquals(CalendarUtil.getDayMonthNameYear(meeting.getMeetingDate()), info.textDay.getText().toString());
        assertEquals(CalendarUtil.getMeetingHour(meeting.getMeetingDate()), info.textHour.getText().toString());
        assertTrue(info.textAddress.getText().toString().contains("Floriańska"));

        info.buttonCall.performClick();
        // Without the permission, the first tap starts no activity.
        assertNull(shadowOf(info).getNextStartedActivity());
        // The permission is granted on the application's shadow, and the next tap starts a direct
        // call.
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        info.buttonCall.performClick();
        Intent call = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:500600700", call.getDataString());
    }

    @Test
    public void deleteAfterYesRemovesTheMeeting() {
        CalendarActivityTest.Match m = match();
        meeting(m, today());
        MeetingInfoActivity info = openTheMeeting(m);
        info.buttonRemove.performClick();
        confirm();
        // The screen finishes once the delete goes through; meetings() then checks that none
        // remain.
        Host.await(info::isFinishing);
        assertTrue(meetings().isEmpty());
    }
}
