/*
 * ButterKnife binding for SettingsEmployeeActivity. The constructor looks up each view by id in
 * the source view, casts it and stores it in the matching activity field. It also wires both
 * show-password toggles to onShowPasswordClicked and builds the two view lists. Every lookup is
 * required, so a layout missing any id fails the whole binding. unbind clears every field and both
 * click listeners, and a second call throws.
 */
package pl.zaltevan.vigo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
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

public class SettingsEmployeeActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the binding as cleared.
   */
  private SettingsEmployeeActivity target;

  /**
   * Toggle views are kept only so unbind can remove their listeners.
   */
  private View showNewPasswordView;

  private View showConfirmedPasswordView;

  @UiThread
  public SettingsEmployeeActivity_ViewBinding(SettingsEmployeeActivity target) {
    // Passing only the activity uses its window's decor view as the source for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsEmployeeActivity_ViewBinding(final SettingsEmployeeActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field or method that needed the view; it appears in the
    // error raised when the id is absent or the type does not match.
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
    target.textIsStudent = Utils.findRequiredViewAsType(source, R.id.textIsStudentSignupEmployee, "field 'textIsStudent'", TextView.class);
    target.buttonSave = Utils.findRequiredViewAsType(source, R.id.button_settings_save_employee, "field 'buttonSave'", FancyButton.class);
    target.buttonConfirm = Utils.findRequiredViewAsType(source, R.id.button_signup_confirm_employee, "field 'buttonConfirm'", FancyButton.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout_signup_employee, "field 'drawerLayout'", DrawerLayout.class);
    target.leftNavigation = Utils.findRequiredViewAsType(source, R.id.navigation_view_settings, "field 'leftNavigation'", NavigationView.class);
    // Toggles are looked up as plain Views since only a click listener is needed;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled.
    view = Utils.findRequiredView(source, R.id.showNewPasswordToggle, "method 'onShowPasswordClicked'");
    showNewPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowPasswordClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.showConfirmedPasswordToggle, "method 'onShowPasswordClicked'");
    showConfirmedPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowPasswordClicked(p0);
      }
    });
    // List order follows the ids in the @BindViews annotation; editPassword and both toggles are
    // the same view objects bound elsewhere.
    target.passwordRelatedViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.textPasswordLabelSignupEmployee, "field 'passwordRelatedViews'"), 
        Utils.findRequiredView(source, R.id.editNewPasswordSignupEmployee, "field 'passwordRelatedViews'"), 
        Utils.findRequiredView(source, R.id.textPasswordConfirmLabelSignupEmployee, "field 'passwordRelatedViews'"), 
        Utils.findRequiredView(source, R.id.editPasswordConfirmSignupEmployee, "field 'passwordRelatedViews'"), 
        Utils.findRequiredView(source, R.id.relativeLayoutConfirmPasswordContainer, "field 'passwordRelatedViews'"), 
        Utils.findRequiredView(source, R.id.relativeLayoutNewPasswordContainer, "field 'passwordRelatedViews'"), 
        Utils.findRequiredView(source, R.id.showNewPasswordToggle, "field 'passwordRelatedViews'"), 
        Utils.findRequiredView(source, R.id.showConfirmedPasswordToggle, "field 'passwordRelatedViews'"));
    // These are the same view objects as editFirstName, editLastName and editEmail.
    target.facebookFilledViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.editNameSignupEmployee, "field 'facebookFilledViews'"), 
        Utils.findRequiredView(source, R.id.editLastNameSignupEmployee, "field 'facebookFilledViews'"), 
        Utils.findRequiredView(source, R.id.editEmailSignupEmployee, "field 'facebookFilledViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsEmployeeActivity target = this.target;
    // Reading target before clearing it makes a repeated unbind throw instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.textIsStudent = null;
    target.buttonSave = null;
    target.buttonConfirm = null;
    target.drawerLayout = null;
    target.leftNavigation = null;
    target.passwordRelatedViews = null;
    target.facebookFilledViews = null;

    // Removing the listeners means the toggles no longer reference the activity.
    showNewPasswordView.setOnClickListener(null);
    showNewPasswordView = null;
    showConfirmedPasswordView.setOnClickListener(null);
    showConfirmedPasswordView = null;
  }
}
