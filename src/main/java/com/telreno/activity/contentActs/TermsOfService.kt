/*
 * Fetches the terms of service with api.termsAndServices() and shows its description and
 * auth_users text in two scrollable views. A connectivity check comes first, then a blocking call
 * on executor.networkIO. The result is posted to the main looper, where status_code picks the
 * outcome and the progress indicator is hidden.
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

class TermsOfService : BaseAct() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_of_service)
        val termsIV: ImageView = findViewById(R.id.back_terms)

        // Tapping back_terms defers to the superclass back handling.
        termsIV.setOnClickListener {
            super.onBackPressed()
        }

        val termsTV:TextView = findViewById(R.id.termsTV)
        termsTV.movementMethod = ScrollingMovementMethod()

        // authTV holds the authorised-users text returned with the terms.
        val termsAuthTV: TextView = findViewById(R.id.authTV)
        termsAuthTV.movementMethod = ScrollingMovementMethod()

        termsAndService()
    }

    private fun termsAndService() {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo = cm?.activeNetworkInfo
        // Without a connected network, no progress is shown and only a short toast appears.
        if (networkInfo != null && networkInfo.isConnected) {
            showProgress()
            executor.networkIO.execute {
                withTry(this@TermsOfService, this@TermsOfService) {
                    // The call is synchronous, and the response handling below is posted so that
                    // the views are updated on the main thread.
                    val finalResponse = api.termsAndServices().execute()
                    Handler(Looper.getMainLooper()).post {
                        if (finalResponse.isSuccessful) {
                            // For example, an HTTP 200 response whose body says 301 triggers
                            // sessionExpire instead of showing text.
                            when (finalResponse.body()?.status_code) {
                                200 -> {
                                    findViewById<TextView>(R.id.termsTV).text = (finalResponse.body()?.data as termsAndService?)!!.content.description
                                    findViewById<TextView>(R.id.authTV).text = (finalResponse.body()?.data as termsAndService?)!!.content.auth_users
                                }
                                301 -> {
                                    sessionExpire(this@TermsOfService)
                                }
                                401 -> {
                                    // 401 and unknown codes behave the same, toasting the body
                                    // message or an empty string.
                                    toast(this@TermsOfService, finalResponse.body()?.message ?: "")
                                }
                                else -> {
                                    toast(this@TermsOfService, finalResponse.body()?.message ?: "")
                                }
                            }
                        }
                        // Placed outside the isSuccessful check so an HTTP error still clears the
                        // progress indicator.
                        hideProgress()
                    }
                }
            }
        } else {
            Toast.makeText(
                this@TermsOfService,
                getString(R.string.msg_no_network),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
