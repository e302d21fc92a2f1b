/*
 * Attaches click listeners to the employer and employee sign-up buttons, forwarding each click to
 * the matching activity method. No activity fields are assigned. The two button views are kept so
 * unbind can remove the listeners, and unbind may run once only.
 */
package pl.zaltevan.vigo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.zaltevan.vigo.R;

public class SignUpAsActivity_ViewBinding implements Unbinder {
  private SignUpAsActivity target;

  private View signUpAsEmployerView;

  private View signUpAsEmployeeView;

  @UiThread
  public SignUpAsActivity_ViewBinding(SignUpAsActivity target) {
    // The decor view is the lookup root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpAsActivity_ViewBinding(final SignUpAsActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the button is missing; the description names the handler method for the error.
    view = Utils.findRequiredView(source, R.id.buttonSignUpAsEmployer, "method 'signUpAsEmployer'");
    signUpAsEmployerView = view;
    // The debouncing listener filters rapid repeat taps, so StartActivity is not launched twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUpAsEmployer();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonSignUpAsEmployee, "method 'signUpAsEmployee'");
    signUpAsEmployeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUpAsEmployee();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpAsActivity target = this.target;
    // A repeated unbind throws instead of running cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners releases the anonymous listeners that reference the activity.
    signUpAsEmployerView.setOnClickListener(null);
    signUpAsEmployerView = null;
    signUpAsEmployeeView.setOnClickListener(null);
    signUpAsEmployeeView = null;
  }
}
