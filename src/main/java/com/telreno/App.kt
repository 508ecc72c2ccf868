package com.telreno

import android.content.IntentFilter
import android.net.ConnectivityManager
import com.google.firebase.FirebaseApp
import com.synelix.bushpig.utils.MyApp
import com.synelix.bushpig.utils.Prefs
import com.telreno.network.NetworkChangeReceiver
import com.telreno.room.ChatDatabase
import com.telreno.room.ChatRepository
import com.telreno.utils.applicationScope

/**
 * The application. MyApp installs MultiDex, Paper and RxPaparazzo; this keeps the app-wide prefs
 * and chat repository. The message service starts once chat is logged in (prepareUser).
 */
class App : MyApp() {
    val prefs: Prefs by lazy { Prefs(this) }
    val repository: ChatRepository by lazy {
        ChatRepository(ChatDatabase.getDatabase(this, applicationScope).chattingDao(), dialogId)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Firebase (dynamic links) from the config in res/values/firebase.xml.
        FirebaseApp.initializeApp(this)
        // Connectivity changes reach only receivers registered at run time (Android 7+)
        registerReceiver(NetworkChangeReceiver(), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    companion object {
        lateinit var instance: App
            private set

        /**
         * The dialog open on screen; its messages show no notification. "" when none.
         */
        var dialogId: String = ""

        // Intent extras that the attachment pickers return to the chat screens
        const val IMAGE_DATA = "image_data"
        const val AUDIO_DATA = "audio_data"
        const val DOCUMENT_DATA = "document_data"
        const val FILE_DATA = "file_data"
        const val IMAGE_SELECTED = "image_selected"
        const val AUDIO_SELECTED = "audio_selected"
        const val FILE_SELECTED = "file_selected"
    }
}
