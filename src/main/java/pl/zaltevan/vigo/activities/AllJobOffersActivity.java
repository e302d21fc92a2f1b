/*
 * Shows a paged, pull-to-refresh list of job offers and lets the user open an offer's details or
 * contact its employer. onCreate gets the presenter from the application component, binds the
 * views, builds the toolbar, drawers and list, registers the listeners, attaches itself as the
 * presenter's view and asks for page 1. The presenter reports back through showAllOffers,
 * addNextOffers, setPageCount and the loading callbacks. The scroll listener asks it for further
 * pages, and a pull-to-refresh asks for fresh ones. Tapping apply shows either an informational
 * dialog or a call/email dialog that opens the dialer or an email app.
 */
package pl.zaltevan.vigo.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.cketti.mailto.EmailIntentBuilder;

import java.util.ArrayList;
import java.util.List;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.VigoApplication;
import pl.zaltevan.vigo.adapters.JobOffersAdapter;
import pl.zaltevan.vigo.adapters.NavItemAdapter;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.listeners.EndlessRecyclerViewScrollListener;
import pl.zaltevan.vigo.pojos.models.Account;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.models.User;
import pl.zaltevan.vigo.presenter.AllJobOffersPresenter;
import pl.zaltevan.vigo.presenter.AllJobOffersView;
import pl.zaltevan.vigo.rest.ApiService;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * An activity representing a list of All Job Offers.
 */

