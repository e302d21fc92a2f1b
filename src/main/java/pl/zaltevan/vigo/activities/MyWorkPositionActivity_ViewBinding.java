/*
 * Connects MyWorkPositionActivity's annotated fields to views in its layout: the constructor looks
 * up each id in the given root view, checks its type and stores it in the matching public field.
 * unbind clears those fields so the views can be released, and a second call is rejected.
 */
package pl.zaltevan.vigo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.zaltevan.vigo.R;

public class MyWorkPositionActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on that.
   */
  private MyWorkPositionActivity target;

  @UiThread
  public MyWorkPositionActivity_ViewBinding(MyWorkPositionActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWorkPositionActivity_ViewBinding(MyWorkPositionActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, and the quoted
    // field name is used to identify it.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_my_positions, "field 'mRecyclerView'", RecyclerView.class);
    target.mAddPositionButton = Utils.findRequiredViewAsType(source, R.id.button_add_position_for_employer, "field 'mAddPositionButton'", FloatingActionButton.class);
    target.leftNavigation = Utils.findRequiredViewAsType(source, R.id.navigation_view_my_positions, "field 'leftNavigation'", NavigationView.class);
    target.rightNavigation = Utils.findRequiredViewAsType(source, R.id.work_navigation_work_position, "field 'rightNavigation'", NavigationView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.layout_loading_position_for_employer, "field 'loadingLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressLoadingPositionList, "field 'progressBar'", ProgressBar.class);
    target.textLoading = Utils.findRequiredViewAsType(source, R.id.textLoadingPositionList, "field 'textLoading'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWorkPositionActivity target = this.target;
    // Guards against unbinding twice; the target is cleared first, then every bound field is set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mAddPositionButton = null;
    target.leftNavigation = null;
    target.rightNavigation = null;
    target.loadingLayout = null;
    target.progressBar = null;
    target.textLoading = null;
  }
}
