/*
 * Exercises the employer's screen of offers in the current work position against the running
 * backend. The fixtures create an employer and offers through the app's API client, save that
 * position as current, then launch the screen and wait until every adapter item has a laid-out
 * row. The row helpers reach view holders by adapter position, read offer status back from the
 * server's first page, and drive the delete confirmation dialog. The race tests hold the backend's
 * monitor to delay answers and use answered() to wait for the HTTP dispatcher to drain, so the
 * order of calls inside and after each synchronized block matters.
 */
package pl.zaltevan.vigo.activities;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.Collections;

import okhttp3.OkHttpClient;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.adapters.MyPositionForEmployerSwipeAdapter;
import pl.zaltevan.vigo.controllers.OfferController;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.enums.OfferStatus;
import pl.zaltevan.vigo.pojos.enums.SubscriptionType;
import pl.zaltevan.vigo.pojos.forms.LoginForm;
import pl.zaltevan.vigo.pojos.forms.OfferEmployerForm;
import pl.zaltevan.vigo.pojos.models.OfferLanguage;
import pl.zaltevan.vigo.pojos.models.User;
import pl.zaltevan.vigo.pojos.models.WorkPosition;
import pl.zaltevan.vigo.rest.ApiService;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 14: my offers of the current work position. */
@RunWith(RobolectricTestRunner.class)
public class MyWorkPositionActivityTest {

    /** An employer with two offers of one position (the first active), that position current. */
    static User employerWithTwoOffers() {
        return employerWithOffers("Kelner rano", "Kelner wieczorem");
    }

    /** An employer with offers of these names in one position (the first active), that position current. */
    static User employerWithOffers(String... names) {
        // The account created here is the one the later API calls act for, which is why no log-in
        // happens before the offers are sent.
        User user = Host.newAccount(AccountRole.EMPLOYER);
        // The tests read offers with position 1 (status(1, i), getMyOfferPage(1, 1)), which relies
        // on this first listed position having that id.
        WorkPosition waiter = Host.body(ApiService.getApiService().getWorkPositionList()).get(0);
        // Every offer gets the same single language entry, the first language listed, at rank 2,
        // and one list instance is shared by all forms.
        OfferLanguage english = new OfferLanguage();
        english.setLanguage(Host.body(ApiService.getApiService().getLanguageList()).get(0));
        english.setRank(2);
        // Offers are created in the order given, and the rows show them in that order, so names[0]
        // is row 0.
        for (String name : names) {
            OfferEmployerForm form = new OfferEmployerForm();
            form.setWorkPosition(waiter);
            form.setAddress(user.getAccount().getAddress());
            form.setName(name);
            // Rate, experience and availability are the same for every offer, and only the name
            // tells the rows apart.
            form.setHourlyRate(new BigDecimal(20));
            form.setExperience(1);
            form.setAvailability(1);
            form.setOfferLanguageList(Collections.singletonList(english));
            // Each offer is created through the API before the next form is built, so the stored
            // order follows the loop.
            Host.body(ApiService.getApiService().createEmployerOffer(form));
        }
        // Stored locally so the screen lists this position's offers, which means this must run
        // before loaded().
        OfferController.saveCurrentWorkPosition(waiter);
        return user;
    }

