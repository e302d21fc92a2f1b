// Stand-in for the Facebook SDK's CallbackManager: sign-in service, not rebuilt here. The login
// stand-in answers at once, so no activity result is left for it to pass on.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    /**
     * Ignores results, unlike the SDK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
