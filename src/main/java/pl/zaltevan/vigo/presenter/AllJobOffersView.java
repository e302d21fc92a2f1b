/*
 * Callbacks the presenter uses to show, append and page job offers and to toggle loading.
 */
package pl.zaltevan.vigo.presenter;

import java.util.List;

import pl.zaltevan.vigo.pojos.models.Offer;

public interface AllJobOffersView {
    void showAllOffers(List<Offer> offerList);
    void addNextOffers(List<Offer> offerList);
    void setPageCount(int totalPageCount);
    void showLoading();
    void hideLoading();
}
