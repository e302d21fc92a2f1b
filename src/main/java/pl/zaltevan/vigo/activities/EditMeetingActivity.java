/*
 * Edits or deletes the meeting that OfferController holds as the current timetable. onCreate shows
 * a progress dialog and then fills the pickers and address fields from that meeting. It uses the
 * add-meeting layout and swaps which toolbar section is visible. Save validates the annotated
 * fields, builds a new Timetable from the form and sends it through a TimetableController. Delete
 * asks for confirmation first. The controller answers through updatedMeeting, notEditedMeeting or
 * deletedMeeting; the success callbacks store the result, or null, as the current timetable and go
 * back. When there is no current timetable but a matched offer exists, a SpinnerAddTerminAdapter
 * is created, and getMatchedOffer later shows it and selects the matching entry.
 */
package pl.zaltevan.vigo.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.annotations.MaxLength;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import mehdi.sakout.fancybuttons.FancyButton;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.adapters.SpinnerAddTerminAdapter;
import pl.zaltevan.vigo.controllers.OfferController;
import pl.zaltevan.vigo.controllers.TimetableController;
import pl.zaltevan.vigo.pojos.models.Address;
import pl.zaltevan.vigo.pojos.models.OfferMatch;
import pl.zaltevan.vigo.pojos.models.Timetable;
import pl.zaltevan.vigo.utils.CalendarUtil;
import pl.zaltevan.vigo.utils.MatchedOfferUtil;

/**
 * Activity for editing meeting.
 */
public class EditMeetingActivity extends BasicActivity implements TimetableController.IEditTimetableResponse, SpinnerAddTerminAdapter.AddTerminResponse, View.OnClickListener {

    @BindView(R.id.toolbarMatched)
    public Toolbar toolbar;
    @BindView(R.id.toolbarBottomEditMeeting)
    public Toolbar bottomToolbar;
    @BindView(R.id.navigation_view_add_meeting_employer)
    public NavigationView leftNavigation;
    @BindView(R.id.drawer_layout_add_meeting_employer)
    public DrawerLayout drawerLayout;
    @BindView(R.id.spinnerAddMeetingEmployer)
    public Spinner spinnerMatchedOffer;
    /**
     * The city is required and limited to 50 characters; FormValidator.validate in updateMeeting
     * checks these annotations.
     */
    @MaxLength(value = 50, messageId = R.string.error_too_long, order = 3)
    @NotEmpty(messageId = R.string.error_empty)
    @BindView(R.id.editCityAddEmployer)
    public EditText editCity;
    /**
     * Street, street number and apartment may be empty but are limited to 50 characters.
     */
    @MaxLength(value = 50, messageId = R.string.error_too_long, order = 3)
    @BindView(R.id.editStreetAddEmployer)
    public EditText editStreet;
    @MaxLength(value = 50, messageId = R.string.error_too_long, order = 3)
    @BindView(R.id.editStreetNumberAddEmployer)
    public EditText editStreetNum;
    @MaxLength(value = 50, messageId = R.string.error_too_long, order = 3)
    @BindView(R.id.editApartNumberAddEmployer)
    public EditText editApart;
    /**
     * The zip code is limited to 10 characters.
     */
    @MaxLength(value = 10, messageId = R.string.error_too_long, order = 3)
    @BindView(R.id.editZipAddEmployer)
    public EditText editZip;
    @BindView(R.id.datePickerAddMeetingEmployer)
    public DatePicker datePicker;
    @BindView(R.id.timePickerAddMeetingEmployer)
    public TimePicker timePicker;

    /**
     * Not bound by ButterKnife: initViews looks both buttons up in the bottom toolbar.
     */
    public FancyButton buttonSave;
    public FancyButton buttonDelete;

    /**
     * Dismissed in putMeetingInfo when a current timetable exists, or in getMatchedOffer
     * otherwise.
     */
    private ProgressDialog progressDialog;

    private TimetableController mTimetableController;
    /**
     * Created only in the fallback branch of putMeetingInfo and shown on the spinner by
     * getMatchedOffer.
     */
    private SpinnerAddTerminAdapter mAddTerminAdapter;

