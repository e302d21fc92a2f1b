/*
 * Lists the nine kinds of notification, from CREATED to MATCH.
 */
package pl.zaltevan.vigo.pojos.enums;

public enum NotificationType {
    CREATED,
    UPDATED,
    DELETED,
    ACCEPTED,
    REJECTED,
    REJECTED_DATE,
    REMINDER_15H,
    REMINDER_24H,
    MATCH
}
