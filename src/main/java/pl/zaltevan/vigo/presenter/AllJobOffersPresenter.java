/*
 * Loads job offers page by page from the REST API and pushes them to an attached AllJobOffersView.
 * attachView must run before fetchAllJobOffers, because it creates the CompositeSubscription that
 * each request is added to; detachView drops the view and cancels pending requests. Requests run
 * on a new thread and deliver on the Android main thread. There, results either replace the shown
 * list (page 1) or are appended to it.
 */
package pl.zaltevan.vigo.presenter;

import android.support.annotation.NonNull;

import java.util.List;

import javax.inject.Inject;

import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.responses.AllJobOffersResponse;
import pl.zaltevan.vigo.rest.ApiService;

import retrofit2.HttpException;
import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AllJobOffersPresenter {

    private AllJobOffersView view;
    private CompositeSubscription compositeSubscription;

    @Inject
    public AllJobOffersPresenter() {
    }

    public void attachView(@NonNull AllJobOffersView view) {
        this.view = view;
        this.compositeSubscription = new CompositeSubscription();
    }

    /**
     * clear cancels in-flight requests so their callbacks no longer reach a detached view.
     */
    public void detachView() {
        this.view = null;

        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }

    private boolean isViewAttached() {
        return view != null;
    }

    /**
     * Page 1 replaces the shown offers and any other value appends them; for example, page 3 calls
     * addNextOffers.
     */
    public void fetchAllJobOffers(final int page) {
        if (isViewAttached()) {
            view.showLoading();
        }

        compositeSubscription.add(ApiService.getApiService()
                .getAllJobOffersInRange(page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<AllJobOffersResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Apart from hiding the loading indicator, errors are dropped and nothing is
                    // shown to the user.
                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            view.hideLoading();

                        }
                    }

                    @Override
                    public void onNext(Response<AllJobOffersResponse> allJobOffersResponseResponse) {
                        // Unsuccessful responses take the error path, which hides the loading
                        // indicator.
                        if (allJobOffersResponseResponse.isSuccessful() && isViewAttached()) {
                            List<Offer> offerList = allJobOffersResponseResponse.body().getOfferList();
                            if (page == 1) {
                                view.showAllOffers(offerList);
                            } else {
                                view.addNextOffers(offerList);
                            }
                            // Refreshed from every successful response, not only the first page; a
                            // successful response that arrives with no view attached is ignored.
                            view.setPageCount(allJobOffersResponseResponse.body().getTotalPageCount());
                            view.hideLoading();

                        } else if (!allJobOffersResponseResponse.isSuccessful()) {
                            onError(new HttpException(allJobOffersResponseResponse));
                        }
                    }
                }));
    }
}