    /**
     * @inheritDoc
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with adding a meeting; initToolbar hides the add section and shows
        // the edit section.
        setContentView(R.layout.activity_add_meeting_employer);
        // initViews has to come first because it assigns buttonSave and buttonDelete, which
        // setListeners needs.
        initViews();
        setListeners();
        progressDialog = ProgressDialog.show(this, "", getString(R.string.loading_wait), true);
        progressDialog.show();
        // Runs after initViews has set the pickers to today, so the meeting's own date and time
        // replace those defaults.
        putMeetingInfo();
    }

    /**
     * @inheritDoc
     */
    @Override
    public void initDrawerLayout(Activity context, int idDrawerLayout, Toolbar toolbar) {
        super.initDrawerLayout(context, idDrawerLayout, toolbar);
        super.initLeftDrawer(leftNavigation);
    }

    /**
     * Sets the toolbar title and shows the edit meeting toolbar layout.
     *
     * @return Toolbar after changes
     */
    @Override
    public Toolbar initToolbar() {
        toolbar.setTitle(getString(R.string.edit_meeting));
        setSupportActionBar(toolbar);
        // Hides the add toolbar section and shows the edit section, which holds the save and
        // delete buttons looked up in initViews.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layout_toolbar_add_meeting);
        linearLayout.setVisibility(View.GONE);
        linearLayout = (LinearLayout) findViewById(R.id.layout_toolbar_edit_meeting);
        linearLayout.setVisibility(View.VISIBLE);
        return toolbar;
    }

    /**
     * {@inheritdoc}
     */
    @Override
    public void initViews() {
        ButterKnife.bind(this);
        initToolbar();
        initDrawerLayout(this, R.id.drawer_layout_add_meeting_employer, toolbar);
        timePicker.setIs24HourView(true);

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // The picker starts on today with no change listener.
        datePicker.init(year, month, day, null);
        // Dates before today cannot be picked; the minimum is set 10,000 ms before the current
        // time.
        datePicker.setMinDate(new Date().getTime() - 10000);

        buttonSave = bottomToolbar.findViewById(R.id.buttonSaveEditMeeting);
        buttonDelete = bottomToolbar.findViewById(R.id.buttonDeleteMeeting);
    }

    /**
     * {@inheritdoc}
     */
    @Override
    public void setListeners() {
        buttonSave.setOnClickListener(this);
        buttonDelete.setOnClickListener(this);
    }

