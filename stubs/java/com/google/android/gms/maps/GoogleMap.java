// Stand-in for Play services' GoogleMap: map renderer, not rebuilt here; draws nothing and keeps
// the markers and the last camera position given to it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public final List<MarkerOptions> markers = new ArrayList<>();
    public CameraPosition camera;
    private final UiSettings uiSettings = new UiSettings();

    GoogleMap() {
    }

    public void clear() {
        markers.clear();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    /**
     * Jumps at once; the real map animates.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update.position;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }
}
