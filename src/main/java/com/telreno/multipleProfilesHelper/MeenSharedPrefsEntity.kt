/*
 * Room row in the MeenPrefs table that holds one account's login flags, token and profile fields.
 */
package com.telreno.multipleProfilesHelper

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "MeenPrefs")
class MeenSharedPrefsEntity {

    /**
     * Primary key; inserting a row with the same phoneEmail replaces the stored one under the
     * DAO's REPLACE strategy.
     */
    @PrimaryKey
    var phoneEmail: String = ""

    var PREFS_IS_LOGIN: Boolean = false
    var qbIdUpdate: Boolean = false
    var userData: String = ""
    var userId: String = ""
    var loginToken: String = ""
    var PREFS_FOLDER_COUNT: String = ""
    var PREFS_FIRST_LOGIN: Boolean = false
    var userName: String = ""
    var myQBId: String = ""

}
