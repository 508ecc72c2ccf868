package com.synelix.bushpig.utils

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinePagerIndicatorTwoDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    private val DP = Resources.getSystem().displayMetrics.density
    private val mIndicatorHeight: Int
    private val mIndicatorStrokeWidth: Float
    private val mIndicatorItemLength: Float
    private val mIndicatorItemPadding: Float
    private val mInterpolator = AccelerateDecelerateInterpolator()

    // paint objects
    private val mPaint = Paint()
    fun LinePagerIndicatorTwoDecoration() {
        mPaint.strokeCap = Paint.Cap.BUTT
        mPaint.strokeWidth = mIndicatorStrokeWidth
        mPaint.style = Paint.Style.FILL_AND_STROKE
        mPaint.isAntiAlias = false
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // Reads the adapter count on every draw, so the dots follow adapter changes. It throws if
        // no adapter is attached.
        val itemCount = parent.adapter!!.itemCount
        // one indicator per group of 4 items
        val range = (itemCount + 3) / 4

        // center horizontally, calculate width and subtract half from center
        val totalLength = mIndicatorItemLength * range
        // range is rounded up: 10 items give 3 dots, the last one for the 2 leftover items. Gaps sit
        // only between dots, so 3 dots have 2 gaps. max keeps this at 0 when range is 0.
        val paddingBetween = Math.max(0, range - 1) * mIndicatorItemPadding
        val indicatorTotalWidth = totalLength + paddingBetween
        // Splits the leftover width evenly. A width of 1080 and a total of 100 start the row at
        // 490, and the first dot centre sits half an item length further right.
        val indicatorStartX = (parent.width - indicatorTotalWidth) / 2f + mIndicatorItemLength / 2f

        // center vertically in the allotted space
        val indicatorPosY = parent.height - mIndicatorHeight / 2f
        // Grey dots are drawn first so the green highlight drawn later lands on top.
        drawInactiveIndicators(c, indicatorStartX, indicatorPosY, range)
        // A different layout manager fails this cast. A null one passes and fails on the next
        // line.
        val layoutManager = parent.layoutManager as LinearLayoutManager?

        // find active page (which should be highlighted)
        val activePosition = layoutManager!!.findLastCompletelyVisibleItemPosition().let { if (it == RecyclerView.NO_POSITION) it else it / 4 }
        if (activePosition == RecyclerView.NO_POSITION) {
            return
        }

        // progress is always 0 here, so only the single-dot branch runs. The active dot is the
        // group of 4 holding the last fully visible item.
        drawHighlights(c, indicatorStartX, indicatorPosY, activePosition, 0f, range)
    }

    private fun drawInactiveIndicators(c: Canvas, indicatorStartX: Float, indicatorPosY: Float, itemCount: Int) {
        // width of item plus gap between items
        val itemWidth = mIndicatorItemLength + mIndicatorItemPadding
        mPaint.color = Color.parseColor("#A3A3A3")
        var start = indicatorStartX
        for (i in 0 until itemCount) {
            // The radius is in raw pixels, unlike the dp-based spacing.
            c.drawCircle(start, indicatorPosY, 3.0f, mPaint)
            start += itemWidth
        }
    }

    private fun drawHighlights(
        c: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        highlightPosition: Int,
        progress: Float,
        itemCount: Int
    ) {
        mPaint!!.color = Color.parseColor("#387a48")


        // width of item plus gap between items
        val itemWidth = mIndicatorItemLength + mIndicatorItemPadding
        if (progress == 0f) {
            // no swipe, draw a normal indicator
            val highlightStart = indicatorStartX + itemWidth * highlightPosition
            c.drawCircle(highlightStart, indicatorPosY, 5.0f, mPaint)
        } else {
            var highlightStart = indicatorStartX + itemWidth * highlightPosition
            c.drawCircle(highlightStart, indicatorPosY, 5.0f, mPaint)

            // draw the cut off highlight
            if (highlightPosition < itemCount - 1) {
                highlightStart += itemWidth
                c.drawCircle(highlightStart, indicatorPosY, 5.0f, mPaint)
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        outRect.bottom = mIndicatorHeight

        // Only the right side gets space. Items sit space apart, and the first has no left inset.
        outRect.right = space
        outRect.bottom = 50;
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = 0
        } else {
            outRect.top = 0
        }
    }

    init {
        // All sizes are fixed in dp. At density 3.0, one dot step is 45 + 6 = 51 px.
        mIndicatorHeight = (DP * 15).toInt()
        mIndicatorStrokeWidth = DP * 15
        mIndicatorItemLength = DP * 15
        mIndicatorItemPadding = DP * 2
    }
}
