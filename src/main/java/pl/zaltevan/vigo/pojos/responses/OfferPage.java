package pl.zaltevan.vigo.pojos.responses;

import java.util.List;

import pl.zaltevan.vigo.pojos.models.Offer;

/**
 * One page of offers; totalPageCount comes from Page.
 */
public class OfferPage extends Page {
    /**
     * Holds only this page's offers; the next page is a separate request.
     */
    public List<Offer> offerList;

    public List<Offer> getOfferList() {
        return offerList;
    }

    /**
     * Callers stop asking for pages once the page number reaches this count.
     */
    public int getTotalPageCount() {
        return totalPageCount;
    }
}
