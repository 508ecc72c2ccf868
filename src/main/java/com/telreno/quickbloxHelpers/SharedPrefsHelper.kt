/*
 * Keeps one QuickBlox user under fixed keys in the "qb_prefs" file, reads it back as a QBUser, and
 * copies those keys plus two draft keys into a QBSharedPrefEntity. hasQbUser checks for the id key
 * alone, so getQbUser and getNameById answer only after saveQbUser has run. Writes use apply, so
 * later reads see them at once while the disk write finishes in the background.
 */
package com.telreno.quickbloxHelpers

import android.content.Context
import android.content.SharedPreferences
import com.telreno.App
import com.telreno.multipleProfilesHelper.QBSharedPrefEntity
import com.quickblox.users.model.QBUser

/**
 * The QuickBlox user of the current account, kept in its own preferences file. The keys are the
 * column names of QBSharedPrefEntity, the copy kept per account in PrefsDatabase.
 */
object SharedPrefsHelper {
    private const val QB_USER_ID = "qb_user_id"
    private const val QB_USER_LOGIN = "qb_user_login"
    private const val QB_USER_PASSWORD = "qb_user_password"
    private const val QB_USER_FULL_NAME = "qb_user_full_name"
    private const val QB_USER_TAGS = "qb_user_tags"

    /**
     * The preferences are looked up again on every access through App.instance, so the App must
     * exist before any call here.
     */
    private val sharedPreferences: SharedPreferences
        get() = App.instance.getSharedPreferences("qb_prefs", Context.MODE_PRIVATE)

    fun save(key: String, value: String?) {
        // Any key can be written this way, including draft_username and draft_login, which
        // getQBSharedPref reads.
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun saveQbUser(qbUser: QBUser) {
        // A user without an id is stored with id 0, which still makes hasQbUser true; tags are
        // kept only as their toString text.
        sharedPreferences.edit().putInt(QB_USER_ID, qbUser.id ?: 0).putString(QB_USER_LOGIN, qbUser.login)
            .putString(QB_USER_PASSWORD, qbUser.password).putString(QB_USER_FULL_NAME, qbUser.fullName)
            .putString(QB_USER_TAGS, qbUser.tags?.toString()).apply()
    }

    fun hasQbUser(): Boolean = sharedPreferences.contains(QB_USER_ID)

    /**
     * Null when no user is stored; the tags are not read back.
     */
    fun getQbUser(): QBUser? {
        if (!hasQbUser()) return null
        // The 0 fallback never applies here, because the id key was just checked.
        val qbUser = QBUser(sharedPreferences.getInt(QB_USER_ID, 0))
        qbUser.login = sharedPreferences.getString(QB_USER_LOGIN, null)
        qbUser.password = sharedPreferences.getString(QB_USER_PASSWORD, null)
        qbUser.fullName = sharedPreferences.getString(QB_USER_FULL_NAME, null)
        return qbUser
    }

    fun removeQbUser() {
        sharedPreferences.edit().remove(QB_USER_ID).remove(QB_USER_LOGIN).remove(QB_USER_PASSWORD)
            .remove(QB_USER_FULL_NAME).remove(QB_USER_TAGS).apply()
    }

    fun clearPrefs() {
        // Removes every key in the file, drafts and keys written by save included, unlike
        // removeQbUser.
        sharedPreferences.edit().clear().apply()
    }

    /**
     * Only the stored user's own name is known here; any other id gives "".
     */
    fun getNameById(id: String): String =
        if (hasQbUser() && sharedPreferences.getInt(QB_USER_ID, 0).toString() == id) sharedPreferences.getString(QB_USER_FULL_NAME, "") ?: "" else ""

    fun getQBSharedPref(): QBSharedPrefEntity {
        val entity = QBSharedPrefEntity()
        // Missing keys give 0 or "" instead of null; after removeQbUser, for example, the entity
        // holds id 0 and empty strings.
        entity.qb_user_id = sharedPreferences.getInt(QB_USER_ID, 0)
        entity.qb_user_login = sharedPreferences.getString(QB_USER_LOGIN, "") ?: ""
        entity.qb_user_password = sharedPreferences.getString(QB_USER_PASSWORD, "") ?: ""
        entity.qb_user_full_name = sharedPreferences.getString(QB_USER_FULL_NAME, "") ?: ""
        entity.qb_user_tags = sharedPreferences.getString(QB_USER_TAGS, "") ?: ""
        entity.draft_username = sharedPreferences.getString("draft_username", "") ?: ""
        entity.draft_login = sharedPreferences.getString("draft_login", "") ?: ""
        return entity
    }
}
