/*
 * Holds the app's shared constants: event and list type codes, notification and intent keys and
 * IDs, the network thread count, a permission request code with its permission set, role codes and
 * file extensions grouped by document type. Constants that are primitives or strings are
 * compile-time `const`; the arrays cannot be.
 */
package com.synelix.bushpig.utils

import android.Manifest

object AppConstants {

    const val GLOBAL_LOG_LEVEL: String = "24/7 Care"

    // Data types for meta data string
    const val TYPE_LEFT_CLICK_EVENT = 5
    const val TYPE_RIGHT_CLICK_EVENT = 70


    // Recycler view data type
    const val TYPE_VIEW_LIST: Int = 4
    /**
     * Shares the value 5 with TYPE_LEFT_CLICK_EVENT, so the two groups can only be told apart by
     * where they are used.
     */
    const val TYPE_CLEAR_LIST: Int = 5
    const val TYPE_EDIT_LIST: Int = 6

    //notification
    const val NOTIFICATION_ID = 1009

    const val DIALOG_ID = "dialog_id"
    const val MESSAGE_ID = "message_id"
    const val USER_ID = "user_id"
    const val DIALOG_TYPE = "dialog_type"
    const val BROADCAST_ACTION = "BROADCAST_ACTION"

    const val ACTION_NOTHING = 900


    const val replyAction = 0x00000000  // Value: 0   // 00000000
    const val deliverAction = 0x00000001// Value: 1   // 00000001

    const val readAction = 0x00000002   // Value: 2   // 00000010

    //notfication direct reply
    const val DIRECT_REPLY_KEY = "DIRECT_REPLY"
    /**
     * Same value, 1009, as NOTIFICATION_ID; MARK_READ follows at 1010.
     */
    const val DIRECT_REPLY = 1009
    const val MARK_READ_KEY = "MARK_READ"
    const val MARK_READ = 1010

    // Thread pool size for network executor
    const val THREAD_COUNT: Int = 3

    // Extras
    const val EXTRA_FCM_MESSAGE = "message"

    // Actions
    const val ACTION_NEW_FCM_EVENT = "new-push-event"

    const val EMPTY_FCM_MESSAGE = "empty message"

    const val REQUEST_SELECT_PLACE : Int = 2

    /**
     * Request code paired with the permission array below.
     */
    const val RC_ALL_NECESSARY_PERMISSION : Int = 200
    /**
     * A plain `val` because arrays cannot be `const`; every caller gets this same array instance.
     */
    val PERMISSION_ALL_NECESSARY = arrayOf(
        Manifest.permission.RECEIVE_SMS,
        Manifest.permission.READ_SMS,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION

    )

    /**
     * CAREGIVER is 2 and PROVIDER is 1.
     */
    const val CAREGIVER=2
    const val PROVIDER = 1

    // File extensions by document type
    val zips = arrayOf(".zip", ".rar")
    val pdf = arrayOf(".pdf")
    val doc = arrayOf(".doc", ".docx")
    val xls = arrayOf(".xls", ".xlsx")
    val txt = arrayOf(".txt")
    val rtf = arrayOf(".rtf")
    val ppt = arrayOf(".ppt", ".pptx")


}
