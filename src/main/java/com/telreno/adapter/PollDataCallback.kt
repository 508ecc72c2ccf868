/*
 * Runs as a one-argument function of a Context and acts on the poll details response according to
 * its status code. On code 200 it stores the poll in the shared pollData reference, fills the
 * row's question, creator and duration, and fills the dialog when one is given. On 201 it calls
 * deleteMessageForMe with the adapter's chattingDao. Any other code shows the server message as a
 * toast.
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

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import retrofit2.Response

// Applies the poll details response to the chat row (and the open poll dialog) on the UI thread.
internal class PollDataCallback(
    private val response: Response<BaseResponse<GetPollsRes>>,
    private val pollData: Ref.ObjectRef<GetPollsRes>,
    private val holder: ChattingAdapter.viewHolder,
    private val dialogView: View?,
    private val adapter: ChattingAdapter,
    private val alertDialog: AlertDialog?,
    private val messageId: String
) : Lambda<Unit>(1), Function1<Context, Unit> {
    override fun invoke(context: Context) {
        Log.e("TAG", "getPollData: $response")
        if (response.isSuccessful) {
            if (response.body()?.status_code == 200) {
                // pollData is a shared reference, so the caller sees the poll written here after
                // this call returns.
                pollData.element = response.body()?.data
                holder.pollQuestion.text = pollData.element?.question
                // Shows empty creator names if a 200 body carries no data.
                holder.pollCreatedBy.text = "By " + (pollData.element?.created_by?.first_name ?: "") + " " + (pollData.element?.created_by?.last_name ?: "")
                holder.pollTime.text = "${pollData.element?.time} min"
                // The dialog is filled only when its view and the dialog were both passed and the
                // body held data.
                if (dialogView != null && pollData.element != null && alertDialog != null) {
                    adapter.setPollDataInDialog(
                        dialogView, pollData.element!!,
                        alertDialog
                    )
                }

                Log.e("TAG", "getUserData: $response")
                return
            } else if (response.body()?.status_code == 201) {
                // Calls deleteMessageForMe with this message id, then returns before the closing
                // log.
                deleteMessageForMe(adapter.chattingDao, messageId)
                return
            } else if (response.body()?.status_code == 401) {
                Toast.makeText(context, response.body()?.message ?: "", Toast.LENGTH_SHORT)
                    .show()
            } else {
                Toast.makeText(context, response.body()?.message ?: "", Toast.LENGTH_SHORT)
                    .show()
            }
        }
        // Reached only when the request failed or the code was neither 200 nor 201.
        Log.e(adapter.TAG, "getPollData: ${pollData.element == null}")
    }
}
