/*
 * Binds a poll message in the group chat from a Retrofit poll response when invoked with a
 * Context. With status 200 it stores the poll in the shared pollData box and fills the question,
 * creator and duration on the holder. When a dialog is supplied, it also refreshes that dialog
 * through setPollDataInDialog. Status 201 deletes the message locally, and other statuses show the
 * server message as a toast.
 */
package com.telreno.adapter

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.telreno.pojo.BaseResponse
import com.telreno.pojo.GetPollsRes
import com.telreno.utils.deleteMessageForMe
import kotlin.jvm.internal.Ref
import retrofit2.Response

internal class GroupChattingAdapterPollDataCallback(
    private val response: Response<BaseResponse<GetPollsRes>>,
    private val pollData: Ref.ObjectRef<GetPollsRes?>,
    private val holder: GroupChattingAdapter.viewHolder,
    private val dialogView: View?,
    private val adapter: GroupChattingAdapter,
    private val alertDialog: AlertDialog?,
    private val messageId:String
) : (Context) -> Unit {
    override fun invoke(it: Context) {
        Log.e("TAG", "getPollData: $response")
        // An unsuccessful HTTP response skips straight to the final log.
        if (response.isSuccessful) {

            val body = response.body()
            if (body?.status_code == 200) {
                // Writing into the ObjectRef lets the caller that passed pollData read the loaded
                // poll afterwards.
                pollData.element = response.body()?.data

                holder.pollQuestion.text = pollData.element?.question
                // The creator line is set only when data and created_by are present.
                val creator = pollData.element?.created_by
                if (creator != null)
                    holder.pollCreatedBy.text =
                        "By ${creator.first_name} ${creator.last_name}"
                // A time of 5 shows 5 min.
                holder.pollTime.text = pollData.element?.time.plus(" min")
                // The dialog is refreshed only when both dialog arguments and the poll are
                // non-null.
                if (dialogView != null && alertDialog != null) {
                    if (pollData.element != null)
                        adapter.setPollDataInDialog(dialogView, pollData.element!!, alertDialog)
                }

                Log.e("TAG", "getUserData: $response")
                return
            } else if (body?.status_code == 201) {
                deleteMessageForMe(adapter.chattingDao, messageId)
                return
            } else if (body?.status_code == 401) {
                Toast.makeText(
                    it,
                    response.body()?.message ?: "",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    it,
                    response.body()?.message ?: "",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // Reached on an unsuccessful response and on 401 or other statuses; it logs whether no
        // poll was stored.
        Log.e(adapter.TAG, "getPollData: ${pollData.element==null}")
    }
}
