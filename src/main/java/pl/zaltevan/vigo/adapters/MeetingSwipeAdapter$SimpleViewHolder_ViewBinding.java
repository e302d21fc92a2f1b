/*
 * Binds the seven child views of a meeting row to the fields of its holder, and later clears them.
 * The constructor looks up each view by id inside the row view and stores it on the holder. unbind
 * drops the stored holder and sets every one of those fields back to null.
 */
package pl.zaltevan.vigo.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;

import pl.zaltevan.vigo.R;

public class MeetingSwipeAdapter$SimpleViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses it to tell whether the bindings
   * were already cleared.
   */
  private MeetingSwipeAdapter.SimpleViewHolder target;

  @UiThread
  public MeetingSwipeAdapter$SimpleViewHolder_ViewBinding(MeetingSwipeAdapter.SimpleViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name only labels the error raised when the id is missing from the row view
    // or the view found is not of the requested class.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeEvent, "field 'swipeLayout'", SwipeLayout.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.textNamePersonEvent, "field 'textName'", TextView.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.textAddressEvent, "field 'textAddress'", TextView.class);
    target.textHourMeet = Utils.findRequiredViewAsType(source, R.id.textHourEvent, "field 'textHourMeet'", TextView.class);
    target.iconCard = Utils.findRequiredViewAsType(source, R.id.icon_event_card, "field 'iconCard'", ImageView.class);
    target.iconCall = Utils.findRequiredViewAsType(source, R.id.icon_call_event, "field 'iconCall'", ImageView.class);
    target.iconDelete = Utils.findRequiredViewAsType(source, R.id.icon_delete_event, "field 'iconDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingSwipeAdapter.SimpleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second call stops at the check above
    // instead of clearing fields again.
    this.target = null;

    target.swipeLayout = null;
    target.textName = null;
    target.textAddress = null;
    target.textHourMeet = null;
    target.iconCard = null;
    target.iconCall = null;
    target.iconDelete = null;
  }
}
