/*
 * Links each bound view field of a CalendarActivity to the view with its layout id, and clears
 * those fields again on unbind. The one-argument constructor searches the whole window from its
 * decor view, and the two-argument constructor searches a given root view. Each field is looked up
 * by id and cast to its declared type.
 */
package pl.zaltevan.vigo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import pl.zaltevan.vigo.R;

public class CalendarActivity_ViewBinding implements Unbinder {
  private CalendarActivity target;

  @UiThread
  public CalendarActivity_ViewBinding(CalendarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarActivity_ViewBinding(CalendarActivity target, View source) {
    this.target = target;

    // The field name in the text is used in the failure message when the view is missing or has
    // the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarMatched, "field 'toolbar'", Toolbar.class);
    target.compactCalendarView = Utils.findRequiredViewAsType(source, R.id.compactcalendar_view, "field 'compactCalendarView'", CompactCalendarView.class);
    target.leftNavigation = Utils.findRequiredViewAsType(source, R.id.navigation_view_calendar, "field 'leftNavigation'", NavigationView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view_events, "field 'recyclerView'", RecyclerView.class);
    target.textCurrentDate = Utils.findRequiredViewAsType(source, R.id.textDateTerminal, "field 'textCurrentDate'", TextView.class);
    target.textProgressStatus = Utils.findRequiredViewAsType(source, R.id.textProgressStatus, "field 'textProgressStatus'", TextView.class);
    target.buttonAdd = Utils.findRequiredViewAsType(source, R.id.add_event_button, "field 'buttonAdd'", FloatingActionButton.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout_calendar, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind fails with
    // IllegalStateException instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.compactCalendarView = null;
    target.leftNavigation = null;
    target.recyclerView = null;
    target.textCurrentDate = null;
    target.textProgressStatus = null;
    target.buttonAdd = null;
    target.drawerLayout = null;
  }
}
