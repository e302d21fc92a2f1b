/*
 * Picks a notification's sender label by the current user's role. Employers see the sender's first
 * and last name, and everyone else sees the sender's company name.
 */
package pl.zaltevan.vigo.utils;

import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.models.Account;

public class NotificationUtils {

    public static String getSenderName(Account sender) {
        StringBuilder stringBuilder = new StringBuilder();
        if (UserController.isEmployer()) stringBuilder.append(sender.getFirstName()).append(" ")
                .append(sender.getLastName());
        else stringBuilder.append(sender.getCompanyName());
        return stringBuilder.toString();
    }
}
