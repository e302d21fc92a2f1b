/*
 * Builds the app-wide Retrofit client and exposes it statically, alongside two instance helpers
 * and error-message mapping. init must run first. It wires an OkHttp interceptor that attaches the
 * stored auth token, retries once on timeout or unknown host and sends the user to login on a 401.
 * It then sets timeouts, the Gson date and LocalDate handling and the RxJava call adapter before
 * creating the IApiService proxy. getApiService hands out that proxy, and the instance methods run
 * calls on a new thread and deliver on the main thread.
 */
package pl.zaltevan.vigo.rest;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLContext;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.joda.time.LocalDate;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.activities.LoginActivity;
import pl.zaltevan.vigo.controllers.SharedPreferencesController;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.enums.ErrorResponseType;
import pl.zaltevan.vigo.pojos.forms.LoginForm;
import pl.zaltevan.vigo.pojos.models.Account;
import pl.zaltevan.vigo.pojos.models.User;
import pl.zaltevan.vigo.pojos.responses.ApiErrorList;
import pl.zaltevan.vigo.presenter.LoginContract;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApiService {
    private static final String DATA_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static IApiService apiService = null;
    protected static Retrofit retrofit;
    private static final int TIMEOUT = 15;
    private static final String LOG_TAG = ApiService.class.getName();
    private static Date lastSynchronizationDate;
    private static boolean offlineInfoDisplayed = false;
    /**
     * Starts true so the first response after start-up skips the status handling;
     * setFirstAuthorization re-arms it.
     */
    private static final AtomicBoolean isFirstAuthorization = new AtomicBoolean(true);

    public static void init(final Context context) {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response;
                try {
                    String token = SharedPreferencesController.getToken();
                    // Without a stored token the request goes out unauthenticated.
                    if (token != null) {
                        request = request.newBuilder().addHeader("X-AUTH-TOKEN", token).build();
                    }
                    response = chain.proceed(request);
                    // Logs the code of every response that comes back, whatever its value.
                    Log.i("APIService", "unauthorized " + response.code());
                } catch (SocketTimeoutException exception) {
                    Log.i(LOG_TAG, "Timeout");
                    exception.printStackTrace();
                    // The retry sends the same request, auth header included, and any exception
                    // it throws reaches the caller.
                    response = chain.proceed(request);
                    return response;
                } catch (UnknownHostException e){
                    Log.i(LOG_TAG, "Connection error");
                    e.printStackTrace();
                    // Same single retry as for timeouts; both retry results are returned at once,
                    // so they never reach the status switch below.
                    response = chain.proceed(request);
                    return response;
                }

                // getAndSet reads and clears the flag in one step, so when several calls race only
                // one skips the switch; every later response is checked.
                if(!isFirstAuthorization.getAndSet(false)) {
                    switch (response.code()) {
                        case 200:
                            break;
                        case 401:
                            Log.i("APIService", "401: unauthorized");
                            // Drops the token before opening login so later requests go out
                            // without the header.
                            SharedPreferencesController.removeToken();
                            Intent intent = new Intent(context, LoginActivity.class);
                            // The role extra comes from the current user's employer flag.
                            intent.putExtra(LoginContract.KEY_ACCOUNT_ROLE, UserController.isEmployer() ? AccountRole.EMPLOYER : AccountRole.EMPLOYEE);
                            // NEW_TASK is required when context is not an activity, and CLEAR_TOP
                            // removes activities above an existing LoginActivity in the task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            break;
                        case 404:
                            Log.i("APIService", "404: not found");
                            break;
                        case 500:
                            Log.i("APIService", "500: Internal server error");
                            break;
                        default:
                            Log.i("APIService", "Response code error: " + response.code());
                            break;
                    }
                }
                return response;
            }
        };

        sslContextForTrustedCertificates();

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .addInterceptor(interceptor);
        // Both read and connect time out after 15 seconds, which is what raises the
        // SocketTimeoutException retried above.
        okHttpClientBuilder.readTimeout(TIMEOUT, TimeUnit.SECONDS);
        okHttpClientBuilder.connectTimeout(TIMEOUT, TimeUnit.SECONDS);
        OkHttpClient client = okHttpClientBuilder.build();

        GsonBuilder gsonBuilder = new GsonBuilder();
        // java.util.Date fields are read and written with this pattern; Joda LocalDate fields go
        // through LocalDateDeserializer instead.
        gsonBuilder.setDateFormat(DATA_FORMAT);
        retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_url))
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.registerTypeAdapter(
                        LocalDate.class,
                        new LocalDateDeserializer()
                ).create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();

        // Assigned last, so getApiService keeps throwing until the whole setup above has finished.
        apiService = retrofit.create(IApiService.class);
    }

    public static IApiService getApiService() {
        if (apiService == null) {
            // Calling before init fails here rather than with a null proxy.
            throw new IllegalArgumentException("API Service must be initalize");
        }

        return apiService;
    }

    public static void setFirstAuthorization() {
        // Lets the next response skip the 401 redirect and other status handling.
        isFirstAuthorization.set(true);
    }

    public static void showNetworkError(Context context) {
            Toast toast = Toast.makeText(context, "Problem z po\u0142\u0105czeniem internetowym",
                    Toast.LENGTH_LONG);
            toast.show();
    }

    /**
     * Returns null if TLS is unavailable or init fails, after printing the exception.
     */
    public static SSLContext sslContextForTrustedCertificates() {
        SSLContext ctx = null;
        try {
            ctx = SSLContext.getInstance("TLS");
            // Null trust managers select the platform's default certificate validation.
            ctx.init(null, null, new SecureRandom());
        } catch (final GeneralSecurityException ex) {
            ex.printStackTrace();
        }

        return ctx;
    }

    public Observable<User> getFacebookToken(String accessToken) {
        // The network call subscribes on a fresh thread and results arrive on the Android main
        // thread; updateAccount below follows the same pattern.
        return getApiService().rxGetTokenWithFacebook(new LoginForm(accessToken))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Account> updateAccount(Account account) {
        return getApiService().rxUpdateAccount(account.getId(), account)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @StringRes
    public int getErrorStringResource(ResponseBody responseBody, int defaultValue) {
        // Falls back to defaultValue on an unreadable body, malformed JSON, an empty error list or
        // an unmapped code.
        int errorMessage = defaultValue;

        try {
            // string() consumes the body, so it can be read only once.
            String response = responseBody.string();
            ApiErrorList list = new Gson().fromJson(response, ApiErrorList.class);
            if (haveAnyValue(list)) {
                // Only the first error's code is mapped; for a list whose first code is 202 the
                // result is the ERROR_MAX_LENGTH message id, while 999 throws below and yields
                // defaultValue.
                int codeId = list.getErrors().get(0).getCode();
                errorMessage = getResourceIdForErrorCode(codeId);
            }
        } catch (IOException | JsonSyntaxException | IllegalArgumentException e) {
            Log.w(getClass().getSimpleName(), e.getMessage(), e);
        }
        return errorMessage;
    }


    private boolean haveAnyValue(ApiErrorList list) {
        return list != null
                && list.getErrors() != null
                && !list.getErrors().isEmpty();
    }

    private int getResourceIdForErrorCode(int errorCode) throws IllegalArgumentException {
        int messageId;
        switch (errorCode) {
            case 201:
                messageId = ErrorResponseType.ERROR_MIN_LENGTH.getMessageId();
                break;
            case 202:
                messageId = ErrorResponseType.ERROR_MAX_LENGTH.getMessageId();
                break;
            case 206:
                messageId = ErrorResponseType.ERROR_PATTERN.getMessageId();
                break;
            case 313:
                messageId = ErrorResponseType.OFFER_DAILY_MATCH_EXCEEDED.getMessageId();
                break;
            default:
                // The throw is caught in getErrorStringResource, turning an unknown code into the
                // default message.
                throw new IllegalArgumentException("Unknown error code");
        }

        return messageId;
    }

}
