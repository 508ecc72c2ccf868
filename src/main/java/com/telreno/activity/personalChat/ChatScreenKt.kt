@file:JvmName("ChatScreenKt")

package com.telreno.activity.personalChat

/**
 * Request codes 100 to 103 must stay distinct so each result can be told apart.
 */
const val GALLERY_CODE = 100

const val DOCUMENT_CODE = 101

const val FILE_CODE = 102

const val AUDIO_CODE = 103

// time to delay to detect typing stop for current user.
const val TYPING_STATUS_DELAY = 2000L

/**
 * This is 3000 ms, longer than the 2000 ms TYPING_STATUS_DELAY.
 */
const val SEND_TYPING_STATUS_DELAY = 3000L
