// Stand-in for Play services' OnMapReadyCallback (map renderer, not rebuilt here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
