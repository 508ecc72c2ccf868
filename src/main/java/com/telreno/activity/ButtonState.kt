/*
 * Two states, logged out and logged in, named for a button.
 */
package com.telreno.activity

enum class ButtonState {
    LOGGED_OUT,
    LOGGED_IN
}
