/*
 * Connects the activity's view fields to the views in its layout, and clears them again.
 * ButterKnife.bind(this) in initViews creates this binding. The one-argument constructor passes
 * the window's decor view as the root to the two-argument one. That constructor looks up each id
 * and assigns the cast view straight to the activity field, which is why those fields are not
 * private. unbind nulls every field and drops the target, so a second call throws.
 */
package pl.zaltevan.vigo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;

import mehdi.sakout.fancybuttons.FancyButton;

import pl.zaltevan.vigo.R;

/**
 * The target is held only between construction and unbind. A null target marks bindings that are
 * already cleared.
 */
public class SignupOfferEmployeeActivity_ViewBinding implements Unbinder {
    private SignupOfferEmployeeActivity target;

    @UiThread
    public SignupOfferEmployeeActivity_ViewBinding(SignupOfferEmployeeActivity target) {
        // The decor view is the root of the whole window, so every id in the activity layout can
        // be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignupOfferEmployeeActivity_ViewBinding(SignupOfferEmployeeActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes the lookup fail here, naming the field in
        // the message.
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
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout_employee_offer, "field 'drawerLayout'", DrawerLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarOfferSingupEmployer, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignupOfferEmployeeActivity target = this.target;
        // The check comes first, so a second unbind fails before touching the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so the binding no longer refers to
        // the activity.
        this.target = null;

        // The fields are set back to null so the activity no longer holds the views after
        // unbinding.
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
    }
}
