/*
 * Shows an employer the accounts matched to the current work position as a swipeable list, with a
 * left navigation drawer and a right drawer of work positions. onCreate sets the layout and
 * injects SystemService. initViews then binds views and builds the toolbar, drawers and list, and
 * setListeners wires pull-to-refresh. A new MatchedRecyclerViewSwipeAdapter, with this activity as
 * its listener, is built on refresh, when the work-position list arrives and when a position is
 * chosen. getMatchedOffer then attaches mAdapter to the list, while noMatchedOffer shows an
 * empty-state message instead. Icon clicks open a call dialog, redraw the list or start
 * CalendarActivity.
 */
package pl.zaltevan.vigo.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;

import javax.inject.Inject;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.VigoApplication;
import pl.zaltevan.vigo.adapters.MatchedRecyclerViewSwipeAdapter;
import pl.zaltevan.vigo.adapters.NavItemAdapter;
import pl.zaltevan.vigo.controllers.OfferController;
import pl.zaltevan.vigo.enums.PermissionRequestKey;
import pl.zaltevan.vigo.fragments.PhoneNumberDialog;
import pl.zaltevan.vigo.pojos.models.Account;
import pl.zaltevan.vigo.service.SystemService;
import pl.zaltevan.vigo.utils.MyStringUtils;

/**
 * Implements both adapter listener interfaces; none of the callbacks below is called from inside
 * this class, so they run only when the adapters invoke them.
 */
public class MatchedForEmployerActivity extends BasicActivity implements MatchedRecyclerViewSwipeAdapter.MatchedForEmployerSwipeAdapterEvent, NavItemAdapter.NavItemAdapterListener {

    @Inject
    SystemService systemService;

