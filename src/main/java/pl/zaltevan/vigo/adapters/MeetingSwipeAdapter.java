/*
 * Shows scheduled meetings as swipeable rows of a RecyclerView, one row per Timetable in the given
 * list. onBindViewHolder fills each row and chooses between the other party's person name and
 * company name by the current user's role. It also wires the swipe animation and the call, card,
 * delete and row clicks. Call and card clicks are forwarded to the EventAdapterResponse callback.
 * A delete asks for confirmation, sends the request through ApiService and changes the list only
 * on success. One isClosing flag is shared by all rows: a close on any row sets it, and the next
 * row click clears it instead of opening the meeting screen.
 */
package pl.zaltevan.vigo.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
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

import java.util.List;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.controllers.ActivityController;
import pl.zaltevan.vigo.controllers.OfferController;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.models.Timetable;
import pl.zaltevan.vigo.rest.ApiService;
import pl.zaltevan.vigo.utils.AddressUtil;
import pl.zaltevan.vigo.utils.CalendarUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MeetingSwipeAdapter extends RecyclerSwipeAdapter<MeetingSwipeAdapter.SimpleViewHolder> {
    /**
     * The caller's list is stored as given, so a successful delete also removes the entry from the
     * caller's list.
     */
    List<Timetable> mDataset;
    private EventAdapterResponse mAdapterEvent;
    private Context mContext;
    /**
     * Adapter-wide, not per row; set by onClose in any row's listener and cleared by the next row
     * click that finds it set.
     */
    private boolean isClosing = false;

    public MeetingSwipeAdapter(Context context, EventAdapterResponse eventAdapterResponse,
                               List<Timetable> objects) {
        this.mContext = context;
        this.mAdapterEvent = eventAdapterResponse;
        this.mDataset = objects;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.event_adapter_item, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder viewHolder, final int position) {
        // Both offers are read whatever the role, but only the one matching the role is
        // dereferenced below.
        Offer employeeOffer = mDataset.get(position).getEmployeeOffer();
        Offer employerOffer = mDataset.get(position).getEmployerOffer();
        final Timetable timetable = getItem(position);

        if (UserController.isEmployer()) {
            viewHolder.textName.setText(employeeOffer.getAccount().getFirstName() + " " +
                    employeeOffer.getAccount().getLastName());
            // A missing phone number gets the gray call icon; the number is still passed on
            // unchecked when the icon is clicked.
            if (employeeOffer.getAccount().getPhoneNumber() == null) {
                viewHolder.iconCall.setImageResource(R.mipmap.icon_gray_call);
            } else {
                viewHolder.iconCall.setImageResource(R.drawable.ic_call_white_24dp);
            }
        } else {
            viewHolder.textName.setText(employerOffer.getAccount().getCompanyName());
        }
        // Each string resource is joined with a separator and passed as a label prefix, for
        // example the address string followed by ": ".
        viewHolder.textAddress.setText(AddressUtil.getAddress(timetable.getAddress(),
                mContext.getString(R.string.address) + ": "));
        viewHolder.textHourMeet.setText(CalendarUtil.getMeetingHour(timetable.getMeetingDate(),
                mContext.getString(R.string.hour_short) + " "));

        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // Rows are recycled and this runs on every bind, so the same swipe view is added again and
        // the previous bind's listener is replaced by a new one.
        viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left,
                viewHolder.rowView.findViewById(R.id.leftSwipeEvent));

        // The listener is kept on the holder so that the next bind of this recycled row can detach
        // it before attaching a fresh one.
        viewHolder.swipeLayout.removeSwipeListener(viewHolder.swipeListener);
        viewHolder.swipeListener = new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                // On each open, the three icons swing together for 500 ms after a 100 ms delay.
                YoYo.with(Techniques.Swing)
                        .duration(500)
                        .delay(100)
                        .playOn(layout.findViewById(R.id.icon_call_event));
                YoYo.with(Techniques.Swing)
                        .duration(500)
                        .delay(100)
                        .playOn(layout.findViewById(R.id.icon_event_card));
                YoYo.with(Techniques.Swing)
                        .duration(500)
                        .delay(100)
                        .playOn(layout.findViewById(R.id.icon_delete_event));
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                int rightSide = layout.findViewById(R.id.rightSwipeEvent).getWidth();
                // This is the fraction of the right panel uncovered while the surface is dragged
                // right. With a width of 200 and leftOffset 100, alpha is 0.5. It is not clamped, so
                // offsets past the width give values above 1.
                float alpha = (leftOffset / (float) rightSide);
                layout.findViewById(R.id.icon_call_event).setAlpha(alpha);
            }

            @Override
            public void onClose(SwipeLayout layout) {
                super.onClose(layout);
                isClosing = true;
            }
        };
        viewHolder.swipeLayout.addSwipeListener(viewHolder.swipeListener);

        viewHolder.iconDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at this bind; notifyDataSetChanged after a delete
                // rebinds the rows, so the captured values are refreshed.
                buildDeleteMessageDialog(position);
            }
        });

        viewHolder.iconCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same role test as the name chooses whose number is passed to the callback.
                String phoneNumberToCall = UserController.isEmployer() ?
                        mDataset.get(position).getEmployeeOffer().getAccount().getPhoneNumber() :
                        mDataset.get(position).getEmployerOffer().getAccount().getPhoneNumber();
                mAdapterEvent.onCallIconClick(phoneNumberToCall);
            }
        });

        viewHolder.iconCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapterEvent.onCardIconClick(timetable);
            }
        });

        viewHolder.swipeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Details open only when the row is closed and no close has been reported since
                // the last click. For example, after a swipe close sets isClosing, the first tap
                // only clears it and the second tap opens the meeting screen.
                if (viewHolder.swipeLayout.getOpenStatus() == SwipeLayout.Status.Close &&
                        !isClosing) {
                    // If the user is neither employer nor employee, no offer is saved, but the
                    // timetable is still saved and the screen still starts.
                    if (UserController.isEmployer()) {
                        OfferController.saveCurrentMatchedOffer(
                                mDataset.get(position).getEmployeeOffer());
                    } else if (UserController.isEmployee()) {
                        OfferController.saveCurrentMatchedOffer(
                                mDataset.get(position).getEmployerOffer());
                    }
                    OfferController.saveCurrentTimetable(timetable);
                    Intent intent = ActivityController
                            .getMeetingInfoActivity(((AppCompatActivity) mContext));
                    mContext.startActivity(intent);
                } else {
                    isClosing = false;
                }

            }
        });
    }

    private Timetable getItem(int position) {
        return mDataset.get(position);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipeEvent;
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.swipeEvent)
        public SwipeLayout swipeLayout;
        @BindView(R.id.textNamePersonEvent)
        public TextView textName;
        @BindView(R.id.textAddressEvent)
        public TextView textAddress;
        @BindView(R.id.textHourEvent)
        public TextView textHourMeet;
        @BindView(R.id.icon_event_card)
        public ImageView iconCard;
        @BindView(R.id.icon_call_event)
        public ImageView iconCall;
        @BindView(R.id.icon_delete_event)
        public ImageView iconDelete;
        /**
         * The inflated row, kept to look up the left swipe panel on each bind.
         */
        View rowView;
        /**
         * Null until the first bind; replaced on every bind after that.
         */
        SimpleSwipeListener swipeListener;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            rowView = itemView;
            // Fills the @BindView fields through the binding class, which needs every listed id to
            // be present in itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Choosing no dismisses the dialog and does nothing else; yes passes the bind-time position on
     * to removeEvent.
     */
    private void buildDeleteMessageDialog(final int position) {
        new AlertDialog.Builder(this.mContext)
                .setMessage(this.mContext.getString(R.string.sure_delete_meeting))
                .setPositiveButton(mContext.getString(R.string.yes),
                        ((dialog, which) -> removeEvent(position))
                ).setNegativeButton(mContext.getString(R.string.no), null)
                .show();
    }

    private void removeEvent(final int position) {
        // The meeting is read before the request is sent. It is removed from the list only after
        // the server confirms the delete.
        final Timetable timetable = getItem(position);
        long idMeeting = timetable.getId();

        // The request is asynchronous, so the list stays unchanged until one of the callbacks
        // below runs.
        ApiService.getApiService().deleteMeeting(idMeeting).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // Removed by reference, so a list change while the request was in flight
                    // does not remove a different entry.
                    mDataset.remove(timetable);
                    mAdapterEvent.deleteEvent();
                    // A full refresh rather than an item-level one, which also rebinds every row
                    // with its new position.
                    notifyDataSetChanged();
                } else {
                    mAdapterEvent.errorDelete();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                ApiService.showNetworkError(mContext);
                mAdapterEvent.errorDelete();
            }
        });
    }

    /**
     * Implemented by the host of the list to act on icon clicks and to learn how a delete request
     * ended.
     */
    public interface EventAdapterResponse {
        void onCardIconClick(Timetable timetable);

        void onCallIconClick(String phoneNumber);

        void deleteEvent();

        void errorDelete();
    }
}
