/*
 * Each source pairs a chooser label with its activity request code.
 */
package com.telreno.utils

enum class ImageSource(val type: String, val rq: Int) {
    CAMERA("Camera", 1),
    GALLERY("Gallery", 2),
    CROP("Crop", 3),
    REMOVE("Remove", 4)
}
