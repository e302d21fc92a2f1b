/*
 * Lists twelve constants with no fields or methods, so each differs only by name and ordinal.
 */
package pl.zaltevan.vigo.enums;

public enum SharedPreferencesKey {
    ACCESS_TOKEN,
    USER,
    USER_TYPE,
    CURRENT_OFFER,
    OFFER_LIST,
    WORK_POSITION_LIST,
    CURRENT_WORK_POSITION,
    CURRENT_MATCHED_OFFER,
    CURRENT_MEETING,
    DEVICE_TOKEN,
    IS_PUSH_NOTIFICATION,
    LAST_LOGIN_DATE
}
