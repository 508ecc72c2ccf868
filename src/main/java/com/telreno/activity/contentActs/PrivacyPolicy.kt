/*
 * Displays the privacy policy and an authorised-users text, fetched via api.privacyPolicy(), in
 * two scrollable text views. privacyAndPolicy does the work. With a connected network it shows
 * progress, performs the blocking call on executor.networkIO and posts the result to the main
 * looper. Without one it only toasts msg_no_network.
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

class PrivacyPolicy : BaseAct() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
        val privacyPolicy: TextView = findViewById(R.id.privacy_policy_t_v1)
        // Both text views scroll their own content, since the server text can exceed the visible
        // area.
        privacyPolicy.movementMethod = ScrollingMovementMethod()
        val authUsersTV: TextView = findViewById(R.id.privacy_policy_t_v2)
        authUsersTV.movementMethod = ScrollingMovementMethod()

        // Starting the request before the back listener is set does no harm, because the call
        // returns at once and results arrive later on the main thread.
        privacyAndPolicy()

        findViewById<ImageView>(R.id.back).setOnClickListener {
            super.onBackPressed()
        }

    }

    private fun privacyAndPolicy() {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo = cm?.activeNetworkInfo
        // activeNetworkInfo is null when no network is active, so that case falls to the else
        // branch.
        if (networkInfo != null && networkInfo.isConnected) {
            showProgress()
            executor.networkIO.execute {
                withTry(this@PrivacyPolicy, this@PrivacyPolicy) {
                    val finalResponse = api.privacyPolicy().execute()
                    Handler(Looper.getMainLooper()).post {
                        if (finalResponse.isSuccessful) {
                            // This checks status_code from the body, not the HTTP code: 200 fills
                            // both views, 301 calls sessionExpire, and 401 or any other code
                            // toasts the body message, or an empty string if it is absent.
                            when (finalResponse.body()?.status_code) {
                                200 -> {
                                    // Both fields come from data cast to termsAndService:
                                    // content.description goes to the first view and
                                    // content.auth_users to the second.
                                    findViewById<TextView>(R.id.privacy_policy_t_v1).text = (finalResponse.body()?.data as termsAndService?)!!.content.description
                                    findViewById<TextView>(R.id.privacy_policy_t_v2).text = (finalResponse.body()?.data as termsAndService?)!!.content.auth_users
                                }
                                301 -> {
                                    sessionExpire(this@PrivacyPolicy)
                                }
                                401 -> {
                                    toast(this@PrivacyPolicy, finalResponse.body()?.message ?: "")
                                }
                                else -> {
                                    toast(this@PrivacyPolicy, finalResponse.body()?.message ?: "")
                                }
                            }
                        }
                        // Hidden after every handled response, including HTTP failures, which show
                        // no message.
                        hideProgress()
                    }
                }
            }
        } else {
            Toast.makeText(
                this@PrivacyPolicy,
                getString(R.string.msg_no_network),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