public class AllJobOffersActivity extends BasicActivity implements SwipeRefreshLayout.OnRefreshListener,
        AllJobOffersView, JobOffersAdapter.JobOfferCallback, NavItemAdapter.NavItemAdapterListener {

    @BindView(R.id.navigation_view_settings)
    NavigationView navigationView;
    @BindView(R.id.navigation_work_position)
    NavigationView rightNavigation;
    @BindView(R.id.toolbarMatched)
    Toolbar toolbar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleViewAllOffers)
    RecyclerView recycleViewAllOffers;

    /**
     * Set by injectDependencies before super.onCreate runs; attached to this activity as its view
     * until onDestroy detaches it.
     */
    private AllJobOffersPresenter presenter;
    /**
     * Created in setListeners and used by onRefresh and setPageCount, so those depend on onCreate
     * having finished.
     */
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    private JobOffersAdapter jobOffersAdapter;
    private NavItemAdapter navItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is fetched first so it is available to everything below, including the
        // scroll listener's onLoadMore.
        injectDependencies();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_job_offers);
        // Binding must come before initViews and setListeners, which read the bound toolbar, list,
        // drawers and refresh layout.
        ButterKnife.bind(this);
        initViews();
        setListeners();
        // The view is attached before the first fetch, so the presenter already has a view when
        // page 1 is requested.
        presenter.attachView(this);
        // Pages are counted from 1, the same starting page onRefresh requests.
        presenter.fetchAllJobOffers(1);
    }

    private void injectDependencies() {
        presenter = ((VigoApplication) getApplication()).getComponent().allJobOffersPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public Toolbar initToolbar() {
        toolbar.setTitle(getString(R.string.all_job_offers));
        setSupportActionBar(toolbar);
        return toolbar;
    }

    @Override
    public void initDrawerLayout(Activity context, int idDrawerLayout, Toolbar toolbar) {
        super.initDrawerLayout(context, idDrawerLayout, toolbar);
        // The adapter receives this activity as its listener, so drawer events arrive through the
        // NavItemAdapterListener methods at the end of the class.
        navItemAdapter = new NavItemAdapter(this, this);
        super.initLeftDrawer(navigationView);
        super.initRightDrawer(rightNavigation, navItemAdapter);
    }

    @Override
    public void initViews() {
        // initToolbar sets the title and installs the toolbar as the action bar, so the drawer
        // setup on the next line gets a configured toolbar.
        toolbar = initToolbar();
        initDrawerLayout(this, R.id.drawer_layout_all_job_offers, toolbar);
        recycleViewAllOffers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The list starts empty; offers arrive later through showAllOffers and addNextOffers.
        jobOffersAdapter = new JobOffersAdapter(new ArrayList<>(), this);
        recycleViewAllOffers.setAdapter(jobOffersAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }


    @Override
    public void setListeners() {
        swipeRefreshLayout.setOnRefreshListener(this);
        // The endless listener is built here, after initViews has set the layout manager, because
        // its constructor reads that layout manager from the list.
        createEndlessScrollListener();
        recycleViewAllOffers.addOnScrollListener(endlessRecyclerViewScrollListener);
    }

    private void createEndlessScrollListener() {
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(recycleViewAllOffers.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Only the page number supplied by the scroll listener is used; totalItemsCount
                // and view are ignored.
                presenter.fetchAllJobOffers(page);
            }
        };
    }

    @Override
    public void onNewMessageListener() {
        setNotificationAlert(toolbar);
    }

    @Override
    public void onRefresh() {
        // The adapter is emptied and the scroll listener reset before page 1 is requested, so the
        // list and the listener's paging start over together.
        jobOffersAdapter.setOffers(new ArrayList<>());
        endlessRecyclerViewScrollListener.resetState();
        presenter.fetchAllJobOffers(1);
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing this activity, so the
        // loaded list is still there when the user returns.
        moveTaskToBack(true);
    }

    @Override
    public void showAllOffers(List<Offer> offers) {
        // Hands the list to the adapter through setOffers, the same call onRefresh uses with an
        // empty list to clear it.
        jobOffersAdapter.setOffers(offers);
    }

    @Override
    public void addNextOffers(List<Offer> nextOffers) {
        jobOffersAdapter.addOffers(nextOffers);
    }

    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setPageCount(int totalPageCount) {
        // Passes the total page count from the presenter on to the scroll listener that drives
        // onLoadMore.
        endlessRecyclerViewScrollListener.setPageCount(totalPageCount);
    }

    @Override
    public void jobOfferClicked(Offer offer) {
        Intent intent = new Intent(this, JobOfferDetailsActivity.class);
        // The Offer travels as an extra under the key that JobOfferDetailsActivity defines.
        intent.putExtra(JobOfferDetailsActivity.OFFER_BUNDLE, offer);
        startActivity(intent);
    }

    @Override
    public void applyButtonClicked(Offer offer) {
        // A matching offer with no external URL gets only the informational dialog. Any other
        // offer gets the call/email dialog, including a matching offer that has an external URL.
        // Example: isMatching true with an empty URL shows the matching alert, while isMatching
        // false shows the contact dialog.
        if (offer.isMatching() && TextUtils.isEmpty(offer.getExternalOfferUrl())) {
            showOfferMatchingAlertDialog();
        } else {
            showApplyAlertDialog(offer);
        }
    }

    private void showOfferMatchingAlertDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.alert_dialog_matching_offer_title)
                .setMessage(R.string.alert_dialog_matching_offer_description)
                .setPositiveButton(R.string.alert_dialog_ok_button, (dialog, which) -> {

                })
                .create();
        alertDialog.show();
    }

    private void showApplyAlertDialog(Offer offer) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // Inflated with a null parent because the dialog supplies its own container through
        // setView.
        View dialogView = getLayoutInflater().inflate(R.layout.contact_employer_dialog, null);
        dialogBuilder.setView(dialogView);
        // The dialog is created before the button listeners are set, so each listener can dismiss
        // it after starting the call or the email.
        AlertDialog alertDialog = dialogBuilder.create();

        Button callBtn = dialogView.findViewById(R.id.call);
        callBtn.setOnClickListener(v -> {
            callEmployer(offer.getAccount().getPhoneNumber());
            alertDialog.dismiss();
        });
        // Without a phone number the call button stays visible but disabled; the email button has
        // no such check.
        if (TextUtils.isEmpty(offer.getAccount().getPhoneNumber())) {
            callBtn.setEnabled(false);
        }

        Button composeEmailBtn = dialogView.findViewById(R.id.email);
        composeEmailBtn.setOnClickListener(v -> {
            emailEmployer(offer);
            alertDialog.dismiss();
        });

        alertDialog.show();
    }

    private void sendOfferLinkToEmail(AlertDialog alertDialog, Offer offer) {
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.progress_dialog_sending_email), true);
        progressDialog.show();
        // The request runs on a new thread and its result is handled on the main thread, because
        // the dialogs and the toast touch views. On an unsuccessful response only the progress
        // dialog closes and the passed dialog stays open.
        ApiService.getApiService()
                .sendOfferLinkToEmail(offer.getId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stringResponse -> {
                            if (stringResponse.isSuccessful()) {
                                progressDialog.dismiss();
                                alertDialog.dismiss();
                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(this, R.string.send_offer_link_via_email_error_message, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        },
                        throwable -> ApiService.showNetworkError(this));
    }

    private void emailEmployer(Offer offer) {
        User user = UserController.getUser();
        String emailBody = getString(R.string.email_to_employer_body, "", "");
        Account account = null;
        // When UserController has a user, the body is filled with that account's first and last
        // name. Without one, account stays null and no body is attached below.
        if (user != null) {
            account = user.getAccount();
            emailBody = getString(R.string.email_to_employer_body, account.getFirstName(), account.getLastName());
        }

        // The recipient is the offer owner's email, and the subject is the reply_to_offer text, a
        // space, then the offer name.
        EmailIntentBuilder emailIntentBuilder = EmailIntentBuilder.from(this)
                .to(offer.getAccount().getEmail())
                .subject(getString(R.string.reply_to_offer) + " " + offer.getName());
        if (account != null) {
            emailIntentBuilder
                    .body(emailBody);
        }
        // Launches an email app with the prepared recipient, subject and, when set, body.
        emailIntentBuilder.start();
    }

    private void callEmployer(String number) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed; for example, 123456 becomes tel:123456.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(String.format("tel:%s", number)));
        startActivity(intent);
    }

    @Override
    public void getWorkPositionList(ArrayList<MenuItem> menuItems) {

    }

    @Override
    public void getCurrentWorkPosition(MenuItem menuItem) {

    }

    @Override
    public void problemWorkPositionList(MenuItem menu) {

    }
}
