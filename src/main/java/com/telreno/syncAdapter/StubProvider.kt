package com.telreno.syncAdapter

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * Define a stub implementation of a content provider. The system
 * mandates that sync adapters have a corresponding content provider.
 */
class StubProvider : ContentProvider() {
    /*
     * Always return true, indicating that the
     * provider loaded correctly.
     */
    override fun onCreate(): Boolean = true

    /*
     * Return no type for MIME type
     */
    override fun getType(uri: Uri): String? {
        // No URI served here has a type, so null is the only answer.
        return null
    }

    /*
     * query() always returns no results
     *
     */
    override fun query(
        uri: Uri, projection: Array<String>?,
        selection: String?, selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        // Callers get a null cursor rather than an empty one, since this provider never holds
        // rows.
        return null
    }

    /*
     * insert() always returns null (no URI)
     */
    override fun insert(p0: Uri, p1: ContentValues?): Uri? {
        return null
    }

    /*
     * delete() always returns "no rows affected" (0)
     */
    override fun delete(
        uri: Uri, selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return 0
    }

    /*
     * update() always returns "no rows affected" (0)
     */
    override fun update(
        p0: Uri, p1: ContentValues?, p2: String?,
        p3: Array<out String>?
    ): Int {
        return 0
    }
}
