/*
 * Persists the signed-in session and cached app data in the default shared preferences, with one
 * key per value. Objects and lists are stored as Gson JSON strings and parsed back on read, while
 * the token, role and push flag are stored as plain values. Every method works through the static
 * settings and editor fields, so initSharedPreferences must run with a Context before any other
 * call, or those fields are still null. Each setter commits at once, so the value is on disk when
 * the call returns.
 */
package pl.zaltevan.vigo.controllers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import pl.zaltevan.vigo.enums.SharedPreferencesKey;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.models.DeviceToken;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.models.Timetable;
import pl.zaltevan.vigo.pojos.models.User;
import pl.zaltevan.vigo.pojos.models.WorkPosition;

import static pl.zaltevan.vigo.enums.SharedPreferencesKey.*;

public class SharedPreferencesController {
    /**
     * One editor is created at init and reused by every setter, and each commit writes whatever
     * that editor has pending.
     */
    private static SharedPreferences.Editor editor;
    private static SharedPreferences settings;
    public static final String TAG = "SharedPreferencesCtrl";
    
    /**
     * Calling this again replaces both fields with a fresh preferences object and a fresh editor.
     */
    public static void initSharedPreferences(Context context){
        Log.e("InitSP","start");
        settings = PreferenceManager.getDefaultSharedPreferences(context);
        editor = settings.edit();
        Log.e("InitSP","end");
    }
    
    public static void setToken(String token){
        editor.putString(ACCESS_TOKEN.toString(),token);
        editor.commit();
    }

    /**
     * Returns null when no token has been stored, or after removeToken or removeAllPreferences.
     */
    public static String getToken(){
        return settings.getString(ACCESS_TOKEN.toString(),null);
    }

    public static void setUser(User user){
        Gson gson = new Gson();
        editor.putString(USER.toString(),gson.toJson(user));
        editor.commit();
    }

    /**
     * A missing key yields null, because Gson returns null for a null JSON string; malformed JSON
     * is logged and also yields null.
     */
    public static User getUser(){
        Gson gson = new Gson();
        User user;
        try {
            user = gson.fromJson(settings.getString(USER.toString(),null),User.class);
        }catch (JsonSyntaxException e){
            Log.e(TAG, "Error when parsing User", e);
            user = null;
        }
        return user;
    }

    public static String getUserType(){
        return settings.getString(USER_TYPE.toString(),null);
    }

    /**
     * Stores the role's toString form, which UserController compares with the enum's name().
     * ActivityController.setUserType runs only after the commit, so the new value is already
     * persisted when it is called.
     */
    public static void setUserType(AccountRole userType){
        editor.putString(USER_TYPE.toString(),userType.toString());
        editor.commit();

        ActivityController.setUserType();
    }

    public static void setCurrentMyOffer(Offer offer){
        Gson gson = new Gson();
        editor.putString(CURRENT_OFFER.toString(),gson.toJson(offer));
        editor.commit();
    }

    /**
     * Returns null when nothing was stored. Unlike getUser, this getter and the other Gson getters
     * below do not catch a parse exception, so it reaches the caller.
     */
    public static Offer getCurrentMyOffer(){
        Gson gson = new Gson();
        return gson.fromJson(settings.getString(CURRENT_OFFER.toString(),null), Offer.class);
    }

    public static void removeToken(){
        editor.remove(ACCESS_TOKEN.toString());
        editor.commit();
    }

    /**
     * Clears every key, not only the session: this includes the token, user, role, cached lists,
     * current items and the push flag.
     */
    public static void removeAllPreferences(){
        editor.clear();
        editor.commit();
    }

    public static List<Offer> getOfferList() {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Offer
        // objects rather than untyped maps.
        Type listType = new TypeToken<List<Offer>>() {}.getType();
        // Yields null, not an empty list, when no list was stored.
        return gson.fromJson(settings.getString(OFFER_LIST.toString(), null), listType);
    }

    public static void setOfferList(List<Offer> offers){
        Gson gson = new Gson();
        editor.putString(OFFER_LIST.toString(), gson.toJson(offers));
        editor.commit();
    }


    public static void setWorkPositionList(List<WorkPosition> workPositionList){
        Gson gson = new Gson();
        editor.putString(WORK_POSITION_LIST.toString(), gson.toJson(workPositionList));
        editor.commit();
    }

    public static List<WorkPosition> getWorkPositionList(){
        Gson gson = new Gson();
        Type listType = new TypeToken<List<WorkPosition>>() {}.getType();
        return gson.fromJson(settings.getString(WORK_POSITION_LIST.toString(), null), listType);
    }


    public static void setCurrentWorkPosition(WorkPosition workPosition){
        Gson gson = new Gson();
        editor.putString(CURRENT_WORK_POSITION.toString(), gson.toJson(workPosition));
        editor.commit();
    }

    public static WorkPosition getCurrentWorkPosition(){
        Gson gson = new Gson();
        return gson.fromJson(settings.getString(CURRENT_WORK_POSITION.toString(), null), WorkPosition.class);
    }


    protected static void setCurrentMatchedOffer(Offer offer){
        Gson gson = new Gson();
        editor.putString(CURRENT_MATCHED_OFFER.toString(), gson.toJson(offer));
        editor.commit();
    }

    protected static Offer getCurrentMatchedOffer(){
        Gson gson = new Gson();
        return gson.fromJson(settings.getString(CURRENT_MATCHED_OFFER.toString(), null), Offer.class);
    }


    protected static void setCurrentTimetable(Timetable currentTimetable){
        Gson gson = new Gson();
        // The timetable is stored under the CURRENT_MEETING key, so any reader of that key gets
        // this JSON.
        editor.putString(CURRENT_MEETING.toString(), gson.toJson(currentTimetable));
        editor.commit();
    }

    protected static Timetable getCurrentTimetable(){
        Gson gson = new Gson();
        return gson.fromJson(settings.getString(CURRENT_MEETING.toString(), null), Timetable.class);
    }



    protected static void setDeviceToken(DeviceToken token) {
        try {
            String tokenString = new Gson().toJson(token);
            editor.putString(SharedPreferencesKey.DEVICE_TOKEN.toString(), tokenString);
            editor.commit();
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "Error when parsing User", e);
        }
    }

    protected static DeviceToken getDeviceToken() {
        Gson gson = new Gson();
        return gson.fromJson(settings.getString(SharedPreferencesKey.DEVICE_TOKEN.toString(), null), DeviceToken.class);
    }


    protected static void setIsPushNotification(boolean value) {
        editor.putBoolean(SharedPreferencesKey.IS_PUSH_NOTIFICATION.toString(), value);
        editor.commit();
    }

    /**
     * Defaults to false until setIsPushNotification has stored a value.
     */
    protected static boolean isPushNotification() {
        return settings.getBoolean(SharedPreferencesKey.IS_PUSH_NOTIFICATION.toString(), false);
    }
}
