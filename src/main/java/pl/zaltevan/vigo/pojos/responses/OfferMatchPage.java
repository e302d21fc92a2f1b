/*
 * One page of offer matches, with the total page count inherited from Page.
 */
package pl.zaltevan.vigo.pojos.responses;

import java.util.List;

import pl.zaltevan.vigo.pojos.models.OfferMatch;

public class OfferMatchPage extends Page{
    public List<OfferMatch> offerMatchList;
}
