/*
 * Shows the attachments shared in one chat, picked by the "dialogId" extra, on one RecyclerView
 * that switches between a three-column media grid and a linear document list through the tab
 * cards. Each tab switch swaps the layout manager, adapter and item decoration. It then detaches
 * both earlier LiveData observers and observes a fresh query from chattingViewModel, copying
 * results into the list that the click handler indexes. Typing in the search box cancels the
 * previous search job and queries chatDao on the IO dispatcher, while an empty box reloads the
 * active tab. Tapping an item opens an inline image viewer, an audio player built on the single
 * mediaPlayer field, a VideoView or an external viewer. Back presses close these overlays before
 * leaving, and onDestroy releases the player.
 */
package com.telreno.activity

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.telreno.R
import com.telreno.adapter.AttachmentAdapter
import com.telreno.adapter.SharedMediaDocsAdapter
import com.telreno.helper.GridSpacingItemDecoration
import com.telreno.helper.gone
import com.telreno.helper.visible
import com.telreno.room.AttachmentSelectionHelper
import com.telreno.room.ChatDao
import com.telreno.room.ChatDatabase
import com.telreno.utils.getApplicationScope
import com.telreno.utils.getJsonObj
import com.telreno.utils.getTimeByMillis
import com.telreno.utils.toast

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SharedMediaOfChat : BaseAct() {

    private lateinit var chatDao: ChatDao
    /**
     * The tab click listeners set exactly one of these three flags to true; they decide which
     * loader, search query and adapter are used.
     */
    private var isMediaSelected = true
    private var isDocsSelected = false
    private var isLinksSelected = false

    private var username: String? = ""
    private var dialogId: String? = ""
    /**
     * Backing list for mediaAdapter, and the list that media clicks index by position; both the
     * media observer and search results refill it.
     */
    private var attachmentDataList = ArrayList<AttachmentSelectionHelper>()
    private var attachmentDataList1 = ArrayList<AttachmentSelectionHelper>()
    private val TAG = this::class.java.name
    /**
     * Backing list for docsAdapter, refilled by the docs observer and indexed by document clicks.
     */
    private var docsDataList = ArrayList<AttachmentSelectionHelper>()
    /**
     * A single instance is kept so that removeItemDecoration finds the same object; adding a new
     * instance on each media load would stack the spacing.
     */
    private val itemDecoration = GridSpacingItemDecoration(3, 30, true)
    /**
     * One player is reused for every audio tap: it is reset before each new source, stopped on
     * back press and released in onDestroy.
     */
    private val mediaPlayer = MediaPlayer()
    /**
     * Taken from the "mediaCount" extra; a null or empty value shows the zero-files label.
     */
    private var mediaCounter: String? = "0"
    /**
     * These hold the current query results so that a tab switch can remove their observers;
     * otherwise the earlier query would keep rewriting its list.
     */
    private var mediaLiveData: LiveData<*>? = null
    private var docsLiveData: LiveData<*>? = null
    /**
     * Holds the latest search coroutine; it is cancelled on each text change before a new search
     * starts.
     */
    private var searchJob: Job? = null

     val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        // Empty text reloads the active tab from its LiveData, and any other text starts a DAO
        // search. With the links tab active and empty text, neither loader runs.
        override fun afterTextChanged(p0: Editable?) {

            searchJob?.cancel()
            if (p0 != null && p0.isEmpty()) {
                if (isMediaSelected) setMediaRecyclerView()
                else if (isDocsSelected) setDocsRecyclerView()
            } else {
                searchJob = searchMediaAndSetRecycler(p0.toString())
            }

        }


    }

    /**
     * The click listener expects the clicked view's tag to hold the item position as an Int, and a
     * tag of another type throws ClassCastException. Clicks index attachmentDataList, the same
     * list the adapter was built with.
     */
    private val mediaAdapter by lazy {

        val onClickListener = View.OnClickListener {

            handleMediaClick(
                position = it.tag as Int, list = attachmentDataList
            )

        }


        AttachmentAdapter(
            this, attachmentDataList, onClickListener
        )
    }

    /**
     * As with mediaAdapter, the position comes from the view tag, but here it indexes
     * docsDataList.
     */
    private val docsAdapter by lazy {

        val onClickListener = View.OnClickListener {

            handleMediaClick(it.tag as Int, docsDataList)

        }

        SharedMediaDocsAdapter(
            this, docsDataList, onClickListener
        )

    }

    /**
     * Reads the extras, gets the DAO and loads the media tab first, matching the initial value of
     * isMediaSelected.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_shared_media_of_chat)

        dialogId = intent.getStringExtra("dialogId")
        username = intent.getStringExtra("username")

        mediaCounter = intent.getStringExtra("mediaCount")

        findViewById<TextView>(R.id.user_name).text = username

        Log.e(TAG, "onCreate: dialog $dialogId username $username ")

        // chatDao is used only for searches; tab loading goes through chattingViewModel.
        chatDao = ChatDatabase.getDatabase(this, getApplicationScope()).chattingDao()


        setMediaRecyclerView()

        if (mediaCounter.isNullOrEmpty()) {
            findViewById<TextView>(R.id.total_files).text = getString(R.string.zero_files)
        } else {
            // For example, a mediaCount of "12" shows "12" followed directly by the R.string.files
            // text.
            findViewById<TextView>(R.id.total_files).text = "$mediaCounter" + getString(R.string.files)
        }

        // Calling super.onBackPressed skips the override below, so this icon leaves the screen
        // even while a viewer overlay is open.
        findViewById<ImageView>(R.id.back_icon_chat_screen).setOnClickListener {
            super.onBackPressed()
        }

        findViewById<ImageView>(R.id.search_icon_chat_screen).setOnClickListener {

            findViewById<ImageView>(R.id.search_icon_chat_screen).gone()
            findViewById<EditText>(R.id.search_chat_screen_edittext).visible()
            findViewById<ImageView>(R.id.close_chat_screen).visible()

        }


        // Clearing the text fires textWatcher with empty text, which reloads the active tab before
        // the search box is hidden.
        findViewById<ImageView>(R.id.close_chat_screen).setOnClickListener {

            findViewById<EditText>(R.id.search_chat_screen_edittext).setText("")

            findViewById<ImageView>(R.id.search_icon_chat_screen).visible()
            findViewById<EditText>(R.id.search_chat_screen_edittext).gone()
            findViewById<ImageView>(R.id.close_chat_screen).gone()

        }

        findViewById<CardView>(R.id.media_card).setOnClickListener {
            isMediaSelected = true
            isDocsSelected = false
            isLinksSelected = false

            findViewById<AppCompatTextView>(R.id.media_tv).setTextColor(getColor(R.color.colorPrimary))
            findViewById<AppCompatTextView>(R.id.docs_tv).setTextColor(getColor(R.color.black))
            findViewById<AppCompatTextView>(R.id.links_tv).setTextColor(getColor(R.color.black))

            setMediaRecyclerView()
        }


        findViewById<CardView>(R.id.docs_card).setOnClickListener {
            isDocsSelected = true
            isMediaSelected = false
            isLinksSelected = false
            findViewById<AppCompatTextView>(R.id.docs_tv).setTextColor(getColor(R.color.colorPrimary))
            findViewById<AppCompatTextView>(R.id.media_tv).setTextColor(getColor(R.color.black))
            findViewById<AppCompatTextView>(R.id.links_tv).setTextColor(getColor(R.color.black))

            setDocsRecyclerView()

        }


        // This only updates the flags and tab colours; the recycler keeps showing the previous
        // tab's items.
        findViewById<CardView>(R.id.links_card).setOnClickListener {
            isLinksSelected = true
            isMediaSelected = false
            isDocsSelected = false
            findViewById<AppCompatTextView>(R.id.links_tv).setTextColor(getColor(R.color.colorPrimary))
            findViewById<AppCompatTextView>(R.id.docs_tv).setTextColor(getColor(R.color.black))
            findViewById<AppCompatTextView>(R.id.media_tv).setTextColor(getColor(R.color.black))

        }

        findViewById<EditText>(R.id.search_chat_screen_edittext).addTextChangedListener(textWatcher)


    }

    /**
     * Shows documents as a vertical list and drops the grid spacing. When dialogId is null or
     * empty, it returns after attaching the adapter, so docsDataList stays as it was.
     */
    private fun setDocsRecyclerView() {

        Log.e(TAG, "setDocsRecyclerView:called ")

        findViewById<RecyclerView>(R.id.shared_media_recycler_view).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.shared_media_recycler_view).adapter =
            docsAdapter

        findViewById<RecyclerView>(R.id.shared_media_recycler_view).removeItemDecoration(
            itemDecoration
        )

        if (dialogId.isNullOrEmpty()) {
            return
        }

        // Both observers are removed, not only the docs one, so media updates stop writing while
        // documents are shown.
        mediaLiveData?.removeObservers(this)
        docsLiveData?.removeObservers(this)
        val liveData = chattingViewModel.getDocsAttachmentsByDialogId(dialogId.toString())
        docsLiveData = liveData
        liveData.observe(this) {
            docsDataList.clear()
            docsDataList.addAll(it)
            Log.e(TAG, "setDocsRecyclerView: ${it.size}")

            // The items are copied into docsDataList first so that clicks index the same items the
            // adapter shows; the cast requires the emitted list to be an ArrayList.
            docsAdapter.submitListData(it as ArrayList<AttachmentSelectionHelper>)

        }

    }

    /**
     * Shows media as a three-column grid. The decoration is removed before it is added, so
     * repeated calls from tab taps or search clearing leave only one decoration attached.
     */
    private fun setMediaRecyclerView() {


        findViewById<RecyclerView>(R.id.shared_media_recycler_view).removeItemDecoration(
            itemDecoration
        )
        findViewById<RecyclerView>(R.id.shared_media_recycler_view).layoutManager =
            GridLayoutManager(
                this, 3
            )
        findViewById<RecyclerView>(R.id.shared_media_recycler_view).adapter = mediaAdapter

        findViewById<RecyclerView>(R.id.shared_media_recycler_view).addItemDecoration(
            itemDecoration
        )

        if (dialogId.isNullOrEmpty()) {
            return
        }

        mediaLiveData?.removeObservers(this)
        docsLiveData?.removeObservers(this)
        val liveData = chattingViewModel.getAllAttachmentsByDialogId(dialogId.toString())
        mediaLiveData = liveData
        liveData.observe(this) {

            attachmentDataList.clear()
            attachmentDataList.addAll(it)

            mediaAdapter.submitListData(it as ArrayList<AttachmentSelectionHelper>)

        }

        Log.e(TAG, "setMediaRecyclerView: notify")

    }

    /**
     * position comes from the clicked view's tag, and list is the backing list of the adapter in
     * use. getJsonObj parses the item's mediaUrls, and its mediaUrl is used as the playable or
     * viewable path.
     */
    private fun handleMediaClick(
        position: Int, list: ArrayList<AttachmentSelectionHelper>
    ) {

        val jsonContainer = getJsonObj(list[position].mediaUrls)

        // 1 = image, 2 = video, 3 = audio, 4 and 5 = file
        when (list[position].messageType) {

            1 -> {


                // An empty path means the image is not stored, so a toast is shown instead of the
                // overlay.
                if (!jsonContainer.mediaUrl.isNullOrEmpty()) {

                    findViewById<LinearLayout>(R.id.audio_container).gone()
                    findViewById<RelativeLayout>(R.id.audio_image_ld).visible()
                    findViewById<AppCompatImageView>(R.id.image_viewer).visible()
                    Glide.with(this).load(jsonContainer.mediaUrl.toString())
                        .into(findViewById<ImageView>(R.id.image_viewer))
                } else {

                    toast(this, "Image not downloaded")

                }

            }
            3 -> {

                if (jsonContainer.mediaUrl.isNullOrEmpty()) {

                    toast(this, "Audio not downloaded")

                } else {

                    findViewById<RelativeLayout>(R.id.audio_image_ld).visible()
                    findViewById<LinearLayout>(R.id.audio_container).visible()
                    findViewById<AppCompatImageView>(R.id.image_viewer).gone()

                    // reset puts the player back to idle whatever its earlier state, so a new data
                    // source can be set. prepare is synchronous, and if it fails the overlay is
                    // hidden and the method returns before any play listener is set.
                    try {

                        mediaPlayer.reset()
                        mediaPlayer.setDataSource(jsonContainer.mediaUrl.toString())
                        mediaPlayer.prepare()

                    } catch (e: Exception) {
                        e.printStackTrace()
                        findViewById<RelativeLayout>(R.id.audio_image_ld).gone()
                        findViewById<LinearLayout>(R.id.audio_container).gone()
                        toast(this, "Audio could not be played")
                        return
                    }

                    // The seek bar uses milliseconds, so the polling thread can put
                    // currentPosition into progress without scaling.
                    findViewById<SeekBar>(R.id.audio_seekbar).max = mediaPlayer.duration

                    // The File is used only for its last path segment; for example,
                    // "/a/b/voice.mp3" shows "voice.mp3".
                    val file = File(jsonContainer.mediaUrl.toString())

                    findViewById<AppCompatTextView>(R.id.audio_name).text = file.name
                    findViewById<AppCompatTextView>(R.id.total_audio_duration).text =
                        getTimeByMillis(
                            mediaPlayer.duration
                        )

                    // This listener is replaced on every audio tap. A tap while playing pauses
                    // playback; otherwise it starts playback and a thread that polls the position.
                    findViewById<AppCompatImageView>(R.id.audio_play_icon).setOnClickListener {

                        if (mediaPlayer.isPlaying) {
                            mediaPlayer.pause()
                            return@setOnClickListener
                        }

                        mediaPlayer.start()

                        // The loop ends when the position reaches the duration, when the player is
                        // no longer playing (pause or stop), or when a player call throws, for
                        // example after release. The time label is updated through runOnUiThread.
                        Thread {

                            var currentPosition = mediaPlayer.currentPosition
                            val mediaDuration = mediaPlayer.duration

                            while (currentPosition < mediaDuration) {

                                try {
                                    if (!mediaPlayer.isPlaying) return@Thread
                                    currentPosition = mediaPlayer.currentPosition
                                } catch (e: Exception) {
                                    return@Thread
                                }

                                this@SharedMediaOfChat.runOnUiThread {

                                    findViewById<AppCompatTextView>(R.id.play_audio_duration).text =
                                        getTimeByMillis(
                                            currentPosition
                                        )

                                }

                                findViewById<SeekBar>(R.id.audio_seekbar).progress =
                                    currentPosition
                            }

                        }.start()
                    }

                }
            }
            // The overlay is shown, and playback starts from the path without the empty check used
            // for the other types.
            2 -> {

                findViewById<RelativeLayout>(R.id.video_viewer_ld).visible()
                videoPlayer(jsonContainer.mediaUrl.toString())

                Log.e(TAG, "Video ${jsonContainer.mediaUrl}")
            }
            // A document opens only if its path exists as a local file. From Android N, a content
            // URI from the FileProvider with authority "<packageName>.provider" is sent with a
            // read grant, because file URIs shared with other apps are refused there.
            4, 5 -> {

                val mediaFile = jsonContainer.mediaUrl

                if (!mediaFile.isNullOrEmpty()) {

                    val file = File(mediaFile)


                    if (file.exists()) {

                        val uri = Uri.fromFile(file)

                        Log.e(TAG, "onBindViewHolder: $uri")

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            val uri = FileProvider.getUriForFile(
                                this, "$packageName.provider", file
                            )

                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.setData(uri)
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            startActivity(intent)
                        } else {
                            val intent = Intent(Intent.ACTION_VIEW)
                            // On older versions a file URI is sent, and the type is
                            // always application/pdf whatever the file is.
                            intent.setDataAndType(Uri.fromFile(file), "application/pdf")
                            val chooser = Intent.createChooser(intent, "Open File")
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(chooser)
                        }
                    } else {
                        toast(this, "File not downloaded")
                    }


                }

            }

        }


    }

    /**
     * Anchors a fresh MediaController to the VideoView, sets the path and starts playback right
     * away; the view prepares asynchronously.
     */
    private fun videoPlayer(path: String) {

        val mediaController = MediaController(this)
        mediaController.setAnchorView(findViewById<VideoView>(R.id.video_viewer))


        //specify the location of media file
        findViewById<VideoView>(R.id.video_viewer).setVideoPath(
            path
        )

        //Setting MediaController, then starting the videoViewer
        findViewById<VideoView>(R.id.video_viewer).setMediaController(mediaController)
        findViewById<VideoView>(R.id.video_viewer).requestFocus()
        findViewById<VideoView>(R.id.video_viewer).start()

    }

    /**
     * Closes the video overlay first and then the audio/image overlay, leaving the screen only
     * when neither is visible. Stopping the player also ends the polling thread, because isPlaying
     * becomes false.
     */
    override fun onBackPressed() {

        if (findViewById<RelativeLayout>(R.id.video_viewer_ld).visibility == View.VISIBLE) {

            findViewById<VideoView>(R.id.video_viewer).stopPlayback()
            findViewById<RelativeLayout>(R.id.video_viewer_ld).visibility = View.GONE

        } else if (findViewById<RelativeLayout>(R.id.audio_image_ld).visibility == View.VISIBLE) {

            findViewById<RelativeLayout>(R.id.audio_image_ld).visibility = View.GONE
            findViewById<LinearLayout>(R.id.audio_container).visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.image_viewer).visibility = View.GONE
            mediaPlayer.stop()


        } else {
            super.onBackPressed()
        }

    }

    /**
     * After release, any call on the player throws, and the polling thread catches this and exits.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer.release()
    }

    /**
     * Runs on a new IO scope, and the returned Job is stored in searchJob so the next keystroke
     * can cancel it. The links tab uses the docs query.
     */
    private fun searchMediaAndSetRecycler(message: String) = CoroutineScope(Dispatchers.IO).launch {

        val list =
            if (isMediaSelected) {
                chatDao.searchMediaInSharedMedia(message, dialogId!!)
            } else if (isDocsSelected) {
                chatDao.searchDocsInSharedMedia(message, dialogId!!)
            } else {
                chatDao.searchDocsInSharedMedia(message, dialogId!!)
            }


        // Lists and adapters are touched only on the main thread. Results always replace
        // attachmentDataList, and only the adapter of the media or docs tab receives them; with
        // the links tab active, no adapter is updated.
        withContext(Dispatchers.Main){

            attachmentDataList.clear()
            attachmentDataList.addAll(list)

            if (isMediaSelected) {
                mediaAdapter.submitListData(list as ArrayList<AttachmentSelectionHelper>)
            } else if (isDocsSelected) {
                docsAdapter.submitListData(list as ArrayList<AttachmentSelectionHelper>)
            }
        }

    }

}
