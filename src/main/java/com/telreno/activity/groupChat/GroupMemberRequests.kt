/*
 * Shows the pending join requests for one group and lets the user accept or reject each. onCreate
 * reads the group id from the launching intent, starts a load, and attaches the lazily built
 * adapter to the list. The adapter's two click callbacks read the row index from the clicked
 * view's tag and call acceptRejectRequest with an accepted or rejected status. Both network
 * methods check connectivity, run a blocking call on the network executor, and post the handling
 * back to the main looper. There, status 200 updates the screen, 301 goes to sessionExpire, and
 * any other code shows the server's message. A successful accept or reject reloads the list from
 * the server.
 */
package com.telreno.activity.groupChat

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.adapter.GroupRequestsAdapter
import com.telreno.network.sessionExpire
import com.telreno.pojo.BaseResponse
import com.telreno.pojo.BaseResponseNoData
import com.telreno.pojo.GroupJoinRequests
import com.telreno.pojo.RequestResponse
import com.telreno.utils.GroupStatus
import retrofit2.Response

class GroupMemberRequests : BaseAct() {
    private val TAG: String = javaClass.name
    /**
     * Starts as an empty string, but onCreate overwrites it with the intent extra, which may be
     * null. A null id skips both the first load and the reload after an accept or reject.
     */
    var groupId: String? = ""
    /**
     * Each successful load replaces this field rather than filling it. The click callbacks read
     * the field at click time, so they index into the latest list, not the instance the adapter
     * was built with.
     */
    var requestList: ArrayList<GroupJoinRequests> = arrayListOf()

    private val adapter: GroupRequestsAdapter by lazy {
        GroupRequestsAdapter(this, requestList,
            { v ->
                val position = v.tag as Int
                // The clicked view's tag must hold the row index as an Int, or the cast throws.
                // The request id passed on may be null, and acceptRejectRequest then returns
                // without doing anything.
                acceptRejectRequest(requestList[position].id, GroupStatus.accepted.toString())
            },
            { v ->
                val position = v.tag as Int
                acceptRejectRequest(requestList[position].id, GroupStatus.rejected.toString())
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_member_requests)

        // The extra is read under the key "groupId"; when it is absent, the value is null and no
        // request is made.
        groupId = intent.getStringExtra("groupId")

        if (groupId != null){
            getRequestData(groupId!!)
        }

        findViewById<RecyclerView>(R.id.rvRequest).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvRequest).adapter = adapter
    }

    /**
     * The parameter is the group id; it is sent with the login token to fetch that group's join
     * requests.
     */
    internal fun getRequestData(dialogId: String) {

        // The safe cast means a missing connectivity service leaves networkInfo null, which is
        // handled the same way as being offline.
        val connMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo: NetworkInfo? = connMgr?.activeNetworkInfo

        if (networkInfo != null && networkInfo.isConnected) {
            showProgress()
            // execute() blocks on this executor thread, which is why every view and toast change
            // below is posted to the main looper.
            executor.networkIO.execute {

                try {
                    val response = api.joinGroupRequestList(
                        prefs.loginToken.toString(),
                        dialogId
                    ).execute()

                    // UI Thread work here
                    Handler(Looper.getMainLooper()).post {
                        // manage data
                        if (response.isSuccessful) {
                            // This line is reached only for a successful HTTP response. A null
                            // body or a null status_code falls to the else branch, which shows an
                            // empty message.
                            val userResponse = response.body() as BaseResponse?
                            val code = userResponse?.status_code

                            when (code) {
                                200 -> {
                                    val data = userResponse?.data as RequestResponse?
                                    requestList = data?.requests!!
                                    // Hands the freshly fetched list to the adapter in place of
                                    // the one it was showing.
                                    adapter.submitList(requestList)

                                }
                                301 -> {
                                    sessionExpire(this@GroupMemberRequests)
                                }
                                else -> {
                                    val message = userResponse?.message ?: ""
                                    // Status 401 and every other non-200, non-301 code show the
                                    // same short toast with the server message.
                                    when (code) {
                                        401 -> {
                                            Toast.makeText(
                                                this,
                                                message,
                                                Toast.LENGTH_SHORT
                                            ).apply {
                                            }.show()
                                        }
                                        else -> Toast.makeText(
                                            this,
                                            message,
                                            Toast.LENGTH_SHORT
                                        ).apply {
                                        }.show()
                                    }
                                }
                            }
                        }
                        // Sits outside the isSuccessful check, so the progress indicator is hidden
                        // for failed HTTP responses as well.
                        hideProgress()
                    }

                } catch (e: Exception) {
                    // Failures of the call itself, such as I/O errors, are only printed. The user
                    // sees no message; the progress indicator is hidden on the main thread.
                    e.printStackTrace()
                    Handler(Looper.getMainLooper()).post {
                        hideProgress()
                    }
                }
            }
        } else {
            // When offline, no progress indicator was shown, so only the no-network toast appears.
            Toast.makeText(
                this,
                getString(R.string.msg_no_network),
                Toast.LENGTH_SHORT
            ).apply {
            }.show()
        }
    }

    private fun acceptRejectRequest(requestId: Int?, status: String) {
        // A null id returns before any connectivity check or call.
        requestId ?: return

        val connMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo: NetworkInfo? = connMgr?.activeNetworkInfo

        if (networkInfo != null && networkInfo.isConnected) {
            showProgress()
            executor.networkIO.execute {

                try {
                    val response = api.acceptRejectGroupRequest(
                        prefs.loginToken.toString(),
                        requestId,
                        status
                    ).execute()

                    // UI Thread work here
                    Handler(Looper.getMainLooper()).post {
                        // manage data
                        if (response.isSuccessful) {
                            // Unlike the list call, this body is read as a response without data.
                            // Only status_code and message are used.
                            val userResponse = response.body() as BaseResponseNoData?
                            val code = userResponse?.status_code

                            when (code) {
                                200 -> {
                                    val message = userResponse?.message ?: ""
                                    Toast.makeText(
                                        this,
                                        message,
                                        Toast.LENGTH_SHORT
                                    ).apply {
                                    }.show()
                                    // On success, the request list is fetched again for the
                                    // current group, if its id is known, so the screen reflects
                                    // the server's state.
                                    groupId?.let {
                                        getRequestData(it)
                                    }
                                }
                                301 -> {
                                    sessionExpire(this@GroupMemberRequests)
                                }
                                else -> {
                                    val message = userResponse?.message ?: ""
                                    when (code) {
                                        401 -> {
                                            Toast.makeText(
                                                this,
                                                message,
                                                Toast.LENGTH_SHORT
                                            ).apply {
                                            }.show()
                                        }
                                        else -> Toast.makeText(
                                            this,
                                            message,
                                            Toast.LENGTH_SHORT
                                        ).apply {
                                        }.show()
                                    }
                                }
                            }
                        }
                        hideProgress()
                    }

                } catch (e: Exception) {
                    // As in getRequestData, call failures are printed and only the progress
                    // indicator is cleared; the list is not reloaded.
                    e.printStackTrace()
                    Handler(Looper.getMainLooper()).post {
                        hideProgress()
                    }
                }
            }
        } else {
            // When offline, nothing is sent and the list stays unchanged.
            Toast.makeText(
                this,
                getString(R.string.msg_no_network),
                Toast.LENGTH_SHORT
            ).apply {
            }.show()
        }
    }
}
