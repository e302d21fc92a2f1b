/*
 * Lists the two subscription kinds: FREE and PAID.
 */
package pl.zaltevan.vigo.pojos.enums;

public enum SubscriptionType {
    FREE,
    PAID
}
