/*
 * Holds one picked audio path and its tick state. The Parcel constructor and writeToParcel must
 * read and write the same fields in the same order, path first and then the flag.
 */
package com.telreno.Model

import android.os.Parcel
import android.os.Parcelable

/**
 * An audio file picked for sending. Parcelable, since the picked list travels in an Intent.
 */
class AudioModel() : Parcelable {
    var path: String? = null
    var isSelected: Boolean = false

    constructor(parcel: Parcel) : this() {
        path = parcel.readString()
        // The flag travels as a byte: 1 for true, 0 for false. Any nonzero byte reads back as
        // true.
        isSelected = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AudioModel> {
        override fun createFromParcel(parcel: Parcel): AudioModel = AudioModel(parcel)
        override fun newArray(size: Int): Array<AudioModel?> = arrayOfNulls(size)
    }
}