    /**
     * {@inheritdoc}
     */
    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view, so only the two bottom-toolbar buttons lead to
        // an action.
        switch (v.getId()) {
            case R.id.buttonSaveEditMeeting:
                updateMeeting();
                break;
            case R.id.buttonDeleteMeeting:
                buildDeleteMessageDialog();
                break;
            default:
                new IllegalArgumentException("invalid value");
        }
    }

    private void putMeetingInfo() {
        // Returns null when no meeting is stored, for example after deletedMeeting has saved null.
        Timetable selectedTimetable = OfferController.loadCurrentTimetable();
        if (selectedTimetable != null) {
            // The spinner shows only this meeting's match and is disabled, so an edit cannot move
            // the meeting to another match.
            spinnerMatchedOffer.setAdapter(MatchedOfferUtil.generateCurrentMatchedOfferAdapter(this, selectedTimetable));
            spinnerMatchedOffer.setEnabled(false);
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            // Calendar months are zero-based, as DatePicker expects, and HOUR_OF_DAY (0 to 23)
            // suits the 24-hour picker.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(selectedTimetable.getMeetingDate());

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            datePicker.updateDate(year, month, day);
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);

            // The address is assumed to be present; each null part leaves its box empty.
            Address address = selectedTimetable.getAddress();
            if (address.getCity() != null)
                editCity.setText(address.getCity());


            if (address.getStreet() != null)
                editStreet.setText(address.getStreet());

            if (address.getStreetNumber() != null)
                editStreetNum.setText(address.getStreetNumber());

            if (address.getApartmentNumber() != null)
                editApart.setText(address.getApartmentNumber());

            if (address.getZipCode() != null)
                editZip.setText(address.getZipCode());
        } else {
            // Without a current timetable the form stays empty; if a matched offer exists, an
            // adapter is created that reports back through getMatchedOffer.
            if (OfferController.loadCurrentMatchedOffer() != null) {
                mAddTerminAdapter = new SpinnerAddTerminAdapter(this, R.layout.spinner_position_adapter, R.id.textSpinnerPosition, this);
            }
        }
    }

    /**
     * {@inheritdoc}
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //An options menu to top app bar is not needed.
        return false;
    }

    /**
     * Checks if filled form is correct and calls for meeting updating.
     */
    private void updateMeeting() {
        // Returns false when any annotated field fails, and shows the error as a popup on that
        // field.
        boolean isCorrect = FormValidator.validate(this, new SimpleErrorPopupCallback(this));
        if (isCorrect) {
            mTimetableController = new TimetableController(this, this);
            // A current timetable must be stored here, because its id and offers are copied into
            // the new Timetable.
            Timetable currentTimetable = OfferController.loadCurrentTimetable();
            Timetable timetable = new Timetable();
            timetable.setId(currentTimetable.getId());
            timetable.setEmployerOffer(currentTimetable.getEmployerOffer());
            timetable.setEmployeeOffer(currentTimetable.getEmployeeOffer());

            Address address = new Address();
            // Each address part is sent as the box's text, so empty boxes become empty strings
            // rather than null.
            address.setCity(editCity.getText().toString());
            address.setStreet(editStreet.getText().toString());
            address.setStreetNumber(editStreetNum.getText().toString());
            address.setApartmentNumber(editApart.getText().toString());
            address.setZipCode(editZip.getText().toString());
            timetable.setAddress(address);

            Calendar calendar = Calendar.getInstance();

            // Seconds and milliseconds are kept from the current time; for example, 5 March (month
            // 2) at 14:30 becomes 5 March 14:30 with the current seconds.
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                    CalendarUtil.getHour(timePicker), CalendarUtil.getMinute(timePicker));

            timetable.setMeetingDate(calendar.getTime());
            // The creation date is reset to the time of each update.
            timetable.setCreationDate(Calendar.getInstance().getTime());

            TimetableController timetableController = new TimetableController(this, this);
            // The answer comes back in updatedMeeting or notEditedMeeting.
            timetableController.updateMeeting(timetable);
        }
    }

    /**
     * Calls for meeting deleting.
     */
    private void deleteMeeting() {
        Timetable timetable = OfferController.loadCurrentTimetable();
        TimetableController timetableController = new TimetableController(this, this);
        // Success is reported through deletedMeeting.
        timetableController.deleteMeeting(timetable);
    }

    /**
     * Sets and shows adjusted dialog for deleting the meeting.
     */
    private void buildDeleteMessageDialog() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button deletes; the negative button does nothing more than
                // close the dialog.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        deleteMeeting();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.sure_delete_meeting))
                .setPositiveButton(getString(R.string.yes), dialogClickListener)
                .setNegativeButton(getString(R.string.no), dialogClickListener)
                .show();
    }

    /**
     * {@inheritdoc}
     */
    @Override
    public void updatedMeeting(Timetable meeting) {
        // Stores the returned meeting so that the screen underneath sees the edited version, and
        // then goes back.
        OfferController.saveCurrentTimetable(meeting);
        onBackPressed();
    }

    /**
     * {@inheritdoc}
     */
    @Override
    public void notEditedMeeting() {
        Toast.makeText(this, R.string.edit_meeting_error, Toast.LENGTH_LONG).show();
    }

    /**
     * {@inheritdoc}
     */
    @Override
    public void deletedMeeting() {
        // Clearing the stored meeting makes later loadCurrentTimetable calls return null.
        OfferController.saveCurrentTimetable(null);
        this.onBackPressed();
    }

    /**
     * {@inheritdoc}
     */
    @Override
    public void getMatchedOffer(ArrayList<OfferMatch> offerMatchList) {
        spinnerMatchedOffer.setAdapter(mAddTerminAdapter);
        // Selects the row whose employee offer id equals the current matched offer's id; if
        // several rows match, the last one stays selected.
        for (int i = 0; i < spinnerMatchedOffer.getAdapter().getCount(); i++) {
            long spinnerItemId = ((OfferMatch) spinnerMatchedOffer.getAdapter().getItem(i)).getEmployeeOffer().getId();
            // The current matched offer must be set; the adapter is only created in putMeetingInfo
            // when it is not null.
            long currentOfferMatchId = OfferController.loadCurrentMatchedOffer().getId();
            if (spinnerItemId == currentOfferMatchId) {
                spinnerMatchedOffer.setSelection(i, true);
            }
        }
        // Closes the progress dialog that onCreate opened once the spinner has been filled.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * {@inheritdoc}
     */
    @Override
    public void noMatchedOffer() {
    }

    /**
     * Updating notification alerts
     */
    @Override
    public void onNewMessageListener() {
        // Refreshes the notification alert shown on the toolbar.
        setNotificationAlert(toolbar);
    }
}
