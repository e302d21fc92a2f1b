/*
 * Lists the three states an offer can be in.
 */
package pl.zaltevan.vigo.pojos.enums;

public enum OfferStatus {
    ACTIVE,
    INACTIVE,
    DELETED
}
