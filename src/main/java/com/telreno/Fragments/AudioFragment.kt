/*
 * Lists the device's audio files in a RecyclerView and lets the user mark up to 15 of them as chat
 * attachments. onCreateView registers the fragment with its host chat screen and then calls
 * requestPermission. Once storage read permission is held, getAllAudio reads file paths from
 * MediaStore on the IO dispatcher, refills audioList on Main and binds the adapter. Each tap flips
 * an item's isSelected, keeps selectedPositions in step and reports the change through addAudio or
 * removeAudio. The host calls clearModelList to reset every selection.
 */
package com.telreno.Fragments

import android.Manifest
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telreno.Model.AudioModel
import com.telreno.R
import com.telreno.activity.groupChat.GroupChatScreen
import com.telreno.activity.personalChat.ChatScreen
import com.telreno.adapter.AudioAdapter
import com.telreno.helper.ChatAttachmentSelectionHelper
import com.telreno.helper.ClearAttachmentModelList
import com.telreno.helper.gone
import com.telreno.utils.toast
import com.vmadalin.easypermissions.EasyPermissions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * EasyPermissions delivers permission results to this fragment through PermissionCallbacks, and
 * the host screen uses ClearAttachmentModelList to clear the selection.
 */
class AudioFragment(private val listener: ChatAttachmentSelectionHelper? = null) :
    Fragment(), EasyPermissions.PermissionCallbacks, ClearAttachmentModelList {
    // Re-created by the system (after a rotation) without its listener, it reports to its chat screen.
    private val audioSelectionListener get() = listener ?: requireActivity() as ChatAttachmentSelectionHelper

    /**
     * v is assigned in onCreateView, so the adapter, toasts and the MediaStore query can only be
     * used after the view exists.
     */
    lateinit var v: View
    private lateinit var recyclerView: RecyclerView

    /**
     * Holds one AudioModel per MediaStore row, most recently modified first; its indices are the
     * adapter positions used by selectAudio and unSelectAudio.
     */
    internal var audioList = ArrayList<AudioModel>()

    /**
     * Holds the audioList indices that are selected; its size enforces the limit of 15.
     */
    internal var selectedPositions = ArrayList<Int>()

    /**
     * Built lazily so that v.context exists when the adapter is first created.
     */
    private val audioAdapter by lazy {
        AudioAdapter(v.context, audioList, {
            // the clicked item's position is stored in the view tag
            val position = it.tag as Int
            try {
                if (!audioList[position].isSelected) {
                    selectAudio(position)
                } else {
                    unSelectAudio(position)
                }
            } catch (e: Exception) {
            }
        })
    }

    val READ_STORAGE_PER = Manifest.permission.READ_EXTERNAL_STORAGE
    /**
     * Sorts rows newest-modified first.
     */
    val sortOrder = MediaStore.Audio.Media.DATE_MODIFIED + " DESC"
    /**
     * Only the file path column is fetched; it is read back under its column name "_data".
     */
    val projection = arrayOf(
        MediaStore.Audio.Media.DATA
    )


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_audio, container, false)
        recyclerView = v.findViewById(R.id.audioRecycler)
        // A ClassCastException from the ChatScreen cast falls through to GroupChatScreen; any
        // other host type makes the second cast throw.
        try {
            (v.context as ChatScreen).setClearModelListListener(this)
        } catch (e: Exception) {
            (v.context as GroupChatScreen).setClearModelListListener(this)
        }
        requestPermission()
        return v
    }

    fun requestPermission() {
        if (EasyPermissions.hasPermissions(
                requireContext(),
                READ_STORAGE_PER,
            )
        ) {
            // When permission is already held, the list is loaded and bound straight away.
            getAllAudio()
            setAudioList()
        } else {
            // Request code 200 must match the check in onPermissionsGranted.
            EasyPermissions.requestPermissions(
                this, getString(R.string.permission_msg), 200,
                READ_STORAGE_PER,
            )
        }
    }

    /**
     * Runs on Main because it touches views; getAllAudio also calls it from its IO coroutine.
     */
    private fun setAudioList() = CoroutineScope(Dispatchers.Main).launch {
        recyclerView.layoutManager = LinearLayoutManager(v.context)
        recyclerView.adapter = audioAdapter
        // The progress bar is hidden after a fixed 2000 ms, whether or not loading has finished.
        recyclerView.postDelayed({
            v.findViewById<ProgressBar>(R.id.pbAudio).gone()
        }, 2000)

        // Registers a second click path that uses the same toggle logic as the constructor lambda.
        audioAdapter.setOnItemClickListener(object : AudioAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, v: View) {
                try {
                    if (!audioList[position].isSelected) {
                        selectAudio(position)
                    } else {
                        unSelectAudio(position)
                    }
                } catch (e: Exception) {
                }
            }
        })
    }

    internal fun unSelectAudio(position: Int) {
        audioList[position].isSelected = false
        audioSelectionListener.removeAudio(audioList[position])
        // With an Int argument, Kotlin's remove deletes that value and not that index, so
        // remove(3) drops the stored 3 wherever it sits.
        selectedPositions.remove(position)
        audioAdapter.notifyItemChanged(position)
    }

    internal fun selectAudio(position: Int) {
        // If 15 positions are already stored, a 16th tap only shows the toast and the item stays
        // unselected.
        if (selectedPositions.size < 15) {
            audioList[position].isSelected = true
            audioSelectionListener.addAudio(audioList[position])
            selectedPositions.add(position)
            audioAdapter.notifyItemChanged(position)
        } else {
            v.context.toast("You can only sent 15 at once")
        }
    }

    private fun getAllAudio() = CoroutineScope(Dispatchers.IO).launch {
        // Collected off the main thread; audioList is emptied and refilled on Main, so a repeated
        // load replaces the list instead of appending to it.
        val loaded = ArrayList<AudioModel>()
        try {
            val cursor = v.context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                sortOrder
            )
            // A null cursor throws here; the catch logs it and the list is not refilled.
            while (cursor!!.moveToNext()) {
                // Each row becomes an AudioModel that holds only its path.
                val path = cursor.getString(cursor.getColumnIndexOrThrow("_data"))
                val audio = AudioModel()
                audio.path = path
                loaded.add(audio)
            }
            cursor.close()
            withContext(Dispatchers.Main) {
                audioList.clear()
                audioList.addAll(loaded)
            }
            // Rebinds after the refill so that the adapter shows the loaded rows.
            setAudioList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if (requestCode == 200) {
            getAllAudio()
            setAudioList()
        }
    }

    /**
     * On denial nothing loads, so the list stays empty.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Selection flags are reset on Main. The list clear and the adapter refresh run on Main.
     */
    override fun clearModelList() = CoroutineScope(Dispatchers.Main).launch {
        // Only the flags are reset; audioList keeps its rows.
        selectedPositions.forEach {
            audioList[it].isSelected = false
        }
        withContext(Dispatchers.Main) {
            selectedPositions.clear()
            // Several rows may have changed, so every row is redrawn.
            audioAdapter.notifyDataSetChanged()
        }
    }

}
