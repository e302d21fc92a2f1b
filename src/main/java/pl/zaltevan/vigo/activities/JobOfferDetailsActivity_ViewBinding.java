/*
 * Binds the job offer detail layout to fields of a JobOfferDetailsActivity with ButterKnife and
 * wires the apply button to the activity's applyButtonClicked method. The constructor fills each
 * field from a required lookup under a root view and keeps the apply button in applyView. unbind
 * clears target, which marks the binding as released, then nulls the fields and detaches that
 * button's listener.
 */
package pl.zaltevan.vigo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;

import pl.zaltevan.vigo.R;

public class JobOfferDetailsActivity_ViewBinding implements Unbinder {
  private JobOfferDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it; the button itself has no field on
   * the activity.
   */
  private View applyView;

  @UiThread
  public JobOfferDetailsActivity_ViewBinding(JobOfferDetailsActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobOfferDetailsActivity_ViewBinding(final JobOfferDetailsActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent from source or the view has another class,
    // naming the field in the message.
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
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_card_employer, "field 'loadingLayout'", RelativeLayout.class);
    target.scrollingView = Utils.findRequiredViewAsType(source, R.id.scrollCardViewEmployer, "field 'scrollingView'", LinearLayout.class);
    target.listSeparator = Utils.findRequiredView(source, R.id.languageListSeparatorEmployer, "field 'listSeparator'");
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout_employer, "field 'drawerLayout'", DrawerLayout.class);
    // frameMap, like listSeparator, is a plain View, so it is fetched without a class check.
    target.frameMap = Utils.findRequiredView(source, R.id.frame_map, "field 'frameMap'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageEmployee, "field 'imageView'", ImageView.class);
    View view;
    // The quoted text names the handler method rather than a field, for the error raised if the
    // button is missing.
    view = Utils.findRequiredView(source, R.id.offerApplyButton, "method 'applyButtonClicked'");
    applyView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before clicks are re-enabled
    // on the main thread, so a quick double tap calls applyButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter captured here, so the listener keeps calling
        // this activity until unbind removes it.
        target.applyButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JobOfferDetailsActivity target = this.target;
    // target is cleared before the fields so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.loadingLayout = null;
    target.scrollingView = null;
    target.listSeparator = null;
    target.drawerLayout = null;
    target.frameMap = null;
    target.imageView = null;

    // Removing the listener ends the anonymous listener's hold on the activity; applyView is then
    // dropped too.
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
