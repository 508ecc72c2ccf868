/*
 * Row shape for attachment queries; mediaUrls is read from the mediaUrl column.
 */
package com.telreno.room

import androidx.room.ColumnInfo

data class AttachmentSelectionHelper(
	var messageType: Int,
	@ColumnInfo(name = "mediaUrl")
	var mediaUrls: String,
	var timestamp: String
)
