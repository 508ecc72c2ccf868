/*
 * Displays one plan received from the plan list screen and subscribes the user to it. onCreate
 * reads the "planDetails" extra, fills the name and price views, and wires the buy button to
 * buyPlan. buyPlan checks connectivity, sends the login token, plan id and price on
 * executor.networkIO, and posts the outcome to the main looper, opening HomeScreen on success.
 * setPlanDetails holds a separate mapping from a plan keyword to local icon, name and price
 * resources.
 */
package com.telreno.activity.payment

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.activity.homeScreen.HomeScreen
import com.telreno.helper.toast
import com.telreno.network.sessionExpire
import com.telreno.pojo.PlanDetails
import com.telreno.pojo.SubscribePlanDetails
import com.telreno.utils.toast
import javax.net.ssl.HttpsURLConnection

class PlansActivity : BaseAct() {

    private var autoRenew: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plans)

        //getting data from the Intent
        val details: PlanDetails = intent.getSerializableExtra("planDetails") as PlanDetails
        // details comes from a Serializable "planDetails" extra that must be present; if it is
        // missing, casting null to the non-null PlanDetails type throws and onCreate fails.
        findViewById<TextView>(R.id.plan_name).text = details.name
        findViewById<TextView>(R.id.plan_price).text = details.amount

        findViewById<Button>(R.id.button_submit_buy_plan).setOnClickListener {
            // A tap does nothing unless both id and amount are present; the check is what lets the
            // !! assertions pass.
            if(details.id != null && details.amount != null)
                this.buyPlan(details.id!!, details.amount!!)
        }

        findViewById<ImageView>(R.id.back_icon_payment).setOnClickListener { super.onBackPressed() }



    }


    /**
     * plan_id and price are sent to subscribePlan exactly as they came from PlanDetails, together
     * with the stored login token.
     */
    private fun buyPlan(plan_id : Int, price : String){

        showProgress()

        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork: NetworkInfo? = cm?.activeNetworkInfo
        val isConnected: Boolean = activeNetwork?.isConnected == true

        if (isConnected){

            executor.networkIO.execute {

                try {

                    // The blocking execute() runs off the main thread; the response is then posted
                    // to the main looper so toasts and navigation happen on the UI thread.
                    val call1 = api.subscribePlan(prefs.loginToken.toString(), plan_id, price)

                    val response = call1.execute()
                    val mainHandler = Handler(Looper.getMainLooper())
                    mainHandler.post {

                        if (response.isSuccessful()) {

                            val status = response.body()?.status_code

                            // Branches on the body status_code only after HTTP success: 200 shows
                            // the body message and starts HomeScreen, 301 ends the session through
                            // sessionExpire, and 401 or any other code shows the body message or
                            // an empty string. An unsuccessful HTTP response only hides the
                            // progress.
                            when (status) {
                                HttpsURLConnection.HTTP_OK -> {
                                    hideProgress()
                                    val response1 = response.body()?.data as SubscribePlanDetails?

                                    toast(this, response.body()?.message)
                                    startActivity(Intent(this, HomeScreen::class.java))
                                }

                                HttpsURLConnection.HTTP_MOVED_PERM -> {// session expire
                                    sessionExpire(this)
                                }

                                HttpsURLConnection.HTTP_UNAUTHORIZED -> {

                                    toast(this, response.body()?.message ?: "")

                                }

                                else -> {

                                    toast(this, response.body()?.message ?: "")

                                }
                            }
                        }
                        hideProgress()
                    }


                }catch (e: Exception) {
                    // Exceptions from the request are only logged; nothing is posted, so the user
                    // sees no message.
                    e.printStackTrace()
                }
            }
        }else {
            Toast.makeText(this, getString(R.string.msg_no_network), Toast.LENGTH_SHORT).show()
        }
    }



    /**
     * Maps a plan keyword to drawable, name and price resources. Matching is exact and
     * case-sensitive, so "Free" matches nothing. For a null plan the String?.equals call returns
     * false, so a null or unknown keyword leaves the views unchanged.
     */
    private fun setPlanDetails(plan : String?){
        if(plan.equals("free")){
            findViewById<ImageView>(R.id.plan_icon).setImageDrawable(
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.homescreen_free
                )
            )
            findViewById<TextView>(R.id.plan_name).text = getString(R.string.free)
            // substring(2) drops the first two characters of the cost string, so a six-character
            // string displays its last four; a string shorter than two characters throws
            // StringIndexOutOfBoundsException.
            findViewById<TextView>(R.id.plan_price).text = getString(R.string.free_plan_cost).substring(2)
        }
        else if(plan.equals("basic")){
            findViewById<ImageView>(R.id.plan_icon).setImageDrawable(
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.homescreen_basic
                )
            )
            findViewById<TextView>(R.id.plan_name).text = getString(R.string.basic)
            findViewById<TextView>(R.id.plan_price).text = getString(R.string.basic_plan_cost).substring(2)
        }
        else if(plan.equals("premium")){
            findViewById<ImageView>(R.id.plan_icon).setImageDrawable(
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.homescreen_premium
                )
            )
            findViewById<TextView>(R.id.plan_name).text = getString(R.string.premium)
            findViewById<TextView>(R.id.plan_price).text = getString(R.string.premium_plan_cost).substring(2)
        }
        else if(plan.equals("vip")){
            findViewById<ImageView>(R.id.plan_icon).setImageDrawable(
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.homescreen_vip
                )
            )
            findViewById<TextView>(R.id.plan_name).text = getString(R.string.vip)
            // Same trimming as the other branches: the first two characters of the vip cost string
            // are dropped before display.
            findViewById<TextView>(R.id.plan_price).text = getString(R.string.vip_plan_cost).substring(2)
        }


    }
}
