/*
 * Stores the time of the last login in SharedPreferences and uses it to decide whether the
 * tutorial should be shown.
 */
package pl.zaltevan.vigo.service;

import android.content.SharedPreferences;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Days;

import pl.zaltevan.vigo.enums.SharedPreferencesKey;

public class PreferencesService {

    private final static int DAYS_SINCE_LAST_LOGIN_TO_SHOW_TUTORIAL = 7;

    @Inject
    SharedPreferences sharedPreferences;


    @Inject
    public PreferencesService() {}


    public void setLastLoginDate() {
        // Saves the current time as epoch milliseconds under the enum constant's name; apply
        // writes to disk asynchronously.
        sharedPreferences.edit().putLong(SharedPreferencesKey.LAST_LOGIN_DATE.name(), DateTime.now().getMillis()).apply();
    }


    public long getLastLoginDate() {
        // Returns 0, the epoch, when no login has been recorded.
        return sharedPreferences.getLong(SharedPreferencesKey.LAST_LOGIN_DATE.name(), 0L);
    }


    public boolean shouldShowTutorial() {
        DateTime now = DateTime.now();

        DateTime lastLogin = new DateTime(getLastLoginDate());

        // Counts whole days only: a login 6 days and 23 hours ago gives 6 and returns false, while
        // 7 full days returns true. With no stored login the epoch start also yields true.
        return Days.daysBetween(lastLogin, now).getDays() >= DAYS_SINCE_LAST_LOGIN_TO_SHOW_TUTORIAL;
    }
}
