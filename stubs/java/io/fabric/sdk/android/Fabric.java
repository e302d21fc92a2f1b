// Stand-in for Fabric: crash reporting service, not rebuilt here; starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    /**
     * Returns void, unlike Fabric's with, which returns the Fabric instance.
     */
    public static void with(Context context, Kit... kits) {
    }
}
