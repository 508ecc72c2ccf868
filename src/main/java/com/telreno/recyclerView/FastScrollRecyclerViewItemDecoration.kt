/*
 * One Paint, built at construction with a 12sp text size, is reused on every frame. onDrawOver
 * runs after the items are drawn, so the letters always sit on top of them.
 */
package com.telreno.recyclerView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the letters A to Z down the right edge of the list, spread over its height.
 */
class FastScrollRecyclerViewItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, context.resources.displayMetrics)
        color = Color.GRAY
        textAlign = Paint.Align.CENTER
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val letters = ('A'..'Z').toList()
        // The height is split into 26 equal bands; a 1040 px list gives 40 px per letter.
        val step = parent.height / letters.size.toFloat()
        // With the text centred, each letter's middle is one text size in from the right edge.
        val x = parent.width - paint.textSize
        // The baseline sits at band top plus half of step plus text size; with step 40 and size
        // 36, A's is at 38.
        letters.forEachIndexed { i, letter ->
            c.drawText(letter.toString(), x, step * i + (step + paint.textSize) / 2, paint)
        }
    }
}
