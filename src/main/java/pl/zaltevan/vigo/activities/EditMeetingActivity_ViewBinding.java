/*
 * Looks up the views of a meeting-editing screen by resource id, assigns them to the activity's
 * fields, and later clears those fields on unbind. The one-argument constructor passes the
 * window's decor view to the two-argument one as the root to search. Each binding can be unbound
 * once; a second unbind throws.
 */
package pl.zaltevan.vigo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.zaltevan.vigo.R;

public class EditMeetingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity so unbind can reach the same fields; null after unbind marks the binding as
   * cleared.
   */
  private EditMeetingActivity target;

  @UiThread
  public EditMeetingActivity_ViewBinding(EditMeetingActivity target) {
    // Searches the whole window, so the activity's layout must already be set, or the required
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMeetingActivity_ViewBinding(EditMeetingActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the id is not under source, or the view is not of the given
    // class, the call fails, and the quoted field name appears in the error. The top and bottom
    // toolbars use different ids.
    target.spinnerMatchedOffer = Utils.findRequiredViewAsType(source, R.id.spinnerAddMeetingEmployer, "field 'spinnerMatchedOffer'", Spinner.class);
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePickerAddMeetingEmployer, "field 'datePicker'", DatePicker.class);
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.timePickerAddMeetingEmployer, "field 'timePicker'", TimePicker.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarMatched, "field 'toolbar'", Toolbar.class);
    target.leftNavigation = Utils.findRequiredViewAsType(source, R.id.navigation_view_add_meeting_employer, "field 'leftNavigation'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout_add_meeting_employer, "field 'drawerLayout'", DrawerLayout.class);
    target.editCity = Utils.findRequiredViewAsType(source, R.id.editCityAddEmployer, "field 'editCity'", EditText.class);
    target.editStreet = Utils.findRequiredViewAsType(source, R.id.editStreetAddEmployer, "field 'editStreet'", EditText.class);
    target.editStreetNum = Utils.findRequiredViewAsType(source, R.id.editStreetNumberAddEmployer, "field 'editStreetNum'", EditText.class);
    target.editApart = Utils.findRequiredViewAsType(source, R.id.editApartNumberAddEmployer, "field 'editApart'", EditText.class);
    target.editZip = Utils.findRequiredViewAsType(source, R.id.editZipAddEmployer, "field 'editZip'", EditText.class);
    target.bottomToolbar = Utils.findRequiredViewAsType(source, R.id.toolbarBottomEditMeeting, "field 'bottomToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMeetingActivity target = this.target;
    // The first unbind nulls target, so any later call stops here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views, so the old view
    // hierarchy is not kept alive through them.
    target.spinnerMatchedOffer = null;
    target.datePicker = null;
    target.timePicker = null;
    target.toolbar = null;
    target.leftNavigation = null;
    target.drawerLayout = null;
    target.editCity = null;
    target.editStreet = null;
    target.editStreetNum = null;
    target.editApart = null;
    target.editZip = null;
    target.bottomToolbar = null;
  }
}
