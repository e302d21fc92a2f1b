/*
 * Five plain constants carrying no data; the comma after the last one is legal Java.
 */
package pl.zaltevan.vigo.enums;

public enum TutorialKey {
    IS_SHOWED_SIGNUP_TUTORIAL,
    IS_SHOWED_MAIN_TUTORIAL,
    IS_SHOWED_CALENDAR_TUTORIAL,
    IS_SHOWED_MATCHED_TUTORIAL,
    IS_SHOWED_WORK_POSITION_TUTORIAL,
}
