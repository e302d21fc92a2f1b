/*
 * Declares a single enum constant, PHONE_NUMBER, with no fields or methods.
 */
package pl.zaltevan.vigo.enums;

public enum BundleKey {
    PHONE_NUMBER
}
