/*
 * Binds the views of an EmployerCardActivity layout to that activity's public fields and wires
 * four buttons to its offer actions, then undoes all of it on unbind. The constructor looks up
 * each view by ID under a root view, fails if any is missing, and keeps the button views in its
 * own fields. unbind may be called at most once; afterwards the activity's fields are null and the
 * buttons no longer call back into it.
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

import pl.zaltevan.vigo.R;

public class EmployerCardActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It becomes null once unbind has run, which is how a second
   * unbind is detected.
   */
  private EmployerCardActivity target;

  /**
   * The four view fields below keep the clicked views so unbind() can detach their listeners.
   */
  private View acceptView;

  private View applyView;

  private View skipView;

  private View rejectView;

  /**
   * Uses the window's decor view as the root, so every ID is searched across the whole window.
   */
  @UiThread
  public EmployerCardActivity_ViewBinding(EmployerCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its ID is absent under source or the view has the wrong type, and the
   * quoted text names the field or method in that error. The lookups run in order, so a failure
   * leaves earlier fields set and later ones unset. target is final so the click listeners can
   * reach it, and they keep holding it after unbind clears this.target.
   */
  @UiThread
  public EmployerCardActivity_ViewBinding(final EmployerCardActivity target, View source) {
    this.target = target;

    // Reused holder for each button as it is looked up, before being copied into that button's own
    // field.
    View view;
    target.languageListView = Utils.findRequiredViewAsType(source, R.id.listViewEmployer, "field 'languageListView'", ListView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.textNameEmployer, "field 'textName'", TextView.class);
    target.textMoreMap = Utils.findRequiredViewAsType(source, R.id.textShowMap, "field 'textMoreMap'", TextView.class);
    target.textTitleOffer = Utils.findRequiredViewAsType(source, R.id.textWorkpositionTitleEmployer, "field 'textTitleOffer'", TextView.class);
    target.textWorkposition = Utils.findRequiredViewAsType(source, R.id.textWorkpositionEmployer, "field 'textWorkposition'", TextView.class);
    target.textInfoAviability = Utils.findRequiredViewAsType(source, R.id.textOfferAvailabilitywEmployer, "field 'textInfoAviability'", TextView.class);
    target.textEnglish = Utils.findRequiredViewAsType(source, R.id.employer_card_english_infoEmployer, "field 'textEnglish'", TextView.class);
    target.textInfoExperience = Utils.findRequiredViewAsType(source, R.id.textOfferExperiencewEmployer, "field 'textInfoExperience'", TextView.class);
    target.textDescription = Utils.findRequiredViewAsType(source, R.id.textDescriptionEmployer, "field 'textDescription'", TextView.class);
    target.textRate = Utils.findRequiredViewAsType(source, R.id.textSalary, "field 'textRate'", TextView.class);
    target.textCity = Utils.findRequiredViewAsType(source, R.id.textCityEmployer, "field 'textCity'", TextView.class);
    target.ratingExperience = Utils.findRequiredViewAsType(source, R.id.ratingBarExperienceEmployer, "field 'ratingExperience'", RatingBar.class);
    target.ratingAviability = Utils.findRequiredViewAsType(source, R.id.ratingBarAvailabilityEmployer, "field 'ratingAviability'", RatingBar.class);
    target.ratingEnglish = Utils.findRequiredViewAsType(source, R.id.ratingBarEnglishEmployer, "field 'ratingEnglish'", RatingBar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageEmployee, "field 'imageView'", ImageView.class);
    target.leftNavigation = Utils.findRequiredViewAsType(source, R.id.navigation_view_employer, "field 'leftNavigation'", NavigationView.class);
    target.rightNavigation = Utils.findRequiredViewAsType(source, R.id.navigation_work_position_employer, "field 'rightNavigation'", NavigationView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_card_employer, "field 'loadingLayout'", RelativeLayout.class);
    target.scrollingView = Utils.findRequiredViewAsType(source, R.id.scrollCardViewEmployer, "field 'scrollingView'", LinearLayout.class);
    // listSeparator and frameMap are bound as plain View, so any view type with these IDs is
    // accepted.
    target.listSeparator = Utils.findRequiredView(source, R.id.languageListSeparatorEmployer, "field 'listSeparator'");
    target.frameMap = Utils.findRequiredView(source, R.id.frame_map, "field 'frameMap'");
    target.linearLayoutAccept = Utils.findRequiredViewAsType(source, R.id.linearLayoutAccept, "field 'linearLayoutAccept'", LinearLayout.class);
    target.linearLayoutApply = Utils.findRequiredViewAsType(source, R.id.linearLayoutApply, "field 'linearLayoutApply'", LinearLayout.class);
    // The four buttons have no target field; only their click handlers matter. The debouncing
    // listener drops rapid repeat clicks, so a double tap runs acceptOffer or the others only
    // once.
    view = Utils.findRequiredView(source, R.id.acceptButton, "method 'acceptOffer'");
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acceptOffer();
      }
    });
    view = Utils.findRequiredView(source, R.id.applyButton, "method 'applyOffer'");
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyOffer();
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

  /**
   * Nulls this.target before clearing the activity's fields, so a second call finds null and
   * throws instead of running again.
   */
  @Override
  @CallSuper
  public void unbind() {
    EmployerCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field on the activity reads null, so code in the activity that
    // touches them after unbind must expect null.
    target.languageListView = null;
    target.textName = null;
    target.textMoreMap = null;
    target.textTitleOffer = null;
    target.textWorkposition = null;
    target.textInfoAviability = null;
    target.textEnglish = null;
    target.textInfoExperience = null;
    target.textDescription = null;
    target.textRate = null;
    target.textCity = null;
    target.ratingExperience = null;
    target.ratingAviability = null;
    target.ratingEnglish = null;
    target.imageView = null;
    target.leftNavigation = null;
    target.rightNavigation = null;
    target.loadingLayout = null;
    target.scrollingView = null;
    target.listSeparator = null;
    target.frameMap = null;
    target.linearLayoutAccept = null;
    target.linearLayoutApply = null;

    // The listeners reference the activity through target, so they are removed; otherwise a view
    // that is still alive would keep calling acceptOffer and the others.
    acceptView.setOnClickListener(null);
    acceptView = null;
    applyView.setOnClickListener(null);
    applyView = null;
    skipView.setOnClickListener(null);
    skipView = null;
    rejectView.setOnClickListener(null);
    rejectView = null;
  }
}
