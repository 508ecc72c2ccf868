// Stands in for RecordView's com.devlomi.record_view.RecordPermissionHandler: asked before each recording starts;
// false keeps the recording from starting.
package com.devlomi.record_view;

public interface RecordPermissionHandler {
    boolean isPermissionGranted();
}
