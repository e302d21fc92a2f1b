/*
 * Feeds a list of language rows, each a name and a star bar, from either an offer's ranked
 * languages or the full language list wrapped as unranked entries. Both constructors pass each
 * entry through add, which puts the entry named "angielski" (compared ignoring case) in a separate
 * slot, so counts and positions cover only the rest. In editable mode a star tap writes the rank
 * straight into the held OfferLanguage, and getRatingItems later filters those objects.
 */
package pl.zaltevan.vigo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hedgehog.ratingbar.RatingBar;

import java.util.ArrayList;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.pojos.models.Language;
import pl.zaltevan.vigo.pojos.models.OfferLanguage;

/**
 * Rows of languages with their star ranks. English is kept apart (getEnglish), since the screens
 * show it with a rating bar of their own; the list holds the other languages.
 */
public class LanguageAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<OfferLanguage> items = new ArrayList<>();
    private final boolean editable;
    /**
     * Null until an entry matches; if several match, the last one is kept and the earlier ones are
     * dropped from both slots.
     */
    private OfferLanguage english;

    /**
     * An offer's languages, shown.
     */
    public LanguageAdapter(Context context, ArrayList<OfferLanguage> offerLanguages) {
        this.context = context;
        // Offer languages are only displayed, so getView never attaches a rating listener here.
        this.editable = false;
        for (OfferLanguage offerLanguage : offerLanguages) {
            add(offerLanguage);
        }
    }

    /**
     * All languages, unrated; with editable, a tap on the stars gives the language its rank.
     */
    public LanguageAdapter(Context context, ArrayList<Language> languages, boolean editable) {
        this.context = context;
        this.editable = editable;
        for (Language language : languages) {
            // Each language is wrapped in a fresh OfferLanguage with no rank, so all rows start at
            // zero stars.
            OfferLanguage offerLanguage = new OfferLanguage();
            offerLanguage.setLanguage(language);
            add(offerLanguage);
        }
    }

    private void add(OfferLanguage offerLanguage) {
        // Each entry needs a language set, since its name is read here; calling equalsIgnoreCase
        // on the literal tolerates a null name.
        if ("angielski".equalsIgnoreCase(offerLanguage.getLanguage().getName())) {
            english = offerLanguage;
        } else {
            items.add(offerLanguage);
        }
    }

    public OfferLanguage getEnglish() {
        return english;
    }

    /**
     * The listed languages that were given at least one star.
     */
    public ArrayList<OfferLanguage> getRatingItems() {
        ArrayList<OfferLanguage> ratingItems = new ArrayList<>();
        for (OfferLanguage offerLanguage : items) {
            // A null rank counts like zero: a rank of 3 is kept, while 0 or null is left out.
            if (offerLanguage.getRank() != null && offerLanguage.getRank() > 0) {
                ratingItems.add(offerLanguage);
            }
        }
        return ratingItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public OfferLanguage getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled in place instead of being inflated again.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.language_item, parent, false);
        final OfferLanguage offerLanguage = getItem(position);
        ((TextView) view.findViewById(R.id.textLanguageName)).setText(offerLanguage.getLanguage().getName());
        RatingBar ratingBar = view.findViewById(R.id.ratingLanguage);
        // A null rank is shown as zero stars.
        ratingBar.setStar(offerLanguage.getRank() == null ? 0 : offerLanguage.getRank());
        if (editable) {
            // The listener is replaced on each bind, so a recycled row writes to the entry it now
            // shows.
            ratingBar.setOnRatingChangeListener(rank -> offerLanguage.setRank(rank));
        }
        return view;
    }
}
