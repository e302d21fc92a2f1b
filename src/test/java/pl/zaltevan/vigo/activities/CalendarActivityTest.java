/*
 * Robolectric tests that drive CalendarActivity and CalendarController against the backend reached
 * through the app's API client, plus static helpers that EditMeetingActivityTest reuses. match()
 * creates two accounts with offers on one work position and has each side say yes to the other;
 * meeting() posts a timetable for that match; calendarWith() launches the screen and waits for a
 * given row count; row() lays the list out so a holder exists at a position. The login state kept
 * by Host decides who creates, accepts or reads each record, so the order of logIn calls in each
 * test matters. The last test calls the controller directly to check that a page of an earlier
 * range arriving late is dropped.
 */
package pl.zaltevan.vigo.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.sundeepk.compactcalendarview.domain.Event;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.controllers.CalendarController;
import pl.zaltevan.vigo.controllers.OfferController;
import pl.zaltevan.vigo.fragments.PhoneNumberDialog;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.forms.OfferEmployeeForm;
import pl.zaltevan.vigo.pojos.forms.OfferEmployerForm;
import pl.zaltevan.vigo.pojos.forms.OfferMatchForm;
import pl.zaltevan.vigo.pojos.forms.TimetableForm;
import pl.zaltevan.vigo.pojos.models.Address;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.models.Timetable;
import pl.zaltevan.vigo.pojos.models.User;
import pl.zaltevan.vigo.pojos.models.WorkPosition;
import pl.zaltevan.vigo.rest.ApiService;
import pl.zaltevan.vigo.rest.IApiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 25: the calendar's month markers, the day's meetings and the row actions. */
@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    /**
     * Every helper in this class and in EditMeetingActivityTest goes through this one client.
     */
    static IApiService api() {
        return ApiService.getApiService();
    }

    /** An employer and an employee matched on one work position, made through the app's API client. */
    static final class Match {
        /**
         * Filled only by match(); the two offer ids are what matchOffer and meeting() use.
         */
        User employer;
        User employee;
        Offer employerOffer;
        Offer employeeOffer;
    }

    /** A new match; the employer is logged in. */
    static Match match() {
        Match m = new Match();
        m.employee = Host.newAccount(AccountRole.EMPLOYEE);
        // Both offers use the first work position in the list, so the employer's offer and the
        // employee's CV are on the same position.
        WorkPosition position = Host.body(api().getWorkPositionList()).get(0);
        OfferEmployeeForm cv = new OfferEmployeeForm();
        cv.setWorkPosition(position);
        m.employeeOffer = Host.body(api().createEmployeeOffer(cv));
        m.employer = Host.newAccount(AccountRole.EMPLOYER);
        OfferEmployerForm job = new OfferEmployerForm();
        job.setWorkPosition(position);
        job.setName("Kelner na weekendy");
        m.employerOffer = Host.body(api().createEmployerOffer(job));
        OfferMatchForm yes = new OfferMatchForm();
        yes.setValue(true);
        // Each side answers yes to the other's offer with the same form: first the employer to the
        // CV, then, after logging in as the employee, the employee to the job offer.
        Host.body(api().matchOffer(m.employeeOffer.getId(), yes));
        Host.logIn(m.employee);
        Host.body(api().matchOffer(m.employerOffer.getId(), yes));
        // Callers such as the first test rely on the employer being the acting user when they call
        // meeting() next.
        Host.logIn(m.employer);
        return m;
    }

    /** A meeting of the match in Kraków, sent by the (logged-in) employer. */
    static Timetable meeting(Match m, Date when) {
        // Both offers of the match and a fixed address; later asserts look for the city "Kraków"
        // in the calendar row and in the meeting editor.
        Timetable timetable = new Timetable();
        timetable.setEmployerOffer(m.employerOffer);
        timetable.setEmployeeOffer(m.employeeOffer);
        timetable.setMeetingDate(when);
        Address address = new Address();
        address.setCity("Kraków");
        address.setStreet("Floriańska");
        address.setStreetNumber("3");
        timetable.setAddress(address);
        // The returned timetable is the backend's copy, so callers can use its id.
        return Host.body(api().createTimetable(timetable));
    }

    /** Now, to the minute. */
    static Date today() {
        // Only the seconds field is cleared; tests use this both as a meeting date and as the day
        // whose calendar markers they read back.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.SECOND, 0);
        return c.getTime();
    }

    /** The meetings the logged-in user has in the current month, as the backend holds them. */
    static List<Timetable> meetings() {
        // The pattern sends both ends as text with a numeric zone offset. After adding -1 then +2
        // months, the range runs from one month before now to one month after; if now is the 15th,
        // that is the 15th of the previous month to the 15th of the next.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        String from = format.format(c.getTime());
        c.add(Calendar.MONTH, 2);
        // Only page 1 is requested, so the result holds whatever that first page returns.
        return Host.body(api().getEvents(1, from, format.format(c.getTime()))).getTimetableList();
    }

    /**
     * rows is the number of list items the test waits for before going on; the null check keeps
     * getItemCount from being called before an adapter is set.
     */
    static CalendarActivity calendarWith(int rows) {
        CalendarActivity calendar = Host.launch(CalendarActivity.class);
        Host.await(() -> calendar.recyclerView.getAdapter() != null
                && calendar.recyclerView.getAdapter().getItemCount() == rows);
        return calendar;
    }

    static View row(RecyclerView list, int position) {
        // RecyclerView binds view holders only during layout, so the list is measured and laid out
        // on a fixed 1080×1920 frame first; without this, findViewHolderForAdapterPosition finds
        // no holder and the call on the next line fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void confirm() {
        // The cast fails if the newest dialog is not a support AlertDialog; the delete prompts in
        // these tests are expected to be one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void monthMarksMeetingsRedUntilAcceptedAndListsTodays() {
        // Two meetings today: the first stays unanswered, and the employee, logged in for that
        // step, accepts the second.
        Match m = match();
        meeting(m, today());
        Timetable accepted = meeting(m, today());
        Host.logIn(m.employee);
        Host.body(api().acceptMeeting(accepted.getId(), new TimetableForm(true)));
        Host.logIn(m.employer);

        // Back as the employer, both of today's meetings must appear as rows.
        CalendarActivity calendar = calendarWith(2);
        List<Integer> colours = new ArrayList<>();
        // Each meeting today gives one marker on today's date: red for the unanswered meeting,
        // colorGreenStar for the accepted one.
        for (Event event : calendar.compactCalendarView.getEvents(today())) {
            colours.add(event.getColor());
        }
        assertEquals(2, colours.size());
        assertTrue(colours.contains(Color.RED));
        assertTrue(colours.contains(calendar.getResources().getColor(R.color.colorGreenStar)));
        // The row shows the other side of the match and the meeting's address.
        View first = row(calendar.recyclerView, 0);
        assertEquals("Anna Nowak", ((android.widget.TextView) first.findViewById(R.id.textNamePersonEvent)).getText().toString());
        assertTrue(((android.widget.TextView) first.findViewById(R.id.textAddressEvent)).getText().toString().contains("Kraków"));
        // The add button is shown to the employer; emptyDayTellsSoAndEmployeeCannotAdd checks it
        // is gone for an employee.
        assertEquals(View.VISIBLE, calendar.buttonAdd.getVisibility());
    }

    @Test
    public void monthsLoadFromTheFirstDaysMidnightToTheLastDaysEnd() {
        Match m = match();
        // The first meeting is at 00:00:30 on the 1st of this month; the second keeps those 30
        // seconds and is at 23:59:30 on the last day of next month. Both fall inside a month only
        // if the loaded range runs from midnight on the first day to the end of the last day.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 30);
        Date firstMorning = c.getTime();
        meeting(m, firstMorning);
        // Adding a month from the 1st never clamps the day; getActualMaximum then gives that
        // month's length, e.g. 30 for a 30-day month.
        c.add(Calendar.MONTH, 1);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        Date nextMonthsLastEvening = c.getTime();
        meeting(m, nextMonthsLastEvening);

        // Only when the test runs on the 1st is the early meeting also today's, giving 1 row; on
        // any other day the list is empty.
        CalendarActivity calendar = calendarWith(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1 ? 1 : 0);
        assertEquals(1, calendar.compactCalendarView.getEvents(firstMorning).size());
        // Next month's markers come from a new load after the month changes, so the test waits for
        // them rather than asserting at once.
        calendar.compactCalendarView.showNextMonth();
        Host.await(() -> calendar.compactCalendarView.getEvents(nextMonthsLastEvening).size() == 1);
    }

    @Test
    public void emptyDayTellsSoAndEmployeeCannotAdd() {
        // A fresh employee has no match and no meetings, so the day's list ends with 0 rows.
        Host.newAccount(AccountRole.EMPLOYEE);
        CalendarActivity calendar = calendarWith(0);
        assertEquals(calendar.getString(R.string.no_meeting_today), calendar.textProgressStatus.getText().toString());
        assertEquals(View.GONE, calendar.buttonAdd.getVisibility());
    }

    @Test
    public void rowActionsCallShowCardOpenAndDelete() {
        Match m = match();
        Timetable kept = meeting(m, today());
        CalendarActivity calendar = calendarWith(1);
        View row = row(calendar.recyclerView, 0);

        // The fragment is found by the tag equal to its canonical class name; Host.idle lets the
        // pending fragment transaction run so the fragment and its view exist.
        row.findViewById(R.id.icon_call_event).performClick();
        Host.idle();
        PhoneNumberDialog dialog = (PhoneNumberDialog) calendar.getSupportFragmentManager()
                .findFragmentByTag(PhoneNumberDialog.class.getCanonicalName());
        dialog.getView().findViewById(R.id.makeCall).performClick();
        // Without CALL_PHONE granted, makeCall asks for the permission. Robolectric records the
        // request and starts an ACTION_REQUEST_PERMISSIONS activity, which is asserted and
        // consumed here so that the next started activity read is the call.
        ShadowActivity.PermissionsRequest asked = shadowOf(calendar).getLastRequestedPermission();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(calendar).getNextStartedActivity().getAction());
        // The grant plus a result replayed with the recorded request code and permissions imitates
        // the user's answer; the activity must then start ACTION_CALL for a tel: URI with the
        // employee's phone number.
        shadowOf(calendar.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        calendar.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(calendar).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + m.employee.getAccount().getPhoneNumber(), call.getDataString());

        // The card icon must save the employee's offer as the current matched offer before the
        // card screen opens.
        row.findViewById(R.id.icon_event_card).performClick();
        Host.started(calendar, EmployeeCardDetailActivity.class);
        assertEquals(m.employeeOffer.getId(), OfferController.loadCurrentMatchedOffer().getId());

        // For the employer, a tap on the row body opens the editor with the tapped timetable saved
        // as current.
        row.findViewById(R.id.swipeEvent).performClick();
        Host.started(calendar, EditMeetingActivity.class);
        assertEquals(kept.getId(), OfferController.loadCurrentTimetable().getId());

        // Delete asks for confirmation. After yes, the row must leave the list and meetings()
        // confirms that the backend holds none.
        row.findViewById(R.id.icon_delete_event).performClick();
        confirm();
        Host.await(() -> calendar.recyclerView.getAdapter().getItemCount() == 0);
        assertTrue(meetings().isEmpty());
    }

    @Test
    public void twoDeletesConfirmedBeforeTheFirstAnswerRemoveTheirOwnMeetings() {
        Match m = match();
        // Three meetings. The test expects rows 0 and 1 to be the first two, so after both deletes
        // only the one made last may remain.
        meeting(m, today());
        meeting(m, today());
        Timetable kept = meeting(m, today());
        CalendarActivity calendar = calendarWith(3);
        // The backend answers under its lock: holding it keeps both answers back until both are sent.
        synchronized (Host.backend()) {
            // Both rows are looked up and confirmed before either answer arrives, so row 1 is
            // still the second meeting when its delete is sent.
            row(calendar.recyclerView, 0).findViewById(R.id.icon_delete_event).performClick();
            confirm();
            row(calendar.recyclerView, 1).findViewById(R.id.icon_delete_event).performClick();
            confirm();
        }
        Host.await(() -> calendar.recyclerView.getAdapter().getItemCount() == 1);
        // Opening the single remaining row shows by id which meeting survived.
        row(calendar.recyclerView, 0).findViewById(R.id.swipeEvent).performClick();
        Host.started(calendar, EditMeetingActivity.class);
        assertEquals(kept.getId(), OfferController.loadCurrentTimetable().getId());
    }

    @Test
    public void draggingARowOpenFadesInTheCallIcon() {
        meeting(match(), today());
        CalendarActivity calendar = calendarWith(1);
        // dragRight from MyWorkPositionActivityTest moves the swipe layout by half the right
        // panel's width; an alpha strictly between 0 and 1 means the icon is partly faded in.
        com.daimajia.swipe.SwipeLayout swipe = (com.daimajia.swipe.SwipeLayout) row(calendar.recyclerView, 0);
        MyWorkPositionActivityTest.dragRight(swipe, swipe.findViewById(R.id.rightSwipeEvent).getWidth() / 2f);
        float alpha = swipe.findViewById(R.id.icon_call_event).getAlpha();
        assertTrue(alpha > 0 && alpha < 1);
    }

    @Test
    public void employeeOpensTheMeetingInfoAndTheEmployersCard() {
        Match m = match();
        meeting(m, today());
        // The employee logs in after the employer has sent the meeting.
        Host.logIn(m.employee);
        CalendarActivity calendar = calendarWith(1);
        View row = row(calendar.recyclerView, 0);
        // For the employee, the row body opens MeetingInfoActivity instead of the editor, and the
        // saved matched offer is the employer's.
        row.findViewById(R.id.swipeEvent).performClick();
        Host.started(calendar, MeetingInfoActivity.class);
        assertEquals(m.employerOffer.getId(), OfferController.loadCurrentMatchedOffer().getId());
        row.findViewById(R.id.icon_event_card).performClick();
        Host.started(calendar, EmployerCardDetailActivity.class);
    }

    /** A page of an earlier range that arrives after a new range was asked for is dropped. */
    @Test
    public void lateAnswerOfAnEarlierRangeIsDropped() throws InterruptedException {
        Match m = match();
        Date earlierDay = today();
        // 30 × 24 × 3600 × 1000 = 2,592,000,000 ms, more than int can hold (2,147,483,647), hence
        // the long literal.
        Date laterDay = new Date(earlierDay.getTime() + 30L * 24 * 3600 * 1000);
        meeting(m, earlierDay);
        Timetable later = meeting(m, laterDay);
        // delivered collects every id passed to getEventPage, and dayList collects what
        // getEventsFromSelectedDay receives; the asserts check both at the end.
        List<Long> delivered = new ArrayList<>();
        List<Timetable> dayList = new ArrayList<>();
        CalendarController controller = new CalendarController(
                RuntimeEnvironment.getApplication(), new CalendarController.CalendarResponse() {
            @Override
            public void getEventsFromSelectedDay(ArrayList<Timetable> timetableList) {
                dayList.addAll(timetableList);
            }

            @Override
            public void getEventPage(ArrayList<Timetable> timetableList) {
                for (Timetable timetable : timetableList) {
                    delivered.add(timetable.getId());
                }
            }

            @Override
            public void errorGetPage() {
            }
        });
        // One hour either side of each meeting gives a two-hour range that holds only that
        // meeting; 3600 * 1000 = 3,600,000 fits in an int.
        long hour = 3600 * 1000;
        // Queued main-looper work is run first, so the loop below sees the looper busy only once
        // the earlier range's answer has been posted.
        Host.idle();
        controller.getEvents(new Date(earlierDay.getTime() - hour), new Date(earlierDay.getTime() + hour));
        // The earlier range's answer waits on the main looper while the later range is asked for.
        long deadline = System.currentTimeMillis() + 15000;
        // The wait is capped at 15 seconds; if the deadline passes first, the test goes on without
        // the ordering it sets up.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        controller.getEvents(new Date(laterDay.getTime() - hour), new Date(laterDay.getTime() + hour));
        Host.await(() -> delivered.contains(later.getId()));
        // Asking for the earlier day must give the callback nothing, because the earlier range's
        // page was never taken in.
        controller.getEvent(earlierDay);
        // Exactly one id was delivered, the later meeting's, so the earlier meeting's id never
        // reached getEventPage.
        assertEquals(Collections.singletonList(later.getId()), delivered);
        assertTrue(dayList.isEmpty());
    }
}
