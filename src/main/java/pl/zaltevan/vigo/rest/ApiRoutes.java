/*
 * Holds Retrofit endpoint paths as compile-time constants, with brace segments such as {page} or
 * {offerId} to be filled by path parameters. Longer routes are built by concatenation, so
 * ACCOUNT_PHOTO becomes accounts/{accountId}/photo and MATCH_OFFER becomes offers/{offerId}/match.
 */
package pl.zaltevan.vigo.rest;

public interface ApiRoutes {
    String GET_TOKEN_FACEBOOK = "tokens/facebook";
    String GET_TOKEN_EMAIL = "tokens";

    String ACCOUNTS = "accounts";
    String ACCOUNT_BY_ID = ACCOUNTS + "/{accountId}";
    String ACCOUNTS_RESET_PASSWORD = ACCOUNTS + "/resetpassword";

    String ACCOUNT_PHOTO = ACCOUNT_BY_ID + "/photo";
    String ACCOUNT_MY_PHOTO = ACCOUNTS + "/my/photo";

    String ACCOUNT_GEOLOCATION = ACCOUNTS + "/my/geolocation";

    String OFFERS = "offers";
    String OFFER_BY_ID = OFFERS + "/{offerId}";
    String GET_OFFER_PAGE = OFFERS +"/page/{page}";
    String GET_OFFER_MATCH_PAGE = OFFERS +"/matched/page/{page}";
    String ALL_OFFERS_IN_RANGE =  OFFERS + "/allinrange/page/{page}";
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL; the same holds for SEND_OFFER_LINK and DEVICE_TOKEN_BY_ID.
     */
    String OFFERS_GEOLOCATION =  "/" + OFFER_BY_ID + "/geolocation";

    String TIMETABLES = "timetables";
    String MEETING_BY_ID = TIMETABLES + "/{timetableId}";
    String TIMETABLE_EVENTS = TIMETABLES + "/page/{page}";
    String MEETING_ACCEPT = TIMETABLES + "/{timetableId}/accept";
    String ACTIVATE_OFFER = OFFER_BY_ID + "/activate";
    String DEACTIVATE_OFFER = OFFER_BY_ID + "/deactivate";
    String SEND_OFFER_LINK = "/" + OFFERS + "/{offerId}/sendlinkemail";

    String MATCH_OFFER = OFFER_BY_ID + "/match";

    /**
     * These notification routes are written out in full rather than built from a shared prefix.
     */
    String NOTIFICATIONS_PAGE = "notifications/page/{page}";
    String NOTIFICATIONS_MARK_READ = "notifications/markreaded";
    String NOTIFICATION_BY_ID = "notifications/{notificationId}";

    String GET_MY_WORK_POSITION_LIST = "workpositions/my";
    String GET_WORK_POSITION_LIST = "workpositions";

    String GET_LANGUAGES_LIST = "languages";

    String GET_MY_OFFER_PAGE = "offers/my/page/{page}";

    //Working with devices
    String DEVICE_TOKENS = "devicetokens";
    String DEVICE_TOKEN_BY_ID = "/" + DEVICE_TOKENS + "/{deviceTokenId}";
}
