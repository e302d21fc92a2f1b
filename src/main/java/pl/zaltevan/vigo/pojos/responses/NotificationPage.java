package pl.zaltevan.vigo.pojos.responses;

import java.util.List;

import pl.zaltevan.vigo.pojos.models.Notification;

/**
 * One page of notifications; totalPageCount comes from Page.
 */
public class NotificationPage extends Page {
    /**
     * Holds only this page's notifications; the next page is a separate request.
     */
    public List<Notification> notificationList;

    public List<Notification> getNotificationList() {
        return notificationList;
    }
}
