/*
 * Loads the about-us description and authorised-users text from the server into two scrollable
 * text views. onCreate binds the views and then calls termsAndService. That method checks
 * connectivity, runs api.aboutUs() on executor.networkIO and posts the response to the main
 * thread. There the body's status_code decides between filling the views, expiring the session or
 * toasting the server message.
 */
package com.telreno.activity.contentActs

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.network.sessionExpire
import com.telreno.pojo.termsAndService
import com.telreno.utils.toast
import com.telreno.utils.withTry

class AboutUs : BaseAct() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        val aboutIV: ImageView = findViewById(R.id.back)

        // The back arrow delegates to the superclass back handling.
        aboutIV.setOnClickListener{
            super.onBackPressed()
        }

        val aboutTV:TextView = findViewById(R.id.about_TV)
        aboutTV.movementMethod = ScrollingMovementMethod()

        val aboutAuthTV: TextView = findViewById(R.id.authTV)
        aboutAuthTV.movementMethod = ScrollingMovementMethod()

        termsAndService()
    }

    private fun termsAndService() {
        // A missing ConnectivityManager and no active network both lead to the no-network toast,
        // and no request is sent.
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo = cm?.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            showProgress()
            executor.networkIO.execute {
                withTry(this@AboutUs, this@AboutUs) {
                    // execute() blocks until the response arrives, which is why it runs on the
                    // network executor and not the main thread.
                    val finalResponse = api.aboutUs().execute()
                    // Views may only be touched on the main thread, so all result handling is
                    // posted to the main looper.
                    Handler(Looper.getMainLooper()).post {
                        if (finalResponse.isSuccessful) {
                            // HTTP success is not enough, because the body's status_code picks the
                            // outcome: 301 ends the session, and any other non-200 code toasts the
                            // server message or an empty string.
                            when (finalResponse.body()?.status_code) {
                                200 -> {
                                    findViewById<TextView>(R.id.about_TV).text = (finalResponse.body()?.data as termsAndService?)!!.content.description
                                    findViewById<TextView>(R.id.authTV).text = (finalResponse.body()?.data as termsAndService?)!!.content.auth_users
                                }
                                301 -> {
                                    sessionExpire(this@AboutUs)
                                }
                                401 -> {
                                    toast(this@AboutUs, finalResponse.body()?.message ?: "")
                                }
                                else -> {
                                    toast(this@AboutUs, finalResponse.body()?.message ?: "")
                                }
                            }
                        }
                        // Runs whether or not the response was successful, balancing the earlier
                        // showProgress.
                        hideProgress()
                    }
                }
            }
        } else {
            Toast.makeText(
                this@AboutUs,
                getString(R.string.msg_no_network),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
