package pl.zaltevan.vigo.pojos.forms;

/**
 * A side's decision on an offer: value true matches it, false rejects it.
 */
public class OfferMatchForm {

    /**
     * Defaults to false, so a form sent without setValue rejects the offer.
     */
    private boolean value;

    public void setValue(boolean value) {
        this.value = value;
    }
}
