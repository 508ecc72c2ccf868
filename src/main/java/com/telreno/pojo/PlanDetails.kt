package com.telreno.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A storage plan; validity is in days. Fields absent from the JSON stay null.
 */
data class PlanDetails(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("amount") var amount: String? = null,
    @SerializedName("validity") var validity: String? = null,
) : Serializable
