package pl.zaltevan.vigo.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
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
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.models.OfferMatch;
import pl.zaltevan.vigo.pojos.models.Timetable;
import pl.zaltevan.vigo.utils.CalendarUtil;

/**
 * Employer adds a meeting for one of the matched offers; the date comes from the calendar
 * ("selected_date", ms).
 */
public class AddMeetingEmployerActivity extends BasicActivity implements TimetableController.IAddTimetableResponse, SpinnerAddTerminAdapter.AddTerminResponse, View.OnClickListener {

    @BindView(R.id.toolbarMatched)
    public Toolbar toolbar;
    @BindView(R.id.toolbarBottomEditMeeting)
    public Toolbar bottomToolbar;
    @BindView(R.id.navigation_view_add_meeting_employer)
    public NavigationView leftNavigation;
    @BindView(R.id.spinnerAddMeetingEmployer)
    public Spinner spinnerMatchedOffer;
    @MaxLength(value = 50, messageId = R.string.error_too_long, order = 3)
    @NotEmpty(messageId = R.string.error_empty)
    @BindView(R.id.editCityAddEmployer)
    public EditText editCity;
    @MaxLength(value = 50, messageId = R.string.error_too_long, order = 3)
    @BindView(R.id.editStreetAddEmployer)
    public EditText editStreet;
    @MaxLength(value = 50, messageId = R.string.error_too_long, order = 3)
    @BindView(R.id.editStreetNumberAddEmployer)
    public EditText editStreetNum;
    @MaxLength(value = 50, messageId = R.string.error_too_long, order = 3)
    @BindView(R.id.editApartNumberAddEmployer)
    public EditText editApart;
    @MaxLength(value = 10, messageId = R.string.error_too_long, order = 3)
    @BindView(R.id.editZipAddEmployer)
    public EditText editZip;
    @BindView(R.id.datePickerAddMeetingEmployer)
    public DatePicker datePicker;
    @BindView(R.id.timePickerAddMeetingEmployer)
    public TimePicker timePicker;

    /**
     * Looked up in the bottom toolbar in initViews.
     */
    public FancyButton buttonSave;

    private ProgressDialog progressDialog;

    private SpinnerAddTerminAdapter mAddTerminAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_meeting_employer);
        initViews();
        setListeners();
        progressDialog = ProgressDialog.show(this, "", getString(R.string.loading_wait), true);
        mAddTerminAdapter = new SpinnerAddTerminAdapter(this, R.layout.spinner_position_adapter, R.id.textSpinnerPosition, this);
    }

    @Override
    public void initDrawerLayout(Activity context, int idDrawerLayout, Toolbar toolbar) {
        super.initDrawerLayout(context, idDrawerLayout, toolbar);
        super.initLeftDrawer(leftNavigation);
    }

    /**
     * Shows the add-mode group of the bottom toolbar.
     */
    @Override
    public Toolbar initToolbar() {
        toolbar.setTitle(getString(R.string.add_meeting));
        setSupportActionBar(toolbar);
        findViewById(R.id.layout_toolbar_edit_meeting).setVisibility(View.GONE);
        findViewById(R.id.layout_toolbar_add_meeting).setVisibility(View.VISIBLE);
        return toolbar;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        initToolbar();
        initDrawerLayout(this, R.id.drawer_layout_add_meeting_employer, toolbar);
        timePicker.setIs24HourView(true);

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getIntent().getLongExtra("selected_date", c.getTimeInMillis()));
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        datePicker.setMinDate(new Date().getTime() - 10000);

        buttonSave = bottomToolbar.findViewById(R.id.buttonSaveAddMeeting);
    }

    @Override
    public void setListeners() {
        buttonSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        createMeeting();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Validates the form and sends the meeting for the offers of the chosen match.
     */
    private void createMeeting() {
        OfferMatch offerMatch = (OfferMatch) spinnerMatchedOffer.getSelectedItem();
        if (offerMatch == null) {
            Toast.makeText(this, R.string.empty_matched_list, Toast.LENGTH_LONG).show();
        } else if (FormValidator.validate(this, new SimpleErrorPopupCallback(this))) {
            Timetable timetable = new Timetable();
            timetable.setEmployerOffer(offerMatch.getEmployerOffer());
            timetable.setEmployeeOffer(offerMatch.getEmployeeOffer());

            Address address = new Address();
            address.setCity(editCity.getText().toString());
            address.setStreet(editStreet.getText().toString());
            address.setStreetNumber(editStreetNum.getText().toString());
            address.setApartmentNumber(editApart.getText().toString());
            address.setZipCode(editZip.getText().toString());
            timetable.setAddress(address);

            Calendar calendar = Calendar.getInstance();
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                    CalendarUtil.getHour(timePicker), CalendarUtil.getMinute(timePicker));
            timetable.setMeetingDate(calendar.getTime());
            timetable.setCreationDate(Calendar.getInstance().getTime());

            new TimetableController(this, this).createMeeting(timetable);
        }
    }

    @Override
    public void createdMeeting(Timetable timetable) {
        Intent intent = new Intent(this, CalendarActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void notCreatedMeeting(String msg) {
        Toast.makeText(this, R.string.add_meeting_error, Toast.LENGTH_LONG).show();
    }

    /**
     * Selects the stored matched offer (set by the card screens) when it is in the list.
     */
    @Override
    public void getMatchedOffer(ArrayList<OfferMatch> offerMatchList) {
        spinnerMatchedOffer.setAdapter(mAddTerminAdapter);
        Offer currentOffer = OfferController.loadCurrentMatchedOffer();
        for (int i = 0; currentOffer != null && i < offerMatchList.size(); i++) {
            long offerId = offerMatchList.get(i).getEmployeeOffer().getId();
            if (offerId == currentOffer.getId()) {
                spinnerMatchedOffer.setSelection(i, true);
            }
        }
        progressDialog.dismiss();
    }

    @Override
    public void noMatchedOffer() {
        progressDialog.dismiss();
    }

    @Override
    public void onNewMessageListener() {
        setNotificationAlert(toolbar);
    }
}
