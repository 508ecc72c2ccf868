/*
 * Clears the attachment model list and returns the coroutine Job, so a caller can wait for the
 * clearing or cancel it.
 */
package com.telreno.helper

import kotlinx.coroutines.Job

interface ClearAttachmentModelList {

    fun clearModelList() : Job
}
