// Stands in for Maps' com.google.android.gms.maps.CameraUpdate: where the camera is to look, and how close.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "Camera " + target + " zoom " + zoom;
    }
}
