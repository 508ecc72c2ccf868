/*
 * Shows a bottom sheet that loads one group's details by dialog id, displays its image, name and
 * participant count, and lets the current user join it. onCreateView stores the inflated view in v
 * and starts getGroupDetails, which runs the blocking groupDetails call on the network executor
 * and posts the result back to the main looper. A 200 reply goes to setupGroupJoining, which opens
 * the group chat straight away if the user is already a member, or labels and wires the join
 * button. The button calls joinGroup, which uses the same thread hand-off pattern. In both
 * requests, status 301 sends the user to SignIn with the task cleared.
 */
package com.telreno.bottomSheets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.synelix.bushpig.utils.AppExecutors
import com.synelix.bushpig.utils.Prefs
import com.telreno.App
import com.telreno.R
import com.telreno.activity.auth.SignIn
import com.telreno.activity.groupChat.GroupChatScreen
import com.telreno.network.Apis
import com.telreno.network.ServiceGenerator
import com.telreno.pojo.GroupData
import com.telreno.quickbloxHelpers.SharedPrefsHelper
import com.telreno.utils.GroupPermissions

class JoinGroupBottomSheet(
    // Re-created by the system (after a rotation) with no group id, the sheet closes itself.
    var mContext: Context = App.instance, private var groupId: String? = null
) : BottomSheetDialogFragment() {
    /**
     * Executor fetched on first use; its networkIO pool runs the blocking Retrofit execute() calls
     * off the main thread.
     */
    val executor: AppExecutors by lazy {
        AppExecutors.instanceOf()
    }
    /**
     * Built from the application context of mContext; loginToken is read from it on the background
     * thread for every request.
     */
    val prefs: Prefs by lazy { Prefs(mContext.applicationContext) }
    val api: Apis by lazy {
        ServiceGenerator.createService(Apis::class.java)
    }
    /**
     * Root of the inflated layout, kept so setupGroupJoining can find views when the network reply
     * arrives later; null until onCreateView runs.
     */
    private var v: View? = null
    /**
     * Captured in onCreateView; setupGroupJoining sets the participant count only when this is
     * non-null.
     */
    private var activity: Activity? = null
    var TAG = this.javaClass.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, for the custom bottom
        // sheet theme to apply.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_join_group_bottom_sheet, container, false)

        activity = this.getActivity()

        // Guarded by isAdded so dismiss is only called while the fragment is attached to a
        // fragment manager.
        view.findViewById<AppCompatTextView>(R.id.tv_close).setOnClickListener {
            if (isAdded) {
                dismiss()
            }
        }
        this.v = view
        // The request starts only when a group id exists; its reply is handled asynchronously and
        // relies on v being set just above.
        if (this.groupId != null)
            getGroupDetails(groupId!!)
        else if (isAdded)
            dismiss()
        return view
    }

    private fun getGroupDetails(dialog_id: String) {
        Log.e(TAG, "getGroupDetails: $dialog_id")

        val connectivityManager =
            mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        // When no connected network is reported, only a toast is shown and the sheet stays open
        // without details.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
            executor.networkIO.execute {//Background work here
                try {
                    // execute() blocks until the reply arrives, which is why this runs inside
                    // networkIO.
                    val response = api.groupDetails(prefs.loginToken.toString(), dialog_id, 0)
                        .execute()

                    // Toasts, view updates and dismiss must run on the main thread, so the whole
                    // reply handling is posted to the main looper.
                    val mainHandler = Handler(Looper.getMainLooper())
                    val myRunnable = Runnable {
                        // A response that is not successful at the HTTP level is ignored: no
                        // toast, no dismiss, and the sheet keeps its empty layout.
                        if (response.isSuccessful) {
                            when (response.body()?.status_code) {
                                200 -> {
                                    // A missing body or data yields null here, which
                                    // setupGroupJoining does not accept.
                                    val data = response.body()?.data as GroupData?

                                    setupGroupJoining(data, dialog_id)
                                    Log.e(TAG, "getGroupDetails: " + data)
                                }
                                // 301 is treated as an expired session. FLAG_ACTIVITY_NEW_TASK is
                                // required because mContext may be the application context rather
                                // than an activity.
                                301 -> {
                                    val toast = Toast.makeText(
                                        mContext,
                                        mContext.getString(R.string.session_expire),
                                        Toast.LENGTH_SHORT
                                    )
                                    toast.show()
                                    val i = Intent(mContext, SignIn::class.java)

                                    i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                                    mContext.startActivity(i)
                                }
                                // 401 and every other status show the server's message, or an
                                // empty toast when the body has none.
                                401 -> {//message
                                    val toast = Toast.makeText(
                                        mContext, response.body()?.message ?: "", Toast.LENGTH_SHORT
                                    )
                                    toast.show()
                                }
                                else -> {
                                    val toast = Toast.makeText(
                                        mContext, response.body()?.message ?: "", Toast.LENGTH_SHORT
                                    )
                                    toast.show()
                                }
                            }
                        }

                    }
                    mainHandler.post(myRunnable)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Reached on any exception from the request or from reading prefs; exceptions
                    // thrown later inside the posted runnable are not caught here.
                    val mainHandler = Handler(Looper.getMainLooper())
                    val myRunnable = Runnable {
                        Toast.makeText(
                            mContext, mContext.getString(R.string.msg_no_network), Toast.LENGTH_SHORT
                        ).show()
                        if (isAdded) dismiss()
                    }
                    mainHandler.post(myRunnable)
                }
            }
        } else {
            val toast = Toast.makeText(
                mContext, mContext.getString(R.string.msg_no_network), Toast.LENGTH_SHORT
            )
            toast.show()
        }
    }

    internal fun setupGroupJoining(groupDetails: GroupData?, dialog_id: String) {
        // The reply can arrive after the sheet was dismissed; returning early avoids touching
        // views and Glide on a detached fragment.
        if (!isAdded) return


        val joinGroup = this.v?.findViewById<AppCompatButton>(R.id.btn_join)

        val viewById = this.v?.findViewById<AppCompatImageView>(R.id.iv_group_image)
        // Asserts non-null, so a null GroupData throws a NullPointerException here.
        groupDetails!!
        // An empty image string leaves whatever image the layout defines.
        if (groupDetails.groupData.image.length > 0) {
            Log.e(TAG, "getGroupDetails: " + groupDetails.groupData.image)
            // Glide.with(this) binds the load to this fragment's lifecycle.
            viewById?.let { Glide.with(this).load(groupDetails.groupData.image).into(it) }

        }
        val tvGroupName = this.v?.findViewById<AppCompatTextView>(R.id.tv_group_name)
        tvGroupName?.text = groupDetails.groupData.groupName
        if (activity != null && this.isAdded) {
            val tvMembersCount = this.v?.findViewById<AppCompatTextView>(R.id.tv_members_count)
            // The count is passed as text into the participant format string; for example, three
            // members give "3".
            tvMembersCount?.text =
                mContext.getString(R.string.participant, groupDetails.groupData.group_members.size.toString())
        }
        // Membership is tested by comparing each member's quickblogId with the stored QuickBlox
        // user id as text. With no stored user, userId is null and its text is "null".
        val qbUser = SharedPrefsHelper.getQbUser()
        val userId = qbUser?.id
        var hasMember = false
        for (members in groupDetails.groupData.group_members) {
            if (members.quickblogId == userId.toString()) {
                hasMember = true
            }
        }
        // An existing member skips the join flow: the sheet closes and GroupChatScreen opens with
        // the "dialog" and "name" extras.
        if (hasMember) {
            dismiss()
            Toast.makeText(mContext,"you already joined this group", Toast.LENGTH_SHORT).show()
            val intent = Intent(mContext, GroupChatScreen::class.java).putExtra("dialog", dialog_id)
                .putExtra("name", groupDetails.groupData.groupName)
            startActivity(intent)
            return
        }
        // Group type "0", or permissions equal to the open value, means the user can join
        // directly; anything else needs admin approval. The click handler below repeats this
        // choice to pick the type passed to joinGroup.
        if (groupDetails.groupData.groupType == "0") {
            joinGroup?.text = getString(R.string.join_group1)
        } else if (groupDetails.groupData.permissions == GroupPermissions.open.toString()) {
            joinGroup?.text = getString(R.string.join_group1)
        } else {
            joinGroup?.text = getString(R.string.request_to_join)
        }

        joinGroup?.setOnClickListener {
            try {
                // An exception thrown while starting the join request is only printed.
                if (this.isAdded || this.activity != null) {
                    if (groupDetails.groupData.groupType == "0") {
                        joinGroup(
                            dialog_id, groupDetails.groupData.groupName, GroupPermissions.open.toString()
                        )
                    } else if (groupDetails.groupData.permissions == GroupPermissions.open.toString()) {
                        joinGroup(
                            dialog_id, groupDetails.groupData.groupName, GroupPermissions.open.toString()
                        )
                    } else {
                        joinGroup(dialog_id, groupDetails.groupData.groupName, GroupPermissions.permission.toString())
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Sends the join request and reacts on the main thread. The type argument decides whether
     * success opens the chat or only reports that a request was sent.
     */
    private fun joinGroup(dialog_id: String, groupName: String, type: String) {
        val connectivityManager =
            mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
            executor.networkIO.execute {//Background work here
                try {
                    // Only status_code and message from the reply body are used.
                    val response = api.joinGroupRequest(prefs.loginToken.toString(), dialog_id).execute()

                    val mainHandler = Handler(Looper.getMainLooper())
                    val myRunnable = Runnable {
                        if (response.isSuccessful) {

                            when (response.body()?.status_code) {
                                200 -> {
                                    // A 200 reply is acted on only while the sheet is still
                                    // attached; otherwise the reply is dropped silently.
                                    if (isAdded) {
                                        // An open join takes effect immediately, so the chat
                                        // screen opens with the same extras used for existing
                                        // members.
                                        if (type == GroupPermissions.open.toString()) {
                                            dismiss()
                                            val intent = Intent(mContext, GroupChatScreen::class.java).putExtra(
                                                    "dialog",
                                                    dialog_id
                                                ).putExtra("name", groupName)
                                            startActivity(intent)
                                        } else {
                                            // A permission-based join only creates a request, so
                                            // the user stays outside the chat.
                                            val toast = Toast.makeText(
                                                mContext, "Request sent to group admins", Toast.LENGTH_SHORT
                                            )
                                            toast.show()
                                        }
                                        dismiss()
                                    }
                                }
                                // An expired session forces sign-in, as in getGroupDetails, and
                                // also closes the sheet.
                                301 -> {
                                    val toast = Toast.makeText(
                                        mContext, mContext.getString(R.string.session_expire), Toast.LENGTH_SHORT
                                    )
                                    toast.show()
                                    val i = Intent(mContext, SignIn::class.java)

                                    i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                                    mContext.startActivity(i)
                                    dismiss()
                                }
                                // 401 and every other status show the server's message and then
                                // close the sheet.
                                401 -> {//message
                                    val toast = Toast.makeText(
                                        mContext, response.body()?.message ?: "", Toast.LENGTH_SHORT
                                    )
                                    toast.show()
                                    dismiss()
                                }
                                else -> {
                                    val toast = Toast.makeText(
                                        mContext, response.body()?.message ?: "", Toast.LENGTH_SHORT
                                    )
                                    toast.show()
                                    dismiss()
                                }
                            }
                        }

                    }
                    mainHandler.post(myRunnable)
                } catch (e: Exception) {
                    e.printStackTrace()
                    val mainHandler = Handler(Looper.getMainLooper())
                    // A failed request closes the sheet without the network toast that
                    // getGroupDetails shows.
                    val myRunnable = Runnable {
                        dismiss()
                    }
                    mainHandler.post(myRunnable)
                }
            }
        } else {
            // Offline taps only show a toast; the sheet stays open, so the user can tap again once
            // a connection returns.
            val toast = Toast.makeText(
                mContext, mContext.getString(R.string.msg_no_network), Toast.LENGTH_SHORT
            )
            toast.show()
        }
    }
}
