/*
 * Generic response envelope with status code, message, error flag and a typed data payload, which
 * alone has no default.
 */
package com.telreno.pojo

import com.google.gson.annotations.SerializedName

data class BaseResponse<T>(
        @SerializedName("status_code")
        var status_code: Int = 0,
        @SerializedName("message")
        var message: String = "",
        @SerializedName("error")
        var error: Boolean = false,
        @SerializedName("data")
        var data: T
)
