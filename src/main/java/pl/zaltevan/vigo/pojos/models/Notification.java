/*
 * Read-only notification data: who sent it, when, its text and type, and an optional meeting. With
 * no setters, the fields are filled only by deserialization.
 */
package pl.zaltevan.vigo.pojos.models;

import java.util.Date;

import pl.zaltevan.vigo.pojos.enums.NotificationType;

/**
 * Notification for the signed-in account, optionally about a timetable (meeting).
 */
public class Notification {

    private Long id;
    private Account senderAccount;
    private Date creationDate;
    private String body;
    /**
     * Null when the notification is not about a meeting.
     */
    private Timetable timetable;
    /**
     * Primitive, so a missing value reads as false.
     */
    private boolean actual;
    private NotificationType notificationType;

    public Long getId() {
        return id;
    }

    public Account getSenderAccount() {
        return senderAccount;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public String getBody() {
        return body;
    }

    public Timetable getTimetable() {
        return timetable;
    }

    public boolean isActual() {
        return actual;
    }

    public NotificationType getNotificationType() {
        return notificationType;
    }
}
