/*
 * The same envelope as BaseResponse without a payload; every field has a default.
 */
package com.telreno.pojo

import com.google.gson.annotations.SerializedName

data class BaseResponseNoData(
        @SerializedName("status_code")
        var status_code: Int = 0,
        @SerializedName("message")
        var message: String = "",
        @SerializedName("error")
        var error: Boolean = false
)
