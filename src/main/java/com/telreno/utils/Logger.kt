/*
 * Debug and error logging that reaches Android's log only when the build's LOG flag is set;
 * otherwise messages are dropped.
 */
package com.telreno.utils

import android.util.Log
import com.telreno.BuildConfig

class Logger{

    companion object {
        fun d(tag: String="24/7 Care",msg: String) {
            if(BuildConfig.LOG){
                Log.d(tag,msg)
            }
        }
        fun e(tag: String="24/7 Care",msg: String) {
            if(BuildConfig.LOG){
                Log.e(tag,msg)
            }
        }
    }
}
