/*
 * Shows a month calendar of meetings and a list of the meetings on one chosen day. onCreate binds
 * the views, wires the listeners and asks a CalendarController for the current month's meetings.
 * Month answers arrive in getEventPage, which marks each meeting on the calendar in a status
 * colour and then asks for today's meetings. Day answers arrive in getEventsFromSelectedDay, which
 * fills the list. Tapping a day or scrolling the month sends new requests through the same
 * controller. Rows in the list report call, card and delete actions back through the adapter
 * callbacks, and a phone call waits for the call permission result before it is placed.
 */
package pl.zaltevan.vigo.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.util.Attributes;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.VigoApplication;
import pl.zaltevan.vigo.adapters.MeetingSwipeAdapter;
import pl.zaltevan.vigo.controllers.CalendarController;
import pl.zaltevan.vigo.controllers.OfferController;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.enums.PermissionRequestKey;
import pl.zaltevan.vigo.fragments.PhoneNumberDialog;
import pl.zaltevan.vigo.pojos.enums.TimetableStatus;
import pl.zaltevan.vigo.pojos.models.Timetable;
import pl.zaltevan.vigo.service.SystemService;
import pl.zaltevan.vigo.utils.CalendarUtil;
import pl.zaltevan.vigo.utils.MyStringUtils;

/**
 * Activity class for calendar view.
 */
