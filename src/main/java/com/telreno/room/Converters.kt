/*
 * Room converters that turn an ArrayList<String> into JSON text and back with Gson.
 */
package com.telreno.room

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores GroupDetailsEntity.groupAdmins as a JSON array.
 */
class Converters {
    @TypeConverter
    fun fromList(list: ArrayList<String>): String = Gson().toJson(list)

    /**
     * The TypeToken keeps String as the element type at runtime, so Gson builds an
     * ArrayList<String>.
     */
    @TypeConverter
    fun toList(json: String): ArrayList<String> = Gson().fromJson(json, object : TypeToken<ArrayList<String>>() {}.type)
}
