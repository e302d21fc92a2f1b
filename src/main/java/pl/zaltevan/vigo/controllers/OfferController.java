/*
 * Gives named save and load access to the current offer, matched offer, offer list, work positions
 * and timetable, all kept through SharedPreferencesController and not in fields here. Two helpers
 * compute from that data: a summed experience score for an offer and a check for the last
 * remaining offer.
 */
package pl.zaltevan.vigo.controllers;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import pl.zaltevan.vigo.adapters.LanguageAdapter;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.models.Timetable;
import pl.zaltevan.vigo.pojos.models.WorkPosition;

public class OfferController {

    public static void saveCurrentMyOffer(Offer offer) {
        SharedPreferencesController.setCurrentMyOffer(offer);
    }

    public static Offer loadCurrentMyOffer() {
        return SharedPreferencesController.getCurrentMyOffer();
    }

    public static void saveMyOfferList(List<Offer> offerList) {
        SharedPreferencesController.setOfferList(offerList);
    }

    public static void saveCurrentMatchedOffer(Offer offer) {
        SharedPreferencesController.setCurrentMatchedOffer(offer);
    }

    public static Offer loadCurrentMatchedOffer() {
        return SharedPreferencesController.getCurrentMatchedOffer();
    }

    public static List<Offer> loadMyOfferList() {
        return SharedPreferencesController.getOfferList();
    }

    public static void saveWorkPositions(List<WorkPosition> workPositionList) {
        SharedPreferencesController.setWorkPositionList(workPositionList);
    }

    public static List<WorkPosition> loadWorkPositionList() {
        return SharedPreferencesController.getWorkPositionList();
    }

    public static void saveCurrentWorkPosition(WorkPosition workPosition) {
        SharedPreferencesController.setCurrentWorkPosition(workPosition);
    }

    public static WorkPosition loadCurrentWorkPosition() {
        return SharedPreferencesController.getCurrentWorkPosition();
    }

    /**
     * Adds availability, experience and the rank of the English entry that LanguageAdapter finds
     * in the offer's languages, for example 2 + 3 + 1 = 6. The raw ArrayList cast requires the
     * language list to be an ArrayList at runtime.
     */
    public static int getSumExperience(Context context, Offer offer) {
        LanguageAdapter languageAdapter = new LanguageAdapter(context, (ArrayList) offer.getOfferLanguageList());
        return offer.getAvailability() + offer.getExperience() + languageAdapter.getEnglish().getRank();

    }

    /**
     * True only when exactly one work position and exactly one offer are stored; both lists must
     * have been saved, since a null from either load throws NullPointerException.
     */
    public static boolean isLastOffer() {
        return  loadWorkPositionList().size() == 1 && loadMyOfferList().size() == 1;
    }

    public static void saveCurrentTimetable(Timetable timetable){
        SharedPreferencesController.setCurrentTimetable(timetable);
    }

    public static Timetable loadCurrentTimetable(){
        return SharedPreferencesController.getCurrentTimetable();
    }
}
