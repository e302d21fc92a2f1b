/*
 * Shown when there is no offer to match for the current work position. onCreate binds the views,
 * sets the image, toolbar and role-specific text, builds both drawers, and then asks an
 * OfferToMatchAdapter for offers. If an offer comes back through getNextOffer, the user is sent to
 * the matched-offers screen and this one closes; noOfferMatched leaves the screen as it is.
 * Choosing a work position in the right drawer updates the title and asks for offers again, and
 * back moves the whole task to the background instead of closing the screen.
 */
package pl.zaltevan.vigo.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.adapters.NavItemAdapter;
import pl.zaltevan.vigo.adapters.OfferToMatchAdapter;
import pl.zaltevan.vigo.controllers.ActivityController;
import pl.zaltevan.vigo.controllers.OfferController;
import pl.zaltevan.vigo.controllers.SharedPreferencesController;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.utils.MyStringUtils;

public class NoOfferActivity extends BasicActivity implements NavItemAdapter.NavItemAdapterListener, OfferToMatchAdapter.OfferAdapterListener {

    /**
     * Made by initDrawerLayout and given to the right drawer.
     */
    private NavItemAdapter navItemAdapter;
    private Toolbar toolbar;
    /**
     * Created in onCreate and reused by getCurrentWorkPosition for each new fetch.
     */
    private OfferToMatchAdapter offerToMatchAdapter;

    @BindView(R.id.navigation_view_empty)
    public NavigationView leftNavigation;
    @BindView(R.id.matched_navigation_work_position_empty)
    public NavigationView rightNavigation;
    @BindView(R.id.myImageViewText)
    public TextView textviewNoOffer;
    @BindView(R.id.myImageView)
    public ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_offer);
        ButterKnife.bind(this);
        // initViews must come before initDrawerLayout because it sets the toolbar field that the
        // drawer toggle uses.
        initViews();
        initDrawerLayout(this, R.id.drawer_layout_no_offer, toolbar);
        setListeners();
        // The adapter is created after the views and drawers exist, since its callbacks touch the
        // toolbar and start another activity.
        offerToMatchAdapter = new OfferToMatchAdapter(this, this);
        offerToMatchAdapter.getOffers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the screen when no user is logged in, which is checked each time the screen comes
        // back.
        if (UserController.getUser() == null) {
            finish();
        }
    }

    @Override
    public void initDrawerLayout(Activity context, int idDrawerLayout, Toolbar toolbar) {
        super.initDrawerLayout(context, idDrawerLayout, toolbar);
        navItemAdapter = new NavItemAdapter(this, this);
        super.initLeftDrawer(leftNavigation);
        super.initRightDrawer(rightNavigation, navItemAdapter);
    }

    @Override
    public Toolbar initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is set only when a current work position with a translation exists; otherwise
        // the layout's default title stays.
        if(OfferController.loadCurrentWorkPosition() != null && OfferController.loadCurrentWorkPosition().getTranslation() != null) {
            toolbar.setTitle(OfferController.loadCurrentWorkPosition().getTranslation());
        }
        setSupportActionBar(toolbar);
        return toolbar;
    }

    @Override
    public void initViews() {
        Picasso.with(this)
                .load(R.drawable.no_offer)
                .fit()
                .into(imageView);
        toolbar = initToolbar();
        // Employees get their own message; anyone else keeps the layout's text.
        if (UserController.isEmployee()) {
            textviewNoOffer.setText(R.string.no_offer_to_match_employee);
        }
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void getWorkPositionList(ArrayList<MenuItem> menuItems) {

    }

    @Override
    public void getCurrentWorkPosition(MenuItem menuItem) {
        // Employers see a candidates title and others a job-offers title, each paired with the
        // current position's name.
        String title = (UserController.isEmployer() ? getString(R.string.candidates) : getString(R.string.job_offers));
        toolbar.setTitle(MyStringUtils.getBoldTitleBar(title, SharedPreferencesController.getCurrentWorkPosition().getTranslation()));

        offerToMatchAdapter.getOffers();
    }

    @Override
    public void problemWorkPositionList(MenuItem menu) {

    }

    @Override
    public void getNextOffer(Offer offer) {

        // Any offer found means there is something to match, so the flow moves to the
        // matched-offers screen and this one is finished.
        Intent intent = ActivityController.getMatchedOffers(this);
        startActivity(intent);
        finish();

    }

    @Override
    public void noOfferMatched() {
    }

    @Override
    public void onBackPressed() {
        // Sends the task to the background rather than finishing, so back never returns to a
        // previous screen from here.
        moveTaskToBack(true);
    }

    @Override
    public void onNewMessageListener() {
        setNotificationAlert(toolbar);
    }
}
