/*
 * Lists timetable states; a new Timetable starts at NEW, then three steps or DELETED.
 */
package pl.zaltevan.vigo.pojos.enums;

public enum TimetableStatus {
    NEW,
    STEP_1,
    STEP_2,
    STEP_3,
    DELETED
}
