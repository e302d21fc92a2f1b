/*
 * Robolectric tests of the meeting editor that the employer opens by tapping the only row of
 * CalendarActivity. Each test first makes a match and one meeting today with
 * CalendarActivityTest's helpers, then checks through meetings() what the backend holds after a
 * save or a delete, or, when the meeting is gone, which error is shown.
 */
package pl.zaltevan.vigo.activities;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.controllers.OfferController;
import pl.zaltevan.vigo.pojos.enums.TimetableStatus;
import pl.zaltevan.vigo.pojos.models.Timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pl.zaltevan.vigo.activities.CalendarActivityTest.api;
import static pl.zaltevan.vigo.activities.CalendarActivityTest.confirm;
import static pl.zaltevan.vigo.activities.CalendarActivityTest.match;
import static pl.zaltevan.vigo.activities.CalendarActivityTest.meeting;
import static pl.zaltevan.vigo.activities.CalendarActivityTest.meetings;
import static pl.zaltevan.vigo.activities.CalendarActivityTest.today;

/** Job 27: the employer changes (PUT) or deletes (DELETE) a meeting opened from the calendar. */
@RunWith(RobolectricTestRunner.class)
public class EditMeetingActivityTest {

    /**
     * Needs exactly one meeting today: calendarWith(1) waits for one row, and tapping row 0 opens
     * the editor.
     */
    private static EditMeetingActivity openTheMeeting() {
        CalendarActivity calendar = CalendarActivityTest.calendarWith(1);
        CalendarActivityTest.row(calendar.recyclerView, 0).performClick();
        return Host.follow(calendar, EditMeetingActivity.class);
    }

    @Test
    public void changedPlaceAndHourAreSentAndTheMeetingAwaitsTheEmployeeAgain() {
        meeting(match(), today());
        EditMeetingActivity edit = openTheMeeting();
        assertEquals("Kraków", edit.editCity.getText().toString());
        // The matched offer cannot be changed here; only the place and the time can be.
        assertFalse(edit.spinnerMatchedOffer.isEnabled());
        edit.editCity.setText("Gdynia");
        // The picker is set to 09:15, and the stored meeting date is read back with Calendar in
        // the default time zone.
        edit.timePicker.setCurrentHour(9);
        edit.timePicker.setCurrentMinute(15);
        edit.buttonSave.performClick();

        Host.await(edit::isFinishing);
        // This is the only meeting in meetings()' range; STEP_1 shows the changed meeting is again
        // waiting for the employee's answer.
        Timetable changed = meetings().get(0);
        assertEquals("Gdynia", changed.getAddress().getCity());
        assertEquals(TimetableStatus.STEP_1, changed.getStatus());
        Calendar when = Calendar.getInstance();
        when.setTime(changed.getMeetingDate());
        assertEquals(9, when.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, when.get(Calendar.MINUTE));
    }

    @Test
    public void deleteAfterYesRemovesTheMeeting() {
        meeting(match(), today());
        EditMeetingActivity edit = openTheMeeting();
        edit.buttonDelete.performClick();
        confirm();
        Host.await(edit::isFinishing);
        assertTrue(meetings().isEmpty());
        // Deleting also clears the current timetable that opening the editor had saved.
        assertNull(OfferController.loadCurrentTimetable());
    }

    @Test
    public void meetingGoneMeanwhileShowsTheError() {
        Timetable meeting = meeting(match(), today());
        EditMeetingActivity edit = openTheMeeting();
        // The meeting is deleted through the API while the editor is open, so the save fails; the
        // edit_meeting_error toast must appear and the screen must stay open.
        Host.body(api().deleteMeeting(meeting.getId()));
        edit.buttonSave.performClick();
        Host.await(() -> edit.getString(R.string.edit_meeting_error).equals(Host.toast()));
        assertFalse(edit.isFinishing());
    }
}
