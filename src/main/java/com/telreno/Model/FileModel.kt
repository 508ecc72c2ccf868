package com.telreno.Model

/**
 * Same as DocumentModel but without resImg; path and title start null.
 */
data class FileModel(
    var path: String? = null,
    var title: String? = null,
    var size: String = "",
    var isSelected: Boolean = false
)