public class CalendarActivity extends BasicActivity implements View.OnClickListener,
        CalendarController.CalendarResponse, MeetingSwipeAdapter.EventAdapterResponse {


    @BindView(R.id.toolbarMatched)
    public Toolbar toolbar;
    @BindView(R.id.compactcalendar_view)
    public CompactCalendarView compactCalendarView;
    @BindView(R.id.navigation_view_calendar)
    public NavigationView leftNavigation;
    @BindView(R.id.recycle_view_events)
    public RecyclerView recyclerView;
    @BindView(R.id.textDateTerminal)
    public TextView textCurrentDate;
    @BindView(R.id.textProgressStatus)
    public TextView textProgressStatus;
    @BindView(R.id.add_event_button)
    public FloatingActionButton buttonAdd;
    @BindView(R.id.drawer_layout_calendar)
    public DrawerLayout drawerLayout;
    /**
     * Filled by the application component in onCreate and read only in onRequestPermissionsResult.
     */
    @Inject
    SystemService systemService;
    /**
     * Assigned at the end of onCreate; the calendar listener, the add button and the callbacks all
     * reach the controller through this field.
     */
    private CalendarController mCalendarController;
    /**
     * Replaced by each day answer; deleteEvent reuses the latest instance, so a day list must have
     * arrived before a delete callback.
     */
    private MeetingSwipeAdapter mMeetingSwipeAdapter;

    /**
     * @inheritDoc
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        ((VigoApplication) getApplication()).getComponent().inject(this);
        // initViews binds the views with ButterKnife, and setListeners must come after it because
        // it registers listeners on the bound button and calendar.
        initViews();
        setListeners();
        // The month range runs from the start of its first day to the end of its last day.
        Calendar calendar = Calendar.getInstance();

        //first and last day of the current month for loading events
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        // Milliseconds are not reset, so the start keeps the current millisecond; for example, 17
        // March at 14:05:33 becomes 1 March at 00:00:00.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Date firstDayOfMonth = calendar.getTime();

        // getActualMaximum follows the month length, for example 31 for March and 30 for April.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        Date lastDayOfMonth = calendar.getTime();

        mCalendarController = new CalendarController(this, this);
        // The month's meetings come back through the response callbacks, starting with
        // getEventPage.
        mCalendarController.getEvents(firstDayOfMonth, lastDayOfMonth);
    }

    /**
     * init toolbar in Activity
     *
     * @return initialized toolbar
     */
    @Override
    public Toolbar initToolbar() {
        // onMonthScroll rewrites this title with the scrolled month, so it shows the current month
        // only until the first scroll.
        toolbar.setTitle(MyStringUtils.getBoldTitleBar(getString(R.string.title_calendar), CalendarUtil.getMonthNameWithYear(new Date())));
        setSupportActionBar(toolbar);
        return toolbar;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void initDrawerLayout(Activity context, int idDrawerLayout, Toolbar toolbar) {
        // leftNavigation must already be bound here; initViews calls ButterKnife.bind before it
        // calls this method.
        super.initDrawerLayout(context, idDrawerLayout, toolbar);
        initLeftDrawer(leftNavigation);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void initViews() {
        // Binding comes first because initToolbar and initDrawerLayout both use bound fields.
        ButterKnife.bind(this);
        initToolbar();
        initDrawerLayout(this, R.id.drawer_layout_calendar, toolbar);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        textCurrentDate.setText(CalendarUtil.getDateWithDayName(new Date()));
        compactCalendarView.setUseThreeLetterAbbreviation(true);
        compactCalendarView.setBackgroundColor(Color.WHITE);
        // Employees get no add button, so onClick, which opens the employer's add-meeting screen,
        // is reachable only for other users.
        if (UserController.isEmployee()) {
            buttonAdd.setVisibility(View.GONE);
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public void setListeners() {
        buttonAdd.setOnClickListener(this);
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {

            /**
             * @inheritDoc
             *
             * @param dateClicked day on calendar clicked
             */
            @Override
            public void onDayClick(Date dateClicked) {
                // The loading text stays visible until getEventsFromSelectedDay hides it or
                // replaces it with the no-meeting message.
                textProgressStatus.setText(getString(R.string.loading));
                textProgressStatus.setVisibility(View.VISIBLE);
                // The clicked day's meetings arrive in getEventsFromSelectedDay, which replaces
                // the list.
                mCalendarController.getEvent(dateClicked);
                textCurrentDate.setText(CalendarUtil.getDateWithDayName(dateClicked));
            }

            /**
             * @inheritDoc
             *
             * @param firstDayOfNewMonth day from new Month scrolled on Calendar
             */
            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                toolbar.setTitle(MyStringUtils.getBoldTitleBar(getString(R.string.title_calendar), CalendarUtil.getMonthNameWithYear(firstDayOfNewMonth)));
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                calendar.setTime(firstDayOfNewMonth);
                // The range starts at midnight of the first day of the scrolled month, as in
                // onCreate.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                Date time = calendar.getTime();
                // Moves to the end of the last day of the same month; for a February 2024 scroll
                // this gives the 29th.
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                Date lastDayOfMont = calendar.getTime();
                // Clears the previous month's markers before getEventPage adds the new month's, so
                // markers from different months do not pile up.
                compactCalendarView.removeAllEvents();
                mCalendarController.getEvents(time, lastDayOfMont);
                // Resets the current-day highlight, which getEventPage may have set to a meeting
                // colour.
                compactCalendarView.setCurrentDayBackgroundColor(getResources().getColor(R.color.colorRightNavigationDrawer));
            }
        });
    }

    /**
     * @inheritDoc
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, AddMeetingEmployerActivity.class);
        // The controller's current date is passed as epoch milliseconds under "selected_date".
        intent.putExtra("selected_date", mCalendarController.getCurrentDate().getTime());
        startActivity(intent);
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //An options menu to top app bar is not needed.
        return false;
    }

    /**
     * @inheritDoc
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Recreating reruns onCreate, so the month and today's list are loaded again after
        // returning from another screen.
        recreate();
    }

    /**
     * Marks the loaded meetings on the calendar view
     */
    @Override
    public void getEventPage(ArrayList<Timetable> currentTimetablePage) {
        // NEW meetings are marked red and every other status is marked green.
        for (Timetable timetable : currentTimetablePage) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(timetable.getMeetingDate());
            int colorMeeting;
            if (timetable.getStatus() == TimetableStatus.NEW) {
                colorMeeting = Color.RED;
            } else {
                colorMeeting = getResources().getColor(R.color.colorGreenStar);
            }
            // Only the day parts are compared, so any meeting today recolours today's background;
            // if several meetings fall today, the last one in the page decides the colour.
            if (CalendarUtil.getDate(new Date()).equals(CalendarUtil.getDate(calendar.getTime()))) {
                compactCalendarView.setCurrentDayBackgroundColor(colorMeeting);
            }
            compactCalendarView.addEvent(new Event(colorMeeting, calendar.getTimeInMillis()), true);
            compactCalendarView.invalidate();
        }
        // After every page, including one loaded by a month scroll, the list is reset to today's
        // meetings.
        mCalendarController.getEvent(Calendar.getInstance().getTime());
    }

    /**
     * @inheritDoc
     */
    @Override
    public void getEventsFromSelectedDay(ArrayList<Timetable> currentTimetableDayList) {
        // A new adapter is made for each answer, so the previous day's rows are dropped.
        mMeetingSwipeAdapter = new MeetingSwipeAdapter(this, this, currentTimetableDayList);
        recyclerView.setAdapter(mMeetingSwipeAdapter);
        // On an empty list the status text shows the no-meeting message; otherwise it is hidden.
        if (currentTimetableDayList.isEmpty()) {
            textProgressStatus.setText(getString(R.string.no_meeting_today));
            textProgressStatus.setVisibility(View.VISIBLE);
        } else {
            textProgressStatus.setVisibility(View.GONE);
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public void errorGetPage() {

    }

    /**
     * @inheritDoc
     */
    @Override
    public void deleteEvent() {
        // Single mode lets only one row be swiped open at a time, and setting the adapter again
        // rebinds the rows after a delete.
        mMeetingSwipeAdapter.setMode(Attributes.Mode.Single);
        recyclerView.setAdapter(mMeetingSwipeAdapter);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void errorDelete() {
        Toast.makeText(this, R.string.delete_meeting_error, Toast.LENGTH_LONG).show();
    }

    /**
     * @inheritDoc
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Places the call only when the call request code matches and permission is now granted;
        // the shown dialog, found by the tag that onCallIconClick gives it, holds the number.
        if (requestCode == PermissionRequestKey.REQUEST_CALL.getCode() &&
                systemService.isCallPhonePermissionGranted(this)) {
            PhoneNumberDialog dialog = (PhoneNumberDialog) getSupportFragmentManager().findFragmentByTag(PhoneNumberDialog.class.getCanonicalName());
            // If the dialog has been dismissed before the permission result arrives, no call is
            // placed.
            if (dialog != null) {
                dialog.makeCall();
            }
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public void onCallIconClick(String phoneNumber) {
        // TextUtils.isEmpty treats both null and "" as no number; the dialog tag is the class's
        // canonical name, which onRequestPermissionsResult uses to find it.
        if (!TextUtils.isEmpty(phoneNumber)) {
            PhoneNumberDialog.newInstance(phoneNumber).show(getSupportFragmentManager(), PhoneNumberDialog.class.getCanonicalName());
        } else {
            Toast.makeText(this, getString(R.string.no_number), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public void onCardIconClick(Timetable timetable) {
        // Employers open the employee's offer card and everyone else opens the employer's; the
        // offer is saved in OfferController before the detail screen starts.
        if (UserController.isEmployer()) {
            OfferController.saveCurrentMatchedOffer(timetable.getEmployeeOffer());
            Intent intent = new Intent(this, EmployeeCardDetailActivity.class);
            startActivity(intent);
        } else {
            OfferController.saveCurrentMatchedOffer(timetable.getEmployerOffer());
            Intent intent = new Intent(this, EmployerCardDetailActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Updating notification alerts
     */
    @Override
    public void onNewMessageListener() {
        // Refreshes the notification alert shown on the toolbar.
        setNotificationAlert(toolbar);
    }
}
