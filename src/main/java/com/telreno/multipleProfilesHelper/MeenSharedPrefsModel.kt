/*
 * Plain data holder with the MeenPrefs entity fields except phoneEmail and myQBId; every field has
 * a default value.
 */
package com.telreno.multipleProfilesHelper

data class MeenSharedPrefsModel(
    var PREFS_IS_LOGIN: Boolean = false,
    var qbIdUpdate: Boolean = false,
    var userData: String = "",
    var PREFS_FOLDER_COUNT: String = "",
    var loginToken: String = "",
    var PREFS_FIRST_LOGIN: Boolean = false,
    var userName: String = "",
    var userId: String = "",
)
