/*
 * Shows the server's message from a BaseResponse body as a short toast on the adapter's context.
 */
package com.telreno.adapter

import android.widget.Toast
import com.telreno.pojo.BaseResponse
import retrofit2.Response

class GroupChattingAdapterResponseRunnable(
    private val response: Response<*>,
    private val adapter: GroupChattingAdapter
) : Runnable {
    override fun run() {
        // Every successful response, whatever its status_code, ends in the same toast of the
        // message or an empty string; an unsuccessful one shows nothing.
        if (response.isSuccessful) {
            // The body is cast to BaseResponse, so a non-null body of another type throws
            // ClassCastException.
            val body = response.body() as BaseResponse<*>?
            if (body?.status_code != 200) {
                if (body?.status_code == 401) {
                    Toast.makeText(
                        adapter.context,
                        (response.body() as BaseResponse<*>?)?.message ?: "",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        adapter.context,
                        (response.body() as BaseResponse<*>?)?.message ?: "",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                Toast.makeText(
                    adapter.context,
                    (response.body() as BaseResponse<*>?)?.message ?: "",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
