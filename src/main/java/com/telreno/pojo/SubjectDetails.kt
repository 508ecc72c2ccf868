package com.telreno.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A help subject; id goes back as helpSupport's subject_id.
 */
data class SubjectDetails(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("subject") var subject: String? = null,
) : Serializable
