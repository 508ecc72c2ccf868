/*
 * Shows the subscription plans fetched from the server in a two-column grid, remembers which one
 * the user picks, and passes it to PlansActivity when Continue is pressed. getAllPlan checks
 * connectivity, runs the request on executor.networkIO, then posts the result to the main looper,
 * where plansList is refilled and the adapter notified. plansList is the same list the adapter
 * renders, so it is only changed inside the main-thread callback. The selection arrives through
 * selectPlanPosition, which this activity exposes by passing itself to PlansAdapter as its
 * PlanSelectorHelper.
 */
package com.telreno.activity.payment

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.adapter.PlansAdapter
import com.telreno.helper.GridSpacingItemDecoration
import com.telreno.helper.PlanSelectorHelper
import com.telreno.network.sessionExpire
import com.telreno.pojo.PlanDetails
import com.telreno.utils.toast
import java.util.ArrayList
import javax.net.ssl.HttpsURLConnection

class HomeScreenPayment : BaseAct(), PlanSelectorHelper {

    /**
     * Index into plansList of the chosen plan; -1 means nothing is chosen yet and makes Continue
     * show a toast instead of navigating.
     */
    private var selectedPosition = -1
    val plansList = ArrayList<PlanDetails>()

    private lateinit var recyclerView: RecyclerView

    private var autoRenew: Int = 0

    /**
     * Built on first access, and the initializer reads recyclerView, so it must not be touched
     * before onCreate assigns recyclerView; the first access is the adapter assignment in
     * onCreate.
     */
    internal val adapter: PlansAdapter by lazy {
        val onClickListener = View.OnClickListener { view -> }
        PlansAdapter(this, plansList, this, recyclerView, onClickListener)
    }

    lateinit var intent1 : Intent
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_screen_payment)
        intent1 = Intent(this, PlansActivity::class.java)

        findViewById<ImageView>(R.id.backIconPayment).setOnClickListener { super.onBackPressed() }

        recyclerView = findViewById(R.id.planRecycler)

        // The decoration gets column count 2, the same span given to the GridLayoutManager, with
        // 30 as the spacing between cells.
        val spacing = 30
        val itemDecoration = GridSpacingItemDecoration(2, spacing, true)

        findViewById<RecyclerView>(R.id.planRecycler).layoutManager =
                GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.planRecycler).adapter = adapter
        findViewById<RecyclerView>(R.id.planRecycler).addItemDecoration(itemDecoration)

         // Call get all plans over here
        getAllPlan()

        findViewById<Button>(R.id.continuePlan).setOnClickListener {

            // With no selection the click only shows a toast; otherwise the plan at
            // selectedPosition goes out as the "planDetails" extra, which PlansActivity reads back
            // with getSerializableExtra.
            if (selectedPosition == -1)
                toast(this, "Please select a plan first")
            else {
                var intent = Intent(this, PlansActivity::class.java)

                val planData = plansList.get(selectedPosition)

                intent.putExtra("planDetails", planData)
                intent.putExtra("autoRenew", autoRenew)
                startActivity(intent)
            }
        }
    }


    private fun getAllPlan(){

        showProgress()

        // The safe cast leaves cm null when the service is unavailable, and a null network counts
        // as disconnected, so the request is skipped and the no-network toast shows.
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork: NetworkInfo? = cm?.activeNetworkInfo
        val isConnected: Boolean = activeNetwork?.isConnected == true

        if (isConnected){

            executor.networkIO.execute {

                try {

                    // execute() blocks until the server answers, which is why it runs on
                    // networkIO; the response is handed to the main looper because the adapter and
                    // toasts must be used on the main thread.
                    val call1 = api.getPlans(prefs.loginToken.toString())

                    val response = call1.execute()
                    val mainHandler = Handler(Looper.getMainLooper())
                    mainHandler.post {

                        // Two levels of status apply: the HTTP response must succeed, then the
                        // body's status_code picks the branch. Example: HTTP success with
                        // status_code 401 and message "x" shows "x"; a null message shows an empty
                        // toast.
                        if (response.isSuccessful()) {

                            val status = response.body()?.status_code

                            when (status) {
                                HttpsURLConnection.HTTP_OK -> {
                                    hideProgress()
                                    val response1 = response.body()?.data as ArrayList<PlanDetails>?

                                    plansList.clear()
                                    // The list is cleared before filling so repeated fetches do
                                    // not duplicate plans; a null data field leaves it empty.
                                    if (response1 != null) plansList.addAll(response1)

                                    adapter.notifyDataSetChanged()
                                    toast(this, "Plans fetched successfully.")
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
                    // A failed request is only logged; nothing is posted, so no toast or list
                    // change follows.
                    e.printStackTrace()
                }
            }
        }else {
            Toast.makeText(this, getString(R.string.msg_no_network), Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Refetches each time the activity returns to the foreground, for example when coming back
     * from PlansActivity.
     */
    override fun onResume() {
        super.onResume()
        getAllPlan()
    }

    /**
     * Reached through the PlanSelectorHelper handed to PlansAdapter; stores the tapped index for
     * the Continue handler to read.
     */
    override fun selectPlanPosition(position: Int) {
        selectedPosition = position
    }
}
