/*
 * Callbacks for image picking: a chosen file path, an error message, or removal.
 */
package com.telreno.utils

interface OnImageSelected{
    fun onSelected(path:String)
    fun onError(msg:String)
    fun removeImg()
}
