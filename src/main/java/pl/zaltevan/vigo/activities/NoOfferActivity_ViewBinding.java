/*
 * Connects NoOfferActivity's annotated fields to views in its layout: the constructor finds each
 * id under a root view, checks its type and fills the public field. unbind clears them once and
 * throws if called again.
 */
package pl.zaltevan.vigo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.zaltevan.vigo.R;

public class NoOfferActivity_ViewBinding implements Unbinder {
  private NoOfferActivity target;

  @UiThread
  public NoOfferActivity_ViewBinding(NoOfferActivity target) {
    // Binds against the window's decor view, so the content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoOfferActivity_ViewBinding(NoOfferActivity target, View source) {
    this.target = target;

    // Required lookups: a missing id or a wrong view type fails here, naming the field.
    target.leftNavigation = Utils.findRequiredViewAsType(source, R.id.navigation_view_empty, "field 'leftNavigation'", NavigationView.class);
    target.rightNavigation = Utils.findRequiredViewAsType(source, R.id.matched_navigation_work_position_empty, "field 'rightNavigation'", NavigationView.class);
    target.textviewNoOffer = Utils.findRequiredViewAsType(source, R.id.myImageViewText, "field 'textviewNoOffer'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.myImageView, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoOfferActivity target = this.target;
    // A second unbind is rejected because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftNavigation = null;
    target.rightNavigation = null;
    target.textviewNoOffer = null;
    target.imageView = null;
  }
}
