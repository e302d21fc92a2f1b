/*
 * Loads the matches of the saved current work position from the server, page by page, into an
 * in-memory list and shows each one as a swipeable row. The constructor casts its context to the
 * event interface and requests page 1. Each non-empty page is appended, and while totalPageCount
 * is above that page the next page is requested. Which side of a match a row shows depends on
 * whether the user is an employer. Delete asks for confirmation and sends a rejection of the other
 * side's offer; only on success is the row removed and the owner told.
 */
package pl.zaltevan.vigo.adapters;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.controllers.ActivityController;
import pl.zaltevan.vigo.controllers.OfferController;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.forms.OfferMatchForm;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.models.OfferMatch;
import pl.zaltevan.vigo.pojos.responses.OfferMatchPage;
import pl.zaltevan.vigo.rest.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The matches of the current work position, all pages, as swipeable rows: a swipe shows call,
 * calendar and delete; a tap opens the other side's card. The owner (the context) is told through
 * MatchedForEmployerSwipeAdapterEvent.
 */
public class MatchedRecyclerViewSwipeAdapter extends RecyclerSwipeAdapter<MatchedRecyclerViewSwipeAdapter.SimpleViewHolder> {

    private final Context mContext;
    private final MatchedForEmployerSwipeAdapterEvent mEvent;
    /**
     * Grows as pages arrive and shrinks on successful deletes; positions in it are the row
     * positions.
     */
    private final ArrayList<OfferMatch> mDataset = new ArrayList<>();

