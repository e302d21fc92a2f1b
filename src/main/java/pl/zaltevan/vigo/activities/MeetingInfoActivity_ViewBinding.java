/*
 * Binds the eight annotated view fields of MeetingInfoActivity by id and clears them on unbind.
 * buttonCall and buttonRemove are not handled here; the activity finds them itself inside the
 * bottom toolbar after binding. A second unbind throws IllegalStateException.
 */
package pl.zaltevan.vigo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.zaltevan.vigo.R;

public class MeetingInfoActivity_ViewBinding implements Unbinder {
  private MeetingInfoActivity target;

  @UiThread
  public MeetingInfoActivity_ViewBinding(MeetingInfoActivity target) {
    // Searching from the decor view covers every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetingInfoActivity_ViewBinding(MeetingInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in the quoted text, when the id is absent or the view
    // has a different type.
    target.textCompanyName = Utils.findRequiredViewAsType(source, R.id.textCompanyName, "field 'textCompanyName'", TextView.class);
    target.textDay = Utils.findRequiredViewAsType(source, R.id.textDay, "field 'textDay'", TextView.class);
    target.textHour = Utils.findRequiredViewAsType(source, R.id.textHour, "field 'textHour'", TextView.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.textAddress, "field 'textAddress'", TextView.class);
    target.bottom_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarBottomEditMeeting, "field 'bottom_toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout_meeting_info, "field 'drawerLayout'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarMatched, "field 'toolbar'", Toolbar.class);
    target.leftNavigation = Utils.findRequiredViewAsType(source, R.id.navigation_view_info_meeting_employee, "field 'leftNavigation'", NavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind fail the check above.
    this.target = null;

    // Afterwards the view fields are null, so any later use of them throws NullPointerException.
    target.textCompanyName = null;
    target.textDay = null;
    target.textHour = null;
    target.textAddress = null;
    target.bottom_toolbar = null;
    target.drawerLayout = null;
    target.toolbar = null;
    target.leftNavigation = null;
  }
}
