/*
 * Sets up MultiDex, Paper storage and RxPaparazzo when the base context attaches, and keeps a
 * process-wide flag for whether an activity is visible.
 */
package com.synelix.bushpig.utils

import android.content.Context

import androidx.lifecycle.LifecycleObserver
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import com.miguelbcr.ui.rx_paparazzo2.RxPaparazzo

import io.paperdb.Paper

open class MyApp : MultiDexApplication(), LifecycleObserver {

    companion object{
        /**
         * Changes only through activityResumed and activityPaused, so activities must call those
         * for it to hold.
         */
        var activityVisible : Boolean = false
        fun isActivityVisible() : Boolean{

            return activityVisible
        }
        fun activityResumed(){
            activityVisible = true
        }
        fun activityPaused() {
            activityVisible = false
        }
    }

    override fun onCreate() {
        super.onCreate()
    }


    /**
     * Runs before onCreate. MultiDex.install comes first so that classes in secondary dex files
     * can load.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
        Paper.init(this)
        RxPaparazzo.register(this).withFileProviderAuthority("").withFileProviderPath("");
    }


}