    public MatchedRecyclerViewSwipeAdapter(Context context) {
        mContext = context;
        // The context must implement the event interface, or this cast throws ClassCastException
        // during construction.
        mEvent = (MatchedForEmployerSwipeAdapterEvent) context;
        // The request is asynchronous, so the list is empty when the constructor returns and rows
        // appear once responses come back.
        getMatchedPage(1);
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        final SwipeLayout swipeLayout;
        final TextView textName;
        final TextView textOffer;
        final ImageView iconCall;
        final ImageView iconCalendar;
        final ImageView iconDelete;

        SimpleViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipeMatched);
            textName = itemView.findViewById(R.id.textNameMatched);
            textOffer = itemView.findViewById(R.id.textOfferMatched);
            iconCall = itemView.findViewById(R.id.icon_call_matched);
            iconCalendar = itemView.findViewById(R.id.icon_calendar_matched);
            iconDelete = itemView.findViewById(R.id.icon_delete_matched);
        }
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.matched_item, parent, false);
        SimpleViewHolder viewHolder = new SimpleViewHolder(view);
        // The action strip sits at the left edge and is pulled out alongside the row as it slides.
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, view.findViewById(R.id.leftSwipeMatched));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder viewHolder, int position) {
        final OfferMatch offerMatch = mDataset.get(position);
        final Offer otherOffer = getOtherOffer(offerMatch);
        // Employers see the employee's full name; employees see the company name.
        if (UserController.isEmployer()) {
            viewHolder.textName.setText(otherOffer.getAccount().getFirstName() + " "
                    + otherOffer.getAccount().getLastName());
        } else {
            viewHolder.textName.setText(otherOffer.getAccount().getCompanyName());
        }
        // The title always comes from the employer's offer, whichever side the user is on.
        viewHolder.textOffer.setText(offerMatch.getEmployerOffer().getName());
        final String phoneNumber = otherOffer.getAccount().getPhoneNumber();
        // A missing number only greys the icon; a tap still passes the null number to the owner.
        viewHolder.iconCall.setImageResource(phoneNumber == null ? R.mipmap.icon_gray_call : android.R.drawable.ic_menu_call);
        // Lets the swipe library's item manager keep this row's open or closed state by position.
        mItemManger.bindView(viewHolder.itemView, position);

        viewHolder.iconCall.setOnClickListener(v -> mEvent.onCallIconClick(phoneNumber));
        viewHolder.iconCalendar.setOnClickListener(v -> mEvent.onCalendarIconClick());
        // The position is read when tapped, not at bind time, so it stays right after earlier rows
        // are removed.
        viewHolder.iconDelete.setOnClickListener(v -> buildDeleteMessageDialog(viewHolder.getAdapterPosition()));
        viewHolder.swipeLayout.setOnClickListener(v -> {
            // A tap on an opened row only ends the swipe.
            if (viewHolder.swipeLayout.getOpenStatus() == SwipeLayout.Status.Close) {
                // The offer is saved before the start so the card detail screen can load it.
                OfferController.saveCurrentMatchedOffer(otherOffer);
                mContext.startActivity(ActivityController.getCardDetailActivity(mContext));
            }
        });
    }

    private Offer getOtherOffer(OfferMatch offerMatch) {
        // The employer sees the employee's offer and the employee sees the employer's, which is
        // what rows show and deletes reject.
        return UserController.isEmployer() ? offerMatch.getEmployeeOffer() : offerMatch.getEmployerOffer();
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipeMatched;
    }

    /**
     * Loads the page and then the next ones; the first filled page makes the owner show the list.
     */
    private void getMatchedPage(final int page) {
        // Every page request reads the saved work position again.
        long workPositionId = OfferController.loadCurrentWorkPosition().getId();
        ApiService.getApiService().getOfferMatchPage(page, workPositionId).enqueue(new Callback<OfferMatchPage>() {
            @Override
            public void onResponse(Call<OfferMatchPage> call, Response<OfferMatchPage> response) {
                OfferMatchPage matchPage = response.body();
                // isSuccessful is tested first, so the short-circuit keeps an error response's
                // body from being read.
                if (response.isSuccessful() && matchPage.offerMatchList != null && !matchPage.offerMatchList.isEmpty()) {
                    mDataset.addAll(matchPage.offerMatchList);
                    // After page 1 the owner is told there is content and handles the display;
                    // later pages refresh the rows here.
                    if (page == 1) {
                        mEvent.getMatchedOffer();
                    } else {
                        notifyDataSetChanged();
                    }
                    // With totalPageCount 3, page 1 requests 2, page 2 requests 3, and page 3
                    // stops; each request waits for the previous response.
                    if (matchPage.totalPageCount > page) {
                        getMatchedPage(page + 1);
                    }
                } else if (page == 1) {
                    mEvent.noMatchedOffer();
                }
            }

            @Override
            public void onFailure(Call<OfferMatchPage> call, Throwable t) {
                ApiService.showNetworkError(mContext);
                // Any failed page, including a later one after rows loaded, reports no matches to
                // the owner.
                mEvent.noMatchedOffer();
            }
        });
    }

    /**
     * The position is the one read at the tap and is reused after confirmation.
     */
    private void buildDeleteMessageDialog(final int position) {
        new AlertDialog.Builder(mContext)
                .setMessage(mContext.getString(R.string.sure_delete_offer))
                .setPositiveButton(mContext.getString(R.string.yes), (dialog, which) -> deleteMatch(position))
                .setNegativeButton(mContext.getString(R.string.no), null)
                .show();
    }

    /**
     * A match is left by deciding "no" on the other side's offer.
     */
    private void deleteMatch(final int position) {
        OfferMatchForm offerMatchForm = new OfferMatchForm();
        // false marks the offer as rejected, which ends the match.
        offerMatchForm.setValue(false);
        // The offer id comes from the row at that position when the delete is confirmed.
        ApiService.getApiService().matchOffer(getOtherOffer(mDataset.get(position)).getId(), offerMatchForm)
                .enqueue(new Callback<List<OfferMatch>>() {
                    @Override
                    public void onResponse(Call<List<OfferMatch>> call, Response<List<OfferMatch>> response) {
                        if (response.isSuccessful()) {
                            // The adapter does not notify itself of the removal; the owner gets
                            // the index through onDeleteIconClick.
                            mDataset.remove(position);
                            // Open rows are closed so no swipe state sticks to the positions that
                            // shifted.
                            closeAllItems();
                            mEvent.onDeleteIconClick(position);
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.error_delete_matched_offer), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<OfferMatch>> call, Throwable t) {
                        ApiService.showNetworkError(mContext);
                    }
                });
    }

    /**
     * Callbacks the hosting context implements: getMatchedOffer after the first non-empty page,
     * noMatchedOffer when page 1 is empty or any request fails, the icon taps, and
     * onDeleteIconClick after a server delete succeeds.
     */
    public interface MatchedForEmployerSwipeAdapterEvent {
        void onDeleteIconClick(int position);

        void onCallIconClick(String phoneNumber);

        void getMatchedOffer();

        void noMatchedOffer();

        void onCalendarIconClick();
    }
}
