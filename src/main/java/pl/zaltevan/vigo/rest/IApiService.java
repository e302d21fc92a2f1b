/*
 * Declares the HTTP endpoints the app calls, as a Retrofit interface whose methods are turned into
 * requests at runtime. Methods returning Call send nothing until the caller executes or enqueues
 * the Call. Methods returning an rx Observable send their request only when subscribed. Paged
 * endpoints take the page number as a path segment and optional filters as query parameters.
 * Relative paths are appended to the client's base URL, while the few paths that start with a
 * slash resolve from the host root instead.
 */
package pl.zaltevan.vigo.rest;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import pl.zaltevan.vigo.pojos.forms.AccountForm;
import pl.zaltevan.vigo.pojos.forms.DeviceTokenForm;
import pl.zaltevan.vigo.pojos.forms.LoginForm;
import pl.zaltevan.vigo.pojos.forms.NotificationListForm;
import pl.zaltevan.vigo.pojos.forms.OfferEmployeeForm;
import pl.zaltevan.vigo.pojos.forms.OfferEmployerForm;
import pl.zaltevan.vigo.pojos.forms.OfferMatchForm;
import pl.zaltevan.vigo.pojos.forms.TimetableForm;
import pl.zaltevan.vigo.pojos.models.Account;
import pl.zaltevan.vigo.pojos.models.DeviceToken;
import pl.zaltevan.vigo.pojos.models.Language;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.models.OfferMatch;
import pl.zaltevan.vigo.pojos.models.Timetable;
import pl.zaltevan.vigo.pojos.models.User;
import pl.zaltevan.vigo.pojos.models.WorkPosition;
import pl.zaltevan.vigo.pojos.responses.AllJobOffersResponse;
import pl.zaltevan.vigo.pojos.responses.NotificationPage;
import pl.zaltevan.vigo.pojos.responses.OfferMatchPage;
import pl.zaltevan.vigo.pojos.responses.OfferPage;
import pl.zaltevan.vigo.pojos.responses.TimetablePage;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface IApiService {
    /**
     * The JSON content type is set explicitly; the LoginForm body is serialized by whichever
     * converter the Retrofit instance was built with.
     */
    @Headers("Content-Type: application/json")
    @POST("tokens")
    Call<User> getToken(@Body LoginForm loginForm);

    /**
     * As an Observable, the request is sent only on subscribe, and a non-2xx status arrives as an
     * error rather than as a User.
     */
    @Headers("Content-Type: application/json")
    @POST("tokens/facebook")
    Observable<User> rxGetTokenWithFacebook(@Body LoginForm facebookLoginForm);

    @GET("accounts/my/geolocation")
    Call<NotificationPage> getMyGeolocation();

    @GET("notifications/page/{nr}")
    Call<NotificationPage> getNotificatons(@Path("nr") long nr);

    @POST("notifications/markreaded")
    Call<Void> putReadedNotification(@Body NotificationListForm notificationList);

    @DELETE("notifications/{notificationId}")
    Call<Void> deleteNotificaton(@Path("notificationId") Long id);

    @GET("offers/my/page/{nr}")
    Call<OfferPage> getMyOfferPage(@Path("nr") long nr, @Query("workpositionId") long workPositionId);

    /**
     * Builds the same request as getMyOfferPage with the arguments in the other order; Retrofit
     * maps arguments by their annotations, not by position.
     */
    @GET("offers/my/page/{nr}")
    Call<OfferPage> getMyOffersByPosition(@Query("workpositionId") long workPositionId, @Path("nr") int nr);

    @GET("offers/page/{nr}")
    Call<OfferPage> getOfferPage(@Path("nr") long nr, @Query("workpositionId") long workPositionId);

    /**
     * Three overloads share this URL, each adding a different optional query. For example,
     * getOfferMatchPage(2, true) requests offers/matched/page/2?nomeeting=true.
     */
    @GET("offers/matched/page/{nr}")
    Call<OfferMatchPage> getOfferMatchPage(@Path("nr") int nr);

    @GET("offers/matched/page/{nr}")
    Call<OfferMatchPage> getOfferMatchPage(@Path("nr") int nr, @Query("workpositionId") long workPositionId);

    @GET("offers/matched/page/{nr}")
    Call<OfferMatchPage> getOfferMatchPage(@Path("nr") int nr, @Query("nomeeting") boolean nomeeting);

    @POST("offers/{offerId}/match")
    Call<List<OfferMatch>> matchOffer(@Path("offerId") long offerId, @Body OfferMatchForm offerMatchForm);

    @POST("accounts/resetpassword")
    Call<Void> resetPassword(@Body Account account);

    @POST("accounts")
    Call<AccountForm> createAccount(@Body Account account);

    @Multipart
    @POST("accounts/my/photo")
    Call<Void> createAccountPhoto(@Part MultipartBody.Part file);

    /**
     * ResponseBody hands back the raw photo bytes without conversion; the caller must read and
     * close it to release the connection.
     */
    @GET("accounts/{accountId}/photo")
    Call<ResponseBody> getPhoto(@Path("accountId") long accountId);


    @PUT("offers/{offerId}/activate")
    Call<Offer> activeOffer(@Path("offerId") long offerId);

    @PUT("offers/{offerId}/deactivate")
    Call<Offer> deactiveOffer(@Path("offerId") long offerId);

    @POST("offers")
    Call<Offer> createEmployeeOffer(@Body OfferEmployeeForm offerEmployeeForm);

    @PUT("offers/{offerid}")
    Call<Offer> offerEmployeeUpdate(@Path("offerid") long offerid, @Body OfferEmployeeForm offerEmployeeForm);

    @POST("offers")
    Call<Offer> createEmployerOffer(@Body OfferEmployerForm offerEmployerForm);

    @PUT("offers/{offerid}")
    Call<Offer> offerEmployerUpdate(@Path("offerid") long offerid, @Body OfferEmployerForm offerEmployerForm);

    /**
     * The leading slash makes Retrofit resolve this path from the host root rather than appending
     * it to the base URL's path.
     */
    @GET("/offers/{offerId}/geolocation")
    Call<NotificationPage> getOfferGeolocation(@Path("offerId") long offerId);

    /**
     * Dates are sent as the given strings, so the caller must supply the format the server
     * expects; a null date is left out of the query.
     */
    @GET("timetables/page/{nr}")
    Call<TimetablePage> getEvents(
            @Path("nr") long nr,
            @Query("startDate") String startDate,
            @Query("endDate") String endDate);

    /* all job offers in range */
    @GET("offers/allinrange/page/{nr}")
    Observable<Response<AllJobOffersResponse>> getAllJobOffersInRange(@Path("nr") int nr);


    /**
     * The account update is sent only once the returned Observable is subscribed.
     */
    @PUT("accounts/{accountId}")
    Observable<Account> rxUpdateAccount(@Path("accountId") long accountId, @Body Account account);

    @GET("languages")
    Call<List<Language>> getLanguageList();

    @GET("workpositions/my")
    Call<List<WorkPosition>> getMyWorkPosition();

    @GET("workpositions")
    Call<List<WorkPosition>> getWorkPositionList();


    @POST("devicetokens")
    Call<DeviceToken> deviceToken(@Body DeviceTokenForm deviceTokenForm);


    @POST("timetables")
    Call<Timetable> createTimetable(@Body Timetable timetable);

    @PUT("timetables/{timetableId}")
    Call<Void> updateMeeting(
            @Path("timetableId") long timetableId,
            @Body Timetable timetable);

    @PUT("accounts/{accountId}")
    Call<AccountForm> accountUpdate(
            @Path("accountId") long accountId,
            @Body Account account);

    /**
     * Resolved from the host root because of the leading slash; Retrofit rejects a null path
     * value, so the boxed Long must not be null.
     */
    @DELETE("/devicetokens/{tocken}")
    Call<Void> deleteDeviceToken(@Path("tocken") Long tocken);

    @POST("timetables/{timetableId}/accept")
    Call<Void> acceptMeeting(@Path("timetableId") long timetableId, @Body TimetableForm timetableForm);

    @DELETE("offers/{offerId}")
    Call<Void> deleteOffer(@Path("offerId") long offerId);

    @DELETE("timetables/{timetableId}")
    Call<Void> deleteMeeting(@Path("timetableId") long timetableId);

    /**
     * Wrapping in Response lets the subscriber read the status code and headers even for non-2xx
     * replies instead of receiving an error.
     */
    @POST("/offers/{offerId}/sendlinkemail")
    Observable<Response<String>> sendOfferLinkToEmail(@Path("offerId") Long offerId);


}
