/*
 * Holds a file-private notification id constant set to 1.
 */
package com.telreno.services

private const val NOTIFICATION_ID = 1
