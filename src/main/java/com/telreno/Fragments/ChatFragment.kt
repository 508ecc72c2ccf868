/*
 * Shows the signed-in user's dialog list by observing Room rows for the view's lifetime and
 * passing them through a group filter into the adapter. A second recycler, swapped in by the
 * media, file and audio chips, observes a DAO search and keeps only rows of the chosen message
 * types. Only one of the two lists is visible at a time: showDialogs and showMedia each hide the
 * other list and drop the previous search's observer. The list is reloaded from the server on
 * resume, on swipe and from the refresh label, but only while ChatHelper reports a login.
 */
package com.telreno.Fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.quickblox.chat.model.QBDialogType
import com.synelix.bushpig.utils.Prefs
import com.telreno.activity.groupChat.GroupChatScreen
import com.telreno.activity.personalChat.ChatScreen
import com.telreno.adapter.ChatAdapter
import com.telreno.adapter.StarredChatAdapter
import com.telreno.databinding.FragmentChatBinding
import com.telreno.helper.MessageSearchHelper
import com.telreno.helper.gone
import com.telreno.helper.visible
import com.telreno.quickbloxHelpers.ChatHelper
import com.telreno.quickbloxHelpers.loadDialogsFromQb
import com.telreno.room.ChatDao
import com.telreno.room.ChatDatabase
import com.telreno.room.ChatRowHelper
import com.telreno.room.ContactRowHelper
import com.telreno.utils.applicationScope
import kotlinx.coroutines.flow.Flow

/**
 * The chat list: the user's dialogs from Room (refreshed from QuickBlox on every resume), newest
 * first. The chips show all chats, only groups, or the media, files or audio the user sent; a tap
 * on a dialog opens ChatScreen or GroupChatScreen.
 */
class ChatFragment : Fragment() {
    private lateinit var binding: FragmentChatBinding
    val TAG = javaClass.name
    private val prefs by lazy { Prefs(requireContext().applicationContext) }
    /**
     * Lazy, because requireContext only works once the fragment is attached.
     */
    private val chatDao: ChatDao by lazy { ChatDatabase.getDatabase(requireContext(), applicationScope).chattingDao() }
    /**
     * The full unfiltered set from Room. showDialogs filters it again on each call, so switching
     * chips needs no new query.
     */
    private val allDialogs = ArrayList<ContactRowHelper>()
    // The adapter refills this same list, so a tapped row's index points into it
    private val dialogList = ArrayList<ContactRowHelper>()
    private val mediaRows = ArrayList<ChatRowHelper>()
    /**
     * Remembered so that a later Room update applies the last chip's filter again, through
     * showDialogs' default argument.
     */
    private var showGroupsOnly = false
    /**
     * Kept so the previous search's observer can be removed before a new search starts or the
     * dialog list returns. Otherwise an older search would keep overwriting mediaRows.
     */
    private var mediaRowsData: LiveData<List<ChatRowHelper>>? = null

    private val adapter by lazy {
        // The row's tag must be an Int position into dialogList; any other tag makes the cast
        // throw.
        ChatAdapter(requireContext(), dialogList, activity as? MessageSearchHelper) { openDialog(dialogList[it.tag as Int]) }
    }
    /**
     * The click listener is empty, so taps on media rows do nothing.
     */
    private val mediaAdapter by lazy { StarredChatAdapter(requireContext(), mediaRows, View.OnClickListener { }) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChatBinding.inflate(inflater, container, false)
        binding.chatRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.chatRecycler.adapter = adapter
        binding.rvSharedMedia.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSharedMedia.adapter = mediaAdapter

        binding.cvChat.setOnClickListener { showDialogs(false) }
        binding.cvGroup.setOnClickListener { showDialogs(true) }
        // Each chip pairs a DAO search with the message type codes kept from its results. For
        // example, the audio chip keeps only rows of type 3.
        binding.cvMedia.setOnClickListener { showMedia(chatDao::searchImageVideo, listOf(1, 2)) }
        binding.cvFile.setOnClickListener { showMedia(chatDao::searchFile, listOf(4, 5, 6)) }
        binding.cvAudio.setOnClickListener { showMedia(chatDao::searchAudio, listOf(3)) }
        binding.swipeLayout.setOnRefreshListener {
            loadDialogs()
            // The spinner is cleared at once, without waiting for the load to finish.
            binding.swipeLayout.isRefreshing = false
        }
        binding.refreshTv.setOnClickListener { loadDialogs() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rows are keyed by prefs.userId as text. Each emission replaces allDialogs and calls
        // showDialogs, which also switches the screen back from a media view to the dialog list.
        chatDao.getAllDialogsByUserId(prefs.userId.toString()).asLiveData().observe(viewLifecycleOwner) {
            allDialogs.clear()
            allDialogs.addAll(it)
            showDialogs()
        }
    }

    override fun onResume() {
        super.onResume()
        loadDialogs()
    }

    private fun loadDialogs() {
        // When not logged in, nothing is fetched and the screen keeps the rows already in Room.
        if (ChatHelper.isLogged()) loadDialogsFromQb(requireContext())
    }

    // All dialogs, or only the group ones
    private fun showDialogs(groupsOnly: Boolean = showGroupsOnly) {
        showGroupsOnly = groupsOnly
        mediaRowsData?.removeObservers(viewLifecycleOwner)
        binding.rvSharedMedia.gone()
        binding.swipeLayout.visible()
        // With groupsOnly false, every row passes. With true, only rows whose contactType equals
        // the group code remain.
        adapter.submitList(allDialogs.filter { !groupsOnly || it.contactType == QBDialogType.GROUP.code })
        // Reads dialogList, so this depends on submitList having refilled it before this line.
        if (dialogList.isEmpty()) binding.noContactLd.visible() else binding.noContactLd.gone()
    }

    // The rows the user sent whose message type is one of types
    private fun showMedia(search: (String, String) -> Flow<List<ChatRowHelper>>, types: List<Int>) {
        binding.swipeLayout.gone()
        binding.noContactLd.gone()
        binding.rvSharedMedia.visible()
        mediaRowsData?.removeObservers(viewLifecycleOwner)
        // The media search is keyed by myQBId, not by the userId used for the dialog query.
        mediaRowsData = search(prefs.myQBId.toString(), "").asLiveData().also { data ->
            data.observe(viewLifecycleOwner) { rows ->
                mediaRows.clear()
                mediaRows.addAll(rows.filter { it.messageType in types })
                mediaAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun openDialog(row: ContactRowHelper) {
        // Private dialogs open ChatScreen and also carry the other user's QuickBlox id. Every
        // other dialog type opens GroupChatScreen.
        val intent = if (row.contactType == QBDialogType.PRIVATE.code) {
            Intent(requireContext(), ChatScreen::class.java).putExtra("userId", row.quickBloxID)
        } else {
            Intent(requireContext(), GroupChatScreen::class.java)
        }
        // Both screens get the dialog id and the row's full name.
        startActivity(intent.putExtra("dialog", row.dialogId).putExtra("name", row.fullName))
    }
}
