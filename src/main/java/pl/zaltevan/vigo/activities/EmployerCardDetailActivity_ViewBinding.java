/*
 * Binds the views of an EmployerCardDetailActivity and releases them again. The constructor looks
 * up each of 21 view ids under a source view and stores each result in a field of the target. It
 * uses the window's decor view when no source is given. unbind() must come after construction and
 * only once: it sets every one of those fields back to null and drops the stored target.
 */
package pl.zaltevan.vigo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;

import pl.zaltevan.vigo.R;

public class EmployerCardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null afterwards marks the bindings as already
   * released.
   */
  private EmployerCardDetailActivity target;

  /**
   * Searches the whole activity window, so the activity's content view must already be set before
   * this runs.
   */
  @UiThread
  public EmployerCardDetailActivity_ViewBinding(EmployerCardDetailActivity target) {
    // The decor view is the root of the activity's window, so every id in the layout can be found
    // beneath it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has the wrong class, and names the field
   * in the message. A layout change therefore fails here, at bind time.
   */
  @UiThread
  public EmployerCardDetailActivity_ViewBinding(EmployerCardDetailActivity target, View source) {
    this.target = target;

    target.languageListView = Utils.findRequiredViewAsType(source, R.id.listViewEmployer, "field 'languageListView'", ListView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.textNameEmployer, "field 'textName'", TextView.class);
    target.textMoreMap = Utils.findRequiredViewAsType(source, R.id.textShowMap, "field 'textMoreMap'", TextView.class);
    target.textTitleOffer = Utils.findRequiredViewAsType(source, R.id.textWorkpositionTitleEmployer, "field 'textTitleOffer'", TextView.class);
    target.textEnglish = Utils.findRequiredViewAsType(source, R.id.employer_card_english_infoEmployer, "field 'textEnglish'", TextView.class);
    target.textWorkposition = Utils.findRequiredViewAsType(source, R.id.textWorkpositionEmployer, "field 'textWorkposition'", TextView.class);
    target.textInfoAviability = Utils.findRequiredViewAsType(source, R.id.textOfferAvailabilitywEmployer, "field 'textInfoAviability'", TextView.class);
    target.textInfoExperience = Utils.findRequiredViewAsType(source, R.id.textOfferExperiencewEmployer, "field 'textInfoExperience'", TextView.class);
    target.textDescription = Utils.findRequiredViewAsType(source, R.id.textDescriptionEmployer, "field 'textDescription'", TextView.class);
    target.textRate = Utils.findRequiredViewAsType(source, R.id.textSalary, "field 'textRate'", TextView.class);
    target.textCity = Utils.findRequiredViewAsType(source, R.id.textCityEmployer, "field 'textCity'", TextView.class);
    target.ratingExperience = Utils.findRequiredViewAsType(source, R.id.ratingBarExperienceEmployer, "field 'ratingExperience'", RatingBar.class);
    target.ratingAviability = Utils.findRequiredViewAsType(source, R.id.ratingBarAvailabilityEmployer, "field 'ratingAviability'", RatingBar.class);
    target.ratingEnglish = Utils.findRequiredViewAsType(source, R.id.ratingBarEnglishEmployer, "field 'ratingEnglish'", RatingBar.class);
    target.bottom_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarBottomCard, "field 'bottom_toolbar'", Toolbar.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_card_employer, "field 'loadingLayout'", RelativeLayout.class);
    target.scrollingView = Utils.findRequiredViewAsType(source, R.id.scrollCardViewEmployer, "field 'scrollingView'", LinearLayout.class);
    // findRequiredView gives a plain View with no cast, matching the View-typed fields
    // listSeparator and frameMap.
    target.listSeparator = Utils.findRequiredView(source, R.id.languageListSeparatorEmployer, "field 'listSeparator'");
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout_employer, "field 'drawerLayout'", DrawerLayout.class);
    target.frameMap = Utils.findRequiredView(source, R.id.frame_map, "field 'frameMap'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageEmployee, "field 'imageView'", ImageView.class);
  }

  /**
   * Calling this a second time throws IllegalStateException, because the first call already set
   * target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    EmployerCardDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the view fields, so any later unbind() call fails at the check
    // above.
    this.target = null;

    // Nulling every bound field lets the activity drop its references to its views. Each line here
    // pairs with an assignment in the constructor, so a new binding needs an entry in both places.
    target.languageListView = null;
    target.textName = null;
    target.textMoreMap = null;
    target.textTitleOffer = null;
    target.textEnglish = null;
    target.textWorkposition = null;
    target.textInfoAviability = null;
    target.textInfoExperience = null;
    target.textDescription = null;
    target.textRate = null;
    target.textCity = null;
    target.ratingExperience = null;
    target.ratingAviability = null;
    target.ratingEnglish = null;
    target.bottom_toolbar = null;
    target.loadingLayout = null;
    target.scrollingView = null;
    target.listSeparator = null;
    target.drawerLayout = null;
    target.frameMap = null;
    target.imageView = null;
  }
}
