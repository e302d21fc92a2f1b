/*
 * Connects the views of an employee sign-up activity to its fields and click handlers, and later
 * releases them. The constructor looks up each required view by id under a source view, assigns it
 * to a field of the target, attaches debounced click listeners to the two password toggles, and
 * groups some views into two lists. Construction must come before unbind, and unbind may run only
 * once: it nulls every bound field, detaches both listeners, and throws if called again. The two
 * toggle views are kept in this object only so unbind can find them to remove their listeners.
 */
package pl.zaltevan.vigo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mehdi.sakout.fancybuttons.FancyButton;

import pl.zaltevan.vigo.R;

public class SignUpEmployeeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here means the bindings have already been cleared.
   */
  private SignUpEmployeeActivity target;

  /**
   * Kept only so unbind can detach the click listeners set on these toggle views.
   */
  private View viewShowNewPasswordToggle;
  private View viewShowConfirmedPasswordToggle;

  @UiThread
  public SignUpEmployeeActivity_ViewBinding(SignUpEmployeeActivity target) {
    // Using the window's decor view as the source lets the lookups search the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpEmployeeActivity_ViewBinding(final SignUpEmployeeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // string names the field in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarOfferSingupEmployer, "field 'toolbar'", Toolbar.class);
    target.editFirstName = Utils.findRequiredViewAsType(source, R.id.editNameSignupEmployee, "field 'editFirstName'", EditText.class);
    target.editLastName = Utils.findRequiredViewAsType(source, R.id.editLastNameSignupEmployee, "field 'editLastName'", EditText.class);
    target.editPhoneNumber = Utils.findRequiredViewAsType(source, R.id.editPhoneSignupEmployee, "field 'editPhoneNumber'", EditText.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmailSignupEmployee, "field 'editEmail'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editNewPasswordSignupEmployee, "field 'editPassword'", EditText.class);
    target.editConfirmPassword = Utils.findRequiredViewAsType(source, R.id.editPasswordConfirmSignupEmployee, "field 'editConfirmPassword'", EditText.class);
    target.textInvalidEmail = Utils.findRequiredViewAsType(source, R.id.textInvalidEmailSignupEmployee, "field 'textInvalidEmail'", TextView.class);
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.editBirthdaySignupEmployee, "field 'datePicker'", DatePicker.class);
    target.switchStudent = Utils.findRequiredViewAsType(source, R.id.switchOfferIsStudentSignupEmployee, "field 'switchStudent'", SwitchCompat.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageSignupEmployee, "field 'imageView'", ImageView.class);
    target.buttonConfirm = Utils.findRequiredViewAsType(source, R.id.button_signup_confirm_employee, "field 'buttonConfirm'", FancyButton.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout_signup_employee, "field 'drawerLayout'", DrawerLayout.class);
    target.textIsStudent = Utils.findRequiredViewAsType(source, R.id.textIsStudentSignupEmployee, "field 'textIsStudent'", TextView.class);
    // Both toggles call the same handler, which receives the clicked view and so can tell the two
    // toggles apart.
    view = Utils.findRequiredView(source, R.id.showNewPasswordToggle, "method 'onShowPasswordClicked'");
    viewShowNewPasswordToggle = view;
    // The debouncing listener suppresses rapid repeated clicks. The anonymous class captures
    // target, so the toggle keeps a reference to the activity until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowPasswordClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.showConfirmedPasswordToggle, "method 'onShowPasswordClicked'");
    viewShowConfirmedPasswordToggle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowPasswordClicked(p0);
      }
    });
    // Several of these views are also bound to their own fields, such as the new-password edit and
    // both toggles, so the same view objects are referenced from two places.
    target.passwordRelatedViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.textPasswordLabelSignupEmployee, "field 'passwordRelatedViews'"), 
        Utils.findRequiredView(source, R.id.editNewPasswordSignupEmployee, "field 'passwordRelatedViews'"), 
        Utils.findRequiredView(source, R.id.textPasswordConfirmLabelSignupEmployee, "field 'passwordRelatedViews'"), 
        Utils.findRequiredView(source, R.id.editPasswordConfirmSignupEmployee, "field 'passwordRelatedViews'"), 
        Utils.findRequiredView(source, R.id.relativeLayoutConfirmPasswordContainer, "field 'passwordRelatedViews'"), 
        Utils.findRequiredView(source, R.id.relativeLayoutNewPasswordContainer, "field 'passwordRelatedViews'"), 
        Utils.findRequiredView(source, R.id.showNewPasswordToggle, "field 'passwordRelatedViews'"), 
        Utils.findRequiredView(source, R.id.showConfirmedPasswordToggle, "field 'passwordRelatedViews'"));
    // These are the same name, last-name and email edit views already assigned to editFirstName,
    // editLastName and editEmail above.
    target.facebookFilledViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.editNameSignupEmployee, "field 'facebookFilledViews'"), 
        Utils.findRequiredView(source, R.id.editLastNameSignupEmployee, "field 'facebookFilledViews'"), 
        Utils.findRequiredView(source, R.id.editEmailSignupEmployee, "field 'facebookFilledViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpEmployeeActivity target = this.target;
    // This check makes a second unbind fail rather than run silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later call fails at the check
    // above.
    this.target = null;

    target.toolbar = null;
    target.editFirstName = null;
    target.editLastName = null;
    target.editPhoneNumber = null;
    target.editEmail = null;
    target.editPassword = null;
    target.editConfirmPassword = null;
    target.textInvalidEmail = null;
    target.datePicker = null;
    target.switchStudent = null;
    target.imageView = null;
    target.buttonConfirm = null;
    target.drawerLayout = null;
    target.textIsStudent = null;
    target.passwordRelatedViews = null;
    target.facebookFilledViews = null;

    // Removing the listeners drops the references the anonymous classes hold to the activity.
    viewShowNewPasswordToggle.setOnClickListener(null);
    viewShowNewPasswordToggle = null;
    viewShowConfirmedPasswordToggle.setOnClickListener(null);
    viewShowConfirmedPasswordToggle = null;
  }
}
