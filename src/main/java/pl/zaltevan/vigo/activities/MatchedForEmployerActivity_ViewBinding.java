/*
 * Binds the nine annotated view fields of MatchedForEmployerActivity to views found by id and
 * clears them on unbind. The one-argument constructor searches the whole window through the decor
 * view, and the two-argument one searches any given root. Each binding may be unbound once; a
 * second call throws.
 */
package pl.zaltevan.vigo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.zaltevan.vigo.R;

public class MatchedForEmployerActivity_ViewBinding implements Unbinder {
  private MatchedForEmployerActivity target;

  @UiThread
  public MatchedForEmployerActivity_ViewBinding(MatchedForEmployerActivity target) {
    // The decor view is the window's root, so any view in the activity can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchedForEmployerActivity_ViewBinding(MatchedForEmployerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in the quoted text, when the id is absent or
    // the view has another type, so a layout change fails here rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.textNoMatched = Utils.findRequiredViewAsType(source, R.id.text_no_matched_offer_employer_card, "field 'textNoMatched'", TextView.class);
    target.leftNavigation = Utils.findRequiredViewAsType(source, R.id.navigation_view_matched, "field 'leftNavigation'", NavigationView.class);
    target.rightNavigation = Utils.findRequiredViewAsType(source, R.id.matched_navigation_work_position, "field 'rightNavigation'", NavigationView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarMatched, "field 'toolbar'", Toolbar.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.layout_loading_matched_for_employer, "field 'loadingLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressLoadingMatchedList, "field 'progressBar'", ProgressBar.class);
    target.textLoading = Utils.findRequiredViewAsType(source, R.id.textLoadingMatchedList, "field 'textLoading'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view_matched, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchedForEmployerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, marking the binding as used so the check above
    // catches a repeated call.
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any later use of them
    // throws NullPointerException.
    target.recyclerView = null;
    target.textNoMatched = null;
    target.leftNavigation = null;
    target.rightNavigation = null;
    target.toolbar = null;
    target.loadingLayout = null;
    target.progressBar = null;
    target.textLoading = null;
    target.refreshLayout = null;
  }
}
