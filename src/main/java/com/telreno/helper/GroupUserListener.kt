/*
 * Click callback carrying an item position, the touch x and y coordinates, and a name.
 */
package com.telreno.helper

interface GroupUserListener {
    fun clickListener(position: Int, x : Float, y: Float, name : String)
}
