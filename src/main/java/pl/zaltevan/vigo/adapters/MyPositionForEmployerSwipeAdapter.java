/*
 * Shows the employer's offers for the current work position as swipeable rows, each with a name,
 * an active switch and a delete icon revealed by a left swipe. The constructor starts loading page
 * 1 from the API, and the loaded list is handed to the event listener rather than shown by the
 * adapter itself. Flipping a switch calls the activate or deactivate endpoint. If that call fails,
 * the callback flips the switch back with returnToPreviousState set, so the revert sends no
 * request. Deleting needs a confirmation dialog and a successful server call before the offer
 * leaves mDataset. Tapping a closed row saves the offer and opens the edit screen.
 */
package pl.zaltevan.vigo.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;

import java.util.ArrayList;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.controllers.ActivityController;
import pl.zaltevan.vigo.controllers.OfferController;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.enums.OfferStatus;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.responses.OfferPage;
import pl.zaltevan.vigo.rest.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPositionForEmployerSwipeAdapter extends RecyclerSwipeAdapter<MyPositionForEmployerSwipeAdapter.SimpleViewHolder> {

    private Context mContext;
    private ArrayList<Offer> mDataset;
    private MyPositionForEmployerSwipeAdapterEvent mMyPositionForEmployerSwipeAdapterEvent;
    private OfferPage mOfferPage;
    private long mCurrentPage;
    /**
     * Shared by all rows. Any row's onClose sets it, and the next row click only clears it, so the
     * click that ends a swipe-close does not also open the editor.
     */
    private boolean isClosing = false;
    /**
     * Set just before a callback flips a switch back. The onCheckedChanged that this flip triggers
     * then skips the API call and clears the flag.
     */
    private boolean returnToPreviousState;
    protected SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl(this);

    public MyPositionForEmployerSwipeAdapter(Context context, MyPositionForEmployerSwipeAdapterEvent myPositionForEmployerSwipeAdapterEvent) {
        mContext = context;
        mDataset = new ArrayList<>();
        mMyPositionForEmployerSwipeAdapterEvent = myPositionForEmployerSwipeAdapterEvent;
        // The request is asynchronous, so mDataset stays empty and getItemCount returns 0 until a
        // response replaces it.
        getMyOfferPage(1);
        returnToPreviousState = false;
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.swipePosition)
        public SwipeLayout swipeLayout;
        @BindView(R.id.textNamePositionForEmployer)
        public TextView textPositionName;
        @BindView(R.id.switchPositionIsActivatedForEmployer)
        public SwitchCompat switchIsActive;
        @BindView(R.id.icon_delete_position)
        public ImageView iconDelete;

        View rowView;
        SimpleSwipeListener swipeListener;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            rowView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.position_for_employer_item, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder viewHolder, final int position) {
        // Employers see the offer's own name. Other users see the translated name of its work
        // position.
        if (UserController.isEmployer()) {
            viewHolder.textPositionName.setText(mDataset.get(position).getName());
        } else {
            viewHolder.textPositionName.setText(mDataset.get(position).getWorkPosition().getTranslation());
        }
        boolean isActivated = true;
        // Statuses are compared as strings. Any status other than ACTIVE shows a gray name and an
        // unchecked switch.
        if ( !mDataset.get(position).getStatus().toString().equals(OfferStatus.ACTIVE.toString()) ) {
            isActivated = false;
            viewHolder.textPositionName.setTextColor(Color.GRAY);
        } else {
            viewHolder.textPositionName.setTextColor(Color.BLACK);
        }
        // The previous bind's listener is dropped before setChecked and the new one set after it,
        // so showing the state never sends a request.
        viewHolder.switchIsActive.setOnCheckedChangeListener(null);
        viewHolder.switchIsActive.setChecked(isActivated);
        viewHolder.switchIsActive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the offer at the position captured when this row was bound.
                long offerId = mDataset.get(position).getId();
                if (!returnToPreviousState) {
                    if (isChecked) {
                        activateOffer(offerId, viewHolder);
                    } else {
                        deactivateOffer(offerId, viewHolder);
                    }
                }
                // The flag is cleared and the listener is notified on every change, reverts
                // included, so the listener also receives the reverted value.
                returnToPreviousState = false;
                mMyPositionForEmployerSwipeAdapterEvent.acitveOfferStatusChanged(isChecked);
            }
        });

        // Runs on every bind, because recycled holders must get listeners for their new row.
        setupDragSwipe(viewHolder);
        viewHolder.swipeLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor opens only when the row is fully closed and this click does not
                // follow a close. Otherwise the click just resets isClosing.
                if ( viewHolder.swipeLayout.getOpenStatus() == SwipeLayout.Status.Close
                        && !isClosing) {

                    OfferController.saveCurrentMyOffer(mDataset.get(position));
                    OfferController.saveMyOfferList(mDataset);
                    Intent intent = ActivityController.getEditOfferActivity(mContext);
                    mContext.startActivity(intent);
                } else {
                    isClosing = false;
                }
            }
        });
    }

    private void setupDragSwipe(final SimpleViewHolder viewHolder) {
        // LayDown keeps the left panel fixed under the row while the surface slides off it.
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, viewHolder.rowView.findViewById(R.id.leftSwipePositionForEmployer));

        // Removing the previous listener before adding a new one keeps one swipe listener per
        // holder instead of one more for each rebind.
        viewHolder.swipeLayout.removeSwipeListener(viewHolder.swipeListener);
        viewHolder.swipeListener = new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                YoYo.with(Techniques.Wobble).duration(500).delay(100).playOn(layout.findViewById(R.id.icon_delete_position));
            }
            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                float leftBoundary = layout.findViewById(R.id.leftSwipePositionForEmployer).getWidth();
                // Revealing the left drag panel moves the surface right, so the factor goes from 0
                // when closed to 1 when the panel is fully shown. For example, offset 60 over a 120
                // wide panel gives alpha 0.5.
                float factor = leftOffset / leftBoundary;
                layout.findViewById(R.id.icon_delete_position).setAlpha(factor);
            }
            @Override
            public void onClose(SwipeLayout layout) {
                super.onClose(layout);
                // Marks that a close just happened, so the click that follows is swallowed by
                // onBindViewHolder's click handler.
                isClosing = true;
            }
        };
        viewHolder.swipeLayout.addSwipeListener(viewHolder.swipeListener);

        viewHolder.iconDelete.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it reflects the row's current place after
                // earlier removals.
                buildDeleteMessageDialog(viewHolder.getAdapterPosition());
            }
        });
    }

    /**
     * Only the Yes button deletes. No closes the dialog and leaves the offer in place.
     */
    private void buildDeleteMessageDialog(int position) {

        final int pos = position;
        final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        deleteOffer(pos);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(mContext.getString(R.string.sure_delete_my_offer))
                .setPositiveButton(mContext.getString(R.string.yes), dialogClickListener)
                .setNegativeButton(mContext.getString(R.string.no), dialogClickListener)
                .show();
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same SwipeLayout id, which the swipe item manager uses to find each
        // row's layout.
        return R.id.swipePosition;
    }

    /**
     * The work position id comes from the current work position stored in OfferController. A
     * successful page replaces mDataset whole rather than appending to it. An empty or null offer
     * list leaves mDataset unchanged and calls noWorkOffer. An error response shows a toast, and a
     * transport failure shows the network error.
     */
    private void getMyOfferPage(final long page) {
        long workpositionId = OfferController.loadCurrentWorkPosition().getId();
        ApiService.getApiService().getMyOfferPage(page, workpositionId).enqueue(new Callback<OfferPage>() {
            @Override
            public void onResponse(Call<OfferPage> call, Response<OfferPage> response) {
                if (response.isSuccessful()) {
                    mOfferPage = response.body();
                    mCurrentPage = page;
                    // mOfferPage and mCurrentPage are updated even when the page holds no offers.
                    if (mOfferPage.getOfferList() == null || mOfferPage.getOfferList().isEmpty()) {
                        mMyPositionForEmployerSwipeAdapterEvent.noWorkOffer();
                    } else {
                        mDataset = (ArrayList<Offer>)response.body().getOfferList();
                        mMyPositionForEmployerSwipeAdapterEvent.getWorkOfferList(mDataset);
                    }
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.error_get_offers), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<OfferPage> call, Throwable t) {
                ApiService.showNetworkError(mContext);
            }
        });
    }

    /**
     * The Offer object is captured before the call, so remove(offer) drops that offer even if
     * indexes have shifted. The listener still receives the index from the time of the dialog.
     */
    private void deleteOffer(final int positionList) {
        final Offer offer = mDataset.get(positionList);
        long id = offer.getId();
        // Deletion is refused with a warning toast when it would remove the only offer of the only
        // work position.
        if ( ! isLastOffer() ) {
            ApiService.getApiService().deleteOffer(id).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        // Removes the offer locally only after the server confirms; the listener is
                        // responsible for notifying the view.
                        mDataset.remove(offer);
                        mMyPositionForEmployerSwipeAdapterEvent.onDeleteIconClick(positionList);
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.error_delete_matched_offer), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    ApiService.showNetworkError(mContext);
                }
            });
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.warning_last_offer), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true only when both counts are 1. For example, two work positions with one offer
     * each gives false, so the deletion goes ahead.
     */
    private boolean isLastOffer() {
        if (OfferController.loadWorkPositionList().size() == 1
                && mDataset.size() == 1) {
            return true;
        }
        return false;
    }

    /**
     * On success, the row turns black and the local offer becomes ACTIVE. On an error response,
     * the toast depends on the list size: more than one offer shows onlyOneOffer, and a single
     * offer shows maxLimitOffer. In both cases the switch is turned back off. A network failure
     * also turns it back off.
     */
    private void activateOffer(final long offerId, final SimpleViewHolder viewHolder) {

        // The offer is read before the call, so the callback updates the offer whose switch was
        // flipped even if rows were removed meanwhile.
        final Offer offer = mDataset.get(viewHolder.getAdapterPosition());

        ApiService.getApiService().activeOffer(offerId).enqueue(new Callback<Offer>() {
            @Override
            public void onResponse(Call<Offer> call, Response<Offer> response) {
                if (response.isSuccessful()) {
                    viewHolder.textPositionName.setTextColor(Color.BLACK);
                    offer.setStatus(OfferStatus.ACTIVE);
                } else {
                    if (mDataset.size() > 1) {
                        Toast.makeText(mContext, mContext.getString(R.string.onlyOneOffer), Toast.LENGTH_LONG).show();
                        // The flag must be set before setChecked. setChecked calls
                        // onCheckedChanged at once, which would otherwise send a deactivate
                        // request for the offer that just failed to activate.
                        returnToPreviousState = true;
                        viewHolder.switchIsActive.setChecked(false);
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.maxLimitOffer), Toast.LENGTH_LONG).show();
                        returnToPreviousState = true;
                        viewHolder.switchIsActive.setChecked(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<Offer> call, Throwable t) {
                ApiService.showNetworkError(mContext);
                returnToPreviousState = true;
                viewHolder.switchIsActive.setChecked(false);
            }
        });
    }

    /**
     * Mirrors activateOffer. Success grays the name and marks the offer INACTIVE, while an error
     * response or network failure turns the switch back on with returnToPreviousState set first.
     */
    private void deactivateOffer(long offerId, final SimpleViewHolder viewHolder) {

        final Offer offer = mDataset.get(viewHolder.getAdapterPosition());
        ApiService.getApiService().deactiveOffer(offerId).enqueue(new Callback<Offer>() {
            @Override
            public void onResponse(Call<Offer> call, Response<Offer> response) {
                if (response.isSuccessful()) {
                    viewHolder.textPositionName.setTextColor(Color.GRAY);
                    offer.setStatus(OfferStatus.INACTIVE);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.error_deactivate_offer), Toast.LENGTH_LONG).show();
                    returnToPreviousState = true;
                    viewHolder.switchIsActive.setChecked(true);
                }
            }

            @Override
            public void onFailure(Call<Offer> call, Throwable t) {
                ApiService.showNetworkError(mContext);
                returnToPreviousState = true;
                viewHolder.switchIsActive.setChecked(true);
            }
        });

    }

    /**
     * acitveOfferStatusChanged fires after each switch change, reverts included. onDeleteIconClick
     * fires only after a deletion the server confirmed. getWorkOfferList receives each non-empty
     * loaded page, and noWorkOffer signals an empty or missing one.
     */
    public interface MyPositionForEmployerSwipeAdapterEvent {
        void acitveOfferStatusChanged(boolean isActive);
        void onDeleteIconClick(int position);
        void getWorkOfferList(ArrayList<Offer> offerList);
        void noWorkOffer();
    }
}