    /**
     * The wait needs an adapter, at least one item, and one laid-out child per item, so row(i)
     * finds a holder for every position. An empty list never satisfies it.
     */
    static MyWorkPositionActivity loaded() {
        MyWorkPositionActivity activity = Host.launch(MyWorkPositionActivity.class);
        Host.await(() -> activity.mRecyclerView.getAdapter() != null
                && activity.mRecyclerView.getAdapter().getItemCount() == activity.mRecyclerView.getChildCount()
                && activity.mRecyclerView.getChildCount() > 0);
        return activity;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that has no bound holder, so this
     * is used only after loaded() or an await on the child count.
     */
    static MyPositionForEmployerSwipeAdapter.SimpleViewHolder row(MyWorkPositionActivity activity, int i) {
        return (MyPositionForEmployerSwipeAdapter.SimpleViewHolder) activity.mRecyclerView.findViewHolderForAdapterPosition(i);
    }

    /**
     * Reads the i-th offer of the first page from the server rather than from the screen, so it
     * reflects what the backend stored.
     */
    static OfferStatus status(long position, int i) {
        return Host.body(ApiService.getApiService().getMyOfferPage(1, position)).getOfferList().get(i).getStatus();
    }

    /**
     * The confirmation must be an AlertDialog shown by the click itself, since the latest shown
     * dialog is taken straight away.
     */
    static void delete(MyWorkPositionActivity activity, int i) {
        row(activity, i).iconDelete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Waits until the app's API client has no call in flight; the answers wait on the main looper. */
    static void answered() {
        // Reaches ApiService's private static retrofit field by reflection to get its OkHttpClient
        // dispatcher, so this depends on that field's name and on the call factory being an
        // OkHttpClient.
        Retrofit retrofit = ReflectionHelpers.getStaticField(ApiService.class, "retrofit");
        // In-flight calls get 15 seconds, and the assert fails the test once the deadline passes.
        long deadline = System.currentTimeMillis() + 15000;
        while (((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount() > 0) {
            assertTrue("calls not answered in time", System.currentTimeMillis() < deadline);
            // The loop spins on the test thread without running the looper, so finished answers
            // stay queued until a later idle or await.
            Thread.yield();
        }
    }

    /** Drags the row's surface right by about dx, as a finger would, without letting go. */
    static void dragRight(SwipeLayout swipe, float dx) {
        // All events share one start time, and each move is stamped 10 ms after the one before it.
        long time = SystemClock.uptimeMillis();
        // The touch runs along the vertical centre and starts at x = 1.
        float y = swipe.getHeight() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, y, 0));
        // Four moves reach x = 1 + dx in equal quarters. For example, dx = 120 gives 31, 61, 91
        // and 121.
        for (int step = 1; step <= 4; step++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * step, MotionEvent.ACTION_MOVE, 1 + dx * step / 4, y, 0));
        }
    }

    /**
     * Steps depend on the state the previous step left: switch toggling, the one-active rule,
     * deleting down to one offer, and a tap to edit.
     */
    @Test
    public void listsSwitchesDeletesButNeverTheLastAndOpensForEdit() {
        employerWithTwoOffers();
        MyWorkPositionActivity activity = loaded();
        // Both offers are laid out in creation order, and only the first is checked.
        assertEquals(2, activity.mRecyclerView.getChildCount());
        assertEquals("Kelner rano", row(activity, 0).textPositionName.getText().toString());
        assertTrue(row(activity, 0).switchIsActive.isChecked());
        assertFalse(row(activity, 1).switchIsActive.isChecked());

        // Deactivating row 0 first leaves no active offer, which lets row 1 be activated.
        row(activity, 0).switchIsActive.performClick();
        Host.await(() -> status(1, 0) == OfferStatus.INACTIVE);
        row(activity, 1).switchIsActive.performClick();
        Host.await(() -> status(1, 1) == OfferStatus.ACTIVE);
        // One active offer per position: the refused activation says so and turns the switch back.
        row(activity, 0).switchIsActive.performClick();
        Host.await(() -> activity.getString(R.string.onlyOneOffer).equals(Host.toast()));
        assertFalse(row(activity, 0).switchIsActive.isChecked());
        assertEquals(OfferStatus.INACTIVE, status(1, 0));

        // After one delete, one row and one stored offer remain.
        delete(activity, 0);
        Host.await(() -> activity.mRecyclerView.getChildCount() == 1);
        assertEquals(1, Host.body(ApiService.getApiService().getMyOfferPage(1, 1)).getOfferList().size());
        // The second delete targets the only offer left and must be refused: after idling, the
        // warning toast shows and the server still holds one offer.
        delete(activity, 0);
        Host.idle();
        assertEquals(activity.getString(R.string.warning_last_offer), Host.toast());
        assertEquals(1, Host.body(ApiService.getApiService().getMyOfferPage(1, 1)).getOfferList().size());

        // The remaining row is the second offer created, and tapping it makes that offer the
        // current one before the editor opens.
        row(activity, 0).swipeLayout.performClick();
        Host.started(activity, EditOfferEmployerActivity.class);
        assertEquals("Kelner wieczorem", OfferController.loadCurrentMyOffer().getName());
    }

