/*
 * Holds one subscribed plan record that Gson reads from JSON, filling each property from the
 * snake_case key in its SerializedName annotation.
 */
package com.telreno.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is nullable with a null default, so a key missing from the JSON stays null; the
 * amount and the dates stay unparsed strings.
 */
data class SubscribePlanDetails(
    @SerializedName("user_id")
    var userId: Int? = null,
    @SerializedName("plan_id")
    var planId: String? = null,
    @SerializedName("amount")
    var amount: String? = null,
    @SerializedName("alloted_space")
    var allotedSpace: Int? = null,
    @SerializedName("current_available_space")
    var currentAvailableSpace: Int? = null,
    @SerializedName("valid_till")
    var validTill: String? = null,
    @SerializedName("data_store_till_date")
    var dataStoreTillDate: String? = null,
    @SerializedName("updated_at")
    var updatedAt: String? = null,
    @SerializedName("created_at")
    var createdAt: String? = null,
    @SerializedName("id")
    var id: Int? = null
) : Serializable
