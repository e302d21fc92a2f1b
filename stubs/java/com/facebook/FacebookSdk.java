// Stand-in for the Facebook SDK's FacebookSdk: sign-in service, not rebuilt here; nothing to start.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
