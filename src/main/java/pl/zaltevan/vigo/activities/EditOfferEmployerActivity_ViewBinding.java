/*
 * Binds the edit-offer screen's views into fields of EditOfferEmployerActivity and releases them
 * again. The two-argument constructor looks up each view by id under a root view and assigns it
 * straight into the activity's fields. unbind() reverses that by setting the same fields to null.
 * The target reference is the only state kept, and it acts as a one-shot guard, so unbind() works
 * once per binding.
 */
package pl.zaltevan.vigo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;

import mehdi.sakout.fancybuttons.FancyButton;

import pl.zaltevan.vigo.R;

public class EditOfferEmployerActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind(). Its being null is how unbind() detects a second call.
   */
  private EditOfferEmployerActivity target;

  @UiThread
  public EditOfferEmployerActivity_ViewBinding(EditOfferEmployerActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditOfferEmployerActivity_ViewBinding(EditOfferEmployerActivity target, View source) {
    // Stored first so unbind() can later reach the same activity and clear the fields assigned
    // below.
    this.target = target;

    // Each lookup fails with an exception if the id is absent or the view is not of the given
    // class. The quoted string names the field in that error message, so a layout change shows up
    // at bind time and not later as a null field.
    target.spinnerPosition = Utils.findRequiredViewAsType(source, R.id.spinnerPositions, "field 'spinnerPosition'", Spinner.class);
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.editOfferTitle, "field 'editTitle'", EditText.class);
    target.editDescription = Utils.findRequiredViewAsType(source, R.id.editOfferDescription, "field 'editDescription'", EditText.class);
    target.editRate = Utils.findRequiredViewAsType(source, R.id.editOfferHourRate, "field 'editRate'", EditText.class);
    target.switchStudent = Utils.findRequiredViewAsType(source, R.id.switchOfferIsStudent, "field 'switchStudent'", SwitchCompat.class);
    target.textExperience = Utils.findRequiredViewAsType(source, R.id.textOfferExperience, "field 'textExperience'", TextView.class);
    target.textAviability = Utils.findRequiredViewAsType(source, R.id.textOfferAvailability, "field 'textAviability'", TextView.class);
    target.textEnglish = Utils.findRequiredViewAsType(source, R.id.textOfferEnglish, "field 'textEnglish'", TextView.class);
    target.textAddLanguages = Utils.findRequiredViewAsType(source, R.id.textOfferAddLanguages, "field 'textAddLanguages'", TextView.class);
    target.textIsStudent = Utils.findRequiredViewAsType(source, R.id.textIsStudent, "field 'textIsStudent'", TextView.class);
    target.ratingExperience = Utils.findRequiredViewAsType(source, R.id.ratingOfferExperience, "field 'ratingExperience'", RatingBar.class);
    target.ratingAviability = Utils.findRequiredViewAsType(source, R.id.ratingOfferAvailability, "field 'ratingAviability'", RatingBar.class);
    target.ratingBarEnglish = Utils.findRequiredViewAsType(source, R.id.ratingOfferEnglish, "field 'ratingBarEnglish'", RatingBar.class);
    target.listLanguages = Utils.findRequiredViewAsType(source, R.id.listOfferNewLanguage, "field 'listLanguages'", ListView.class);
    target.buttonAccept = Utils.findRequiredViewAsType(source, R.id.buttonOfferReady, "field 'buttonAccept'", FancyButton.class);
    target.buttonSave = Utils.findRequiredViewAsType(source, R.id.buttonSaveEmployerOffer, "field 'buttonSave'", FancyButton.class);
    target.buttonDelete = Utils.findRequiredViewAsType(source, R.id.buttonDeleteEmployerOffer, "field 'buttonDelete'", FancyButton.class);
    target.layoutButtons = Utils.findRequiredViewAsType(source, R.id.layoutOfferButton, "field 'layoutButtons'", LinearLayout.class);
    // The drawer, toolbar and loading overlay are bound together with the form fields, so the
    // layout must contain all of them, not only the form.
    target.leftNavigation = Utils.findRequiredViewAsType(source, R.id.navigation_view_employer_signup_offer, "field 'leftNavigation'", NavigationView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarOfferSingupEmployer, "field 'toolbar'", Toolbar.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_offer, "field 'loadingLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditOfferEmployerActivity target = this.target;
    // Calling unbind() twice throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard holds even if a later step throws.
    this.target = null;

    // Nulling every bound field drops the activity's references to its views, so they can be
    // collected once the layout is gone.
    target.spinnerPosition = null;
    target.editTitle = null;
    target.editDescription = null;
    target.editRate = null;
    target.switchStudent = null;
    target.textExperience = null;
    target.textAviability = null;
    target.textEnglish = null;
    target.textAddLanguages = null;
    target.textIsStudent = null;
    target.ratingExperience = null;
    target.ratingAviability = null;
    target.ratingBarEnglish = null;
    target.listLanguages = null;
    target.buttonAccept = null;
    target.buttonSave = null;
    target.buttonDelete = null;
    target.layoutButtons = null;
    target.leftNavigation = null;
    target.toolbar = null;
    target.loadingLayout = null;
  }
}
