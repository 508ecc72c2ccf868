/*
 * Click listener for poll option bars that keeps the poll response, the four progress bars, the
 * adapter and two mutable Ref boxes captured when the row is bound. IntRef and BooleanRef are
 * boxes, so any change onPollBarClick makes through them is seen by every holder of the same refs.
 */
package com.telreno.adapter

import android.view.View
import com.mackhartley.roundedprogressbar.RoundedProgressBar
import com.telreno.pojo.GetPollsRes
import kotlin.jvm.internal.Ref

class GroupChattingAdapterPollClickListener(
    val intRef: Ref.IntRef,
    val getPollsRes: GetPollsRes,
    val booleanRef: Ref.BooleanRef,
    val roundedProgressBar: RoundedProgressBar,
    val groupChattingAdapter: GroupChattingAdapter,
    val roundedProgressBar2: RoundedProgressBar,
    val roundedProgressBar3: RoundedProgressBar,
    val roundedProgressBar4: RoundedProgressBar
) : View.OnClickListener {

    // Forwards the click on a poll option to the adapter together with the captured poll state.
    override fun onClick(view: View) {
        GroupChattingAdapter.onPollBarClick(
            intRef,
            getPollsRes,
            booleanRef,
            roundedProgressBar,
            groupChattingAdapter,
            roundedProgressBar2,
            roundedProgressBar3,
            roundedProgressBar4,
            view
        )
    }
}
