/*
 * Robolectric tests of the left drawer, the tutorials and the info pages, all reached from
 * CalendarActivity. open() fires a drawer item as a tap would and returns the intent it started,
 * and a test can launch that intent to check the new screen. Tests that expect tutorials reset the
 * tutorial flags first, because tutorials already seen are remembered.
 */
package pl.zaltevan.vigo.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.controllers.TutorialController;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.models.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.zaltevan.vigo.activities.EmployeeCardActivityTest.offer;
import static pl.zaltevan.vigo.activities.EmployeeCardActivityTest.rejectLeftovers;
import static pl.zaltevan.vigo.activities.EmployeeCardActivityTest.text;

/** Jobs 31-33 (and 19's way in): the left drawer leads to every screen, tutorials the first time, and the info pages. */
@RunWith(RobolectricTestRunner.class)
public class BasicActivityTest {

    private static Intent open(CalendarActivity from, int item, Class<? extends Activity> expected) {
        // performIdentifierAction runs the same handler as a tap on the item; 0 means no flags.
        from.leftNavigation.getMenu().performIdentifierAction(item, 0);
        return Host.started(from, expected);
    }

    @Test
    public void employersDrawerOpensEveryScreenWithTutorialsTheFirstTime() {
        // Resets the flags so that each guarded item shows its tutorial on the first visit.
        TutorialController.resetAllTutorial();
        Host.newAccount(AccountRole.EMPLOYER);
        CalendarActivity from = Host.launch(CalendarActivity.class);
        // The offer-cards item is hidden for employers.
        assertFalse(from.leftNavigation.getMenu().findItem(R.id.nav_offer_cards).isVisible());
        open(from, R.id.nav_main, EmployeeCardActivity.class);
        // The first visit opens the tutorial and the second goes straight to the screen, so the
        // tutorial counts as seen once it is started, without ever being launched here.
        open(from, R.id.nav_matched, TutorialActivity.class);
        open(from, R.id.nav_matched, MatchedForEmployerActivity.class);
        open(from, R.id.nav_calendar, TutorialActivity.class);
        open(from, R.id.nav_calendar, CalendarActivity.class);
        open(from, R.id.nav_positions, TutorialActivity.class);
        open(from, R.id.nav_positions, MyWorkPositionActivity.class);
        open(from, R.id.nav_notification, NotificationActivity.class);
        open(from, R.id.nav_settings, SettingsEmployerActivity.class);
        // Both info items open the same WebView screen and differ only in the content extra; the
        // default of -1 catches a missing extra.
        assertEquals(WebViewInfoActivity.EXTRA_VALUE_CONTENT_REFERRAL, open(from, R.id.nav_referral,
                WebViewInfoActivity.class).getIntExtra(WebViewInfoActivity.EXTRA_KEY_CONTENT, -1));
        assertEquals(WebViewInfoActivity.EXTRA_VALUE_CONTENT_SUBSCRIPTION, open(from, R.id.nav_subscription,
                WebViewInfoActivity.class).getIntExtra(WebViewInfoActivity.EXTRA_KEY_CONTENT, -1));
        // The notification_alert view opens notifications as well as the drawer item does.
        from.findViewById(R.id.notification_alert).performClick();
        Host.started(from, NotificationActivity.class);
        // Logout starts the sign-up choice, finishes the calendar and clears the stored user.
        open(from, R.id.nav_logout, SignUpAsActivity.class);
        assertTrue(from.isFinishing());
        assertNull(UserController.getUser());
    }

    @Test
    public void employeesDrawerNamesAndOpensItsOwnScreens() {
        offer(AccountRole.EMPLOYEE, 20);
        User employee = UserController.getUser();
        rejectLeftovers();
        // The employer's offer is made under another login, so the employee is logged back in
        // before the drawer is opened.
        offer(AccountRole.EMPLOYER, 34);
        Host.logIn(employee);
        CalendarActivity from = Host.launch(CalendarActivity.class);
        Menu menu = from.leftNavigation.getMenu();
        // For employees the same menu items carry different titles.
        assertEquals(from.getString(R.string.job_offers), menu.findItem(R.id.nav_main).getTitle().toString());
        assertEquals(from.getString(R.string.my_cv), menu.findItem(R.id.nav_positions).getTitle().toString());
        assertTrue(menu.findItem(R.id.nav_offer_cards).isVisible());
        open(from, R.id.nav_main, AllJobOffersActivity.class);
        // The card screen is launched from the drawer's intent; it loads the employer's offer
        // asynchronously, and the offer's title carries the number given to offer().
        EmployerCardActivity cards = Host.launch(EmployerCardActivity.class,
                open(from, R.id.nav_offer_cards, EmployerCardActivity.class));
        Host.await(() -> "Oferta 34".equals(text(cards, R.id.textWorkpositionTitleEmployer)));
        open(from, R.id.nav_settings, SettingsEmployeeActivity.class);
    }

    @Test
    public void tutorialShowsItsImageThenTheScreenAfterIt() {
        TutorialController.resetAllTutorial();
        Host.newAccount(AccountRole.EMPLOYEE);
        CalendarActivity from = Host.launch(CalendarActivity.class);
        TutorialActivity tutorial = Host.launch(TutorialActivity.class, open(from, R.id.nav_calendar, TutorialActivity.class));
        // The controller reports the image chosen for this tutorial, the employee calendar one.
        assertEquals(R.drawable.tutorial_employee_calendar, TutorialController.getResourcesId());
        // Picasso delivers its batch after a delay of the (paused) clock.
        Host.await(() -> {
            // Each turn moves the paused clock on by 100 ms, so delayed posts get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return tutorial.imageTutorial.getDrawable() != null;
        });
        // Exit goes on to the screen the tutorial guarded and finishes the tutorial.
        tutorial.exitButton.performClick();
        Host.started(tutorial, CalendarActivity.class);
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void infoPagesLoadTheirAssets() throws IOException {
        Host.newAccount(AccountRole.EMPLOYEE);
        CalendarActivity from = Host.launch(CalendarActivity.class);
        // The three arrays are read together by index: the asset page, its action bar title, and
        // the drawer item that opens it.
        String[] pages = {"referral_info.html", "subscription_info.html"};
        int[] titles = {R.string.referral_program_title, R.string.subscription_name};
        int[] items = {R.id.nav_referral, R.id.nav_subscription};
        for (int i = 0; i < pages.length; i++) {
            WebViewInfoActivity page = Host.launch(WebViewInfoActivity.class, open(from, items[i], WebViewInfoActivity.class));
            assertEquals("file:///android_asset/" + pages[i], shadowOf(page.webView).getLastLoadedUrl());
            assertEquals(page.getString(titles[i]), page.getSupportActionBar().getTitle().toString());
            // open throws IOException when the asset is missing, so this checks that the file
            // ships with the app.
            assertNotNull(page.getAssets().open(pages[i]));
        }
    }
}
