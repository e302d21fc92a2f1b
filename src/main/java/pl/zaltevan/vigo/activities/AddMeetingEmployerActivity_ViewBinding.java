package pl.zaltevan.vigo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.zaltevan.vigo.R;

public class AddMeetingEmployerActivity_ViewBinding implements Unbinder {
  private AddMeetingEmployerActivity target;

  @UiThread
  public AddMeetingEmployerActivity_ViewBinding(AddMeetingEmployerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMeetingEmployerActivity_ViewBinding(AddMeetingEmployerActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarMatched, "field 'toolbar'", Toolbar.class);
    target.bottomToolbar = Utils.findRequiredViewAsType(source, R.id.toolbarBottomEditMeeting, "field 'bottomToolbar'", Toolbar.class);
    target.leftNavigation = Utils.findRequiredViewAsType(source, R.id.navigation_view_add_meeting_employer, "field 'leftNavigation'", NavigationView.class);
    target.spinnerMatchedOffer = Utils.findRequiredViewAsType(source, R.id.spinnerAddMeetingEmployer, "field 'spinnerMatchedOffer'", Spinner.class);
    target.editCity = Utils.findRequiredViewAsType(source, R.id.editCityAddEmployer, "field 'editCity'", EditText.class);
    target.editStreet = Utils.findRequiredViewAsType(source, R.id.editStreetAddEmployer, "field 'editStreet'", EditText.class);
    target.editStreetNum = Utils.findRequiredViewAsType(source, R.id.editStreetNumberAddEmployer, "field 'editStreetNum'", EditText.class);
    target.editApart = Utils.findRequiredViewAsType(source, R.id.editApartNumberAddEmployer, "field 'editApart'", EditText.class);
    target.editZip = Utils.findRequiredViewAsType(source, R.id.editZipAddEmployer, "field 'editZip'", EditText.class);
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePickerAddMeetingEmployer, "field 'datePicker'", DatePicker.class);
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.timePickerAddMeetingEmployer, "field 'timePicker'", TimePicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMeetingEmployerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.bottomToolbar = null;
    target.leftNavigation = null;
    target.spinnerMatchedOffer = null;
    target.editCity = null;
    target.editStreet = null;
    target.editStreetNum = null;
    target.editApart = null;
    target.editZip = null;
    target.datePicker = null;
    target.timePicker = null;
  }
}
