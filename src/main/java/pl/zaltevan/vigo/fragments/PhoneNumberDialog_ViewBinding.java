/*
 * Connects PhoneNumberDialog's two buttons to its makeCall and cancel methods, keeping the views
 * so unbind can detach them. The listeners debounce, so rapid repeat taps are dropped rather than
 * calling the dialog twice.
 */
package pl.zaltevan.vigo.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.zaltevan.vigo.R;

public class PhoneNumberDialog_ViewBinding implements Unbinder {
  private PhoneNumberDialog target;

  private View makeCallView;

  private View cancelView;

  @UiThread
  public PhoneNumberDialog_ViewBinding(final PhoneNumberDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the string names the bound method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.makeCall, "method 'makeCall'");
    makeCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makeCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding works once and a second call throws. Clearing target and the views drops this
    // object's references to the dialog and its buttons.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    makeCallView.setOnClickListener(null);
    makeCallView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
