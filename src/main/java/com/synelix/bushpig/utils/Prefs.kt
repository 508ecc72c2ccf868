/*
 * Exposes the app's default SharedPreferences as typed Kotlin properties, where each getter reads
 * one key with a fixed fallback and each setter writes that key back with apply(). One value,
 * date, is kept in a Paper book instead of SharedPreferences. getMeenData and setCurrentPrefs copy
 * a fixed group of session keys into and out of a MeenSharedPrefsEntity, so those values can be
 * saved and restored as a set. Two Gson helpers turn a ProfileRes into JSON text and back.
 */
package com.synelix.bushpig.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.Log

import com.google.gson.Gson
import com.telreno.multipleProfilesHelper.MeenSharedPrefsEntity
import com.telreno.pojo.ProfileRes

import io.paperdb.Paper

class Prefs(mContext: Context) {
    /**
     * Uses the app's default preferences file, so every Prefs instance, whatever Context built it,
     * reads and writes the same keys.
     */
    private val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext)

    var locale: String
        get() = sharedPreferences.getString(PREFS_LOCALE, "en").toString()
        set(locale) {
            // apply() updates the in-memory map at once and writes to disk in the background, so a
            // getter called right after the setter already sees the new value.
            sharedPreferences.edit().putString(PREFS_LOCALE, locale)
                    .apply()
        }

    var deviceToken: String
        get() = sharedPreferences.getString(PREFS_DEVICE_TOKEN, "dummy").toString()
        set(deviceToken) {
            sharedPreferences.edit().putString(PREFS_DEVICE_TOKEN, deviceToken)
                    .apply()
        }

    var countryId: String
        get() = sharedPreferences.getString(PREFS_COUNTRY_ID, "").toString()
        set(code) {
            sharedPreferences.edit().putString(PREFS_COUNTRY_ID, code)
                    .apply()
        }
    var isContactSync: Boolean
        get() = sharedPreferences.getBoolean(PREFS_IS_CONTACT_SYNC, false)
        set(value) {
            sharedPreferences.edit().putBoolean(PREFS_IS_CONTACT_SYNC, value).apply()
        }
    var isDarkTheme: Boolean
        get() = sharedPreferences.getBoolean(PREFS_IS_DARK_THEME, true)
        set(login) {
            sharedPreferences.edit().putBoolean(PREFS_IS_DARK_THEME, login).apply()
        }
    var isLogin: Boolean
        get() = sharedPreferences.getBoolean(PREFS_IS_LOGIN, false)
        set(login) {
            sharedPreferences.edit().putBoolean(PREFS_IS_LOGIN, login).apply()
        }

    var isFirstLaunch: Boolean
        get() = sharedPreferences.getBoolean(PREFS_FIRST_LOGIN, true)
        set(firstLaunch) {
            sharedPreferences.edit().putBoolean(PREFS_FIRST_LOGIN, firstLaunch).apply()
        }

    var folderCount: String?
        get() = sharedPreferences.getString(PREFS_FOLDER_COUNT, "0")
        set(folderCount) {
            sharedPreferences.edit().putString(PREFS_FOLDER_COUNT, folderCount).apply()
        }
    var loginToken: String?
        get() = sharedPreferences.getString(PREFS_LOGIN_TOKEN, null)
        set(token) {
            sharedPreferences.edit().putString(PREFS_LOGIN_TOKEN, token).apply()
        }

    var userdata: String?
        get() = sharedPreferences.getString(PREFS_USER_DATA, null)
        set(data) {
            sharedPreferences.edit().putString(PREFS_USER_DATA, data).apply()
        }

    var userId: String?
        get() = sharedPreferences.getString(PREFS_LOGIN_ID,"")
        set(id) {
            sharedPreferences.edit().putString(PREFS_LOGIN_ID, id).apply()
        }


    var phoneEmail: String?
        get() = sharedPreferences.getString(PREFS_PHONE_EMAIL,"")
        set(data) {
            sharedPreferences.edit().putString(PREFS_PHONE_EMAIL, data).apply()
        }

    var fullname: String?
        get() = sharedPreferences.getString(PREFS_LOGIN_name,"")
        set(name) {
            sharedPreferences.edit().putString(PREFS_LOGIN_name, name).apply()
        }

    var ringtone: String?
        get() = sharedPreferences.getString(PREFS_RINGTONE,"")
        set(path) {
            sharedPreferences.edit().putString(PREFS_RINGTONE, path).apply()
        }

    // Stored in Paper rather than SharedPreferences
    var date: String
        get() = Paper.book().read<Any>("date") as? String ?: ""
        set(date) {
            // Paper's default book sits outside SharedPreferences, so clearPrefs leaves this value
            // in place. The getter reads it back with a safe cast, giving "" when the entry is
            // missing or is not a String.
            Paper.book().write("date", date)
        }

    @SuppressWarnings("unused")
    fun getUserDataString(data: ProfileRes): String {
        // Serializes the whole ProfileRes to JSON, so the output follows that class's fields.
        val gson = Gson()
        return gson.toJson(data)
    }

    @SuppressWarnings("unused")
    fun getLoginResObj(data: String?): ProfileRes {
        val gson = Gson()
        return gson.fromJson(data, ProfileRes::class.java)
    }

    var isQbUpdated: Boolean
        get() = sharedPreferences.getBoolean(PREFS_QBID_UPDATE, false)
        set(updated) {
            sharedPreferences.edit().putBoolean(PREFS_QBID_UPDATE, updated).apply()
        }

    var myQBId: String?
        get() = sharedPreferences.getString(PREFS_MYQBID, "")
        set(qbId) {
            sharedPreferences.edit().putString(PREFS_MYQBID, qbId).apply()
        }

    /**
     * Builds a snapshot of ten session values. PREFS_FIRST_LOGIN is always set to false instead of
     * being read. The string fields fall back to "" when their keys are missing. qbIdUpdate falls
     * back to true here, while isQbUpdated falls back to false. Locale, device token, country,
     * theme, ringtone and contact sync are not captured.
     */
    fun getMeenData(): MeenSharedPrefsEntity {
        val meenSharedPrefsEntity = MeenSharedPrefsEntity()
        meenSharedPrefsEntity.PREFS_FIRST_LOGIN = false
        meenSharedPrefsEntity.PREFS_FOLDER_COUNT = sharedPreferences.getString(PREFS_FOLDER_COUNT, "0").toString()
        meenSharedPrefsEntity.PREFS_IS_LOGIN = sharedPreferences.getBoolean(PREFS_IS_LOGIN, false)
        meenSharedPrefsEntity.loginToken = sharedPreferences.getString(PREFS_LOGIN_TOKEN, "").toString()
        meenSharedPrefsEntity.qbIdUpdate = sharedPreferences.getBoolean(PREFS_QBID_UPDATE, true)
        meenSharedPrefsEntity.userData = sharedPreferences.getString(PREFS_USER_DATA, "").toString()
        meenSharedPrefsEntity.userId = sharedPreferences.getString(PREFS_LOGIN_ID, "").toString()
        meenSharedPrefsEntity.userName = sharedPreferences.getString(PREFS_LOGIN_name, "").toString()
        meenSharedPrefsEntity.phoneEmail = sharedPreferences.getString(PREFS_PHONE_EMAIL,"").toString()
        meenSharedPrefsEntity.myQBId = sharedPreferences.getString(PREFS_MYQBID,"").toString()
        return meenSharedPrefsEntity
    }
    /**
     * Writes the same ten fields that getMeenData fills. Each put uses its own edit() and apply(),
     * so every one is a separate commit, but the values are already in the in-memory map when this
     * method returns.
     */
    fun setCurrentPrefs(meenSharedPrefsEntity: MeenSharedPrefsEntity){
        sharedPreferences.edit().putBoolean(PREFS_FIRST_LOGIN, meenSharedPrefsEntity.PREFS_FIRST_LOGIN).apply()
        sharedPreferences.edit().putBoolean(PREFS_IS_LOGIN, meenSharedPrefsEntity.PREFS_IS_LOGIN).apply()
        sharedPreferences.edit().putString(PREFS_FOLDER_COUNT, meenSharedPrefsEntity.PREFS_FOLDER_COUNT).apply()
        sharedPreferences.edit().putString(PREFS_LOGIN_TOKEN, meenSharedPrefsEntity.loginToken).apply()
        sharedPreferences.edit().putBoolean(PREFS_QBID_UPDATE, meenSharedPrefsEntity.qbIdUpdate).apply()
        sharedPreferences.edit().putString(PREFS_USER_DATA, meenSharedPrefsEntity.userData).apply()
        sharedPreferences.edit().putString(PREFS_LOGIN_ID, meenSharedPrefsEntity.userId).apply()
        sharedPreferences.edit().putString(PREFS_LOGIN_name, meenSharedPrefsEntity.userName).apply()
        sharedPreferences.edit().putString(PREFS_MYQBID,meenSharedPrefsEntity.myQBId).apply()
        sharedPreferences.edit().putString(PREFS_PHONE_EMAIL,meenSharedPrefsEntity.phoneEmail).apply()
    }
    /**
     * Clears every SharedPreferences key in the default file, including locale, device token,
     * theme and the MeenSharedPrefsEntity keys, but not the Paper date.
     */
    fun clearPrefs() {
        Log.e(TAG, "clearPrefs: called")
        sharedPreferences.edit().clear().apply()
    }
    companion object {

        private val ref: Prefs? = null
        val TAG: String = "Prefs"
        private const val PREFS_LOCALE = "PREFS_LOCALE"
        private const val PREFS_DEVICE_TOKEN = "PREFS_DEVICE_TOKEN"
        private const val PREFS_IS_LOGIN = "PREFS_IS_LOGIN"
        private const val PREFS_IS_DARK_THEME = "PREFS_IS_DARK_THEME"
        private const val PREFS_FIRST_LOGIN = "PREFS_FIRST_LOGIN"
        private const val PREFS_FOLDER_COUNT = "PREFS_FOLDER_COUNT"
        private const val PREFS_COUNTRY_ID = "PREFS_COUNTRY_ID"
        /**
         * Some keys are camelCase strings and others carry the PREFS_ prefix. Renaming any of
         * these strings would leave existing stored values under the old key, unread.
         */
        private const val PREFS_LOGIN_TOKEN = "loginToken"
        private const val PREFS_USER_DATA = "userData"
        private const val PREFS_LOGIN_ID = "userId"
        private const val PREFS_LOGIN_name= "userName"

        private const val PREFS_QBID_UPDATE = "qbIdUpdate"
        private const val PREFS_MYQBID = "myQBId"
        private const val PREFS_RINGTONE = "PREFS_RINGTONE"
        private const val PREFS_PHONE_EMAIL="PREFS_PHONE_EMAIL"
        private const val PREFS_PROFILE_DATA = "PREFS_PROFILE_DATA"
        private const val PREFS_IS_CONTACT_SYNC = "PREFS_IS_CONTACT_SYNC"
    }
}
