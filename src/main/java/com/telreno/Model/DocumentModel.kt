package com.telreno.Model

/**
 * path and title start null, size empty, isSelected false.
 */
data class DocumentModel(
    var path: String? = null,
    var title: String? = null,
    var resImg: Int = 0,
    var size: String = "",
    var isSelected: Boolean = false
)
