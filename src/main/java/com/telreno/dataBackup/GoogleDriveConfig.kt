package com.telreno.dataBackup

/**
 * The title and document types the Drive file picker would show.
 */
data class GoogleDriveConfig(
    val activityTitle: String? = null,
    val mimeTypes: List<String>? = null
)
