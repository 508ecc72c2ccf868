/*
 * Shows a server response's message as a toast when run, for any status code, once the HTTP call
 * has succeeded; failed calls show nothing.
 */
package com.telreno.adapter

import android.widget.Toast
import com.telreno.pojo.BaseResponse
import retrofit2.Response

class ChattingAdapterResponseRunnable(
    private val response: Response<out BaseResponse<*>>,
    private val adapter: ChattingAdapter
) : Runnable {

    /**
     * Showing a Toast needs a thread with a Looper, so run this on the main thread.
     */
    override fun run() {
        if (response.isSuccessful) {
            when (response.body()?.status_code) {
                200 -> {
                    Toast.makeText(adapter.context, response.body()?.message ?: "", Toast.LENGTH_SHORT).show()
                }

                401 -> {
                    Toast.makeText(adapter.context, response.body()?.message ?: "", Toast.LENGTH_SHORT).show()
                }

                else -> {
                    Toast.makeText(adapter.context, response.body()?.message ?: "", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
