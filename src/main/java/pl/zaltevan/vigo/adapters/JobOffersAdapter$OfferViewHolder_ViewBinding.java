/*
 * Connects the six view fields of a JobOffersAdapter.OfferViewHolder to views in one row layout
 * and later cuts them loose. The constructor looks up each view by id in the source view and casts
 * it; unbind nulls the same fields and the stored target, so bind and unbind are a one-time pair
 * per instance.
 */
package pl.zaltevan.vigo.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mehdi.sakout.fancybuttons.FancyButton;

import pl.zaltevan.vigo.R;

public class JobOffersAdapter$OfferViewHolder_ViewBinding implements Unbinder {
  private JobOffersAdapter.OfferViewHolder target;

  @UiThread
  public JobOffersAdapter$OfferViewHolder_ViewBinding(JobOffersAdapter.OfferViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the row or
    // the view has another type, so the layout must keep all six ids.
    target.imageViewAllJobOffertPhoto = Utils.findRequiredViewAsType(source, R.id.image_view_all_job_offert_photo, "field 'imageViewAllJobOffertPhoto'", ImageView.class);
    target.textViewAllJobOffertSalary = Utils.findRequiredViewAsType(source, R.id.text_view_all_job_offert_salary, "field 'textViewAllJobOffertSalary'", TextView.class);
    target.textViewAllJobOffertEmployer = Utils.findRequiredViewAsType(source, R.id.text_view_all_job_offert_employer, "field 'textViewAllJobOffertEmployer'", TextView.class);
    target.textViewAllJobOffertPlace = Utils.findRequiredViewAsType(source, R.id.text_view_all_job_offert_place, "field 'textViewAllJobOffertPlace'", TextView.class);
    target.textViewAllJobOffertType = Utils.findRequiredViewAsType(source, R.id.text_view_all_job_offert_type, "field 'textViewAllJobOffertType'", TextView.class);
    target.fancyButtonAllJobOffer = Utils.findRequiredViewAsType(source, R.id.fancy_button_all_job_offer, "field 'fancyButtonAllJobOffer'", FancyButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobOffersAdapter.OfferViewHolder target = this.target;
    // A second unbind call reaches this check and throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewAllJobOffertPhoto = null;
    target.textViewAllJobOffertSalary = null;
    target.textViewAllJobOffertEmployer = null;
    target.textViewAllJobOffertPlace = null;
    target.textViewAllJobOffertType = null;
    target.fancyButtonAllJobOffer = null;
  }
}
