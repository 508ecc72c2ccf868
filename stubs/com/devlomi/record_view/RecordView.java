// Stands in for RecordView's com.devlomi.record_view.RecordView: while its RecordButton is held it shows a running
// timer and "slide to cancel", and reports start, cancel (finger slid left to within the cancel bounds of this
// view's left edge), finish with the recorded time, or less than a second to its OnRecordListener.
package com.devlomi.record_view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RecordView extends LinearLayout {
    private final Chronometer timer;
    private final TextView slideToCancel;
    private float cancelBoundsDp = 8f;
    private RecordPermissionHandler permissionHandler;
    private OnRecordListener listener;
    private long startTime;
    private boolean recording;

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        timer = new Chronometer(context);
        slideToCancel = new TextView(context);
        slideToCancel.setText("\u2039 Slide to cancel");
        slideToCancel.setPadding(32, 0, 0, 0);
        addView(timer);
        addView(slideToCancel);
        showRecording(false);
    }

    public void setCancelBounds(float cancelBounds) {
        cancelBoundsDp = cancelBounds;
    }

    public void setRecordPermissionHandler(RecordPermissionHandler handler) {
        permissionHandler = handler;
    }

    public void setOnRecordListener(OnRecordListener listener) {
        this.listener = listener;
    }

    void onActionDown() {
        if (permissionHandler != null && !permissionHandler.isPermissionGranted()) return;
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        timer.setBase(startTime);
        timer.start();
        showRecording(true);
        if (listener != null) listener.onStart();
    }

    void onActionMove(float rawX) {
        if (!recording) return;
        int[] location = new int[2];
        getLocationOnScreen(location);
        if (rawX <= location[0] + cancelBoundsDp * getResources().getDisplayMetrics().density) cancel();
    }

    /** Returns false when the press ended no recording, or one shorter than a second. */
    boolean onActionUp() {
        if (!recording) return false;
        long time = SystemClock.elapsedRealtime() - startTime;
        stop();
        if (time < 1000) {
            if (listener != null) listener.onLessThanSecond();
            return false;
        }
        if (listener != null) listener.onFinish(time, false);
        return true;
    }

    void cancel() {
        if (!recording) return;
        stop();
        if (listener != null) listener.onCancel();
    }

    private void stop() {
        recording = false;
        timer.stop();
        showRecording(false);
    }

    private void showRecording(boolean show) {
        timer.setVisibility(show ? VISIBLE : INVISIBLE);
        slideToCancel.setVisibility(show ? VISIBLE : INVISIBLE);
    }
}
