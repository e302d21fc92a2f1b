/*
 * Checks the employer's no-offer screen. It is reached from the card screen, loads the position
 * menu, starts nothing while there is nothing to show, and opens the cards once an employee offer
 * exists and a position is chosen again.
 */
package pl.zaltevan.vigo.activities;

import android.support.design.widget.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.models.User;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static pl.zaltevan.vigo.activities.EmployeeCardActivityTest.offer;
import static pl.zaltevan.vigo.activities.EmployeeCardActivityTest.rejectLeftovers;

/** Job 20: with nothing to swipe the no-offer screen stays, looks again, and moves on once there is. */
@RunWith(RobolectricTestRunner.class)
public class NoOfferActivityTest {

    @Test
    public void looksAgainAndMovesToTheCardsOnceThereAreOffers() {
        offer(AccountRole.EMPLOYER, 30);
        // The employer is kept so it can be logged in again after the employee offer is made.
        User boss = UserController.getUser();
        rejectLeftovers();
        NoOfferActivity none = Host.follow(Host.launch(EmployeeCardActivity.class), NoOfferActivity.class);
        NavigationView positions = none.rightNavigation;
        // One menu item means the position list has loaded.
        Host.await(() -> positions.getMenu().size() == 1);
        // Half a second of wall time passes with nothing started, so a repeated look that wrongly
        // opened the cards would be caught by the next assert.
        long settled = System.currentTimeMillis() + 500;
        Host.await(() -> System.currentTimeMillis() > settled);
        assertNull(shadowOf(none).getNextStartedActivity());

        offer(AccountRole.EMPLOYEE, 21);
        // The employer is logged in again after the employee offer, so the screen's next request
        // is made as the employer.
        Host.logIn(boss);
        // Selecting item id 0 makes the screen look for offers again, and this time it moves on.
        positions.getMenu().performIdentifierAction(0, 0);
        Host.started(none, EmployeeCardActivity.class);
    }
}
