/*
 * Binds the notification row's views onto a SimpleViewHolder by resource id and releases them
 * again. The constructor looks up seven required views in the row and stores each one in the
 * matching holder field. unbind clears those same fields and the stored holder, so it can succeed
 * only once per binding.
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

public class NotificationAdapter$SimpleViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled. unbind sets it to null, and that is how a second unbind is
   * detected and rejected.
   */
  private NotificationAdapter.SimpleViewHolder target;

  @UiThread
  public NotificationAdapter$SimpleViewHolder_ViewBinding(NotificationAdapter.SimpleViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes ButterKnife throw, and
    // the quoted field name appears in the message.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_notification, "field 'swipeLayout'", SwipeLayout.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.textNotification, "field 'textName'", TextView.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.notification_status, "field 'textMessage'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.textCreationDateNotification, "field 'textDate'", TextView.class);
    target.iconAccept = Utils.findRequiredViewAsType(source, R.id.icon_accept_notification, "field 'iconAccept'", ImageView.class);
    target.iconDiscard = Utils.findRequiredViewAsType(source, R.id.icon_discard_notification, "field 'iconDiscard'", ImageView.class);
    target.iconDelete = Utils.findRequiredViewAsType(source, R.id.icon_delete_notification, "field 'iconDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is read into a local before the field is cleared, so the views can still be
    // nulled after this.target is already null.
    NotificationAdapter.SimpleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.textName = null;
    target.textMessage = null;
    target.textDate = null;
    target.iconAccept = null;
    target.iconDiscard = null;
    target.iconDelete = null;
  }
}
