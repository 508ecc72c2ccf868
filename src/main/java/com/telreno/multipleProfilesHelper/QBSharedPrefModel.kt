/*
 * Holds a user's login, id, full name, tags, password and draft values as mutable strings, each
 * empty by default.
 */
package com.telreno.multipleProfilesHelper

data class QBSharedPrefModel(
    var qb_user_login: String = "",
    var draft_username: String = "",
    var qb_user_id: String = "",
    var qb_user_full_name: String = "",
    var qb_user_tags: String = "",
    var qb_user_password: String = "",
    var draft_login: String = "",
)
