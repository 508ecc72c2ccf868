package com.telreno.quickbloxHelpers

/**
 * A chat attachment as kept in a chat row: getJsonString writes it into the row's mediaUrls and
 * getJsonObj reads it back. mediaUrl is the local file, downloadUrl the uploaded one.
 */
data class AttachmentHelper(
    var attachmentId: String? = "",
    var name: String? = "",
    var mediaUrl: String? = "",
    var downloadUrl: String? = null,
    var pollId: String? = null,
    var eventId: String? = null,
    var size: Double = 0.0
)
