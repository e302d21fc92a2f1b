/*
 * Checks when PreferencesService shows the tutorial again, by writing the last log-in time
 * straight into the default shared preferences the service reads.
 */
package pl.zaltevan.vigo.service;

import android.preference.PreferenceManager;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.zaltevan.vigo.enums.SharedPreferencesKey;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PreferencesServiceTest {

    private PreferencesService service;

    @Before
    public void setUp() {
        service = new PreferencesService();
        // Set by hand, so the service reads the same preferences the test writes.
        service.sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private void lastLogin(DateTime when) {
        // Stored in milliseconds under the key's enum name.
        service.sharedPreferences.edit()
                .putLong(SharedPreferencesKey.LAST_LOGIN_DATE.name(), when.getMillis()).apply();
    }

    @Test
    public void tutorialComesBackAfterSevenWholeDaysAway() {
        assertTrue("never logged in", service.shouldShowTutorial());
        lastLogin(DateTime.now().minusDays(7));
        assertTrue(service.shouldShowTutorial());
        // Seven days less one hour is only six whole days away, so no tutorial, while exactly
        // seven days gives it.
        lastLogin(DateTime.now().minusDays(7).plusHours(1));
        assertFalse("six whole days only", service.shouldShowTutorial());
        // Records the current time, which is zero days away.
        service.setLastLoginDate();
        assertFalse(service.shouldShowTutorial());
    }
}
