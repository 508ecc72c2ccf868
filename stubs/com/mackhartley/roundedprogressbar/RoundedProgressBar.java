// Stands in for com.mackhartley.roundedprogressbar.RoundedProgressBar: a horizontal bar with round ends that fills
// the given percentage (0-100) of its width in the progress colour, over whatever background the view has.
package com.mackhartley.roundedprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundedProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float percentage;
    private ValueAnimator animator;

    public RoundedProgressBar(Context context) {
        this(context, null);
    }

    public RoundedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF888888);
    }

    public void setProgressPercentage(Number progressPercentage, boolean shouldAnimate) {
        float target = Math.max(0f, Math.min(100f, progressPercentage.floatValue()));
        if (animator != null) animator.cancel();
        if (!shouldAnimate) {
            percentage = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(percentage, target);
        animator.setDuration(500);
        animator.addUpdateListener(a -> {
            percentage = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void setProgressDrawableColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth() * percentage / 100f, getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
