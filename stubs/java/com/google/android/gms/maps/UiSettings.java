// Stand-in for Play services' UiSettings (map renderer, not rebuilt here): keeps the flag it is given.
package com.google.android.gms.maps;

public class UiSettings {

    public boolean scrollGesturesEnabled = true;

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }
}
