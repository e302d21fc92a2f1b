package pl.zaltevan.vigo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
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

public class SignupEmployerActivity_ViewBinding implements Unbinder {
  private SignupEmployerActivity target;

  /**
   * The toggle views are kept only so that unbind can remove their click listeners later.
   */
  private View showNewPasswordToggleView;
  private View showConfirmedPasswordToggleView;

  @UiThread
  public SignupEmployerActivity_ViewBinding(SignupEmployerActivity target) {
    // Binds against the window's decor view, so every id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignupEmployerActivity_ViewBinding(final SignupEmployerActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error when this id is missing or has the wrong type.
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", EditText.class);
    target.editCompany = Utils.findRequiredViewAsType(source, R.id.editCompanyName, "field 'editCompany'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    target.editCity = Utils.findRequiredViewAsType(source, R.id.editCity, "field 'editCity'", AutoCompleteTextView.class);
    target.editStreet = Utils.findRequiredViewAsType(source, R.id.editStreet, "field 'editStreet'", EditText.class);
    target.editStreetNum = Utils.findRequiredViewAsType(source, R.id.editStreetNumber, "field 'editStreetNum'", EditText.class);
    target.editApart = Utils.findRequiredViewAsType(source, R.id.editApartNumber, "field 'editApart'", EditText.class);
    target.editZip = Utils.findRequiredViewAsType(source, R.id.editZip, "field 'editZip'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editNewPassword, "field 'editPassword'", EditText.class);
    target.editConfPass = Utils.findRequiredViewAsType(source, R.id.editPasswordConfirm, "field 'editConfPass'", EditText.class);
    target.textInvalidEmail = Utils.findRequiredViewAsType(source, R.id.textInvalidEmail, "field 'textInvalidEmail'", TextView.class);
    target.acceptButton = Utils.findRequiredViewAsType(source, R.id.button_signup_confirm, "field 'acceptButton'", FancyButton.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout_signup_employer, "field 'drawerLayout'", DrawerLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageSignupEmployer, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.showNewPasswordToggle, "method 'onShowPasswordClicked'");
    showNewPasswordToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both toggles call the same method, which tells them apart by view id.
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
    SignupEmployerActivity target = this.target;
    // Clearing the target first means a repeated unbind is detected here, before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.drawerLayout = null;
    target.imageView = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    showNewPasswordToggleView.setOnClickListener(null);
    showNewPasswordToggleView = null;
    showConfirmedPasswordToggleView.setOnClickListener(null);
    showConfirmedPasswordToggleView = null;
  }
}
