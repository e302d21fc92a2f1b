/*
 * Loads calendar events for a date range page by page from the API into an in-memory list, reports
 * each page to a CalendarResponse listener, and filters that list by day on request. getEvents
 * must run before getEvent, since getEvent reads the list getEvents creates. Page requests are
 * chained through the response callback, sharing mCurrentPage and the list reference.
 */
package pl.zaltevan.vigo.controllers;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pl.zaltevan.vigo.pojos.models.Timetable;
import pl.zaltevan.vigo.pojos.responses.TimetablePage;
import pl.zaltevan.vigo.rest.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CalendarController {
    /**
     * Format for the range bounds sent to the API; Z writes the numeric zone offset, such as
     * +0100.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    private Date currentDate;
    private ArrayList<Timetable> mTimetableList;
    private long mCurrentPage;
    private DateFormat mDateFormat;
    private Context mContext;
    private CalendarResponse mCalendarResponse;

    public CalendarController(Context context, CalendarResponse calendarResponse) {
        mContext = context;
        mCalendarResponse = calendarResponse;
        mDateFormat = new SimpleDateFormat(DATE_FORMAT);
        currentDate = new Date();
    }

    /**
     * Resets the cache and page counter before starting, so a repeated call replaces the events
     * instead of appending to them.
     */
    public void getEvents(final Date startDate, final Date endDate) {
        mTimetableList = new ArrayList<>();
        mCurrentPage = 1;
        getEventPage(1, startDate, endDate);
    }

    /**
     * Compares days as yyyy-MM-dd strings in the device's default time zone, so the time of day is
     * ignored; only pages already loaded are searched.
     */
    public void getEvent(Date selectedDate) {
        currentDate = selectedDate;
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        ArrayList<Timetable> timetableList = new ArrayList<>();

        for (Timetable timetable : mTimetableList) {
            Date meetingDate = timetable.getMeetingDate();
            String sMeetingDate = dateFormat.format(meetingDate);
            String sSelectedDate = dateFormat.format(selectedDate);

            if (sMeetingDate.equals(sSelectedDate))
                timetableList.add(timetable);
        }

        mCalendarResponse.getEventsFromSelectedDay(timetableList);
    }

    /**
     * Each page is requested only after the previous response arrives. A response that comes after
     * a later getEvents call is dropped, so it neither fills the new cache nor moves mCurrentPage.
     */
    private void getEventPage(long page, final Date startDate, final Date endDate) {
        DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        String sStartDate = dateFormat.format(startDate);
        String sEndDate = dateFormat.format(endDate);
        // Snapshot of the list this chain fills, compared by reference in the callback to detect a
        // newer getEvents call.
        final ArrayList<Timetable> timetableList = mTimetableList;

        ApiService.getApiService().getEvents(page, sStartDate, sEndDate).enqueue(new Callback<TimetablePage>() {
            @Override
            public void onResponse(Call<TimetablePage> call, Response<TimetablePage> response) {
                if (timetableList != mTimetableList)
                    return;

                if (response.isSuccessful()) {
                    TimetablePage timetables = response.body();
                    mTimetableList.addAll(response.body().getTimetableList());
                    mCalendarResponse.getEventPage((ArrayList<Timetable>) timetables.getTimetableList());
                    // The page counter drives the chain: with totalPageCount 3, page 1's response
                    // requests page 2, page 2's requests page 3, and page 3 stops because 3 < 3 is
                    // false.
                    if (mCurrentPage < timetables.totalPageCount)
                        getEventPage(++mCurrentPage, startDate, endDate);
                } else {
                    // An unsuccessful response ends the chain; pages loaded so far stay cached.
                    mCalendarResponse.errorGetPage();
                }
            }

            @Override
            public void onFailure(Call<TimetablePage> call, Throwable t) {
                // A network failure also ends the chain, and the listener gets no callback.
                ApiService.showNetworkError(mContext);
            }
        });
    }

    public Date getCurrentDate() {
        return currentDate;
    }

    /**
     * getEventPage receives each page as it arrives, and getEventsFromSelectedDay receives the
     * filtered list for one day.
     */
    public interface CalendarResponse {
        void getEventsFromSelectedDay(ArrayList<Timetable> timetableList);
        void getEventPage(ArrayList<Timetable> timetableList);
        void errorGetPage();
    }
}
