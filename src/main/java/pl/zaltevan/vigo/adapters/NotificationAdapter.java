/*
 * Shows the user's notifications as swipeable rows and sends the user's decisions on them to the
 * server. Construction starts paging through the server's notification list, appending each
 * non-empty page to the shared list and marking its items read, until a page comes back empty.
 * Binding a row sets its texts and colour, decides whether its right panel of accept, discard and
 * delete icons may be swiped open, and wires those icons to accept, reject and delete requests.
 * Results go out through two callback interfaces: one says whether notifications were loaded, the
 * other gives each icon action's outcome.
 */
package pl.zaltevan.vigo.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;

import java.util.ArrayList;
import java.util.List;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.enums.NotificationType;
import pl.zaltevan.vigo.pojos.enums.TimetableStatus;
import pl.zaltevan.vigo.pojos.forms.NotificationListForm;
import pl.zaltevan.vigo.pojos.forms.TimetableForm;
import pl.zaltevan.vigo.pojos.models.Account;
import pl.zaltevan.vigo.pojos.models.Notification;
import pl.zaltevan.vigo.pojos.responses.NotificationPage;
import pl.zaltevan.vigo.rest.ApiService;
import pl.zaltevan.vigo.utils.CalendarUtil;
import pl.zaltevan.vigo.utils.NotificationUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationAdapter extends RecyclerSwipeAdapter<NotificationAdapter.SimpleViewHolder> {
    protected SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl(this);
    /**
     * Rows in server order, page after page. Every position-based lookup in this class indexes
     * into this list, and successful deletes remove items from it.
     */
    private List<Notification> mDataset;
    private Context mContext;
    private NotificationAdapterIconCallback mAdapterClickEvent;
    private NotificationAdapterCallback mAdapterCallback;
    /**
     * Number of the last page requested. It is set to 1 when the first page answers and is
     * incremented before each follow-up request.
     */
    private long mCurrentPage;
    private NotificationPage mNotificationPage;
    /**
     * Guard for the row click: while it is true, a click does not open the right panel. The swipe
     * listener's onClose and the click's own else branch reset it to false.
     */
    private boolean isClosing = false;

    public NotificationAdapter(Context context, NotificationAdapterCallback adapterCallback, NotificationAdapterIconCallback iconCallback) {
        this.mContext = context;
        mDataset = new ArrayList<>();
        // Starts the asynchronous page loop at page 1. Rows appear only as responses arrive, so
        // getItemCount returns 0 until then.
        getNotificationPage(1L);
        mAdapterCallback = adapterCallback;
        mAdapterClickEvent = iconCallback;
    }

    @Override
    public NotificationAdapter.SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item, parent, false);
        return new SimpleViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_notification;
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder viewHolder, final int position) {
        final Notification notification = mDataset.get(position);
        Account senderAccount = notification.getSenderAccount();
        // NotificationUtils.getSenderName builds the shown name from the sender account.
        viewHolder.textName.setText(NotificationUtils.getSenderName(senderAccount));
        // Date and hour are joined into one string, and the hour is prefixed by the literal passed
        // to getMeetingHour.
        viewHolder.textDate.setText(CalendarUtil.getDayMonthNameYear(notification.getCreationDate()) +
                CalendarUtil.getMeetingHour(notification.getCreationDate(), " godz:"));
        viewHolder.textMessage.setText(notification.getBody());
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // Right swipe reveals the accept, discard and delete icons. It is allowed only for an
        // actual notification whose timetable still waits for an answer and that is not a negative
        // decision. hideRightActionPanel, at the end of this method, can still turn it off.
        viewHolder.swipeLayout.setRightSwipeEnabled(isTimetableToAccept(position) && !isNegativeDecision(position));
        // Both branches set a colour because a recycled holder keeps the previous row's
        // background: negative decisions get red, all other rows the green button colour.
        if(isNegativeDecision(position)) {
            viewHolder.textMessage.setBackgroundColor(Color.RED);
        }
        else {
            viewHolder.textMessage.setBackgroundColor(mContext.getResources().getColor(R.color.colorGreenButton));
        }
        // The left edge pulls out this row's leftSwipeNotification panel.
        viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, viewHolder.
                rowView.findViewById(R.id.leftSwipeNotification));
        //animation icon and swipe action, replacing the previous bind's listener
        viewHolder.swipeLayout.removeSwipeListener(viewHolder.swipeListener);
        viewHolder.swipeListener = new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                // When either panel opens, all three action icons swing for 500 ms after a 100 ms
                // delay.
                YoYo.with(Techniques.Swing).duration(500).delay(100).playOn(layout.findViewById
                        (R.id.icon_discard_notification));
                YoYo.with(Techniques.Swing).duration(500).delay(100).playOn(layout.findViewById
                        (R.id.icon_accept_notification));
                YoYo.with(Techniques.Swing).duration(500).delay(100).playOn(layout.findViewById
                        (R.id.icon_delete_notification));
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
                super.onStartClose(layout);
            }

            @Override
            public void onClose(SwipeLayout layout) {
                super.onClose(layout);
                isClosing = false;
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                // Fades the accept icon in as the right panel is pulled out. leftOffset is
                // negative while dragging left, so with a 200 px panel and leftOffset -100 the
                // alpha is 0.5, and at -200 it is 1.
                float width = layout.findViewById(R.id.rightSwipeNotification).getWidth();
                float result = -leftOffset / width;
                layout.findViewById(R.id.icon_accept_notification).setAlpha(result);
            }
        };
        viewHolder.swipeLayout.addSwipeListener(viewHolder.swipeListener);
        // The click handlers capture the bind-time position, which the request methods use to look
        // the row up in mDataset.
        viewHolder.iconDiscard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRejectMeetingDialog(position);
            }
        });
        viewHolder.iconAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptMeeting(position, new TimetableForm(true));
            }
        });
        viewHolder.iconDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteNotification(position);
            }
        });
        viewHolder.swipeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //if status close and !isClosing
                boolean isSwipedCheck = viewHolder.swipeLayout.getOpenStatus() == SwipeLayout.Status.Close && !isClosing;
                // A tap opens the right panel only when right swipe is enabled, the row is closed
                // and isClosing is false. Otherwise the tap just clears isClosing.
                if (viewHolder.swipeLayout.isRightSwipeEnabled() && isSwipedCheck) {
                    viewHolder.swipeLayout.open(SwipeLayout.DragEdge.Right);
                } else
                    isClosing = false;
            }
        });
        // Runs after the swipe setup, so that notifications of the answered, deleted or matched
        // types never offer the right panel, whatever isTimetableToAccept returned.
        viewHolder.hideRightActionPanel(notification.getNotificationType());
    }

    /**
     * True for an actual notification whose timetable is NEW, STEP_2 or STEP_3, or STEP_1 when the
     * current user is an employee. These are the only rows that may show the accept panel.
     */
    private boolean isTimetableToAccept(int position) {
        Notification notification = mDataset.get(position);
        return (notification.getTimetable() != null && notification.isActual() &&
                (notification.getTimetable().getStatus() == TimetableStatus.NEW || notification.getTimetable().getStatus() == TimetableStatus.STEP_2 ||
                        notification.getTimetable().getStatus() == TimetableStatus.STEP_3 || (UserController.
                        isEmployee() && notification.getTimetable().getStatus() == TimetableStatus.STEP_1)));

    }

    /**
     * Same status test as the position-based overload, but without the isActual check.
     * deleteNotificationList adds that check itself.
     */
    private boolean isTimetableToAccept(Notification notification) {
        return (notification.getTimetable() != null && (notification.getTimetable().getStatus() == TimetableStatus.
                NEW || notification.getTimetable().getStatus() == TimetableStatus.STEP_2 || notification.
                getTimetable().getStatus() == TimetableStatus.STEP_3 || (UserController.
                isEmployee() && notification.getTimetable().getStatus() == TimetableStatus.STEP_1)));
    }

    /**
     * A row is negative when it has a timetable and is either no longer actual or its timetable is
     * DELETED. Rows without a timetable are never negative.
     */
    private boolean isNegativeDecision(int position) {
        Notification notification = mDataset.get(position);
        return (notification.getTimetable() != null && (!notification.isActual() ||
                notification.getTimetable().getStatus() == TimetableStatus.DELETED));
    }

    /**
     * Sends the accept or reject decision for the row's timetable. On success it reports through
     * the icon callback and then deletes the notification, because it no longer needs an answer.
     * The position is the one captured at bind time; the delete looks the notification up again.
     */
    private void acceptMeeting(final int position, final TimetableForm timetableForm) {
        final Notification notification = mDataset.get(position);
        long idTimetable = notification.getTimetable().getId();
        ApiService.getApiService().acceptMeeting(idTimetable, timetableForm).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    if (timetableForm.isAccepted())
                        mAdapterClickEvent.acceptedMeeting();
                    else
                        mAdapterClickEvent.discardMeeting(timetableForm.isRejectedDate());
                    // The list may have changed while the request ran, so the captured
                    // notification's current index is used instead of the bind-time position.
                    deleteNotification(mDataset.indexOf(notification));
                } else if (timetableForm.isAccepted()) {
                    // An error reply goes to the error callback that matches the form's accept
                    // flag, and the row stays in the list.
                    mAdapterClickEvent.errorAcceptedMeeting();
                } else mAdapterClickEvent.errorDiscardMeeting();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                ApiService.showNetworkError(mContext);
            }
        });
    }

    /**
     * Removes the notification on the server and, on success, removes that notification from the
     * local list.
     */
    private void deleteNotification(final int position) {
        // The notification object is captured now so that the later removal is by identity, not by
        // index. It still removes the right item if rows shift before the reply arrives.
        final Notification notification = mDataset.get(position);
        Long notificationId = notification.getId();
        ApiService.getApiService().deleteNotificaton(notificationId).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    mDataset.remove(notification);
                    mAdapterClickEvent.deletedNotificaton();
                } else {
                    mAdapterClickEvent.errorDeletedNotificaton();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                ApiService.showNetworkError(mContext);
            }
        });
    }

    /**
     * Deletes every notification except those still waiting for an answer, meaning those that are
     * actual and have a timetable in an acceptable status. Each delete is its own request, and
     * each successful reply removes its item and refreshes the whole list.
     */
    public void deleteNotificationList() {
        for (final Notification notification : mDataset) {
            long id = notification.getId();
            if(isTimetableToAccept(notification) && notification.isActual()) {
                continue;
            }
            ApiService.getApiService().deleteNotificaton(id).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        mDataset.remove(notification);
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    ApiService.showNetworkError(mContext);
                }
            });

        }
        // This is reported as soon as all requests are enqueued, before any reply has arrived, so
        // it does not mean the deletes succeeded.
        mAdapterClickEvent.deletedNotificatonList();
    }

    private void getNotificationPage(final long currentPage) {
        ApiService.getApiService().getNotificatons(currentPage).enqueue(new Callback<NotificationPage>() {
            @Override
            public void onResponse(Call<NotificationPage> call, Response<NotificationPage> response) {
                if (response.isSuccessful()) {
                    mNotificationPage = response.body();
                    // Every received page is marked read on the server, including an empty or null
                    // list, which sends an empty id list.
                    sendInfoAboutReadedNotification(mNotificationPage.getNotificationList());
                    // Only the first page resets the counter; later pages rely on the
                    // ++mCurrentPage below. Example: page 1 returns items, so mCurrentPage becomes
                    // 1 and page 2 is requested; page 2 returns none and the loop stops.
                    if (currentPage == 1) {
                        mCurrentPage = currentPage;
                    }
                    if (mNotificationPage.getNotificationList() != null && mNotificationPage.getNotificationList().size() > 0) {
                        mDataset.addAll(response.body().getNotificationList());
                        getNotificationPage(++mCurrentPage);
                        // getNotification is called once per non-empty page, so it can fire
                        // several times during one load.
                        mAdapterCallback.getNotification();
                    } else if (currentPage == 1 || currentPage == 0) {
                        mAdapterCallback.noNotification();
                    }
                } else {
                    // An error reply reports noNotification even when earlier pages already filled
                    // the list.
                    mAdapterCallback.noNotification();
                }
            }

            @Override
            public void onFailure(Call<NotificationPage> call, Throwable t) {
                mAdapterCallback.noNotification();
                ApiService.showNetworkError(mContext);
            }
        });
    }

    /**
     * Sends the ids of the given notifications with the read flag set. The outcome is only logged
     * and never changes the list.
     */
    private void sendInfoAboutReadedNotification(List<Notification> notificationList) {
        NotificationListForm notificationReadedForm = new NotificationListForm();
        ArrayList<Long> notificationIdList = new ArrayList<>();
        if (notificationList != null) {
            for (Notification notification : notificationList) {
                notificationIdList.add(notification.getId());
            }
        }
        notificationReadedForm.setNotificationIdList(notificationIdList);
        notificationReadedForm.setReaded(true);
        ApiService.getApiService().putReadedNotification(notificationReadedForm).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                if (response.isSuccessful()) {
                    Log.v("ReadedNotification", "Success");
                } else {
                    Log.v("ReadedNotification", "Unsuccess");
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.v("ReadedNotification", "Failure");
            }
        });
    }

    /**
     * Asks how to reject: yes sends a form built as (false, true), no sends a form built as
     * (false). acceptMeeting then reports the form's rejected-date flag through discardMeeting.
     * Cancel has no listener and only closes the dialog.
     */
    private void showRejectMeetingDialog(final int position) {
        new AlertDialog.Builder(mContext, R.style.DefaultDialog)
                .setTitle(R.string.discard_dialog_title)
                .setMessage(R.string.discard_dialog_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        acceptMeeting(position, new TimetableForm(false, true));
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        acceptMeeting(position, new TimetableForm(false));
                    }
                })
                .setNeutralButton(R.string.cancel, null).show();
    }

    /**
     * Holds the row views, which ButterKnife binds by id. "rowView" is the inflated row itself and
     * is used to find the left swipe panel.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textNotification)
        public TextView textName;
        @BindView(R.id.textCreationDateNotification)
        public TextView textDate;
        @BindView(R.id.notification_status)
        public TextView textMessage;
        @BindView(R.id.icon_accept_notification)
        public ImageView iconAccept;
        @BindView(R.id.icon_discard_notification)
        public ImageView iconDiscard;
        @BindView(R.id.icon_delete_notification)
        public ImageView iconDelete;
        @BindView(R.id.swipe_notification)
        public SwipeLayout swipeLayout;
        View rowView;
        /**
         * The listener added on the last bind. It is kept so the next bind of this recycled holder
         * can remove it before adding a new one.
         */
        SimpleSwipeListener swipeListener;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            rowView = itemView;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Turns right swipe off for the five listed types. Other types and null leave the setting
         * from onBindViewHolder unchanged.
         */
        public void hideRightActionPanel(NotificationType type) {
            if (type != null) {
                switch (type) {
                    case DELETED:
                    case ACCEPTED:
                    case REJECTED:
                    case REJECTED_DATE:
                    case MATCH:
                        swipeLayout.setRightSwipeEnabled(false);
                        break;
                }
            }
        }
    }

    /**
     * Reports whether loading found notifications. getNotification fires once per non-empty page,
     * and noNotification fires on an empty first page or a failed request.
     */
    public interface NotificationAdapterCallback {
        void getNotification();

        void noNotification();
    }

    /**
     * Reports the outcome of row actions. discardMeeting receives the rejected-date flag of the
     * form that was sent.
     */
    public interface NotificationAdapterIconCallback {
        void acceptedMeeting();

        void discardMeeting(boolean isDate);

        void errorAcceptedMeeting();

        void errorDiscardMeeting();

        void deletedNotificaton();

        void deletedNotificatonList();

        void errorDeletedNotificaton();

    }

}
