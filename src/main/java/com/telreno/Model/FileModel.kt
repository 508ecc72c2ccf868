/*
 * Describes a picked file by path, title, size text and a selection flag, and can be written to a
 * Parcel. The Parcel constructor reads the fields back in the order writeToParcel writes them.
 */
package com.telreno.Model

import android.os.Parcel
import android.os.Parcelable

data class FileModel(
    var path: String? = null,
    var title: String? = null,
    var size: String = "",
    var isSelected: Boolean = false
) : Parcelable {
    // Parcelable, since the picked list travels in an Intent
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString()!!, parcel.readByte() != 0.toByte())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Order must match the Parcel constructor exactly: path, title, size, then isSelected as 1
        // or 0.
        parcel.writeString(path); parcel.writeString(title); parcel.writeString(size); parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FileModel> {
        override fun createFromParcel(parcel: Parcel): FileModel = FileModel(parcel)
        override fun newArray(size: Int): Array<FileModel?> = arrayOfNulls(size)
    }
}
