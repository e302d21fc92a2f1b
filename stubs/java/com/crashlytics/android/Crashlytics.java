// Stand-in for the Crashlytics kit: crash reporting service, not rebuilt here; does nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
