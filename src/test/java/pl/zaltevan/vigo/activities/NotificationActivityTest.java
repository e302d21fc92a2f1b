/*
 * Runs the notification screen against the backend, using fixtures from CalendarActivityTest: a
 * match, meetings on it, and row lookup. Helpers launch the screen and wait for an item count,
 * click icons inside rows, press a button of the latest alert dialog, and read notification types
 * from page 1 of the API. stored() bypasses the app's model and fetches raw JSON, so read marks
 * can be checked. The race test holds the backend's lock and reuses answered() from
 * MyWorkPositionActivityTest, so its click order is deliberate.
 */
package pl.zaltevan.vigo.activities;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.adapters.NotificationAdapter;
import pl.zaltevan.vigo.backend.VigoBackend;
import pl.zaltevan.vigo.controllers.ActivityController;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.enums.NotificationType;
import pl.zaltevan.vigo.pojos.enums.TimetableStatus;
import pl.zaltevan.vigo.pojos.models.Notification;
import pl.zaltevan.vigo.pojos.models.Timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pl.zaltevan.vigo.activities.CalendarActivityTest.api;
import static pl.zaltevan.vigo.activities.CalendarActivityTest.match;
import static pl.zaltevan.vigo.activities.CalendarActivityTest.meeting;
import static pl.zaltevan.vigo.activities.CalendarActivityTest.meetings;
import static pl.zaltevan.vigo.activities.CalendarActivityTest.row;
import static pl.zaltevan.vigo.activities.CalendarActivityTest.today;

