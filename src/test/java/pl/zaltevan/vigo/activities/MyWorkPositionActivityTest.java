package pl.zaltevan.vigo.activities;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Collections;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 14: my offers of the current work position. */
@RunWith(RobolectricTestRunner.class)
public class MyWorkPositionActivityTest {

    /** An employer with two offers of one position (the first active), that position current. */
    static User employerWithTwoOffers() {
        User user = Host.newAccount(AccountRole.EMPLOYER);
        WorkPosition waiter = Host.body(ApiService.getApiService().getWorkPositionList()).get(0);
        OfferLanguage english = new OfferLanguage();
        english.setLanguage(Host.body(ApiService.getApiService().getLanguageList()).get(0));
        english.setRank(2);
        for (String name : new String[]{"Kelner rano", "Kelner wieczorem"}) {
            OfferEmployerForm form = new OfferEmployerForm();
            form.setWorkPosition(waiter);
            form.setAddress(user.getAccount().getAddress());
            form.setName(name);
            form.setHourlyRate(new BigDecimal(20));
            form.setExperience(1);
            form.setAvailability(1);
            form.setOfferLanguageList(Collections.singletonList(english));
            Host.body(ApiService.getApiService().createEmployerOffer(form));
        }
        OfferController.saveCurrentWorkPosition(waiter);
        return user;
    }

    static MyWorkPositionActivity loaded() {
        MyWorkPositionActivity activity = Host.launch(MyWorkPositionActivity.class);
        Host.await(() -> activity.mRecyclerView.getAdapter() != null
                && activity.mRecyclerView.getAdapter().getItemCount() == activity.mRecyclerView.getChildCount()
                && activity.mRecyclerView.getChildCount() > 0);
        return activity;
    }

    static MyPositionForEmployerSwipeAdapter.SimpleViewHolder row(MyWorkPositionActivity activity, int i) {
        return (MyPositionForEmployerSwipeAdapter.SimpleViewHolder) activity.mRecyclerView.findViewHolderForAdapterPosition(i);
    }

    static OfferStatus status(long position, int i) {
        return Host.body(ApiService.getApiService().getMyOfferPage(1, position)).getOfferList().get(i).getStatus();
    }

    static void delete(MyWorkPositionActivity activity, int i) {
        row(activity, i).iconDelete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void listsSwitchesDeletesButNeverTheLastAndOpensForEdit() {
        employerWithTwoOffers();
        MyWorkPositionActivity activity = loaded();
        assertEquals(2, activity.mRecyclerView.getChildCount());
        assertEquals("Kelner rano", row(activity, 0).textPositionName.getText().toString());
        assertTrue(row(activity, 0).switchIsActive.isChecked());
        assertFalse(row(activity, 1).switchIsActive.isChecked());

        row(activity, 0).switchIsActive.performClick();
        Host.await(() -> status(1, 0) == OfferStatus.INACTIVE);
        row(activity, 1).switchIsActive.performClick();
        Host.await(() -> status(1, 1) == OfferStatus.ACTIVE);
        // One active offer per position: the refused activation says so and turns the switch back.
        row(activity, 0).switchIsActive.performClick();
        Host.await(() -> activity.getString(R.string.onlyOneOffer).equals(Host.toast()));
        assertFalse(row(activity, 0).switchIsActive.isChecked());
        assertEquals(OfferStatus.INACTIVE, status(1, 0));

        delete(activity, 0);
        Host.await(() -> activity.mRecyclerView.getChildCount() == 1);
        assertEquals(1, Host.body(ApiService.getApiService().getMyOfferPage(1, 1)).getOfferList().size());
        delete(activity, 0);
        Host.idle();
        assertEquals(activity.getString(R.string.warning_last_offer), Host.toast());
        assertEquals(1, Host.body(ApiService.getApiService().getMyOfferPage(1, 1)).getOfferList().size());

        row(activity, 0).swipeLayout.performClick();
        Host.started(activity, EditOfferEmployerActivity.class);
        assertEquals("Kelner wieczorem", OfferController.loadCurrentMyOffer().getName());
    }

    @Test
    public void addingAPositionNeedsAPaidSubscription() {
        User user = employerWithTwoOffers();
        MyWorkPositionActivity activity = Host.launch(MyWorkPositionActivity.class);
        assertEquals(View.GONE, activity.mAddPositionButton.getVisibility());
        assertEquals(activity.getString(R.string.workposition_subscription_free), Host.toast());

        String email = user.getAccount().getEmail();
        Host.backend().setSubscription(email, SubscriptionType.PAID);
        Host.logIn(Host.body(ApiService.getApiService().getToken(new LoginForm(email, Host.PASSWORD))));
        activity = Host.launch(MyWorkPositionActivity.class);
        assertEquals(View.VISIBLE, activity.mAddPositionButton.getVisibility());
        activity.mAddPositionButton.performClick();
        Host.started(activity, SignupOfferEmployerActivity.class);
    }
}
