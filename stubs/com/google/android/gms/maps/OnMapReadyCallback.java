// Stands in for Maps' com.google.android.gms.maps.OnMapReadyCallback: told the map once it can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
