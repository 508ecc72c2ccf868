package com.telreno.room

/**
 * Room fills these fields from query columns by matching names, so renaming a field breaks the
 * mapping.
 */
data class AttachmentSelectionHelper(
	var messageType: Int,
	var mediaUrls: String,
	var timestamp: String
)
