/*
 * Carries a list of notification ids together with one readed flag that applies to every id in the
 * list.
 */
package pl.zaltevan.vigo.pojos.forms;

import java.util.List;

public class NotificationListForm {
    private List<Long> notificationIdList;
    /**
     * A primitive, so it is false until set.
     */
    private boolean readed;

    public List<Long> getNotificationIdList() {
        return notificationIdList;
    }

    public void setNotificationIdList(List<Long> notificationIdList) {
        this.notificationIdList = notificationIdList;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }
}
