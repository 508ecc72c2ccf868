package com.telreno.dataBackup

import java.io.File

/**
 * What GoogleDriveService reports back to its screen.
 */
interface ServiceListener {
    fun loggedIn()
    fun fileDownloaded(file: File)
    fun cancelled()
    fun handleError(exception: Exception)
}
