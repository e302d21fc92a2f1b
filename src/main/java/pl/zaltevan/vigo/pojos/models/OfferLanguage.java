package pl.zaltevan.vigo.pojos.models;

import java.io.Serializable;

/**
 * A language of an offer with its rank (star rating).
 */
public class OfferLanguage implements Serializable {

    private Language language;
    private Integer rank;

    /**
     * The rank is boxed, so it is null when the offer gives no star rating for this language.
     */
    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }
}
