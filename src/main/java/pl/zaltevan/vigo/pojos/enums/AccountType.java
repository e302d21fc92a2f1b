/*
 * Lists the two account kinds; SignUpPresenter treats FACEBOOK accounts specially.
 */
package pl.zaltevan.vigo.pojos.enums;

public enum AccountType {
    VIGO,
    FACEBOOK
}
