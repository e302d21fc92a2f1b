/*
 * Shows the current user's work offers for the selected work position in a swipeable list, with
 * side drawers and a button that opens the offer sign-up screen. onCreate binds the views and
 * builds the toolbar, the drawers and the list, then wires the button. When the right drawer
 * reports a work position, a new MyPositionForEmployerSwipeAdapter is created with this activity
 * as its listener. That adapter answers through getWorkOfferList, which hides the loading panel
 * and attaches the list, or through noWorkOffer, which shows the empty text. mAdapter is the state
 * these callbacks share, and it is only attached to the RecyclerView once offers arrive.
 */
package pl.zaltevan.vigo.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.adapters.MyPositionForEmployerSwipeAdapter;
import pl.zaltevan.vigo.adapters.NavItemAdapter;
import pl.zaltevan.vigo.controllers.ActivityController;
import pl.zaltevan.vigo.controllers.SharedPreferencesController;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.enums.SubscriptionType;
import pl.zaltevan.vigo.pojos.models.Account;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.utils.MyStringUtils;

/**
 * Acts as the screen, the button's click listener, the swipe adapter's event listener and the
 * work-position drawer's listener, so every callback lands on this one instance.
 */
public class MyWorkPositionActivity extends BasicActivity
        implements View.OnClickListener, MyPositionForEmployerSwipeAdapter.MyPositionForEmployerSwipeAdapterEvent, NavItemAdapter.NavItemAdapterListener {

    @BindView(R.id.recycler_view_my_positions)
    public RecyclerView mRecyclerView;
    @BindView(R.id.button_add_position_for_employer)
    public FloatingActionButton mAddPositionButton;
    @BindView(R.id.navigation_view_my_positions)
    public NavigationView leftNavigation;
    @BindView(R.id.work_navigation_work_position)
    public NavigationView rightNavigation;
    @BindView(R.id.layout_loading_position_for_employer)
    public LinearLayout loadingLayout;
    @BindView(R.id.progressLoadingPositionList)
    public ProgressBar progressBar;
    @BindView(R.id.textLoadingPositionList)
    public TextView textLoading;

    private ArrayList<Offer> mDataSet;
    /**
     * Holds the adapter behind the right drawer; a new one is made on each initDrawerLayout call.
     */
    private NavItemAdapter navItemAdapter;
    private Toolbar mToolbar;
    /**
     * Null until a work-position callback creates it; each later callback replaces it, and
     * getWorkOfferList casts it back to the swipe adapter type.
     */
    private RecyclerView.Adapter mAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_position_list);
        // initViews must run before setListeners, because it binds mAddPositionButton, which
        // setListeners uses.
        initViews();
        setListeners();
    }

    @Override
    public Toolbar initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarMatched);
        toolbar.setTitle(MyStringUtils.getBoldTitleBar(
                getString(R.string.positions),
                SharedPreferencesController.getCurrentWorkPosition().getTranslation())
        );
        setSupportActionBar(toolbar);
        return toolbar;
    }

    @Override
    public void initViews() {
        // Binding comes first because initDrawerLayout reads leftNavigation and rightNavigation,
        // which are only filled in by this call.
        ButterKnife.bind(this);
        mToolbar = initToolbar();
        // The drawer toggle needs the toolbar built on the previous line.
        initDrawerLayout(this, R.id.drawer_layout_my_positions, mToolbar);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // the adapter is attached once the offer list has loaded
        initFloatingActionButton();

    }


    /**
     * Besides the base drawer setup, builds a fresh NavItemAdapter for the right drawer. It runs
     * again from onDeleteIconClick, which rebuilds both drawers.
     */
    @Override
    public void initDrawerLayout(Activity context, int idDrawerLayout, Toolbar toolbar) {
        super.initDrawerLayout(context, idDrawerLayout, toolbar);
        navItemAdapter = new NavItemAdapter(this, this);
        super.initLeftDrawer(leftNavigation);
        super.initRightDrawer(rightNavigation, navItemAdapter);
    }
    @Override
    public void setListeners() {
        mAddPositionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The button always leads to offer sign-up, and finish() drops this screen from the back
        // stack.
        Intent intent = ActivityController.getSignupOfferActivity(this);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDeleteIconClick(int position) {
        // Redraws the list after a row is removed; if no rows remain, the drawers are set up
        // again.
        mAdapter.notifyDataSetChanged();
        if (mAdapter.getItemCount() == 0) {
            initDrawerLayout(this, R.id.drawer_layout_my_positions, mToolbar);
        }
    }

    @Override
    public void acitveOfferStatusChanged(boolean status) {

    }

    @Override
    public void getWorkOfferList(ArrayList<Offer> offerList) {
        // Called once offers are ready: hiding the loading panel reveals the list, which gets its
        // adapter only now.
        loadingLayout.setVisibility(View.GONE);
        ((MyPositionForEmployerSwipeAdapter)mAdapter).setMode(Attributes.Mode.Single);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void noWorkOffer() {
        // The spinner is hidden and the loading text is reused as the empty-list message, set in
        // 14-sized text.
        progressBar.setVisibility(View.GONE);
        textLoading.setText("");
        textLoading.setTextSize(14);
        textLoading.setText(getString(R.string.empty_workoffer_list));
    }

    @Override
    public void getWorkPositionList(ArrayList<MenuItem> menuItems) {
        // Creates a new swipe adapter with this activity as both context and listener; it reaches
        // the screen only through getWorkOfferList.
        mAdapter = new MyPositionForEmployerSwipeAdapter(this,this);
    }

    @Override
    public void getCurrentWorkPosition(MenuItem menuItem) {
        // Refreshes the title for the newly chosen position, then restores the loading panel,
        // spinner and text that noWorkOffer may have changed, before a new adapter is made.
        mToolbar.setTitle(MyStringUtils.getBoldTitleBar(
                getString(R.string.positions),
                SharedPreferencesController.getCurrentWorkPosition().getTranslation())
        );
        loadingLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        textLoading.setText(getString(R.string.loading));
        mAdapter = new MyPositionForEmployerSwipeAdapter(this,this);
    }

    @Override
    public void problemWorkPositionList(MenuItem menu) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilding on restart runs onCreate again, so the title, button visibility and list are
        // built afresh after the user returns.
        recreate();
    }

    @Override
    public void onNewMessageListener() {
        setNotificationAlert(mToolbar);
    }

    /**
     * Hides the add button only for an employer whose subscription is not PAID, and explains why
     * in a long toast. For example, an employer on any other subscription loses the button, while
     * a non-employer or a PAID employer keeps it as the layout defines it.
     */
    private void initFloatingActionButton() {
        Account account = UserController.getUser().getAccount();
        boolean haveSubscription = SubscriptionType.PAID.equals(account.getSubscription());
        boolean isEmployer = AccountRole.EMPLOYER.equals(account.getRole());

        if (isEmployer && !haveSubscription) {
            mAddPositionButton.setVisibility(View.GONE);
            Toast.makeText(this, R.string.workposition_subscription_free, Toast.LENGTH_LONG).show();
        }
    }
}
