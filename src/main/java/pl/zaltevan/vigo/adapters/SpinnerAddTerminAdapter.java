/*
 * Spinner adapter over matched offers, which it starts loading page by page from the server as
 * soon as it is constructed. Each successful non-empty page is appended to the list, the whole
 * list is passed to the listener, and the next page is requested until totalPageCount is reached.
 * An empty page, an unsuccessful response or a network failure reports noMatchedOffer instead. The
 * items live in the adapter's own list rather than ArrayAdapter's storage, and getItem, getCount
 * and both view methods read that list.
 */
package pl.zaltevan.vigo.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.models.OfferMatch;
import pl.zaltevan.vigo.pojos.responses.OfferMatchPage;
import pl.zaltevan.vigo.rest.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Spinner Adapter which displays Employee Name with the Employer Offer Name
 */
public class SpinnerAddTerminAdapter extends ArrayAdapter<OfferMatch> {

    //List of current Items in  Spinner
    private ArrayList<OfferMatch> mMatchedOfferList;
    //Offer Matched pagination
    private long mCurrentPage;
    private long mMaxpageNumber;

    //Context
    private Context mContext;

    //Listener for Adapter
    private AddTerminResponse mAddTerminResponse;

    /**
     * Loading begins inside the constructor, so the listener must be ready to receive calls from
     * here on.
     */
    public SpinnerAddTerminAdapter(Context context, int resource, int textViewResourceId, @NonNull AddTerminResponse addTerminResponse) {
        super(context, resource, textViewResourceId);

        mContext = context;

        mAddTerminResponse = addTerminResponse;

        mMatchedOfferList = new ArrayList<>();

        getMatchedOffersPage(1);
    }

    @NonNull
    @Override
    public OfferMatch getItem(int position) {
        // Reads the adapter's own list, since the superclass was given no objects.
        return mMatchedOfferList.get(position);
    }

    @Override
    public int getCount() {
        return mMatchedOfferList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        // Reuses the recycled row when there is one, so a layout is inflated only for new rows.
        if (convertView == null) {
            view = (LayoutInflater.from(parent.getContext())).inflate(R.layout.spinner_position_adapter, parent, false);
        } else {
            view = convertView;
        }

        TextView textView = view.findViewById(R.id.textSpinnerPosition);

        OfferMatch offerMatch = getItem(position);
        textView.setText(generateLabel(offerMatch));

        if (parent != null && parent instanceof ListView) {
            ListView lv = null;
            try {
                lv = (ListView) parent;
            } catch (Exception e) {
            }
        }
        // The closed spinner always shows black text on white, whatever the layout sets.
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundColor(Color.WHITE);
        return view;
    }
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Removes the divider from the drop-down list.
        if (parent != null && parent instanceof ListView) {
            ListView lv = null;
            try {
                lv = (ListView) parent;
            } catch (Exception e) {
            }
            if(lv != null)
                lv.setDivider(null);
        }
        View view;
        if (convertView == null) {
            view = (LayoutInflater.from(parent.getContext())).inflate(R.layout.spinner_position_adapter, parent, false);
        } else {
            view = convertView;
        }

        TextView textView = view.findViewById(R.id.textSpinnerPosition);

        OfferMatch offerMatch = getItem(position);
        textView.setText(generateLabel(offerMatch));
        // Only the background is set here, so the text color of drop-down rows comes from the
        // layout.
        textView.setBackgroundColor(mContext.getResources().getColor(R.color.colorRightNavigationDrawer));
        return view;
    }
    private void getMatchedOffersPage(final int page) {

        ApiService.getApiService().getOfferMatchPage(page, false).enqueue(new Callback<OfferMatchPage>() {
            @Override
            public void onResponse(Call<OfferMatchPage> call, Response<OfferMatchPage> response) {
                if (response.isSuccessful()) {

                    OfferMatchPage offerMatchPage = response.body();

                    // The page number is recorded even when the page turns out to be empty.
                    mCurrentPage = page;

                    // A null or empty list reports noMatchedOffer on any page. If page 2 comes
                    // back empty, the listener gets noMatchedOffer even though page 1's matches
                    // stay in the list.
                    if (offerMatchPage.offerMatchList != null && offerMatchPage.offerMatchList.size() > 0) {
                        // Each page is added to the list, and the listener is called once per page
                        // with the matches loaded so far.
                        mMatchedOfferList.addAll(response.body().offerMatchList);

                        mAddTerminResponse.getMatchedOffer(mMatchedOfferList);

                        // With totalPageCount 3 the pages are requested one after another, 1, 2
                        // and then 3, and the listener gets the growing list three times.
                        if (offerMatchPage.totalPageCount > mCurrentPage) {

                            getMatchedOffersPage(page + 1);
                        }
                    }
                    else {
                        mAddTerminResponse.noMatchedOffer();
                    }

                } else {
                    mAddTerminResponse.noMatchedOffer();
                }
            }

            @Override
            public void onFailure(Call<OfferMatchPage> call, Throwable t) {
                // A failure on any page stops further loading; pages already added stay in the
                // list.
                mAddTerminResponse.noMatchedOffer();

                ApiService.showNetworkError(mContext);
            }
        });
    }

    /**
     * Builds "first last (name)", for example "A B (C)" for an employee account named A B and an
     * employer offer named C. It requires both offers and the employee offer's account to be set.
     */
    private String generateLabel(OfferMatch offerMatch) {
        Offer employeeOffer = offerMatch.getEmployeeOffer();
        Offer employerOffer = offerMatch.getEmployerOffer();
        StringBuilder label = new StringBuilder();
        label.append(employeeOffer.getAccount().getFirstName())
                .append(" ")
                .append(employeeOffer.getAccount().getLastName())
                .append(" (").append(employerOffer.getName()).append(")");

        return label.toString();
    }

    /**
     * getMatchedOffer receives the accumulated list after each loaded page; noMatchedOffer is
     * called when a page is empty or a request fails.
     */
    public interface AddTerminResponse {

        void getMatchedOffer(ArrayList<OfferMatch> matchedOfferList);

        void noMatchedOffer();
    }
}
