/*
 * Back-press hook that reports its outcome to the caller as a Boolean.
 */
package com.telreno.helper

interface IOnBackPressed {
    fun onBackPressed() : Boolean
}
