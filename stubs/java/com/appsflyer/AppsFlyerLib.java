// Stand-in for the AppsFlyer SDK: attribution service, not rebuilt here; tracks nothing.
package com.appsflyer;

import android.app.Application;

public class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * Tracks nothing, unlike the SDK.
     */
    public void startTracking(Application application, String key) {
    }

    public void setAndroidIdData(String androidId) {
    }
}
