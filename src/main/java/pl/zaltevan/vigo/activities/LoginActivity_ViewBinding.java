/*
 * Connects the log-in layout to LoginActivity with ButterKnife: it fills the two text fields and
 * the Facebook button, and routes clicks on the Facebook, log-in and forgot-password views to
 * facebookLoginPressed, logIn and resetPassword. Each clickable view is kept in a field so unbind
 * can remove its listener after clearing the activity's fields.
 */
package pl.zaltevan.vigo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mehdi.sakout.fancybuttons.FancyButton;

import pl.zaltevan.vigo.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewFacebook;

  private View viewLogin;

  private View viewForgotPassword;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmailLogin, "field 'editEmail'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPasswordLogin, "field 'editPassword'", EditText.class);
    // The Facebook button is looked up once, then cast for the field and given the listener; the
    // message names both uses for the error raised if it is missing.
    view = Utils.findRequiredView(source, R.id.buttonFacebookLogin, "field 'buttonFacebook' and method 'facebookLoginPressed'");
    target.buttonFacebook = Utils.castView(view, R.id.buttonFacebookLogin, "field 'buttonFacebook'", FancyButton.class);
    viewFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebookLoginPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonLogin, "method 'logIn'");
    viewLogin = view;
    // The debouncing listener ignores a click that arrives before clicks are re-enabled on the
    // main thread, so a double tap on log-in sends one token request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.textForgotPassword, "method 'resetPassword'");
    viewForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target doubles as the released flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editEmail = null;
    target.editPassword = null;
    target.buttonFacebook = null;

    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewForgotPassword.setOnClickListener(null);
    viewForgotPassword = null;
  }
}
