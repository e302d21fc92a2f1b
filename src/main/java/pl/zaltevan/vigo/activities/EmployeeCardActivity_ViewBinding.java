/*
 * Binds the candidate card's views into EmployeeCardActivity fields and wires its accept, skip and
 * reject buttons to the activity's click methods. The constructor finds each view under a root
 * view and assigns it, and for the three buttons it also installs debouncing click listeners and
 * keeps the button views. unbind() nulls the fields, removes those three listeners and clears its
 * own references. Calling it a second time throws.
 */
package pl.zaltevan.vigo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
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

import mehdi.sakout.fancybuttons.FancyButton;

import pl.zaltevan.vigo.R;

public class EmployeeCardActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind(), which serves as the guard against
   * unbinding twice.
   */
  private EmployeeCardActivity target;

  /**
   * The clickable views are kept so unbind() can detach their listeners, because those listeners
   * hold a reference to the activity.
   */
  private View acceptView;
  private View skipView;
  private View rejectView;

  @UiThread
  public EmployeeCardActivity_ViewBinding(EmployeeCardActivity target) {
    // The decor view is the search root, so the ids only need to exist somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmployeeCardActivity_ViewBinding(final EmployeeCardActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view class fails right here, and the exception names the field given
    // in quotes.
    target.languageListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'languageListView'", ListView.class);
    target.textMoreExp = Utils.findRequiredViewAsType(source, R.id.textShowMoreExp, "field 'textMoreExp'", TextView.class);
    target.textMoreAva = Utils.findRequiredViewAsType(source, R.id.textShowMoreAva, "field 'textMoreAva'", TextView.class);
    target.textDescripionExp = Utils.findRequiredViewAsType(source, R.id.textDescriptionExperience, "field 'textDescripionExp'", TextView.class);
    target.textEnglish = Utils.findRequiredViewAsType(source, R.id.employer_card_english_info, "field 'textEnglish'", TextView.class);
    target.textDescriptionAva = Utils.findRequiredViewAsType(source, R.id.textDescriptionAvailability, "field 'textDescriptionAva'", TextView.class);
    target.textInfoAviability = Utils.findRequiredViewAsType(source, R.id.textOfferAvailabilityw, "field 'textInfoAviability'", TextView.class);
    target.textInfoExperience = Utils.findRequiredViewAsType(source, R.id.textOfferExperiencew, "field 'textInfoExperience'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.textRate = Utils.findRequiredViewAsType(source, R.id.textRate2, "field 'textRate'", TextView.class);
    target.textStudent = Utils.findRequiredViewAsType(source, R.id.textStatus, "field 'textStudent'", TextView.class);
    target.ratingExperience = Utils.findRequiredViewAsType(source, R.id.ratingBarExperience, "field 'ratingExperience'", RatingBar.class);
    target.ratingAviability = Utils.findRequiredViewAsType(source, R.id.ratingBarAvailability, "field 'ratingAviability'", RatingBar.class);
    target.ratingEnglish = Utils.findRequiredViewAsType(source, R.id.ratingBarEnglish, "field 'ratingEnglish'", RatingBar.class);
    target.buttonRestaurant = Utils.findRequiredViewAsType(source, R.id.buttonHowRestaurant, "field 'buttonRestaurant'", FancyButton.class);
    target.buttonSum = Utils.findRequiredViewAsType(source, R.id.buttonSumStarEmployee, "field 'buttonSum'", FancyButton.class);
    target.leftNavigation = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'leftNavigation'", NavigationView.class);
    target.rightNavigation = Utils.findRequiredViewAsType(source, R.id.navigation_work_position, "field 'rightNavigation'", NavigationView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_card, "field 'loadingLayout'", RelativeLayout.class);
    target.scrollingView = Utils.findRequiredViewAsType(source, R.id.scrollCardView, "field 'scrollingView'", LinearLayout.class);
    // Bound as a plain View, so no type check is done for the separator.
    target.listSeparator = Utils.findRequiredView(source, R.id.languageListSeparator, "field 'listSeparator'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageEmployee, "field 'imageView'", ImageView.class);
    View view;
    // For method bindings the error text names the click method instead of a field.
    view = Utils.findRequiredView(source, R.id.acceptButton, "method 'acceptOffer'");
    acceptView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while a previous one is still
    // being handled, so a double tap does not start two match requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acceptOffer();
      }
    });
    view = Utils.findRequiredView(source, R.id.skipButton, "method 'skipOffer'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipOffer();
      }
    });
    view = Utils.findRequiredView(source, R.id.rejectButton, "method 'rejectOffer'");
    rejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rejectOffer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeCardActivity target = this.target;
    // A second unbind() throws instead of nulling already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the cleanup, so the guard holds even if a later step throws.
    this.target = null;

    target.languageListView = null;
    target.textMoreExp = null;
    target.textMoreAva = null;
    target.textDescripionExp = null;
    target.textEnglish = null;
    target.textDescriptionAva = null;
    target.textInfoAviability = null;
    target.textInfoExperience = null;
    target.textName = null;
    target.textRate = null;
    target.textStudent = null;
    target.ratingExperience = null;
    target.ratingAviability = null;
    target.ratingEnglish = null;
    target.buttonRestaurant = null;
    target.buttonSum = null;
    target.leftNavigation = null;
    target.rightNavigation = null;
    target.loadingLayout = null;
    target.scrollingView = null;
    target.listSeparator = null;
    target.imageView = null;

    // Each listener is detached before its view reference is dropped. Without this, the buttons
    // would keep the activity reachable through the captured target.
    acceptView.setOnClickListener(null);
    acceptView = null;
    skipView.setOnClickListener(null);
    skipView = null;
    rejectView.setOnClickListener(null);
    rejectView = null;
  }
}
