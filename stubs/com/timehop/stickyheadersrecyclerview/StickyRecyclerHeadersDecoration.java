// Stands in for com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration, for the AndroidX
// RecyclerView in a vertical, top-to-bottom list: it makes room above the first item of each header id and draws
// that header there from the adapter's header view holders; the header of the topmost visible item stays pinned
// at the top until the next section's header pushes it up.
package com.timehop.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.HashMap;
import java.util.Map;

/**
 * Has only the one-argument constructor and no public helpers; the library's decoration also
 * offers findHeaderPositionUnder and getHeaderView, which its touch listener relies on.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {
    @SuppressWarnings("rawtypes")
    private final StickyRecyclerHeadersAdapter adapter;
    /**
     * Holders are created and bound once per header id and kept for the decoration's life. The
     * library clears its cache through invalidateHeaders(), which this stub lacks, so here a
     * header whose content changes under the same id is not bound again.
     */
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    @SuppressWarnings("rawtypes")
    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, startsSection(position) ? header(parent, position).getHeight() : 0, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        View pinned = null;
        int pinnedPosition = RecyclerView.NO_POSITION;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() || adapter.getHeaderId(position) < 0) continue;
            if (pinned == null) {
                pinned = child;
                pinnedPosition = position;
            } else if (startsSection(position)) {
                View header = header(parent, position);
                draw(canvas, parent, header, child.getTop() + (int) child.getTranslationY() - header.getHeight());
            }
        }
        if (pinned == null) return;
        View header = header(parent, pinnedPosition);
        int top = Math.max(parent.getPaddingTop(), pinned.getTop() + (int) pinned.getTranslationY() - header.getHeight());
        long id = adapter.getHeaderId(pinnedPosition);
        for (int i = parent.indexOfChild(pinned) + 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() || adapter.getHeaderId(position) == id) continue;
            if (startsSection(position)) {
                int nextTop = child.getTop() + (int) child.getTranslationY() - header(parent, position).getHeight();
                top = Math.min(top, nextTop - header.getHeight());
            }
            break;
        }
        draw(canvas, parent, header, top);
    }

    private boolean startsSection(int position) {
        if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount()) return false;
        long id = adapter.getHeaderId(position);
        return id >= 0 && (position == 0 || adapter.getHeaderId(position - 1) != id);
    }

    @SuppressWarnings("unchecked")
    private View header(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            headers.put(id, holder);
        }
        View view = holder.itemView;
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (view.getWidth() != width || view.isLayoutRequested()) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY);
            int heightSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    0, view.getLayoutParams().height);
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return view;
    }

    private void draw(Canvas canvas, RecyclerView parent, View header, int top) {
        canvas.save();
        canvas.translate(parent.getPaddingLeft(), top);
        header.draw(canvas);
        canvas.restore();
    }
}
