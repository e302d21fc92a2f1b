/*
 * Connects NotificationActivity's annotated fields, including its toolbar, to views in its layout.
 * The constructor finds each id under a root view, checks its type and stores it in the public
 * field, and unbind sets them all back to null. Calling unbind a second time throws, because the
 * target is cleared on the first call.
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

import mehdi.sakout.fancybuttons.FancyButton;

import pl.zaltevan.vigo.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as released.
   */
  private NotificationActivity target;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    // Uses the decor view as the root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class stops binding here, and
    // the error names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_notification, "field 'recyclerView'", RecyclerView.class);
    target.textNoNotification = Utils.findRequiredViewAsType(source, R.id.text_no_notification, "field 'textNoNotification'", TextView.class);
    target.fancyButton = Utils.findRequiredViewAsType(source, R.id.buttonNotification, "field 'fancyButton'", FancyButton.class);
    target.leftNavigation = Utils.findRequiredViewAsType(source, R.id.navigation_view_notification, "field 'leftNavigation'", NavigationView.class);
    // The toolbar is bound here too, so initToolbar works on this field rather than looking the
    // view up itself.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarMatched, "field 'toolbar'", Toolbar.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.layout_loading_notification, "field 'loadingLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressLoadingNotificationList, "field 'progressBar'", ProgressBar.class);
    target.textLoading = Utils.findRequiredViewAsType(source, R.id.textLoadingNotificationList, "field 'textLoading'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view_notification, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity target = this.target;
    // Rejects a repeated unbind, since the target was nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textNoNotification = null;
    target.fancyButton = null;
    target.leftNavigation = null;
    target.toolbar = null;
    target.loadingLayout = null;
    target.progressBar = null;
    target.textLoading = null;
    target.refreshLayout = null;
  }
}
