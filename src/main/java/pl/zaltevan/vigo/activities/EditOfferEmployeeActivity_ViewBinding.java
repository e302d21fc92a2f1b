/*
 * Binds the edit-offer activity's view fields to views found by resource id under a root view, and
 * later clears them. The one-argument constructor roots the lookups at the activity window's decor
 * view and delegates to the two-argument one. That constructor fills each field through
 * Utils.findRequiredViewAsType. unbind may run once per binding; it drops the stored activity and
 * nulls every field it set.
 */
package pl.zaltevan.vigo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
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

public class EditOfferEmployeeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are written. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private EditOfferEmployeeActivity target;

  @UiThread
  public EditOfferEmployeeActivity_ViewBinding(EditOfferEmployeeActivity target) {
    // The decor view is the top of the window's hierarchy, so the content view must already be
    // set, or the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditOfferEmployeeActivity_ViewBinding(EditOfferEmployeeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the requested
    // class. The quoted field name goes into that exception message. A failure stops the
    // constructor, leaving fields bound before it already set on the activity.
    target.spinnerPosition = Utils.findRequiredViewAsType(source, R.id.spinnerPositionsEmployee, "field 'spinnerPosition'", Spinner.class);
    target.editCity = Utils.findRequiredViewAsType(source, R.id.editCityEmployee, "field 'editCity'", AutoCompleteTextView.class);
    target.editRange = Utils.findRequiredViewAsType(source, R.id.editRangeEmployee, "field 'editRange'", EditText.class);
    target.editManyRestaurants = Utils.findRequiredViewAsType(source, R.id.editManyBarEmployee, "field 'editManyRestaurants'", EditText.class);
    target.editRate = Utils.findRequiredViewAsType(source, R.id.editOfferHourRateEmployee, "field 'editRate'", EditText.class);
    target.textExperience = Utils.findRequiredViewAsType(source, R.id.textOfferExperienceEmployee, "field 'textExperience'", TextView.class);
    target.textAviability = Utils.findRequiredViewAsType(source, R.id.textOfferAvailabilityEmployee, "field 'textAviability'", TextView.class);
    target.textEnglish = Utils.findRequiredViewAsType(source, R.id.textOfferEnglishEmployee, "field 'textEnglish'", TextView.class);
    target.textAddLanguages = Utils.findRequiredViewAsType(source, R.id.textOfferAddLanguagesEmployee, "field 'textAddLanguages'", TextView.class);
    target.ratingExperience = Utils.findRequiredViewAsType(source, R.id.ratingOfferExperienceEmployee, "field 'ratingExperience'", RatingBar.class);
    target.ratingAviability = Utils.findRequiredViewAsType(source, R.id.ratingOfferAvailabilityEmployee, "field 'ratingAviability'", RatingBar.class);
    target.ratingBarEnglish = Utils.findRequiredViewAsType(source, R.id.ratingOfferEnglishEmployee, "field 'ratingBarEnglish'", RatingBar.class);
    target.editDescriptionAviability = Utils.findRequiredViewAsType(source, R.id.editAviabilityDescriptionEmployee, "field 'editDescriptionAviability'", EditText.class);
    target.editDescriptionExperience = Utils.findRequiredViewAsType(source, R.id.editExperienceDescriptionEmployee, "field 'editDescriptionExperience'", EditText.class);
    target.listLanguages = Utils.findRequiredViewAsType(source, R.id.listOfferNewLanguageEmployee, "field 'listLanguages'", ListView.class);
    target.buttonAccept = Utils.findRequiredViewAsType(source, R.id.buttonOfferReadyEmployee, "field 'buttonAccept'", FancyButton.class);
    // The drawer, toolbar and navigation view are looked up under the same root as the form
    // widgets, so they must belong to the hierarchy reached from source.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout_employee_offer, "field 'drawerLayout'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarOfferSingupEmployer, "field 'toolbar'", Toolbar.class);
    target.layoutBottomToolbar = Utils.findRequiredViewAsType(source, R.id.layoutOfferButton, "field 'layoutBottomToolbar'", LinearLayout.class);
    target.buttonSave = Utils.findRequiredViewAsType(source, R.id.buttonSaveEmployeeOffer, "field 'buttonSave'", FancyButton.class);
    target.buttonDelete = Utils.findRequiredViewAsType(source, R.id.buttonDeleteEmployeeOffer, "field 'buttonDelete'", FancyButton.class);
    target.leftNavigation = Utils.findRequiredViewAsType(source, R.id.navigation_view_employer_signup_offer_employee, "field 'leftNavigation'", NavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditOfferEmployeeActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer keeps the activity reachable once
    // unbind returns.
    this.target = null;

    // Nulling each field releases the activity's hold on its views, letting the view tree be
    // collected. Code that reads these fields after unbind gets null.
    target.spinnerPosition = null;
    target.editCity = null;
    target.editRange = null;
    target.editManyRestaurants = null;
    target.editRate = null;
    target.textExperience = null;
    target.textAviability = null;
    target.textEnglish = null;
    target.textAddLanguages = null;
    target.ratingExperience = null;
    target.ratingAviability = null;
    target.ratingBarEnglish = null;
    target.editDescriptionAviability = null;
    target.editDescriptionExperience = null;
    target.listLanguages = null;
    target.buttonAccept = null;
    target.drawerLayout = null;
    target.toolbar = null;
    target.layoutBottomToolbar = null;
    target.buttonSave = null;
    target.buttonDelete = null;
    target.leftNavigation = null;
  }
}
