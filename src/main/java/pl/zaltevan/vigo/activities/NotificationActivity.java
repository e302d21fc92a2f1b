/*
 * Lists the user's notifications with pull-to-refresh, a button that clears the list, and a
 * loading panel shown until the first result. onCreate clears the push-alert flag, sets the layout
 * and builds the toolbar, left drawer and list. Each time the screen resumes or is pulled to
 * refresh, a new NotificationAdapter is created with this activity as its three listeners. That
 * adapter answers through getNotification, which attaches it and shows the list, or through
 * noNotification, which shows the empty text. Both answers stop the refresh spinner. Meeting
 * accept and decline results are reported as short toasts.
 */
package pl.zaltevan.vigo.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.adapters.NavItemAdapter;
import pl.zaltevan.vigo.adapters.NotificationAdapter;
import pl.zaltevan.vigo.controllers.ActivityController;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.models.Account;

public class NotificationActivity extends BasicActivity
        implements NavItemAdapter.NavItemAdapterListener, NotificationAdapter.NotificationAdapterCallback, NotificationAdapter.NotificationAdapterIconCallback{

    @BindView(R.id.toolbarMatched)
    public Toolbar toolbar;
    @BindView(R.id.navigation_view_notification)
    public NavigationView leftNavigation;
    @BindView(R.id.recycler_view_notification)
    public RecyclerView recyclerView;
    @BindView(R.id.text_no_notification)
    public TextView textNoNotification;
    @BindView(R.id.buttonNotification)
    public FancyButton fancyButton;
    @BindView(R.id.layout_loading_notification)
    public LinearLayout loadingLayout;
    @BindView(R.id.progressLoadingNotificationList)
    public ProgressBar progressBar;
    @BindView(R.id.textLoadingNotificationList)
    public TextView textLoading;
    @BindView(R.id.refresh_view_notification)
    public SwipeRefreshLayout refreshLayout;


    private ArrayList<Account> mDataSet;
    private NavItemAdapter navItemAdapter;
    /**
     * Replaced on every resume and refresh; the list only shows the new one after getNotification
     * attaches it.
     */
    private RecyclerView.Adapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UserController.isEmployee();
        // The push-alert flag is cleared as soon as the screen is opened.
        ActivityController.setIsPushAlert(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        initViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume rather than onCreate refreshes the list every time the user comes
        // back to this screen.
        mAdapter = new NotificationAdapter(this, this, this);
    }

    @Override
    public Toolbar initToolbar() {
        toolbar.setTitle(getString(R.string.notification));
        setSupportActionBar(toolbar);
        return toolbar;
    }

    /**
     * Only the left drawer is set up on this screen; no right drawer is given an adapter.
     */
    @Override
    public void initDrawerLayout(Activity context, int idDrawerLayout, Toolbar toolbar) {
        super.initDrawerLayout(context, idDrawerLayout, toolbar);
        navItemAdapter = new NavItemAdapter(this, this);
        super.initLeftDrawer(leftNavigation);
    }

    @Override
    public void initViews() {
        // Binding comes first, since initToolbar uses the bound toolbar field.
        ButterKnife.bind(this);
        toolbar = initToolbar();
        initDrawerLayout(this, R.id.drawer_layout_notification, toolbar);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        initDrawerLayout(this, R.id.drawer_layout_notification, toolbar);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown for this screen.
        return false;
    }

    @Override
    public void setListeners() {
        // Asks the current adapter to delete the whole list; mAdapter is already set, because
        // onResume runs before the user can tap.
        fancyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((NotificationAdapter)mAdapter).deleteNotificationList();
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh just builds a new adapter; the spinner stops when the adapter calls
                // getNotification or noNotification.
                mAdapter = new NotificationAdapter(NotificationActivity.this, NotificationActivity.this, NotificationActivity.this);
            }
        });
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


    @Override
    public void getNotification() {
        // Attaching here swaps in the newest adapter, then shows the list and hides the empty text
        // and loading panel.
        recyclerView.setAdapter(mAdapter);
        recyclerView.setVisibility(View.VISIBLE);
        textNoNotification.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void noNotification() {
        // Shows the empty text and hides the list until getNotification shows it again.
        textNoNotification.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        // Hides the loading panel and ends the refresh spinner, as getNotification does, so a
        // pull-to-refresh finishes whatever the result.
        loadingLayout.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void deletedNotificaton() {
        // Redraws the attached list after one notification is removed.
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void errorDeletedNotificaton() {

    }

    @Override
    public void deletedNotificatonList() {

    }




    @Override
    public void acceptedMeeting() {
            Toast.makeText(this, R.string.acceptedMeeting, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void errorAcceptedMeeting() {

    }

    @Override
    public void discardMeeting(boolean rejectDate) {
        // rejectDate picks the message: true reports a rejected meeting date, false a discarded
        // meeting.
        Toast.makeText(this,
                rejectDate ? R.string.rejectMeetingDate : R.string.discardMeeting,
                Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void errorDiscardMeeting() {

    }

    @Override
    public void onNewMessageListener() {
        setNotificationAlert(toolbar);
    }
}
