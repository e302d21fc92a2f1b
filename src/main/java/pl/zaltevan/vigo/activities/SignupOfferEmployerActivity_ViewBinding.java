/*
 * Fills the @BindView fields of SignupOfferEmployerActivity from a view tree and clears them again
 * on unbind. ButterKnife.bind(this) in the activity leads here: the one-argument constructor uses
 * the window's decor view as the source and hands off to the two-argument one. That constructor
 * sets every field in turn, and unbind sets them all back to null.
 */
package pl.zaltevan.vigo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;

import mehdi.sakout.fancybuttons.FancyButton;

import pl.zaltevan.vigo.R;

public class SignupOfferEmployerActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Its null value marks bindings that have already been
   * cleared.
   */
  private SignupOfferEmployerActivity target;

  @UiThread
  public SignupOfferEmployerActivity_ViewBinding(SignupOfferEmployerActivity target) {
    // The decor view is the root of the whole window, so every id from the activity's content
    // layout can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignupOfferEmployerActivity_ViewBinding(SignupOfferEmployerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the given class. The string
    // names the field in the error ButterKnife raises when the view is missing or has the wrong
    // type.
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
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout_employer_offer, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignupOfferEmployerActivity target = this.target;
    // A second unbind fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so unbind never runs twice on the same target.
    this.target = null;

    // Each field set above is set back to null here, so the activity keeps no references to its
    // old views after unbind.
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
    target.drawerLayout = null;
  }
}
