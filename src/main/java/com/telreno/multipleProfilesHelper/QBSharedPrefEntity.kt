/*
 * Room row in the QBPrefs table that stores a user's login, id, full name, password, tags and
 * draft fields, keyed by login.
 */
package com.telreno.multipleProfilesHelper

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "QBPrefs")
class QBSharedPrefEntity {
    @PrimaryKey
    var qb_user_login: String = ""
    var qb_user_id: Int = 0
    var qb_user_full_name: String = ""
    var qb_user_password: String = ""
    var qb_user_tags: String = ""
    var draft_username: String = ""
    var draft_login: String = ""
}
