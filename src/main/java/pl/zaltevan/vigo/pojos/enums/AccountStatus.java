/*
 * Lists the three states an account can be in.
 */
package pl.zaltevan.vigo.pojos.enums;

public enum AccountStatus {
    NEW,
    ACTIVE,
    DELETED
}
