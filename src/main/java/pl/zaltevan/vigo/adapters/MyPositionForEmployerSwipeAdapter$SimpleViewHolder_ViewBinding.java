/*
 * Binds the four views of a SimpleViewHolder row to its fields by id, and clears them again on
 * unbind. The constructor finds each required view in the source view and casts it to the field's
 * type. unbind sets the stored target to null before clearing the fields, so a second call throws
 * instead of clearing twice.
 */
package pl.zaltevan.vigo.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;

import pl.zaltevan.vigo.R;

public class MyPositionForEmployerSwipeAdapter$SimpleViewHolder_ViewBinding implements Unbinder {
  private MyPositionForEmployerSwipeAdapter.SimpleViewHolder target;

  @UiThread
  public MyPositionForEmployerSwipeAdapter$SimpleViewHolder_ViewBinding(MyPositionForEmployerSwipeAdapter.SimpleViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws at bind time if the row layout lacks the id or the view has another type.
    // The quoted text names the field in that error.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipePosition, "field 'swipeLayout'", SwipeLayout.class);
    target.textPositionName = Utils.findRequiredViewAsType(source, R.id.textNamePositionForEmployer, "field 'textPositionName'", TextView.class);
    target.switchIsActive = Utils.findRequiredViewAsType(source, R.id.switchPositionIsActivatedForEmployer, "field 'switchIsActive'", SwitchCompat.class);
    target.iconDelete = Utils.findRequiredViewAsType(source, R.id.icon_delete_position, "field 'iconDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPositionForEmployerSwipeAdapter.SimpleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.textPositionName = null;
    target.switchIsActive = null;
    target.iconDelete = null;
  }
}
