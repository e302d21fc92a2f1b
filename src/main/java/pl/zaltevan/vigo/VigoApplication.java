/*
 * Android Application subclass that sets up app-wide SDKs, the dependency-injection component and
 * the image loader when the process starts, and keeps static slots for the current activity and a
 * push-notification listener. onCreate runs the setup in a fixed order and starts a background
 * Google Cloud Messaging registration, whose ID is handed to DeviceTokenController when it
 * arrives. Other classes reach the component through getComponent and the static holders through
 * their getters and setters.
 */
package pl.zaltevan.vigo;

import android.os.AsyncTask;
import android.provider.Settings;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import pl.zaltevan.vigo.controllers.DeviceTokenController;
import pl.zaltevan.vigo.controllers.SharedPreferencesController;
import pl.zaltevan.vigo.receivers.GcmIntentService;
import pl.zaltevan.vigo.rest.ApiService;

public class VigoApplication extends MultiDexApplication {

  /**
   * Static, so getComponent on any instance returns the component built in onCreate; it is null
   * until onCreate assigns it.
   */
  private static VigoApplicationComponent component;

  private GoogleCloudMessaging gcm;
  private String gcmRegistrationId;

  private static AppCompatActivity mContext;
  private static GcmIntentService.PushNotificationListener mPushNotificationListener;


  @Override
  public void onCreate() {
    super.onCreate();
    FacebookSdk.sdkInitialize(getApplicationContext());
    Fabric.with(this, new Crashlytics());
    SharedPreferencesController.initSharedPreferences(getApplicationContext());
    ApiService.init(getApplicationContext());
    mContext = getContext();
    // Registration runs on a background thread, so onCreate continues without waiting and the ID
    // may arrive after the component is built.
    gcmRegistrationId();

    component = DaggerVigoApplicationComponent
            .builder()
            .vigoApplicationModule(new VigoApplicationModule(this))
            .build();

    AppsFlyerLib.getInstance().startTracking(this, getString(R.string.app_flyer_key));

    String android_id = Settings.Secure.getString(getContentResolver(),
            Settings.Secure.ANDROID_ID);
    AppsFlyerLib.getInstance().setAndroidIdData(android_id);


    // The interceptor reads the token on every request, so a token saved after startup is used by
    // later image downloads; with no token the request is sent unchanged.
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
              Request original = chain.request();
              String token = SharedPreferencesController.getToken();
              Request request = original;
              if (token != null) {
                request = original.newBuilder()
                        .addHeader("X-AUTH-TOKEN", token)
                        .build();
              }
              return chain.proceed(request);
            })
            .build();

    Picasso picasso = new Picasso.Builder(this)
            .downloader(new OkHttp3Downloader(okHttpClient))
            .build();
    // setSingletonInstance throws IllegalStateException when a singleton already exists; the error
    // is only logged, and Picasso keeps the earlier instance.
    try {
      Picasso.setSingletonInstance(picasso);
    } catch (IllegalStateException e) {
      Log.e(getClass().getSimpleName(), e.getMessage());
    }
  }

  @Override
  protected void finalize() throws Throwable {
    super.finalize();
    SharedPreferencesController.removeAllPreferences();
  }

  public void gcmRegistrationId() {

    // Obtains the GCM client lazily, registers with the sender number from resources and stores
    // the returned ID; on IOException setDeviceTokenID is not called.
    new AsyncTask<Void, Void, String>() {
      @Override
      protected String doInBackground(Void... params) {
        String msg = "";
        try {
          if (gcm == null) {
            gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
          }
          gcmRegistrationId = gcm.register(getString(R.string.google_cloud_messaging_projekt_number));
          DeviceTokenController.setDeviceTokenID(gcmRegistrationId);
          msg = "Device registered, registration ID=" + gcmRegistrationId;
          Log.i("GCM", "Device registered");

        } catch (IOException ex) {
          msg = "Error :" + ex.getMessage();

        }
        return msg;
      }
    }.execute(null, null, null);
  }


  public static void setContext(AppCompatActivity context) {
    mContext = context;
  }

  public static AppCompatActivity getContext() {
    return mContext;
  }

  public static GcmIntentService.PushNotificationListener getPushNotificationListener() {
    return mPushNotificationListener;
  }

  public static void setPushNotificationListener(GcmIntentService.PushNotificationListener pushNotificationListener) {
    mPushNotificationListener = pushNotificationListener;
  }

  public VigoApplicationComponent getComponent() {
    return component;
  }
}