    /**
     * One holder is bound to the inactive row and then to the active row, as recycling would. The
     * view must show the second binding, and neither binding may change a status at the backend.
     */
    @Test
    public void reboundRowShowsItsOwnOfferAndSendsNothing() {
        employerWithTwoOffers();
        MyWorkPositionActivity activity = loaded();
        MyPositionForEmployerSwipeAdapter adapter = (MyPositionForEmployerSwipeAdapter) activity.mRecyclerView.getAdapter();
        // A row that showed the inactive offer is bound again to the active one.
        MyPositionForEmployerSwipeAdapter.SimpleViewHolder recycled = adapter.onCreateViewHolder(activity.mRecyclerView, 0);
        // The order matters: the holder must carry the inactive state before it is rebound to
        // position 0.
        adapter.onBindViewHolder(recycled, 1);
        adapter.onBindViewHolder(recycled, 0);
        // Any request the bindings fired is let through and handled before the statuses are read.
        answered();
        Host.idle();
        assertTrue(recycled.switchIsActive.isChecked());
        // The active offer's name is expected in black after the rebinding.
        assertEquals(Color.BLACK, recycled.textPositionName.getCurrentTextColor());
        assertEquals(OfferStatus.ACTIVE, status(1, 0));
        assertEquals(OfferStatus.INACTIVE, status(1, 1));
    }

    @Test
    public void draggingARowOpenFadesInTheDeleteIcon() {
        employerWithTwoOffers();
        MyWorkPositionActivity activity = loaded();
        MyPositionForEmployerSwipeAdapter.SimpleViewHolder row = row(activity, 0);
        // The drag covers three quarters of the left edge view's width, so the icon's alpha must
        // land strictly between 0 and 1.
        dragRight(row.swipeLayout, row.swipeLayout.getDragEdgeMap().get(SwipeLayout.DragEdge.Left).getWidth() * 0.75f);
        assertTrue(row.iconDelete.getAlpha() > 0 && row.iconDelete.getAlpha() < 1);
    }

    @Test
    public void actionsOnTwoRowsBeforeTheFirstAnswerAffectTheirOwnOffers() {
        // Four offers mean two deletes leave two rows and a third delete still leaves one, so the
        // last-offer refusal is never hit.
        employerWithOffers("Kelner rano", "Kelner w południe", "Kelner wieczorem", "Kelner w nocy");
        MyWorkPositionActivity activity = loaded();
        // The backend answers under its lock: holding it keeps the answers back until both rows are acted on.
        synchronized (Host.backend()) {
            // Both deletes are tapped while the first answer is held, when row 1 still shows the
            // second offer. The result must drop the first two offers, not the first and the
            // third.
            delete(activity, 0);
            delete(activity, 1);
        }
        Host.await(() -> activity.mRecyclerView.getChildCount() == 2);
        assertEquals("Kelner wieczorem", row(activity, 0).textPositionName.getText().toString());
        assertEquals("Kelner w nocy", row(activity, 1).textPositionName.getText().toString());

        // The switch is flipped after the delete is answered but before that answer is handled.
        synchronized (Host.backend()) {
            delete(activity, 0);
            Host.idle();
        }
        // The held delete reaches its answer while the answer's callback waits on the looper, so
        // row 1 still shows the fourth offer when its switch is clicked.
        answered();
        row(activity, 1).switchIsActive.performClick();
        answered();
        Host.await(() -> activity.mRecyclerView.getChildCount() == 1);
        assertEquals("Kelner w nocy", row(activity, 0).textPositionName.getText().toString());
        // Only the fourth offer remains stored, so index 0 of the page is that offer, now active.
        assertEquals(OfferStatus.ACTIVE, status(1, 0));
        assertEquals(Color.BLACK, row(activity, 0).textPositionName.getCurrentTextColor());
    }

    @Test
    public void addingAPositionNeedsAPaidSubscription() {
        User user = employerWithTwoOffers();
        // Launched without loaded(): the free account's screen hides the add button and shows its
        // toast at once.
        MyWorkPositionActivity activity = Host.launch(MyWorkPositionActivity.class);
        assertEquals(View.GONE, activity.mAddPositionButton.getVisibility());
        assertEquals(activity.getString(R.string.workposition_subscription_free), Host.toast());

        String email = user.getAccount().getEmail();
        // The subscription is changed on the backend, then a fresh token is fetched and logged in,
        // so the app's stored user carries the paid plan before the relaunch.
        Host.backend().setSubscription(email, SubscriptionType.PAID);
        Host.logIn(Host.body(ApiService.getApiService().getToken(new LoginForm(email, Host.PASSWORD))));
        activity = Host.launch(MyWorkPositionActivity.class);
        assertEquals(View.VISIBLE, activity.mAddPositionButton.getVisibility());
        activity.mAddPositionButton.performClick();
        Host.started(activity, SignupOfferEmployerActivity.class);
    }
}
