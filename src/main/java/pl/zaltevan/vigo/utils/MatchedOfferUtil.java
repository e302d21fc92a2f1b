/*
 * Turns a matched-offer timetable into a display label that depends on the current user's role. It
 * also wraps that label in a one-item adapter for a selection widget.
 */
package pl.zaltevan.vigo.utils;

import android.content.Context;
import android.widget.ArrayAdapter;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.models.Account;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.models.Timetable;

public class MatchedOfferUtil {

    /**
     * An employer sees the employee's name with the offer in parentheses, such as "First Last
     * (Offer)". An employee sees only the offer name, and if neither role check passes the label
     * is empty.
     */
    public static String generateMatchedOfferPersonNameLabel(Timetable matchedOffer) {
        StringBuilder stringBuilder = new StringBuilder();
        Offer offer = matchedOffer.getEmployerOffer();
        if (UserController.isEmployer()) {
            Account account = matchedOffer.getEmployeeOffer().getAccount();
            stringBuilder.append(account.getFirstName()).append(" ").append(account.getLastName()).append(" ");
            stringBuilder.append("(").append(offer.getName()).append(")");
        } else if (UserController.isEmployee()) stringBuilder.append(offer.getName());
        return stringBuilder.toString();
    }

    public static ArrayAdapter<String> generateCurrentMatchedOfferAdapter(Context context, Timetable matchedOffer) {
        // Each item is inflated from the selected_offer_item layout, and its text goes into the
        // textSelectedOfferItem view.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.selected_offer_item, R.id
                .textSelectedOfferItem);
        adapter.add(generateMatchedOfferPersonNameLabel(matchedOffer));
        return adapter;
    }
}
