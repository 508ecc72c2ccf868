// Stands in for RecordView's com.devlomi.record_view.OnRecordListener: what a RecordView reports while the record
// button is held.
package com.devlomi.record_view;

public interface OnRecordListener {
    void onStart();

    void onCancel();

    void onFinish(long recordTime, boolean limitReached);

    void onLessThanSecond();
}
