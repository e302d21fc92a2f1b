// Stand-in for Play services' BitmapDescriptor (map renderer, not rebuilt here): a marker icon.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
