/*
 * Four no-argument callbacks that signal contact reading and sync stages, with a start hook and a
 * completion hook for each.
 */
package com.telreno.helper

interface ContactSyncHelper {
    fun ReadingContacts()
    fun ReadingContactsComplete()
    fun PerformSync()
    fun SyncComplete()
}
