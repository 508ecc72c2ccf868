/*
 * Downloads the image at a URL and writes its bytes into the given file.
 */
package com.telreno.activity.homeScreen

import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProfileImageDownloader(private val profilePicUrl: String, private val file: File) {
    /**
     * As an extension on CoroutineScope, it must be called inside a scope, and the main-thread
     * launch below joins the caller's scope. The blocking connect and copy run on whatever
     * dispatcher the caller uses.
     */
    suspend fun CoroutineScope.downloadProfileImage() {
        try {
            val connection = URL(profilePicUrl).openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()

            val inputStream: InputStream = connection.inputStream
            val outputStream: OutputStream =
                FileOutputStream(file)
            // Both streams are closed by the nested use blocks, even if the copy throws.
            inputStream.use {
                outputStream.use {
                    inputStream.copyTo(outputStream)
                }
            }

            // Checks that the file exists only after the copy has finished, and does so on the
            // main thread.
            launch(Dispatchers.Main) {
                if (file.exists()) {
                    Log.e("TAG", "downloadProfileImage: true")
                }
            }
        } catch (ex: Exception) {
            // Any failure in connecting, reading or writing is printed here and is not rethrown.
            ex.printStackTrace()
        }
    }
}
