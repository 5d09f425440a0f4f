// Stand-in for Google Maps (com.google.android.gms.maps), whose renderer needs Google Play services:
// told when the map of SupportMapFragment.getMapAsync is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
