// Stands in for Maps' com.google.android.gms.maps.GoogleMap (play-services-maps does nothing without the Google Play
// services app, which no machine here has): it keeps its markers and its camera and lists them as text on its
// fragment's plain placeholder; it draws no map.
package com.google.android.gms.maps;

import android.widget.TextView;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraUpdate camera;
    private TextView placeholder;

    void showOn(TextView placeholder) {
        this.placeholder = placeholder;
        refresh();
    }

    public void addMarker(MarkerOptions marker) {
        markers.add(marker);
        refresh();
    }

    public void clear() {
        markers.clear();
        refresh();
    }

    public void animateCamera(CameraUpdate update) {
        camera = update;
        refresh();
    }

    private void refresh() {
        if (placeholder == null) return;
        StringBuilder text = new StringBuilder();
        for (MarkerOptions marker : markers) text.append(marker).append('\n');
        if (camera != null) text.append(camera);
        placeholder.setText(text);
    }
}
