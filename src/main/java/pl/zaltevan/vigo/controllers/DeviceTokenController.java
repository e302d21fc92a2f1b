/*
 * Registers this device's push token with the server for the logged-in user and keeps the server's
 * DeviceToken record in preferences, where logout finds it to delete. The raw token string sits in
 * a static field that setDeviceTokenID must fill before generateDeviceToken sends it.
 */
package pl.zaltevan.vigo.controllers;

import android.content.Context;

import pl.zaltevan.vigo.pojos.enums.DeviceType;
import pl.zaltevan.vigo.pojos.forms.DeviceTokenForm;
import pl.zaltevan.vigo.pojos.models.DeviceToken;
import pl.zaltevan.vigo.pojos.models.User;
import pl.zaltevan.vigo.rest.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeviceTokenController {

    private static String deviceTokenID;

    /**
     * Does nothing without a logged-in user. The form carries the user's account, the ANDROID type
     * and the static token string. An unsuccessful response is ignored and nothing is saved.
     */
    public static void generateDeviceToken(final Context context) {
        User user = UserController.getUser();
        if (user != null) {
            DeviceTokenForm deviceTokenForm = new DeviceTokenForm();
            deviceTokenForm.setAccount(user.getAccount());
            deviceTokenForm.setDeviceType(DeviceType.ANDROID);
            deviceTokenForm.setToken(deviceTokenID);

            ApiService.getApiService().deviceToken(deviceTokenForm).enqueue(new Callback<DeviceToken>() {
                @Override
                public void onResponse(Call<DeviceToken> call, Response<DeviceToken> response) {
                    if (response.isSuccessful()) {
                        saveDeviceToken(response.body());
                    }
                }

                @Override
                public void onFailure(Call<DeviceToken> call, Throwable t) {
                    ApiService.showNetworkError(context);
                }
            });
        }
    }

    public static void saveDeviceToken(DeviceToken deviceToken) {
        SharedPreferencesController.setDeviceToken(deviceToken);
    }

    /**
     * getDeviceToken and loadDeviceToken both read the same stored record.
     */
    public static DeviceToken getDeviceToken() {
        return SharedPreferencesController.getDeviceToken();
    }

    public static DeviceToken loadDeviceToken() {
        return SharedPreferencesController.getDeviceToken();
    }

    public static String getDeviceTokenID() {
        return deviceTokenID;
    }

    public static void setDeviceTokenID(String deviceTokenID) {
        DeviceTokenController.deviceTokenID = deviceTokenID;
    }
}
