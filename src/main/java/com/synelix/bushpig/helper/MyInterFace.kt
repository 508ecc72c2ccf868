/*
 * Callback that passes one boolean touch state to its implementer.
 */
package com.synelix.bushpig.helper

interface MyInterFace {
    fun onTouch(istouch:Boolean)
}
