/*
 * Walks through the server's pages of offers one offer at a time, passing each to a listener, and
 * sends the user's match decision for the offer on screen. getOffers loads page 1, and the
 * callback stores the page, resets the index to 0 and passes the first offer, or reports that none
 * matched. nextItem advances the index and wraps to the start with a toast after the last offer.
 * matchOffer sends the decision and, on success, removes that offer, then shows the next offer,
 * loads the next page once the list is empty, or reports that no offers are left. All three share
 * mOfferPage, mCurrentPage and currentItem, so getOffers must have delivered a page before
 * nextItem or matchOffer is called.
 */
package pl.zaltevan.vigo.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

import java.util.List;

import javax.inject.Inject;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.VigoApplication;
import pl.zaltevan.vigo.controllers.OfferController;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.forms.OfferMatchForm;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.models.OfferMatch;
import pl.zaltevan.vigo.pojos.responses.OfferPage;
import pl.zaltevan.vigo.rest.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfferToMatchAdapter {

    /**
     * Filled through the application component. Here it only turns an error body into a message
     * resource; the requests themselves go through the static ApiService.getApiService().
     */
    @Inject
    ApiService apiService;

    //Offer Iterator
    private Context mContext;
    private OfferPage mOfferPage;
    /**
     * Number of the page held in mOfferPage, counted from 1 because getOffers starts there, and
     * compared with the page's total page count.
     */
    private long mCurrentPage;
    /**
     * Index, within the current page's offer list, of the offer passed to the listener most
     * recently.
     */
    private int currentItem;

    private OfferAdapterListener mOfferAdapterListener;

    /**
     * Injection runs first, so apiService is set before any request callback can need it.
     */
    public OfferToMatchAdapter(Context context, OfferAdapterListener offerAdapterListener) {
        ((VigoApplication) context.getApplicationContext()).getComponent().inject(this);

        mContext = context;
        mOfferAdapterListener = offerAdapterListener;
    }

    public void getOffers() {
        getOfferPage(1);
    }

    /**
     * Precondition: the list is not empty. With three offers and the index at 2, the index wraps
     * to 0, a toast is shown, and offer 0 is passed on again.
     */
    public void nextItem() {
        if (isLastOffer()) {
            currentItem = 0;
            Toast.makeText(mContext, getNoMoreItemsText(), Toast.LENGTH_SHORT).show();
        } else {
            currentItem++;
        }
        Offer offer = mOfferPage.getOfferList().get(currentItem);
        mOfferAdapterListener.getNextOffer(offer);
    }

    @NonNull
    private String getNoMoreItemsText() {
        // The wording depends on whether the current user is an employee.
        return UserController.isEmployee() ? mContext.getString(R.string.last_matching_offer) : mContext.getString(R.string.last_matching_candidate) ;

    }

    private boolean isLastOffer() {
        // An empty list gives size - 1 = -1, so any index of 0 or more counts as last.
        return currentItem >= (mOfferPage.getOfferList().size() - 1);
    }

    private void getOfferPage(final long pageNumber) {
        // Offers are requested for the work position currently stored by OfferController.
        long workpositionId = OfferController.loadCurrentWorkPosition().getId();

        ApiService.getApiService().getOfferPage(pageNumber, workpositionId).enqueue(new Callback<OfferPage>() {
            @Override
            public void onResponse(Call<OfferPage> call, Response<OfferPage> response) {
                if (response.isSuccessful()) {
                    mOfferPage = response.body();
                    // The page number and index change only on success, so after a failed load the
                    // old page stays in use.
                    mCurrentPage = pageNumber;
                    currentItem = 0;
                    if (response.body().getOfferList().size() > 0) {
                        Offer offer = mOfferPage.getOfferList().get(currentItem);
                        mOfferAdapterListener.getNextOffer(offer);
                    } else {
                        mOfferAdapterListener.noOfferMatched();
                    }
                } else {
                    // On an unsuccessful response the stored page and index are left unchanged.
                    Toast.makeText(mContext, mContext.getString(R.string.error_offer_page), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<OfferPage> call, Throwable t) {
                ApiService.showNetworkError(mContext);
            }
        });
    }

    /**
     * Sends the decision for the offer on screen. The offer is read now, before the request is
     * sent.
     */
    public void matchOffer(boolean isMatched) {
        OfferMatchForm offerMatchForm = new OfferMatchForm();

        offerMatchForm.setValue(isMatched);

        final Offer offer = mOfferPage.getOfferList().get(currentItem);
        long idOffer = offer.getId();

        ApiService.getApiService().matchOffer(idOffer, offerMatchForm).enqueue(new Callback<List<OfferMatch>>() {
            @Override
            public void onResponse(Call<List<OfferMatch>> call, Response<List<OfferMatch>> response) {
                if (response.isSuccessful()) {
                    // Removes the decided offer, wherever it is by now, and steps back by one
                    // unless it came after the current index, so nextItem() moves on from the
                    // offer on screen. For example, removing index 2 at index 2 leaves the index
                    // at 1, and nextItem() moves it to 2, which now holds the offer that came
                    // after the removed one.
                    if (mOfferPage.getOfferList().indexOf(offer) <= currentItem) {
                        currentItem--;
                    }
                    // indexOf must run before this removal, because afterwards the offer is no
                    // longer in the list.
                    mOfferPage.getOfferList().remove(offer);
                    if (!mOfferPage.getOfferList().isEmpty()) {
                        // If index 0 was removed while at index 0, the index is -1 here;
                        // isLastOffer is false for a non-empty list, so nextItem raises it to 0,
                        // the offer that followed.
                        nextItem();
                    }
                    else if (mCurrentPage < mOfferPage.getTotalPageCount()) {
                        // Pre-increment moves to the next page; on page 1 of 3 this requests page
                        // 2, and that response resets the index to 0.
                        getOfferPage(++mCurrentPage);
                    } else {
                        mOfferAdapterListener.noOfferMatched();
                    }
                } else {
                    // The listener is told that nothing matched before the toast, which uses a
                    // message from the error body or falls back to error_matching_offer.
                    mOfferAdapterListener.noOfferMatched();
                    int messageResId = apiService.getErrorStringResource(response.errorBody(), R.string.error_matching_offer);
                    Toast.makeText(mContext, messageResId, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<OfferMatch>> call, Throwable t) {
                // On a network failure the list and index are left as they were.
                ApiService.showNetworkError(mContext);
            }
        });
    }

    /**
     * getNextOffer is called for each offer to show; noOfferMatched is called for an empty page,
     * when all pages are used up, or when a match request is rejected.
     */
    public interface OfferAdapterListener {
        void getNextOffer(Offer offer);
        void noOfferMatched();
    }
}
