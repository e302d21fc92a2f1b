/*
 * Binds the views of the employee card detail layout to fields of an EmployeeCardDetailActivity
 * with ButterKnife, and clears them again. The constructor looks up each view by resource id under
 * a root view and writes it into the matching activity field; unbind nulls the same fields. The
 * binding holds the activity in target between the two calls, and target also records whether
 * unbind has already run.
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

import mehdi.sakout.fancybuttons.FancyButton;

import pl.zaltevan.vigo.R;

public class EmployeeCardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; null means the bindings were already
   * cleared.
   */
  private EmployeeCardDetailActivity target;

  @UiThread
  public EmployeeCardDetailActivity_ViewBinding(EmployeeCardDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity must have set its content
    // view before binding, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmployeeCardDetailActivity_ViewBinding(EmployeeCardDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing under source or the view is not of the
    // given class; the quoted text names the field in that error message.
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
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_card, "field 'loadingLayout'", RelativeLayout.class);
    target.scrollingView = Utils.findRequiredViewAsType(source, R.id.scrollCardView, "field 'scrollingView'", LinearLayout.class);
    // Looked up without a type check because the separator is held as a plain View.
    target.listSeparator = Utils.findRequiredView(source, R.id.languageListSeparator, "field 'listSeparator'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageEmployee, "field 'imageView'", ImageView.class);
    // The bottom toolbar is bound as the v7 Toolbar class, so the layout must use that widget
    // class or the class check fails.
    target.bottom_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarBottomCard, "field 'bottom_toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeCardDetailActivity target = this.target;
    // Reading target and clearing it first makes a second unbind throw instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference bound in the constructor, so the activity no longer holds its
    // views; any of these fields used after this point is null.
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
    target.loadingLayout = null;
    target.scrollingView = null;
    target.listSeparator = null;
    target.imageView = null;
    target.bottom_toolbar = null;
    target.drawerLayout = null;
  }
}
