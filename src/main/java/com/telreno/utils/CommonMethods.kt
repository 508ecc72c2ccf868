/*
 * Declares an empty class whose companion object holds no members.
 */
package com.telreno.utils

class CommonMethods {

    companion object
}
