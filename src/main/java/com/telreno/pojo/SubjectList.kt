package com.telreno.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * Wraps the "subject_list" array of help subjects.
 */
data class SubjectList(
    @SerializedName("subject_list")
    var subject_list: ArrayList<SubjectDetails> = ArrayList(),
) : Serializable
