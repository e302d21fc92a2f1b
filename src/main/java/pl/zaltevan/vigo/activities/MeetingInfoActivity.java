/*
 * Shows the current meeting's company name, day, hour and address, read from OfferController's
 * current timetable and matched offer, with a bottom toolbar holding call and delete buttons.
 * initViews binds views, fills the texts and finds the buttons, so it must run before setListeners
 * attaches their click handlers. Delete asks for confirmation and passes the timetable to
 * TimetableController, whose deletedMeeting callback leaves the screen. Call dials the matched
 * account's number directly with ACTION_CALL.
 */
package pl.zaltevan.vigo.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import mehdi.sakout.fancybuttons.FancyButton;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.controllers.OfferController;
import pl.zaltevan.vigo.controllers.TimetableController;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.models.Timetable;
import pl.zaltevan.vigo.utils.AddressUtil;
import pl.zaltevan.vigo.utils.CalendarUtil;

/**
 * Acts as the response listener for TimetableController; only the delete response leads to any
 * action.
 */
public class MeetingInfoActivity extends BasicActivity implements TimetableController.IEditTimetableResponse{

    @BindView(R.id.textCompanyName) public TextView textCompanyName;
    @BindView(R.id.textDay) public TextView textDay;
    @BindView(R.id.textHour) public TextView textHour;
    @BindView(R.id.textAddress) public TextView textAddress;

    @BindView(R.id.toolbarMatched) public Toolbar toolbar;
    @BindView(R.id.toolbarBottomEditMeeting) public Toolbar bottom_toolbar;
    @BindView(R.id.drawer_layout_meeting_info) public DrawerLayout drawerLayout;

    @BindView(R.id.navigation_view_info_meeting_employee) public NavigationView leftNavigation;

    /**
     * Not bound by ButterKnife; initViews looks it up in the bottom toolbar and setCallButton
     * relabels it as a call button.
     */
    public FancyButton buttonCall;
    public FancyButton buttonRemove;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_info);

        initViews();
        setListeners();
    }

    @Override
    public Toolbar initToolbar() {
        toolbar.setTitle(getString(R.string.meeting));
        setSupportActionBar(toolbar);

        return this.toolbar;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        this.toolbar = initToolbar();

        // The call button reuses the view with id buttonSaveEditMeeting; setCallButton changes its
        // text and icon.
        buttonCall = bottom_toolbar.findViewById(R.id.buttonSaveEditMeeting);
        buttonRemove = bottom_toolbar.findViewById(R.id.buttonDeleteMeeting);

        // enterMeetingInfo needs both the current timetable and the current matched offer to be
        // non-null, or it throws.
        initDrawerLayout(this, R.id.drawer_layout_meeting_info, toolbar);
        enterMeetingInfo();
        setCallButton();
    }

    @Override
    public void setListeners() {
        buttonRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion happens only after the user taps yes; tapping no closes the dialog and
                // changes nothing.
                new AlertDialog.Builder(MeetingInfoActivity.this)
                        .setMessage(R.string.sure_delete_meeting)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteMeeting();
                            }
                        })
                        .setNegativeButton(R.string.no, null)
                        .show();
            }
        });
        buttonCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read at click time from the current matched offer's account, not
                // from the texts shown on screen.
                String phoneNumber = OfferController.loadCurrentMatchedOffer().getAccount().getPhoneNumber();
                callToEmployer(phoneNumber);
            }
        });
    }

    @Override
    public void initDrawerLayout(Activity context, int idDrawerLayout, Toolbar toolbar) {
        super.initDrawerLayout(context, idDrawerLayout, toolbar);
        super.initLeftDrawer(leftNavigation);
    }

    private void setCallButton(){
        // The label is uppercased in the default locale.
        buttonCall.setText(getString(R.string.call).toUpperCase());
        buttonCall.setIconResource(R.drawable.ic_call_white_24dp);
    }

    private void deleteMeeting(){
        Timetable timetable = OfferController.loadCurrentTimetable();
        TimetableController timetableController = new TimetableController(this, this);
        timetableController.deleteMeeting(timetable);
    }

    private void callToEmployer(String phoneNumber){
        // Calls only when the CALL_PHONE permission is already granted

        if(phoneNumber != null){
            // Builds a tel: URI, for example "tel:" plus "123456789"; without CALL_PHONE the click
            // does nothing, showing no prompt and no message.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNumber));
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                startActivity(intent);
            }
        } else{
            Toast.makeText(MeetingInfoActivity.this, getString(R.string.no_number), Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means this screen shows no options menu.
        return false;
    }

    private void enterMeetingInfo(){
        Timetable timetable = OfferController.loadCurrentTimetable();
        Offer offer = OfferController.loadCurrentMatchedOffer();
        textCompanyName.setText(offer.getAccount().getCompanyName());
        textDay.setText(CalendarUtil.getDayMonthNameYear(timetable.getMeetingDate()));
        textHour.setText(CalendarUtil.getMeetingHour(timetable.getMeetingDate()));
        textAddress.setText(AddressUtil.getAddress(timetable.getAddress(), ""));
    }

    /**
     * Updates and failed edits are not handled on this screen.
     */
    @Override
    public void updatedMeeting(Timetable timetable) {

    }

    @Override
    public void notEditedMeeting() {

    }

    @Override
    public void deletedMeeting() {
        // Once the deletion is reported, the screen closes as if back were pressed.
        this.onBackPressed();
    }

    @Override
    public void onNewMessageListener() {
        setNotificationAlert(toolbar);
    }
}
