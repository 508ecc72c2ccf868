// Stands in for com.cunoraz.gifview.library.GifView: shows the GIF resource it is given, centred and scaled to fit,
// and plays it in a loop once play() is called. GIFs are decoded with android.graphics.Movie; where Movie cannot
// decode (no native decoder), the resource is shown as a plain still drawable.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import androidx.core.content.ContextCompat;
import java.io.InputStream;

public class GifView extends View {
    private Movie movie;
    private Drawable still;
    private long movieStart;
    private boolean playing;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifResource(int resId) {
        movie = null;
        try (InputStream in = getResources().openRawResource(resId)) {
            movie = Movie.decodeStream(in);
        } catch (Exception ignored) {
        }
        if (movie != null && (movie.width() <= 0 || movie.height() <= 0)) movie = null;
        still = movie == null ? ContextCompat.getDrawable(getContext(), resId) : null;
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    public void play() {
        playing = true;
        // play() restarts the loop from the first frame here, unlike the library's play(), which
        // resumes from where pause() left off; this stub has no pause().
        movieStart = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = movie != null ? movie.width() : still != null ? still.getIntrinsicWidth() : 0;
        int h = movie != null ? movie.height() : still != null ? still.getIntrinsicHeight() : 0;
        setMeasuredDimension(resolveSize(Math.max(w, 0), widthMeasureSpec), resolveSize(Math.max(h, 0), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie != null) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) movieStart = now;
            int duration = movie.duration() > 0 ? movie.duration() : 1000;
            // This stub holds frame 0 until play() is called, whereas the library's GifView
            // animates from the start unless it is set to paused.
            movie.setTime(playing ? (int) ((now - movieStart) % duration) : 0);
            float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
            canvas.save();
            canvas.translate((getWidth() - movie.width() * scale) / 2f, (getHeight() - movie.height() * scale) / 2f);
            canvas.scale(scale, scale);
            movie.draw(canvas, 0, 0);
            canvas.restore();
            if (playing) postInvalidateOnAnimation();
        } else if (still != null) {
            int w = still.getIntrinsicWidth() > 0 ? still.getIntrinsicWidth() : getWidth();
            int h = still.getIntrinsicHeight() > 0 ? still.getIntrinsicHeight() : getHeight();
            float scale = Math.min((float) getWidth() / w, (float) getHeight() / h);
            int left = (int) ((getWidth() - w * scale) / 2), top = (int) ((getHeight() - h * scale) / 2);
            still.setBounds(left, top, left + (int) (w * scale), top + (int) (h * scale));
            still.draw(canvas);
        }
    }
}
