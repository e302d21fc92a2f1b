/*
 * Connects the activity's annotated view fields to the views found by id, and clears them again.
 * The one-argument constructor searches the activity's decor view. The two-argument constructor
 * fills each of the five fields, and findRequiredViewAsType fails when a view is missing or has
 * the wrong type. unbind nulls the same fields and may be called only once.
 */
package pl.zaltevan.vigo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.zaltevan.vigo.R;

public class AllJobOffersActivity_ViewBinding implements Unbinder {
  private AllJobOffersActivity target;

  @UiThread
  public AllJobOffersActivity_ViewBinding(AllJobOffersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllJobOffersActivity_ViewBinding(AllJobOffersActivity target, View source) {
    this.target = target;

    // Each description string names the field in the error message when that view cannot be bound.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view_settings, "field 'navigationView'", NavigationView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarMatched, "field 'toolbar'", Toolbar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recycleViewAllOffers = Utils.findRequiredViewAsType(source, R.id.recycleViewAllOffers, "field 'recycleViewAllOffers'", RecyclerView.class);
    target.rightNavigation = Utils.findRequiredViewAsType(source, R.id.navigation_work_position, "field 'rightNavigation'", NavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllJobOffersActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.toolbar = null;
    target.swipeRefreshLayout = null;
    target.recycleViewAllOffers = null;
    target.rightNavigation = null;
  }
}