    private ArrayList<Account> mDataSet;
    @BindView(R.id.textLoadingMatchedList) public TextView textLoading;
    @BindView(R.id.progressLoadingMatchedList) public ProgressBar progressBar;
    @BindView(R.id.toolbarMatched) public Toolbar toolbar;
    @BindView(R.id.refresh_view_matched) public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.matched_navigation_work_position) public NavigationView rightNavigation;
    @BindView(R.id.navigation_view_matched) public NavigationView leftNavigation;
    @BindView(R.id.recycler_view) public RecyclerView recyclerView;
    @BindView(R.id.text_no_matched_offer_employer_card) public TextView textNoMatched;
    @BindView(R.id.layout_loading_matched_for_employer) public LinearLayout loadingLayout;

    /**
     * Replaced by a fresh adapter on each refresh or position change and shown only once
     * getMatchedOffer runs; that method casts it, so by then it must be a non-null
     * MatchedRecyclerViewSwipeAdapter.
     */
    private RecyclerView.Adapter mAdapter;
    private NavItemAdapter navItemAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because ButterKnife.bind looks the annotated
        // views up in it.
        setContentView(R.layout.activity_matched_for_employer);
        ((VigoApplication) getApplication()).getComponent().inject(this);

        // initViews must run first, since setListeners uses refreshLayout, which is only bound
        // there.
        initViews();
        setListeners();
    }

    @Override
    public Toolbar initToolbar() {
        // Prefers the position's translation and falls back to its name; with no current position,
        // or both values null, the toolbar title is left unchanged.
        if (OfferController.loadCurrentWorkPosition() != null && OfferController.loadCurrentWorkPosition().getTranslation() != null) {
            toolbar.setTitle(MyStringUtils.getBoldTitleBar(getString(R.string.matched), OfferController.loadCurrentWorkPosition().getTranslation()));
        } else if (OfferController.loadCurrentWorkPosition() != null && OfferController.loadCurrentWorkPosition().getName() != null) {
            toolbar.setTitle(MyStringUtils.getBoldTitleBar(getString(R.string.matched), OfferController.loadCurrentWorkPosition().getName()));
        }
        setSupportActionBar(toolbar);

        return this.toolbar;
    }


    @Override
    public void initDrawerLayout(Activity context, int idDrawerLayout, Toolbar toolbar) {
        super.initDrawerLayout(context, idDrawerLayout, toolbar);
        // Built before initRightDrawer, which receives it, and kept because getCurrentWorkPosition
        // later reads its selectedItemId.
        navItemAdapter = new NavItemAdapter(this, this);
        super.initLeftDrawer(leftNavigation);
        super.initRightDrawer(rightNavigation, navItemAdapter);
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);

        this.toolbar = initToolbar();
        initDrawerLayout(this, R.id.drawer_layout_matched, toolbar);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Vertical list with default item animations; it has no adapter until getMatchedOffer sets
        // one.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public void setListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only builds the adapter; the spinner keeps turning until getMatchedOffer or
                // noMatchedOffer calls setRefreshing(false).
                mAdapter = new MatchedRecyclerViewSwipeAdapter(MatchedForEmployerActivity.this);
            }
        });
    }

    @Override
    public void onDeleteIconClick(int position) {
        // Only redraws the list; no row is removed from any data here.
        mAdapter.notifyDataSetChanged();
        mAdapter.notifyItemRemoved(position);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Acts only on the call request code, and only once SystemService reports CALL_PHONE
        // granted; if the dialog is no longer in the fragment manager, nothing happens.
        if(requestCode == PermissionRequestKey.REQUEST_CALL.getCode() && systemService.isCallPhonePermissionGranted(this)){
            PhoneNumberDialog dialog = (PhoneNumberDialog) getSupportFragmentManager().findFragmentByTag("pl.zaltevan.vigo.fragments.PhoneNumberDialog");
            if(dialog != null){
                dialog.makeCall();
            }
        }
    }

    @Override
    public void onCallIconClick(String phoneNumber) {
        // isEmpty treats both null and "" as no number and shows a short toast instead of the
        // dialog.
        if(TextUtils.isEmpty(phoneNumber)){
            Toast.makeText(this, getString(R.string.no_number), Toast.LENGTH_SHORT).show();
        }else{
            // This tag must equal the one searched in onRequestPermissionsResult, or the dialog
            // can't be found to place the call after permission is granted.
            PhoneNumberDialog.newInstance(phoneNumber).show(getSupportFragmentManager(), "pl.zaltevan.vigo.fragments.PhoneNumberDialog");
        }

    }

    /**
     * Sets single swipe mode so at most one row is open at a time, attaches mAdapter, hides the
     * loading panel and stops the refresh spinner; mAdapter must already be assigned.
     */
    @Override
    public void getMatchedOffer() {
        ((MatchedRecyclerViewSwipeAdapter) mAdapter).setMode(Attributes.Mode.Single);
        recyclerView.setAdapter(mAdapter);
        loadingLayout.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void noMatchedOffer() {
        // Keeps loadingLayout visible but turns it into the empty state: the spinner hides and the
        // loading text becomes the empty-list text at 14sp.
        progressBar.setVisibility(View.GONE);
        textLoading.setText("");
        textLoading.setTextSize(14);
        textLoading.setText(getString(R.string.empty_matched_list));
        refreshLayout.setRefreshing(false);

    }

    @Override
    public void onCalendarIconClick() {
        Intent intent = new Intent(this, CalendarActivity.class);
        startActivity(intent);
    }

    @Override
    public void getWorkPositionList(ArrayList<MenuItem> menuItems) {
        // The menu items are ignored; only a new adapter is built.
        mAdapter = new MatchedRecyclerViewSwipeAdapter(this);
    }

    @Override
    public void getCurrentWorkPosition(MenuItem menuItem) {
        // Uses only the translation, with no name fallback, and expects loadCurrentWorkPosition to
        // be non-null here.
        toolbar.setTitle(MyStringUtils.getBoldTitleBar(getString(R.string.matched), OfferController.loadCurrentWorkPosition().getTranslation()));
        // The loading panel is shown again so getMatchedOffer can hide it once the new list is
        // ready.
        loadingLayout.setVisibility(View.VISIBLE);
        mAdapter = new MatchedRecyclerViewSwipeAdapter(this);
        navItemAdapter.changeSelectedItemSize(rightNavigation, navItemAdapter.selectedItemId);
    }

    @Override
    public void problemWorkPositionList(MenuItem menuItem) {
        // The right drawer is reduced to one disabled entry carrying the given item's title, so no
        // position can be picked.
        Menu menu = rightNavigation.getMenu();
        menu.clear();
        menu.add(menuItem.getTitle());
        menu.getItem(0).setEnabled(false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return to this screen rebuilds the activity, rerunning onCreate and reloading the
        // list.
        this.recreate();
    }

    @Override
    public void onNewMessageListener() {
        setNotificationAlert(toolbar);
    }

}
