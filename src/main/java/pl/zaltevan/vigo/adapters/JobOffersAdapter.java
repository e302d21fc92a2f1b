/*
 * Feeds a RecyclerView with job offer rows: each row shows an offer's employer photo, hourly rate,
 * city, employer name and work position, and reports taps to a JobOfferCallback. The adapter holds
 * the list it was given and the callback; onBindViewHolder hands each Offer to its holder, which
 * fills the views and wires clicks. setOffers and addOffers change that same list in place and
 * redraw every row.
 */
package pl.zaltevan.vigo.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.pojos.models.Offer;

public class JobOffersAdapter extends RecyclerView.Adapter<JobOffersAdapter.OfferViewHolder> {

    /**
     * Inner, not static, so each holder can reach the adapter's jobOfferCallback in its click
     * listeners.
     */
    class OfferViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_all_job_offert_photo) ImageView imageViewAllJobOffertPhoto;
        @BindView(R.id.text_view_all_job_offert_salary) TextView textViewAllJobOffertSalary;
        @BindView(R.id.text_view_all_job_offert_employer) TextView textViewAllJobOffertEmployer;
        @BindView(R.id.text_view_all_job_offert_place) TextView textViewAllJobOffertPlace;
        @BindView(R.id.text_view_all_job_offert_type) TextView textViewAllJobOffertType;
        @BindView(R.id.fancy_button_all_job_offer) FancyButton fancyButtonAllJobOffer;

        public OfferViewHolder( View itemView ) {
            super( itemView );
            ButterKnife.bind( this, itemView );
        }

        public void bindVieW( final Offer offer ) {
            final Context context = itemView.getContext();

            // The URL is api_url plus the offer account's id in the path; for id 42 it ends in
            // "accounts/42/photo". The placeholder shows while the photo loads.
            Picasso.with( context )
                   .load(context.getString( R.string.api_url ) +
                         "accounts/{accountId}/photo".replace("{accountId}", offer.getAccount().getId().toString()) )
                   .placeholder( R.drawable.avatar_employer )
                   .fit()
                   .centerCrop()
                   .into( imageViewAllJobOffertPhoto );

            textViewAllJobOffertSalary.setText( context.getString( R.string.maks_hour_rate, offer.getHourlyRate().toPlainString() ) );
            textViewAllJobOffertPlace.setText( offer.getAddress().getCity() );
            textViewAllJobOffertEmployer.setText( offer.getAccount().getCompanyName() );
            textViewAllJobOffertType.setText( offer.getWorkPosition().getTranslation() );

            // Listeners are reset on every bind, so a recycled row always reports the offer it
            // currently shows.
            itemView.setOnClickListener( v -> jobOfferCallback.jobOfferClicked( offer ) );
            fancyButtonAllJobOffer.setOnClickListener( v -> jobOfferCallback.applyButtonClicked( offer ) );
        }
    }

    public interface JobOfferCallback {
        void applyButtonClicked( Offer offer );

        void jobOfferClicked( Offer offer );
    }

    private List<Offer> offers;
    private JobOfferCallback jobOfferCallback;

    public JobOffersAdapter( List<Offer> offers, JobOfferCallback jobOfferCallback ) {
        this.offers = offers;
        this.jobOfferCallback = jobOfferCallback;
    }

    @Override
    public OfferViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        return new OfferViewHolder( LayoutInflater.from( parent.getContext() )
                                                  .inflate( R.layout.job_offer_row, parent, false ) );
    }

    @Override
    public void onBindViewHolder( OfferViewHolder holder, int position ) {
        final Offer offer = offers.get( position );
        holder.bindVieW( offer );
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, but setOffers and addOffers still need a non-null,
        // mutable list from the constructor.
        return offers != null ? offers.size() : 0;
    }

    public void setOffers( List<Offer> offers ) {
        // Clearing and refilling keeps the list object from the constructor, so any other holder
        // of that reference sees the new contents too.
        this.offers.clear();
        this.offers.addAll( offers );
        notifyDataSetChanged();
    }

    public void addOffers( List<Offer> offers ) {
        this.offers.addAll( offers );
        notifyDataSetChanged();
    }
}
