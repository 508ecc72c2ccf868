/*
 * Shows the scheduled messages of one chat dialog as a bottom sheet and lets the user cancel them
 * or start a new one. The ChatViewModel's LiveData refills a list that the adapter holds by
 * reference. Tapping a row deletes that message on the QuickBlox server. On success it records the
 * message in Firebase for each receiver and removes it from the local store. onCreateView must set
 * v before onViewCreated touches the lazy adapter, because the adapter reads v.context. The
 * new-schedule button dismisses the sheet and asks the host chat screen to open its timer sheet.
 */
package com.telreno.bottomSheets

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.database.FirebaseDatabase
import com.telreno.App
import com.telreno.R
import com.telreno.activity.groupChat.GroupChatScreen
import com.telreno.activity.personalChat.ChatScreen
import com.telreno.adapter.DisplayScheduleMessagesAdapter
import com.telreno.quickbloxHelpers.ChatHelper
import com.telreno.room.ChatViewModel
import com.telreno.room.ScheduleMessageHelper
import com.telreno.utils.toast
import com.quickblox.chat.QBRestChatService
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException

/**
 * mContext must be the hosting ChatScreen or GroupChatScreen for the receiver lookup and the
 * new-schedule button to reach it. With a null dialogId nothing is loaded or observed.
 */
class DisplayScheduleMessageBottomSheet(private var mContext: Context = App.instance, private var dialogId: String? = null) : BottomSheetDialogFragment() {
    private val TAG = this.javaClass.name
    lateinit var v: View
    /**
     * The adapter shares this same list, so the observer refills it in place and row clicks index
     * into it by position.
     */
    private val scheduleMessages: ArrayList<ScheduleMessageHelper> = ArrayList()


    /**
     * Each row view carries its adapter position as an Int tag, which is read back here to pick
     * the message.
     */
    private val adapter: DisplayScheduleMessagesAdapter by lazy {

        DisplayScheduleMessagesAdapter(v.context, scheduleMessages, View.OnClickListener {

            val position = it.tag as Int
            val selectedSchedule = scheduleMessages[position]

            cancelScheduleMessage(selectedSchedule)
        })
    }

    private fun cancelScheduleMessage(scheduleMessageHelper: ScheduleMessageHelper) {

        Log.e(TAG, "cancelScheduleMessage: " + scheduleMessageHelper.messageId + " ")
        // The Firebase writes and local removal happen only inside onSuccess.
        QBRestChatService.deleteMessage(scheduleMessageHelper.messageId, true).performAsync(object : QBEntityCallback<Void> {
            override fun onSuccess(result: Void?, bundle: Bundle?) {
                toast(v.context, "deleted")

                // Record the cancelled message under the receiver (in a group, each other member) and dialog
                val rootRef = FirebaseDatabase.getInstance("https://app-database.example/")
                // In a group host the receivers are every member's quickblogId except the current
                // user's id as a string, so members A, B and self give [A, B]. Any other host
                // falls back to the single receiverId.
                val receivers = (mContext as? GroupChatScreen)?.groupDetails?.groupData?.group_members?.map { it.quickblogId }
                    ?.filter { it != ChatHelper.getCurrentUser()?.id?.toString() } ?: listOf(scheduleMessageHelper.receiverId)
                for (receiverId in receivers) {
                    // Path is scheduleCancelMessages/receiver/dialog/message, so writing the same
                    // message again overwrites one node.
                    val scheduledMessageRef = rootRef.getReference("scheduleCancelMessages").child(receiverId).child(scheduleMessageHelper.dialogId).child(scheduleMessageHelper.messageId)
                    scheduledMessageRef.setValue(scheduleMessageHelper)
                }
                // The local entry is removed by its timestamp, not by its message id.
                chattingViewModel.removeScheduleMessage(scheduleMessageHelper.timestamp)
            }

            override fun onError(exception: QBResponseException?) {

            }
        })
    }

    /**
     * Needs an attached activity whose application is App, since the factory takes that App's
     * repository.
     */
    val chattingViewModel: ChatViewModel by viewModels {
        ChatViewModel.ChatViewModelFactory((requireActivity().application as App).repository)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (after a rotation), the sheet has lost what it was opened with.
        if (savedInstanceState != null) dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e(TAG, "onViewCreated: ${dialogId}")

        dialogId?.let {
            chattingViewModel.getScheduleMessages(it)
            // The fragment itself is the lifecycle owner, so the observer lasts until the fragment
            // is destroyed, not just its view.
            chattingViewModel.getAllScheduleMessages().observe(this) {
                // Clearing and refilling keeps the list object the adapter holds.
                scheduleMessages.clear()
                scheduleMessages.addAll(it)
                adapter.notifyDataSetChanged()
            }
        }

        view.findViewById<RecyclerView>(R.id.scheduleMessageRecycler).layoutManager = LinearLayoutManager(v.context)
        view.findViewById<RecyclerView>(R.id.scheduleMessageRecycler).adapter = adapter
        view.findViewById<AppCompatImageView>(R.id.newSchedule).setOnClickListener {
            dismiss()
            // The host is either a personal or a group chat screen
            try {
                (mContext as ChatScreen).showScheduleMessageTimerSheet()
            } catch (e: Exception) {
                // A host that is not a ChatScreen throws ClassCastException on the first cast,
                // which sends control here to try GroupChatScreen.
                e.printStackTrace()
                (mContext as GroupChatScreen).showScheduleMessageTimerSheet()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_display_schedule_message_bottomshet, container, false).also {
            // Stored before onViewCreated runs, where both the lazy adapter and the layout manager
            // read v.context.
            v = it
        }
    }
}