/** Job 29: notifications: pages, read marks, accept / discard a meeting, delete, refresh. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    /**
     * The wait is on the adapter's item count, not on laid-out children.
     */
    private static NotificationActivity notificationsWith(int rows) {
        NotificationActivity screen = Host.launch(NotificationActivity.class);
        Host.await(() -> screen.recyclerView.getAdapter() != null && screen.recyclerView.getAdapter().getItemCount() == rows);
        return screen;
    }

    /**
     * The icon is looked up by id inside the row's view, so the row must already be laid out.
     */
    private static void click(NotificationActivity screen, int position, int icon) {
        row(screen.recyclerView, position).findViewById(icon).performClick();
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    /**
     * Only page 1 is read, and the types are returned in the server's order.
     */
    private static List<NotificationType> types() {
        List<NotificationType> types = new ArrayList<>();
        for (Notification n : Host.body(api().getNotificatons(1)).getNotificationList()) {
            types.add(n.getNotificationType());
        }
        return types;
    }

    /** The backend's own JSON of the user's notifications (the app's model has no read mark). */
    private static String stored() {
        // A separate OkHttpClient sends the stored user's token in X-AUTH-TOKEN and returns the
        // page-2 body as one string.
        try {
            return new OkHttpClient().newCall(new Request.Builder()
                    .url("http://localhost:" + VigoBackend.PORT + "/notifications/page/2")
                    .header("X-AUTH-TOKEN", UserController.getUser().getValue()).build()).execute().body().string();
        } catch (IOException e) {
            // The exception is wrapped unchecked so this can be called inside Host.await lambdas.
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void allPagesLoadAreMarkedReadAndTheBellIsCleared() {
        CalendarActivityTest.Match m = match();
        // Eleven meeting notifications plus the match's own give the 12 rows awaited below.
        for (int i = 0; i < 11; i++) {
            meeting(m, today());
        }
        Host.logIn(m.employee);
        // The bell flag is set first so that its clearing can be seen.
        ActivityController.setIsPushAlert(true);
        notificationsWith(12);
        assertFalse(ActivityController.isPushAlert());
        // Both halves must hold: at least one true read mark and no false one in the raw JSON.
        Host.await(() -> stored().contains("\"readed\":true") && !stored().contains("\"readed\":false"));
    }

    @Test
    public void acceptAndDiscardAreRecordedByTheBackend() {
        CalendarActivityTest.Match m = match();
        Timetable first = meeting(m, today());
        Timetable second = meeting(m, today());
        Timetable third = meeting(m, today());
        Host.logIn(m.employee);
        NotificationActivity screen = notificationsWith(4);

        // Accept removes row 0 and shows its own toast.
        click(screen, 0, R.id.icon_accept_notification);
        Host.await(() -> screen.recyclerView.getAdapter().getItemCount() == 3);
        assertEquals(screen.getString(R.string.acceptedMeeting), Host.toast());
        // The discard dialog's buttons do different things. Positive gives the date-rejection
        // toast and negative gives the discard toast, and each removes a row.
        click(screen, 0, R.id.icon_discard_notification);
        answer(DialogInterface.BUTTON_POSITIVE);
        Host.await(() -> screen.recyclerView.getAdapter().getItemCount() == 2);
        assertEquals(screen.getString(R.string.rejectMeetingDate), Host.toast());
        click(screen, 0, R.id.icon_discard_notification);
        answer(DialogInterface.BUTTON_NEGATIVE);
        Host.await(() -> screen.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals(screen.getString(R.string.discardMeeting), Host.toast());

        // Only the second and third meetings remain, at different steps, so the backend told the
        // three answers apart.
        List<Timetable> left = meetings();
        assertEquals(2, left.size());
        assertEquals(second.getId(), left.get(0).getId());
        assertEquals(TimetableStatus.STEP_3, left.get(0).getStatus());
        assertEquals(third.getId(), left.get(1).getId());
        assertEquals(TimetableStatus.STEP_2, left.get(1).getStatus());
        // The employee is left with only the match. The employer got one notification per answer,
        // newest first, ahead of the match.
        assertEquals(Arrays.asList(NotificationType.MATCH), types());
        Host.logIn(m.employer);
        assertEquals(Arrays.asList(NotificationType.REJECTED, NotificationType.REJECTED_DATE,
                NotificationType.ACCEPTED, NotificationType.MATCH), types());
    }

    @Test
    public void deleteOneThenAllButThePending() {
        CalendarActivityTest.Match m = match();
        Timetable changed = meeting(m, today());
        // Updating the first meeting adds an UPDATED notification. That gives four rows: the new
        // CREATED, UPDATED, the first CREATED and the match.
        Host.body(api().updateMeeting(changed.getId(), changed));
        meeting(m, today());
        Host.logIn(m.employee);
        NotificationActivity screen = notificationsWith(4);

        // Row 3 is the match, so after the delete the remaining types are the three meeting
        // notifications.
        click(screen, 3, R.id.icon_delete_notification);
        Host.await(() -> screen.recyclerView.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList(NotificationType.CREATED, NotificationType.UPDATED, NotificationType.CREATED), types());
        // The bulk delete keeps the current CREATED and the UPDATED, and drops the CREATED that
        // the update made outdated.
        screen.fancyButton.performClick();
        Host.await(() -> screen.recyclerView.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList(NotificationType.CREATED, NotificationType.UPDATED), types());
    }

    /**
     * The text of row 0's status view, which the tests compare with the body of the first
     * notification on page 1.
     */
    private static String firstShown(NotificationActivity screen) {
        return ((android.widget.TextView) row(screen.recyclerView, 0).findViewById(R.id.notification_status)).getText().toString();
    }

    @Test
    public void actionsOnTwoRowsBeforeTheFirstAnswerRemoveTheirOwnRows() {
        CalendarActivityTest.Match m = match();
        // Each meeting is 86400000 ms (one day) further ahead, so every notification body differs
        // and a wrong row can be told apart.
        for (int day = 1; day <= 4; day++) {
            meeting(m, new java.util.Date(System.currentTimeMillis() + day * 86400000L));
        }
        Host.logIn(m.employee);
        NotificationActivity screen = notificationsWith(5);
        // The backend answers under its lock: holding it keeps the answers back until both rows are acted on.
        synchronized (Host.backend()) {
            // Both rows are clicked before either answer is handled. The result must remove the
            // first two notifications, not the first and the third.
            click(screen, 0, R.id.icon_delete_notification);
            click(screen, 1, R.id.icon_delete_notification);
        }
        // Five rows minus two deletes leaves three.
        Host.await(() -> screen.recyclerView.getAdapter().getItemCount() == 3);
        assertEquals(Host.body(api().getNotificatons(1)).getNotificationList().get(0).getBody(), firstShown(screen));
        // The accept is sent after the delete is answered but before that answer is handled.
        click(screen, 0, R.id.icon_delete_notification);
        // The delete's call finishes, but its callback is not yet run, so row 1 still refers to
        // the notification that was second before this delete.
        MyWorkPositionActivityTest.answered();
        click(screen, 1, R.id.icon_accept_notification);
        // The delete and the accept each remove a row, leaving only the match.
        Host.await(() -> screen.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList(NotificationType.MATCH), types());
        assertEquals(Host.body(api().getNotificatons(1)).getNotificationList().get(0).getBody(), firstShown(screen));
    }

    @Test
    public void refreshShowsWhatCameSinceAnEmptyList() {
        CalendarActivityTest.Match m = match();
        Host.logIn(m.employee);
        // Deletes the match notification, the only one, so the screen opens on its empty text.
        Host.body(api().deleteNotificaton(Host.body(api().getNotificatons(1)).getNotificationList().get(0).getId()));
        NotificationActivity screen = Host.launch(NotificationActivity.class);
        Host.await(() -> screen.textNoNotification.getVisibility() == View.VISIBLE);

        // A meeting is created as the employer, which adds one notification for the employee.
        Host.logIn(m.employer);
        meeting(m, today());
        Host.logIn(m.employee);
        // The SwipeRefreshLayout's private mListener is called directly, as a pull would. The list
        // must then show, the empty text hide and the spinner stop.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(screen.refreshLayout, "mListener").onRefresh();
        Host.await(() -> screen.recyclerView.getAdapter() != null && screen.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, screen.recyclerView.getVisibility());
        assertEquals(View.GONE, screen.textNoNotification.getVisibility());
        assertFalse(screen.refreshLayout.isRefreshing());
    }

    @Test
    public void onlyCurrentProposalsOfferAcceptOrDiscard() {
        CalendarActivityTest.Match m = match();
        Timetable changed = meeting(m, today());
        Host.body(api().updateMeeting(changed.getId(), changed));
        Timetable cancelled = meeting(m, today());
        Host.body(api().deleteMeeting(cancelled.getId()));
        meeting(m, today());
        Host.logIn(m.employee);
        NotificationActivity screen = notificationsWith(6);
        // CREATED (new), DELETED, CREATED (of the cancelled), UPDATED, CREATED (outdated), MATCH
        boolean[] offered = {true, false, false, true, false, false};
        boolean[] red = {false, true, true, false, true, false};
        for (int i = 0; i < offered.length; i++) {
            View row = row(screen.recyclerView, i);
            assertEquals("row " + i, offered[i], ((SwipeLayout) row).isRightSwipeEnabled());
            int colour = ((ColorDrawable) row.findViewById(R.id.notification_status).getBackground()).getColor();
            assertEquals("row " + i, red[i], colour == Color.RED);
        }
        // The match row's left edge holds a delete icon but no accept icon.
        View match = ((SwipeLayout) row(screen.recyclerView, 5)).getDragEdgeMap().get(SwipeLayout.DragEdge.Left);
        assertTrue(match.findViewById(R.id.icon_delete_notification) != null
                && match.findViewById(R.id.icon_accept_notification) == null);
        NotificationAdapter adapter = (NotificationAdapter) screen.recyclerView.getAdapter();
        // A fresh holder is bound to the match row and then to row 0, so right swipe must be
        // enabled again after rebinding.
        NotificationAdapter.SimpleViewHolder recycled = adapter.onCreateViewHolder(screen.recyclerView, 0);
        adapter.onBindViewHolder(recycled, 5);
        adapter.onBindViewHolder(recycled, 0);
        assertTrue(recycled.swipeLayout.isRightSwipeEnabled());

        SwipeLayout answerable = (SwipeLayout) row(screen.recyclerView, 0);
        // Tapping the surface opens the current bottom view, which for an answerable row has
        // discard but no delete.
        answerable.performClick();
        Host.idle();
        View panel = answerable.getCurrentBottomView();
        assertTrue(panel.findViewById(R.id.icon_discard_notification) != null
                && panel.findViewById(R.id.icon_delete_notification) == null);
        panel.findViewById(R.id.icon_accept_notification).performClick();
        // Accepting removes that row, so 6 becomes 5.
        Host.await(() -> screen.recyclerView.getAdapter().getItemCount() == 5);
        Host.logIn(m.employer);
        // The employer sees two rows, and row 0 is not a proposal, so it offers no right swipe.
        NotificationActivity employer = notificationsWith(2);
        assertFalse(((SwipeLayout) row(employer.recyclerView, 0)).isRightSwipeEnabled());
    }
}
