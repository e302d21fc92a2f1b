/*
 * Binds the start screen's imageSwitcher to StartActivity with ButterKnife and sends clicks on the
 * log-in and sign-up buttons to logInButtonPressed and singUpButtonPressed. The two button views
 * are kept so unbind can detach their listeners once it has cleared its own target and the
 * activity's field.
 */
package pl.zaltevan.vigo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.zaltevan.vigo.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  private View loginView;
  private View signUpView;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartActivity_ViewBinding(final StartActivity target, View source) {
    this.target = target;

    // imageSwitcher is bound as an ImageView; a view of another class under that id fails the
    // required lookup.
    target.imageSwitcher = Utils.findRequiredViewAsType(source, R.id.imageSwitcher, "field 'imageSwitcher'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.loginButton, "method 'logInButtonPressed'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logInButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.signUpButton, "method 'singUpButtonPressed'");
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.singUpButtonPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    // Clearing target before the rest makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageSwitcher = null;

    loginView.setOnClickListener(null);
    loginView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
  }
}
