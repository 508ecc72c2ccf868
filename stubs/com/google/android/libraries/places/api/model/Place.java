// Stands in for the Google Places SDK's com.google.android.libraries.places.api.model.Place: the fields the app asks
// for (Field) and reads (address, latLng).
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public class Place {
    public enum Field { ADDRESS, LAT_LNG, NAME }

    private final String address;
    private final LatLng latLng;

    public Place(String address, LatLng latLng) {
        this.address = address;
        this.latLng = latLng;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
