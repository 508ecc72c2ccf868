/*
 * Top-level constants shared across the app: sync timing and account identifiers, message, group
 * and content type codes, permission sets grouped by feature, request codes and paths. Numbers are
 * reused across groups. For example, SENT, RECEIVER, SCHEDULE_MESSAGE, GROUP_TYPE and IMAGE_TYPE
 * are all 1, so a code means something only next to the field that stores it.
 */
package com.telreno.utils

import android.Manifest
import android.os.Build
import android.os.Environment

val NUMBER_OF_MINUTES: Long = 35
val SECONDS_IN_A_MINUTE: Long = 60
/**
 * 35 minutes times 60 seconds per minute gives 2100 seconds.
 */
val SYNC_INTERVAL: Long = NUMBER_OF_MINUTES * SECONDS_IN_A_MINUTE
const val ACCOUNT_TYPE = "com.telreno"
const val ACCOUNT = "Meen"
const val AUTHORITY = "com.android.contacts"

const val THREAD_COUNT = 3
const val FIREBASE_DATABASE_URL = "https://example-project-default-rtdb.firebaseio.example/"

const val SENT = 1
const val DELIVERED = 2
const val RECEIVER = 1
const val SENDER = 0
const val SCHEDULE_MESSAGE = 1
const val SCHEDULE_DELETE = 2
const val PERSON_TYPE = 0
const val GROUP_TYPE = 1
const val GROUP_DIALOG = 2
const val USER_DIALOG = 3

const val Terms = "TermsService"
const val PrivacyPolicy = "PrivacyPolicy"
const val AboutUs = "AboutUs"

const val GroupTypePublic = 0
const val GroupTypePrivate = 1
const val READ = 3

const val TEXT_TYPE = 0
const val IMAGE_TYPE = 1
const val VIDEO_TYPE = 2
const val AUDIO_TYPE = 3
const val DOCUMENT_TYPE_PDF = 4
const val DOCUMENT_TYPE_DOCX = 5
const val OTHER_TYPE = 6
const val EVENT_TYPE = 7
const val POLL_TYPE = 8
const val LOCATION_TYPE = 9
/**
 * UNKNOWN shares 0 with TEXT_TYPE, SENDER, PERSON_TYPE and GroupTypePublic.
 */
const val UNKNOWN = 0
// Storage write is never granted from Android 13 on, so only the camera is asked for there.
val PERMS_FILE = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.CAMERA
) else arrayOf(Manifest.permission.CAMERA)
val PERMS_SIM_DETAILS = arrayOf(
    Manifest.permission.READ_PHONE_STATE,
    Manifest.permission.READ_SMS,
    Manifest.permission.RECEIVE_SMS
)
val PERMS_LOC = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
const val SHOW_SYNC_METHOD = "SHOW_SYNC_METHOD"
const val RC_FILE_PERM = 253
const val RC_LOC_PERM = 254
const val RC_GOOGLE_LOGIN = 251
const val RC_FB_LOGIN = 252
const val RC_SMS_PER = 301

/**
 * Resolved once, when this file's constants are first loaded, to the public Downloads directory
 * path as a string.
 */
val FILE_DOWNLOAD_PATH = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)}"
const val EXTRA_DATA = "extra_data"
const val GLOBAL_LOG_LEVEL = "DXB_EXCLUSIVE"
