/*
 * Looks up the settings screen's input fields, error label, accept button, navigation drawer and
 * image by resource id and stores them in the activity's fields. It also wires the two password
 * toggle views to the activity's onShowPasswordClicked handler. The constructor fills fields and
 * attaches listeners; unbind later nulls those fields and detaches the listeners. The binding
 * keeps the activity and both toggle views so unbind can undo exactly what the constructor did,
 * and a second unbind fails.
 */
package pl.zaltevan.vigo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mehdi.sakout.fancybuttons.FancyButton;

import pl.zaltevan.vigo.R;

public class SettingsEmployerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the marker that the bindings have already been
   * cleared.
   */
  private SettingsEmployerActivity target;

  /**
   * Held only so unbind can detach its click listener, since the activity has no field for this
   * view.
   */
  private View showNewPasswordToggleView;

  private View showConfirmedPasswordToggleView;

  @UiThread
  public SettingsEmployerActivity_ViewBinding(SettingsEmployerActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsEmployerActivity_ViewBinding(final SettingsEmployerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is absent or the view is not of the given class; the
    // description string names the target field in that error.
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", EditText.class);
    target.editCompany = Utils.findRequiredViewAsType(source, R.id.editCompanyName, "field 'editCompany'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    // City is the one text input bound as an AutoCompleteTextView rather than a plain EditText.
    target.editCity = Utils.findRequiredViewAsType(source, R.id.editCity, "field 'editCity'", AutoCompleteTextView.class);
    target.editStreet = Utils.findRequiredViewAsType(source, R.id.editStreet, "field 'editStreet'", EditText.class);
    target.editStreetNum = Utils.findRequiredViewAsType(source, R.id.editStreetNumber, "field 'editStreetNum'", EditText.class);
    target.editApart = Utils.findRequiredViewAsType(source, R.id.editApartNumber, "field 'editApart'", EditText.class);
    target.editZip = Utils.findRequiredViewAsType(source, R.id.editZip, "field 'editZip'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editNewPassword, "field 'editPassword'", EditText.class);
    target.editConfPass = Utils.findRequiredViewAsType(source, R.id.editPasswordConfirm, "field 'editConfPass'", EditText.class);
    target.textInvalidEmail = Utils.findRequiredViewAsType(source, R.id.textInvalidEmail, "field 'textInvalidEmail'", TextView.class);
    target.acceptButton = Utils.findRequiredViewAsType(source, R.id.button_signup_confirm, "field 'acceptButton'", FancyButton.class);
    target.leftNavigation = Utils.findRequiredViewAsType(source, R.id.navigation_view_settings, "field 'leftNavigation'", NavigationView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageSignupEmployer, "field 'imageView'", ImageView.class);
    // Both toggles call the same handler and pass the clicked view as its argument, so the
    // activity can tell which password field to reveal.
    view = Utils.findRequiredView(source, R.id.showNewPasswordToggle, "method 'onShowPasswordClicked'");
    showNewPasswordToggleView = view;
    // The debouncing listener filters rapid repeated clicks, so a double tap triggers the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowPasswordClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.showConfirmedPasswordToggle, "method 'onShowPasswordClicked'");
    showConfirmedPasswordToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowPasswordClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsEmployerActivity target = this.target;
    // Calling unbind a second time throws instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind call sees the null marker.
    this.target = null;

    target.editEmail = null;
    target.editCompany = null;
    target.editPhone = null;
    target.editCity = null;
    target.editStreet = null;
    target.editStreetNum = null;
    target.editApart = null;
    target.editZip = null;
    target.editPassword = null;
    target.editConfPass = null;
    target.textInvalidEmail = null;
    target.acceptButton = null;
    target.leftNavigation = null;
    target.imageView = null;

    // Detaching the listeners drops the anonymous listeners' hold on the activity once the screen
    // is torn down.
    showNewPasswordToggleView.setOnClickListener(null);
    showNewPasswordToggleView = null;
    showConfirmedPasswordToggleView.setOnClickListener(null);
    showConfirmedPasswordToggleView = null;
  }
}
