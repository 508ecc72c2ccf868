// Stands in for RecordView's com.devlomi.record_view.RecordButton: a button whose press, slide and release drive
// the RecordView it is given. A tap that records nothing (or under a second) also counts as a click.
package com.devlomi.record_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import androidx.appcompat.widget.AppCompatImageView;

public class RecordButton extends AppCompatImageView {
    private RecordView recordView;

    public RecordButton(Context context) {
        super(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecordView(RecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recordView == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                recordView.onActionDown();
                return true;
            case MotionEvent.ACTION_MOVE:
                recordView.onActionMove(event.getRawX());
                return true;
            case MotionEvent.ACTION_UP:
                if (!recordView.onActionUp()) performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                recordView.cancel();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
