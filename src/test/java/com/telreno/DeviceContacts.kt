/*
 * A content provider that answers address-book queries from the static `people` map. It picks a
 * result shape by the URI's first path segment: the contacts list, one contact's number, or a
 * reverse lookup by number.
 */
package com.telreno

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract

/** The phone's address book (the contacts provider): display name to number. */
class DeviceContacts : ContentProvider() {
    /**
     * Shared by every query and kept across tests. Insertion order fixes the ids: the first entry
     * added is id "1".
     */
    companion object { val people = LinkedHashMap<String, String>() }
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val names = people.keys.toList()
        // "data" treats args[0] as that 1-based id, so "2" gives the second name's number, and an
        // id out of range gives an empty cursor. Any other path returns the first name whose
        // number equals the URI's last segment.
        return when (uri.pathSegments.first()) {
            "contacts" -> MatrixCursor(arrayOf("_id", "display_name")).apply { names.forEachIndexed { i, n -> addRow(arrayOf<Any>("${i + 1}", n)) } }
            "data" -> MatrixCursor(arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)).apply { names.getOrNull(args!![0].toInt() - 1)?.let { addRow(arrayOf<Any>(people[it]!!)) } }
            else -> MatrixCursor(arrayOf("display_name")).apply { people.entries.firstOrNull { it.value == uri.lastPathSegment }?.let { addRow(arrayOf<Any>(it.key)) } }
        }
    }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
