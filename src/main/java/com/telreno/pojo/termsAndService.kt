/*
 * Wraps the JSON content object as a termsAndServiceRes, default-constructed when absent.
 */
package com.telreno.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class termsAndService(
    @SerializedName("content")
    var content: termsAndServiceRes = termsAndServiceRes(),
) : Serializable
