/*
 * Wraps a poll click as a View.OnClickListener that forwards everything to
 * ChattingAdapter.handlePollClick.
 */
package com.telreno.adapter

import android.view.View
import com.mackhartley.roundedprogressbar.RoundedProgressBar
import com.telreno.pojo.GetPollsRes
import kotlin.jvm.internal.Ref

class ChattingAdapterPollClickListener(
    private val count: Ref.IntRef,
    private val poll: GetPollsRes,
    private val selected: Ref.BooleanRef,
    private val firstBar: RoundedProgressBar,
    private val adapter: ChattingAdapter,
    private val secondBar: RoundedProgressBar,
    private val thirdBar: RoundedProgressBar,
    private val fourthBar: RoundedProgressBar
) : View.OnClickListener {

    override fun onClick(view: View) {
        ChattingAdapter.handlePollClick(
            count,
            poll,
            selected,
            firstBar,
            adapter,
            secondBar,
            thirdBar,
            fourthBar,
            view
        )
    }
}
