/*
 * Binds a list of ChatRowHelper rows to left or right chat bubbles. For each row it shows one
 * content container chosen by the type code. Attachments that are not yet on the device are
 * fetched with QBContent and passed to saveDownloadedFile off the main thread. A long press opens
 * a side popup, and setPopUI switches its actions per MessageType. Those actions lead into delete
 * dialogs, ML Kit language identification followed by translation or TextToSpeech, and the poll
 * dialog. Event and poll data are fetched with blocking calls on executor.networkIO, then handed
 * back to the UI thread. The poll dialog keeps the chosen option in Ref holders that its click
 * handlers share until submit.
 */
package com.telreno.adapter

import android.content.Context
import android.media.MediaPlayer
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.synelix.bushpig.utils.AppExecutors
import com.synelix.bushpig.utils.Prefs
import com.telreno.R
import com.telreno.network.Apis
import com.telreno.room.ChatDao
import com.telreno.room.ChatDatabase
import com.telreno.room.ChatRowHelper
import com.telreno.utils.applicationScope
import com.telreno.utils.releaseRowPlayer
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import java.text.DecimalFormat
import java.util.ArrayList
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.style.BackgroundColorSpan
import android.text.util.Linkify
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.telreno.helper.gone
import com.telreno.helper.visible
import com.telreno.pdfhelper.getPdfThumbnail
import com.telreno.utils.MessageType
import com.telreno.utils.getJsonObj
import com.telreno.utils.getTimeByMillis
import com.telreno.utils.isValidUrl
import java.io.File
import org.jetbrains.anko.runOnUiThread
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.format.Formatter
import android.view.Gravity
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.FileProvider
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.telreno.quickbloxHelpers.AttachmentHelper
import com.telreno.utils.getProfileImagePath
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.content.QBContent
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import de.hdodenhof.circleimageview.CircleImageView
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.content.ClipData
import android.content.ClipboardManager
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.telreno.activity.folders.MyFolder
import com.telreno.bottomSheets.ShareMessageBottomSheet
import com.telreno.bottomSheets.UploadMediaBottomSheet
import com.telreno.quickbloxHelpers.ChatHelper
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.google.mlkit.nl.languageid.LanguageIdentifier
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import android.net.ConnectivityManager
import android.widget.Button
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.mlkit.nl.translate.Translator
import com.mackhartley.roundedprogressbar.RoundedProgressBar
import com.telreno.pojo.GetPollsRes
import kotlin.jvm.internal.Ref
import android.graphics.Typeface
import android.net.NetworkInfo
import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout
import com.telreno.pojo.Events
import com.telreno.utils.getDateAsHeaderId
import com.telreno.utils.setEventReminder
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import okhttp3.ResponseBody
import org.jetbrains.anko.textColor
import org.json.JSONObject
import retrofit2.Response
import android.os.AsyncTask
import android.widget.ProgressBar
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView
import java.io.FileOutputStream


/**
 * Adapter for a chat thread. Each row shows exactly one content container picked by messageType (0
 * text to 8 poll), and rows can carry sticky headers.
 * Binds chat rows held as ChatRowHelper and also supplies sticky section headers.
 * Adapter for chat message rows that also supplies sticky headers. It backs the long-press popup's
 * translate and read-aloud actions.
 * Chat list adapter that also supplies sticky date headers. The header library draws one header
 * over each run of rows that share the id from getHeaderId.
 */
class ChattingAdapter(
    var context: Context,
    private var qbChatMessages: ArrayList<ChatRowHelper>,
    private var receiverID: Int,
    private var imageClickListener: View.OnClickListener,
    private var videoClickListener: View.OnClickListener,
    private var deleteForMeClickListener: View.OnClickListener,
    private var deleteForAllClickListener: View.OnClickListener,
    private var scheduleDeleteListener: View.OnClickListener
) : RecyclerView.Adapter<ChattingAdapter.viewHolder>(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    /**
     * Created on first access. Its networkIO executor runs the blocking requests made by
     * getEventData, getPollData and sentPollResponse, so those calls never sit on the main thread.
     */
    val executor: AppExecutors by lazy {
        ChattingAdapterExecutorProvider()
    }
    /**
     * Created on first access. Every call on it is run with Retrofit's synchronous execute(), so
     * it must only be used from the networkIO executor and never from the main thread.
     */
    val api: Apis by lazy {
        ChattingAdapterApiProvider()
    }
    /**
     * Built from the application context, so the preferences do not hold on to the screen's
     * context. It supplies loginToken for every request and userId, which tells whether the user
     * has already voted in a poll.
     */
    val prefs: Prefs by lazy {
        Prefs(context.applicationContext)
    }
    /**
     * Opened eagerly in the constructor. The starring and image-path coroutines only use it on
     * Dispatchers.IO.
     */
    var chattingDao: ChatDao = ChatDatabase.getDatabase(context, applicationScope).chattingDao()
    /**
     * Formats selection percentages with at most two decimals and no trailing zeros. For example,
     * 33.3333 prints as 33.33 and 50.0 prints as 50.
     */
    var pollPerFormatter = DecimalFormat("#.##")
    /**
     * Replaced by the tapped row's own player each time an audio play icon is pressed. It
     * therefore refers to whichever audio row was last started or paused.
     */
    var mediaPlayer = MediaPlayer()
    val TAG = ChattingAdapter::class.java.simpleName
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Search term set by setFilter. Text rows give the first occurrence of it in their message a
     * red background.
     */
    private var search: String = ""
    /**
     * Reassigned with a new engine on each speakText call. setSpeakLangAndSpeak reads it from
     * inside that engine's init callback. Reading it before the first speakText throws, because
     * the property is lateinit.
     */
    lateinit var text: TextToSpeech
    /**
     * Overwritten with the position of every bind. It holds the last row bound, not the row the
     * user touched.
     */
    var position = 0
    /**
     * View type returned by getItemViewType for rows whose receiverId differs from receiverID.
     * onCreateViewHolder inflates the left layout for it.
     */
    private var MSG_TYPE_LEFT = 0
    /**
     * Kept as a field so that dismissAlertDialog can close the delete-choice dialog from outside
     * the popup that opened it.
     */
    private var deleteAlertDialog: AlertDialog? = null

    /**
     * Type 0 inflates chat_left_item, and any other value inflates chat_right_item. The holder
     * then resolves its views from whichever layout was inflated, which is why several holder
     * fields try two ids.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view: View = if (viewType == MSG_TYPE_LEFT) {
            LayoutInflater.from(parent.context).inflate(R.layout.chat_left_item, parent, false)

        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.chat_right_item, parent, false)
        }
        return viewHolder(view)
    }

    /**
     * Passes the seekbar because every audio bind stores that row's MediaPlayer in its tag, so the
     * player of a row leaving the screen can still be reached.
     */
    override fun onViewRecycled(holder: viewHolder) {
        super.onViewRecycled(holder)
        releaseRowPlayer(holder.audio_seekbar)
    }

    companion object {
        /**
         * Rows are matched by id. A matched row counts as unchanged only when equals reports the
         * whole row equal.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<ChatRowHelper> = object : DiffUtil.ItemCallback<ChatRowHelper>() {
            override fun areItemsTheSame(
                oldItem: ChatRowHelper,
                newItem: ChatRowHelper
            ): Boolean {
                return (oldItem.id.equals(newItem.id))
            }

            override fun areContentsTheSame(
                oldItem: ChatRowHelper,
                newItem: ChatRowHelper
            ): Boolean {
                return (oldItem == newItem)
            }
        }

        /**
         * Lives in the companion object, so one flag is shared by every adapter instance. It is
         * read and written only through hasMoreInstance.
         */
        private var hasMore = true

        @JvmStatic
        var hasMoreInstance: Boolean
            get() = hasMore
            set(value) {
                this.hasMore = value
            }

        // A poll option container's click: the fourth container selects the fourth option, any other the third
        @JvmStatic
        fun handlePollClick(count: Ref.IntRef, poll: GetPollsRes, selected: Ref.BooleanRef, bar1: RoundedProgressBar, adapter: ChattingAdapter,
                            bar2: RoundedProgressBar, bar3: RoundedProgressBar, bar4: RoundedProgressBar, view: View) =
            if (view.id == R.id.pollFourth) adapter.onFourthPollOptionClick(count, poll, selected, bar1, adapter, bar2, bar3, bar4, view)
            else adapter.onThirdPollOptionClick(count, poll, selected, bar1, adapter, bar2, bar3, bar4, view)
    }

    /**
     * Sets the tick, the star and the time first, then shows exactly one of nine containers by
     * messageType and wires that container's long press to the popup. A type outside 0 to 8 falls
     * into the empty else branch, which leaves the recycled holder's visibility as it was.
     */
    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        this.position = position
        val chatRowHelper = qbChatMessages[position]
        // Runs before the type branch because a recycled holder may have belonged to an audio row,
        // and the seekbar tag still refers to that row's player.
        releaseRowPlayer(holder.audio_seekbar)
        // Left and right layouts may use different ids for the status icon, so the first id that
        // resolves is used. If neither resolves, fillAndUpdateTick receives null and does nothing.
        fillAndUpdateTick(
            chatRowHelper,
            holder.itemView.findViewById(R.id.ivMessageStatus) ?: holder.itemView.findViewById(R.id.iv_message_status)
        )

        // Both branches set visibility because a recycled holder may still show the star of the
        // row it held before.
        if (chatRowHelper.starredMessage) {
            holder.starIcon.visible()
        }else{
            holder.starIcon.gone()
        }

        // timestamp holds epoch seconds; getTime multiplies by 1000 before formatting.
        holder.messageTimeTv.text = getTime(chatRowHelper.timestamp.toLong())
        // setupProfileImages picks the partner's or the user's cached picture by comparing the
        // row's ids with receiverID.
        setupProfileImages(chatRowHelper, holder.profileImage)
        when (chatRowHelper.messageType) {
            // text
            0 -> {

                // Every branch sets all nine containers explicitly, because the holder may come
                // from a row of another type.
                holder.textContainer.visibility = View.VISIBLE
                holder.rl_image_attach_container.visibility = View.GONE
                holder.pdfContainer.visibility = View.GONE
                holder.audio_container.visibility = View.GONE
                holder.docxContainer.visibility = View.GONE
                holder.videoContainer.visibility = View.GONE
                holder.fileContainer.visibility = View.GONE
                holder.eventContainer.visibility = View.GONE
                holder.pollContainer.visibility = View.GONE

                // The lambda captures the position passed to this bind, so the popup acts on the
                // row that occupied the holder when it was bound.
                holder.textContainer.setOnLongClickListener {
                    showMessageDialog(holder,position, MessageType.TEXT)
                    true
                }
                holder.messageTV.text =chatRowHelper.message
                // Links are added only when the message as a whole passes isValidUrl. Otherwise
                // movementMethod is cleared, so a recycled view that had links stops treating taps
                // as link clicks.
                if (isValidUrl(chatRowHelper.message)){
                    Log.e(TAG, "onBindViewHolder: true")
                    Linkify.addLinks(holder.messageTV, Linkify.ALL)
                }else{
                    holder.messageTV.movementMethod = null
                }

                // Only the first match is highlighted, and it is located with indexOf. For message
                // "hello world" and search "wor", startIndex is 6 and endIndex is 9, so "wor" gets
                // the red span.
                if (chatRowHelper.message.contains(search)){

                    val startIndex = chatRowHelper.message.indexOf(search)
                    val endIndex = startIndex + search.length
                    // The span is built over the text just set on the view, so its indices line up
                    // with the message string used in the search.
                    val spannable = Spannable.Factory.getInstance().newSpannable(holder.messageTV.text)
                    spannable.setSpan(BackgroundColorSpan((Color.RED)),startIndex,endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    holder.messageTV.text = spannable

                }
            }
            // image
            1 -> {
                holder.textContainer.visibility = View.GONE
                holder.audio_container.visibility = View.GONE
                holder.pdfContainer.visibility = View.GONE
                holder.docxContainer.visibility = View.GONE
                holder.videoContainer.visibility = View.GONE
                holder.fileContainer.visibility = View.GONE
                holder.eventContainer.visibility = View.GONE
                holder.pollContainer.visibility = View.GONE

                holder.rl_image_attach_container.visibility = View.VISIBLE

                // deliveryStatus 0 keeps the progress bar visible; that is the same status for
                // which fillAndUpdateTick shows the clock icon.
                if (chatRowHelper.deliveryStatus == 0) {
                    Log.e(TAG, "Chatting adapter: $position")
                    holder.pb_attach_image.visibility = View.VISIBLE
                } else holder.pb_attach_image.visibility = View.GONE

                holder.iv_attach_image.setOnLongClickListener {
                    showMessageDialog(holder,position, MessageType.IMAGE)
                    true
                }

                // A row flagged with isSelectedProgressbar shows the bar even when it has already
                // been delivered.
                if (chatRowHelper.isSelectedProgressbar == true) holder.pb_attach_image.visibility =
                    View.VISIBLE

                // mediaUrls holds attachment JSON, which getJsonObj turns into an AttachmentHelper
                // that carries the local path, the server attachment id and the size.
                if (chatRowHelper.mediaUrls != "") {
                    val attachmentHelper = getJsonObj(chatRowHelper.mediaUrls)
                    // An empty mediaUrl means there is no local copy yet, so the bar is shown and
                    // the download starts. Otherwise Glide loads the stored path.
                    if (attachmentHelper.mediaUrl == "") {
                        holder.pb_attach_image.visibility = View.VISIBLE
                        downloadAttachment(chatRowHelper, attachmentHelper, 1)
                    } else
                        Glide.with(context)
                            .load(attachmentHelper.mediaUrl)
                            .into(holder.iv_attach_image)
                }

                // The tag carries this row's position to the shared imageClickListener, which
                // receives only the clicked view.
                holder.iv_attach_image.tag = position
                holder.iv_attach_image.setOnClickListener(imageClickListener)
            }
            // video
            2 -> {
                holder.textContainer.visibility = View.GONE
                holder.rl_image_attach_container.visibility = View.GONE
                holder.audio_container.visibility = View.GONE
                holder.pdfContainer.visibility = View.GONE
                holder.docxContainer.visibility = View.GONE
                holder.fileContainer.visibility = View.GONE
                holder.eventContainer.visibility = View.GONE
                holder.videoContainer.visibility = View.VISIBLE
                holder.pollContainer.visibility = View.GONE


                holder.videoContainer.setOnLongClickListener {
                    showMessageDialog(holder, position, MessageType.VIDEO)
                    true
                }
                if (chatRowHelper.mediaUrls != "") {
                    val attachmentHelper = getJsonObj(chatRowHelper.mediaUrls)
                    val file = File(attachmentHelper.mediaUrl)
                    // There are three cases. No path yet hides the play icon, shows the spinner
                    // and downloads. An existing file shows its thumbnail and the play icon. A
                    // stored path whose file has gone downloads again.
                    if (attachmentHelper.mediaUrl == "") {
                        holder.playIconVideo.visibility = View.GONE
                        holder.pb_video.visibility = View.VISIBLE
                        downloadAttachment(chatRowHelper, attachmentHelper, 2)
                    } else {
                        if (file.exists()) {
                            displayVideoThumbnail(file,holder.videoThumb)
                            holder.pb_video.visibility = View.GONE
                            holder.playIconVideo.visibility = View.VISIBLE
                        } else {
                            downloadAttachment(chatRowHelper, attachmentHelper, 2)
                        }
                    }

                    // The tag carries the position to the shared videoClickListener. Tag and
                    // listener are only set when the row has attachment JSON.
                    holder.videoContainer.tag = position
                    holder.videoContainer.setOnClickListener(videoClickListener)
                }
            }
            // audio
            3 -> {
                holder.textContainer.visibility = View.GONE
                holder.rl_image_attach_container.visibility = View.GONE
                holder.pdfContainer.visibility = View.GONE
                holder.docxContainer.visibility = View.GONE
                holder.audio_container.visibility = View.VISIBLE
                holder.videoContainer.visibility = View.GONE
                holder.eventContainer.visibility = View.GONE
                holder.fileContainer.visibility = View.GONE
                holder.pollContainer.visibility = View.GONE

                holder.audio_container.setOnLongClickListener {
                    showMessageDialog(holder,position, MessageType.AUDIO)
                    true
                }

                // The whole audio setup is skipped when the row has no attachment JSON, including
                // the play icon's listener.
                if (chatRowHelper.mediaUrls != "") {
                    // Declared per bind and captured by the click lambda, so each binding keeps
                    // its own first-tap state.
                    var isPlayed = false
                    // Each bind of an audio row creates its own MediaPlayer, released when the row
                    // is bound again or recycled.
                    val player = MediaPlayer()
                    // Storing the player in the seekbar tag lets the completion listener below,
                    // and releaseRowPlayer on the next bind or recycle, find the player that
                    // belongs to this row.
                    holder.audio_seekbar.tag = player

                    //get player n all details of audio from list
                    val jsonObj = getJsonObj(chatRowHelper.mediaUrls)
                    val file = File(jsonObj.mediaUrl.toString())

                    // When there is no local path, the file is requested and no data source is
                    // set. The name and duration views keep whatever they showed before.
                    if (jsonObj.mediaUrl == "") {
                        downloadAttachment(chatRowHelper, jsonObj, 3)
                    } else {
                        holder.audio_file_name.setText(file.name)
                        // prepare() is synchronous, so it reads the local file on the binding
                        // thread. Any failure is only printed.
                        try {
                            val uri = Uri.fromFile(file)
                            player.setDataSource(context, uri)
                            player.prepare()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The seekbar maximum is the duration in milliseconds, so the positions
                        // written by the progress thread map straight onto it. For example, a
                        // 90,000 ms clip at 45,000 ms sits halfway.
                        holder.audio_seekbar.max = player.duration
                        holder.total_audio_duration.text = getTimeByMillis(player.duration)
                    }


                    // With no local file, a tap retries the download. Otherwise it toggles
                    // playback: the first tap always starts, and later taps pause or resume
                    // depending on isPlaying.
                    holder.audio_play_icon.setOnClickListener {
                        try {
                            if (jsonObj.mediaUrl == ""){
                                downloadAttachment(chatRowHelper, jsonObj, 3)
                            }else{
                                // Publishes the tapped row's player through the adapter field.
                                mediaPlayer = player
                                if (!isPlayed) {
                                    isPlayed = !isPlayed
                                    player.start()
                                    Glide.with(context).load(R.drawable.pause_icon).into(holder.audio_play_icon)
                                } else {
                                    if (player.isPlaying) {
                                        player.pause()
                                        Glide.with(context).load(R.drawable.play_icon).into(holder.audio_play_icon)
                                        Log.e(TAG, "onBindViewHolder: ${player.isPlaying}", )
                                    }
                                    else {
                                        player.start()
                                        Glide.with(context).load(R.drawable.pause_icon).into(holder.audio_play_icon)
                                    }
                                }

                                // keeps the seekbar and elapsed time in step with playback
                                Thread {
                                    // Each tap starts a new thread. A thread started by a pausing
                                    // tap sees isPlaying false at its first check and ends, so
                                    // only the thread of a playing player keeps running until the
                                    // duration is reached.
                                    var currentPosition = player.getCurrentPosition()
                                    val mediaFileLengthInMilliseconds: Int = player.getDuration()
                                    while (currentPosition < mediaFileLengthInMilliseconds) {
                                        // A player released on completion throws, which ends the
                                        // thread as the end of playback does.
                                        try {
                                            if (!player.isPlaying) return@Thread
                                            currentPosition = player.getCurrentPosition()
                                        } catch (e: Exception) {
                                            return@Thread
                                        }
                                        // The loop runs on a plain thread, so view updates are
                                        // posted through Anko's runOnUiThread.
                                        context.runOnUiThread {
                                            holder.play_audio_duration.setText(
                                                getTimeByMillis(currentPosition)
                                            )
                                            holder.audio_seekbar.progress = currentPosition
                                        }
                                    }
                                }.start()

                                // Completion resets the icon, or releases a player whose row has
                                // moved on. isPlayed stays true, so the next tap takes the
                                // not-playing path and calls start() again.
                                player.setOnCompletionListener {
                                    // The comparison is by identity. If the seekbar now holds
                                    // another player, this row was rebound and nothing else refers
                                    // to this player, so it is released here.
                                    if (holder.audio_seekbar.tag !== player) player.release()
                                    Glide.with(context).load(R.drawable.play_icon).into(holder.audio_play_icon)

                                }
                            }

                        }catch (e: Exception){
                            e.printStackTrace()
                        }

                    }
                }
            }
            // pdf
            4 -> {

                holder.textContainer.visibility = View.GONE
                holder.rl_image_attach_container.visibility = View.GONE
                holder.audio_container.visibility = View.GONE
                holder.pdfContainer.visibility = View.VISIBLE
                holder.docxContainer.visibility = View.GONE
                holder.videoContainer.visibility = View.GONE
                holder.fileContainer.visibility = View.GONE
                holder.eventContainer.visibility = View.GONE
                holder.pollContainer.visibility = View.GONE

                holder.pdfContainer.setOnLongClickListener {
                    showMessageDialog(holder,position, MessageType.PDF)
                    true
                }

                // As with the other media rows, only the container visibility is set when the row
                // has no attachment JSON.
                if (chatRowHelper.mediaUrls != "") {
                    val attachmentHelper = getJsonObj(chatRowHelper.mediaUrls)
                    val file = File(attachmentHelper.mediaUrl)
                    if (attachmentHelper.mediaUrl == "") {
                        downloadAttachment(chatRowHelper, attachmentHelper, 4)
                    } else {
                        // Unlike docx and other files, a PDF whose stored path no longer exists is
                        // not downloaded during the bind. Its tap handler does that through
                        // openPdfFile.
                        if (file.exists()){
                            holder.pdfSizeTV.text = getFileSize(attachmentHelper.size.toLong())
                            holder.pdfNameTV.text = file.name

                            // getPdfThumbnail is given the preview image and the page count view
                            // to fill for this file.
                            getPdfThumbnail(context,file,holder.pdfPreviewImage,holder.pdfPageCountTV)
                        }
                    }

                    // A tap opens the PDF, or downloads it while it is missing.
                    holder.pdfContainer.setOnClickListener {
                        openPdfFile(file, chatRowHelper, attachmentHelper, it)
                    }
                }
            }
            // docx
            5 -> {

                holder.textContainer.visibility = View.GONE
                holder.rl_image_attach_container.visibility = View.GONE
                holder.audio_container.visibility = View.GONE
                holder.pdfContainer.visibility = View.GONE
                holder.videoContainer.visibility = View.GONE
                holder.fileContainer.visibility = View.GONE
                holder.docxContainer.visibility = View.VISIBLE
                holder.eventContainer.visibility = View.GONE
                holder.pollContainer.visibility = View.GONE

                holder.docxContainer.setOnLongClickListener {
                    showMessageDialog(holder, position, MessageType.DOCX)
                    true
                }

                if (chatRowHelper.mediaUrls != "") {
                    val attachmentHelper = getJsonObj(chatRowHelper.mediaUrls)
                    val file = File(attachmentHelper.mediaUrl)
                    if (attachmentHelper.mediaUrl == "") {
                        downloadAttachment(chatRowHelper, attachmentHelper, 5)
                    } else {
                        // A stored path whose file has gone triggers a new download with type 5
                        // during the bind.
                        if (file.exists()) {
                            holder.docxSizeTV.text = getFileSize(attachmentHelper.size.toLong())
                            holder.docxNameTV.text = file.name
                        }else downloadAttachment(chatRowHelper, attachmentHelper, 5)
                    }
                    // openWordFile opens the file, or downloads it with type 5 when it is missing.
                    holder.docxContainer.setOnClickListener {
                        openWordFile(file, chatRowHelper, attachmentHelper, it)
                    }

                }
            }
            // other file
            6 -> {

                holder.textContainer.visibility = View.GONE
                holder.rl_image_attach_container.visibility = View.GONE
                holder.audio_container.visibility = View.GONE
                holder.pdfContainer.visibility = View.GONE
                holder.videoContainer.visibility = View.GONE
                holder.fileContainer.visibility = View.VISIBLE
                holder.docxContainer.visibility = View.GONE
                holder.eventContainer.visibility = View.GONE
                holder.pollContainer.visibility = View.GONE

                holder.fileContainer.setOnLongClickListener {
                    showMessageDialog(holder, position, MessageType.OTHER)
                    true
                }
                if (chatRowHelper.mediaUrls != "") {
                    val attachmentHelper = getJsonObj(chatRowHelper.mediaUrls)
                    val file = File(attachmentHelper.mediaUrl)
                    if (attachmentHelper.mediaUrl == "") {
                        downloadAttachment(chatRowHelper, attachmentHelper, 6)
                    } else {
                        if (file.exists()){
                            holder.fileSizeTV.text = getFileSize(attachmentHelper.size.toLong())
                            holder.fileNameTV.text = file.name
                            // extension is the text after the last dot of the file name. For
                            // example, "report.xlsx" shows "xlsx".
                            holder.fileTypeTV.text = file.extension
                        }else{
                            downloadAttachment(chatRowHelper, attachmentHelper, 6)
                        }
                    }
                    // Existence is checked here before openWordFile, because openWordFile's own
                    // fallback would download with type 5 rather than this row's type 6.
                    holder.fileContainer.setOnClickListener {
                        if (!file.exists()) {
                            downloadAttachment(chatRowHelper, attachmentHelper, 6)
                        } else openWordFile(file, chatRowHelper, attachmentHelper, it)
                    }

                }
            }

            // event
            7 -> {

                holder.textContainer.visibility = View.GONE
                holder.rl_image_attach_container.visibility = View.GONE
                holder.pdfContainer.visibility = View.GONE
                holder.audio_container.visibility = View.GONE
                holder.docxContainer.visibility = View.GONE
                holder.videoContainer.visibility = View.GONE
                holder.fileContainer.visibility = View.GONE
                holder.eventContainer.visibility = View.VISIBLE
                holder.pollContainer.visibility = View.GONE

                holder.eventContainer.setOnLongClickListener {
                    showMessageDialog(holder, position, MessageType.EVENT)
                    true
                }


                // Event rows carry no file; their JSON only holds eventId. The event views are
                // filled asynchronously by getEventData, and only when that id is non-empty.
                val jsonObj = getJsonObj(chatRowHelper.mediaUrls)
                val eventId = jsonObj.eventId
                if (eventId != null && eventId.isNotEmpty()){
                    // Starts a network fetch on every bind of the row.
                    getEventData(context,eventId,holder,chatRowHelper.messageId)
                }
            }
            // poll
            8 -> {

                holder.textContainer.visibility = View.GONE
                holder.rl_image_attach_container.visibility = View.GONE
                holder.pdfContainer.visibility = View.GONE
                holder.audio_container.visibility = View.GONE
                holder.docxContainer.visibility = View.GONE
                holder.videoContainer.visibility = View.GONE
                holder.fileContainer.visibility = View.GONE
                holder.eventContainer.visibility = View.GONE
                holder.pollContainer.visibility = View.VISIBLE

                holder.pollTime.isSelected =true
                holder.pollContainer.setOnLongClickListener {
                    showMessageDialog(holder, position, MessageType.POLL)
                    true
                }


                // getPollData is called without dialogView and alertDialog, so its reply is bound
                // to this row instead of to a dialog.
                val jsonObj = getJsonObj(chatRowHelper.mediaUrls)
                val pollId = jsonObj.pollId
                if (pollId != null && pollId.isNotEmpty()){
                    getPollData(context,pollId,holder,null,null,chatRowHelper.messageId)
                }
                // A tap opens the poll dialog for the poll id captured from this row's JSON.
                holder.pollView.setOnClickListener{
                    val clickedPollId = jsonObj.pollId
                    if (clickedPollId != null && clickedPollId.isNotEmpty()) {
                        // showPollDialog fetches the poll again for the dialog, so the dialog
                        // shows the server's current percentages rather than the row's.
                        showPollDialog(holder, jsonObj, chatRowHelper, it)
                    }
                }
            }
            else -> {
            }
        }
    }

    private fun openPdfFile(file: File, qbChatMessage: ChatRowHelper, attachment: AttachmentHelper, itemView: View) {
        if (file.exists()) {
            val uri = Uri.fromFile(file);
            Log.e(TAG, "onBindViewHolder: " + uri)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    val uri1 =
                        FileProvider.getUriForFile(context, context.packageName + ".provider", file)
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setData(uri1)
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // Every failure in this branch ends in the same toast, including no app for
                    // the Uri and a bad authority.
                    Toast.makeText(context, "No application found to open file", Toast.LENGTH_SHORT)
                        .show()
                }
            } else {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(uri, "application/pdf")
                    val chooser = Intent.createChooser(intent, "Open File");
                    // FLAG_ACTIVITY_NEW_TASK lets the chooser start even when context is not an
                    // activity.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(chooser)
                } catch (e: Exception) {
                    Toast.makeText(context, "No application found to open file", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        } else {
            downloadAttachment(qbChatMessage, attachment, 4)
        }
    }

    /**
     * Opens the popup with the DOCX action set. Returning true consumes the long press, so no
     * click follows it.
     */
    private fun onDocxLongClick(
        holder: viewHolder,
        adapterPosition: Int,
        itemView: View
    ): Boolean {
        showMessageDialog(holder, adapterPosition, MessageType.DOCX)
        return true
    }

    /**
     * Same flow as openPdfFile, with the Word MIME type on older versions. It serves docx rows and
     * tapped other-file rows, and its own download fallback always uses type 5.
     */
    private fun openWordFile(file: File, qbChatMessage: ChatRowHelper, attachment: AttachmentHelper, itemView: View) {
        if (file.exists()) {
            val uri = Uri.fromFile(file);
            Log.e(TAG, "onBindViewHolder: " + uri)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    val uri1 =
                        FileProvider.getUriForFile(context, context.packageName + ".provider", file)
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setData(uri1)
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(context, "No application found to open file", Toast.LENGTH_SHORT)
                        .show()
                }
            } else {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(uri, "application/msword")
                    val chooser = Intent.createChooser(intent, "Open File");
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(chooser)
                } catch (e: Exception) {
                    Toast.makeText(context, "No application found to open file", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        } else {
            downloadAttachment(qbChatMessage, attachment, 5)
        }
    }

    /**
     * Opens the popup with the VIDEO action set and consumes the long press.
     */
    private fun onVideoLongClick(
        holder: viewHolder,
        adapterPosition: Int,
        itemView: View
    ): Boolean {
        showMessageDialog(holder, adapterPosition, MessageType.VIDEO)
        return true
    }


    //calls the message dialog
    private fun onOtherLongClick(
        holder: viewHolder,
        adapterPosition: Int,
        itemView: View
    ): Boolean {
        // Returning true consumes the long press, so the container's click listener does not also
        // fire.
        showMessageDialog(holder, adapterPosition, MessageType.OTHER)
        return true
    }

    /**
     * Same flow as openWordFile, but with no try blocks. A missing viewer throws
     * ActivityNotFoundException, and a bad provider authority throws IllegalArgumentException, to
     * the caller.
     */
    private fun openWordFileLegacy(file: File, qbChatMessage: ChatRowHelper, attachment: AttachmentHelper, itemView: View) {
        if (file.exists()) {
            val uri = Uri.fromFile(file);
            Log.e(TAG, "onBindViewHolder: " + uri)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val uri1 =
                    FileProvider.getUriForFile(context, context.packageName + ".provider", file)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(uri1)
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                context.startActivity(intent)

            } else {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(uri, "application/msword")
                val chooser = Intent.createChooser(intent, "Open File");
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(chooser)
            }
        } else {
            downloadAttachment(qbChatMessage, attachment, 5)
        }
    }

    /**
     * Opens the popup with the EVENT action set and consumes the long press.
     */
    private fun onEventLongClick(
        holder: viewHolder,
        adapterPosition: Int,
        itemView: View
    ): Boolean {
        showMessageDialog(holder, adapterPosition, MessageType.EVENT)
        return true
    }

    /**
     * Opens the popup with the POLL action set and consumes the long press.
     */
    private fun onPollLongClick(
        holder: viewHolder,
        adapterPosition: Int,
        itemView: View
    ): Boolean {
        showMessageDialog(holder, adapterPosition, MessageType.POLL)
        return true
    }

    /**
     * Inflates the poll dialog and starts getPollData before show(). The dialog appears empty and
     * setPollDataInDialog fills it once the reply reaches the UI thread. pollId!! throws if the
     * JSON lacks an id; the row's click handler only calls this after checking that the id is
     * non-empty.
     */
    private fun showPollDialog(
        holder: viewHolder,
        attachment: AttachmentHelper,
        qbChatMessage: ChatRowHelper,
        itemView: View
    ) {
        val dialogView =
            LayoutInflater.from(context).inflate(R.layout.poll_show_dialog, holder.viewGroup, false)
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setView(dialogView)
        val alertDialog = dialogBuilder.create()
        getPollData(context, attachment.pollId!!, holder, dialogView, alertDialog, qbChatMessage.messageId)

        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        val dialogWindow = alertDialog.window!!
        dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (alertDialog.window != null) alertDialog.window!!.setGravity(Gravity.CENTER)
        alertDialog.show()
    }

    /**
     * Rows whose receiverId differs from receiverID, which use the left layout, show the partner's
     * picture saved as receiverID plus ".jpg". Rows addressed to the partner show
     * myProfileImage.jpg when the sender is not the partner, or the default drawable when that
     * file is missing. The memory and disk caches are skipped, so a picture replaced at the same
     * path shows at once.
     */
    private fun setupProfileImages(qbChatMessage: ChatRowHelper, ivProfileImage: CircleImageView) {
        val baseDir = getProfileImagePath(context)
        if (qbChatMessage.receiverId != receiverID.toString()) {
            val file = File(baseDir, "${receiverID}.jpg")
            if (file.exists()) {
                Glide.with(context).load(file).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.examplepic)
                    .into(ivProfileImage)
            } else {
                Log.e(TAG, "setupProfileImages:not found at ${file.absolutePath} ")
            }
        } else {
            if (qbChatMessage.senderId != receiverID.toString()) {
                val file = File(baseDir, "myProfileImage.jpg")
                if (file.exists()) {
                    Glide.with(context).load(file).placeholder(R.drawable.examplepic)
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(ivProfileImage)
                } else {
                    ivProfileImage.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.examplepic
                        )
                    )
                }
            }
        }
    }

    /**
     * Maps deliveryStatus to the tick: 0 is the clock, 1 is sent, 2 is delivered and 3 is read.
     * Any other value also shows the sent tick.
     */
    private fun fillAndUpdateTick(chatRowHelper: ChatRowHelper, ivMessageStatus: ImageView?) {
        when (chatRowHelper.deliveryStatus) {
            0 -> {
                ivMessageStatus?.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.time
                    )
                )
            }
            1 -> {
                ivMessageStatus?.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.ic_status_sent
                    )
                )
            }
            2 -> {
                ivMessageStatus?.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.ic_status_delivered
                    )
                )
            }
            3 -> {
                ivMessageStatus?.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.ic_status_read
                    )
                )
            }
            else -> {
                ivMessageStatus?.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.ic_status_sent
                    )
                )
            }
        }
    }

    /**
     * Glide decodes a frame of the local video file as its thumbnail.
     */
    private fun displayVideoThumbnail(file: File, imageView: ImageView) {
        Glide.with(context).load(Uri.fromFile(file)).into(imageView)

    }

    /**
     * get size of file in format of KB or MB
     * @param sizeInBytes size in bytes
     * @return size string
     */
    private fun getFileSize(sizeInBytes: Long): String {
        // formatShortFileSize picks the unit and rounding for the device. For example, 1,536,000
        // bytes shows as about 1.5 MB.
        return Formatter.formatShortFileSize(context, sizeInBytes)
    }

    //to download attachment from the quickblox server
    private fun downloadAttachment(
        qbChatMessage: ChatRowHelper,
        attachment: AttachmentHelper,
        type: Int
    ) {
        // Runs asynchronously through performAsync. A null stream is dropped, and errors are only
        // printed, so no view state is cleared here when a download fails.
        QBContent.downloadFile(attachment.attachmentId)
            .performAsync(object : QBEntityCallback<InputStream> {
                override fun onSuccess(inputStream: InputStream?, p1: Bundle?) {
                    if (inputStream != null) {
                        downloadFileByInputStream(inputStream, qbChatMessage, attachment, type)
                    }
                }

                override fun onError(p0: QBResponseException?) {
                    // p0!! throws if the SDK reports an error without an exception object.
                    p0!!.printStackTrace()
                }
            })

    }

    //saves the downloaded attachment stream to a local file
    fun downloadFileByInputStream(
        inputStream: InputStream,
        qbChatMessage: ChatRowHelper,
        attachment: AttachmentHelper,
        type: Int
    ) {
        // Runs on the IO dispatcher so the stream copy stays off the main thread; saveDownloadedFile
        // stores the attachment JSON pointing at the saved file, which ChatScreen shows as the row's media.
        CoroutineScope(Dispatchers.IO).launch {
            saveDownloadedFile(qbChatMessage, type, attachment, inputStream)
        }
    }

    //to update image path in database
    fun updateImagePathInDB(messageID: String, path: String): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            chattingDao.updateImagePathInDB(messageID, path)
        }
    }

    //stars the message in database, or unstars it if already starred
    private fun addFavouriteMessage(messageID: String): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            // isStarredMessage must return exactly 1 for a starred row; any other value stars it.
            // The refresh and toast switch to Main, because adapter notifications must come from
            // the UI thread.
            if (chattingDao.isStarredMessage(messageID) != 1) {
                chattingDao.addStarredMessage(messageID)
                withContext(Dispatchers.Main) {
                    notifyDataSetChanged()
                    makeStarredToast()
                }
            } else {
                chattingDao.removeStarredMessage(messageID)
                withContext(Dispatchers.Main) {
                    notifyDataSetChanged()
                    makeUnstarredToast()
                }
            }
        }
    }

    //viewType depends on whether the message's receiver is the chat partner
    override fun getItemViewType(position: Int): Int {
        // The two ids are compared as text. For example, receiverID 42 matches a receiverId of
        // "42" and gives type 1, the right-hand layout.
        return if (qbChatMessages[position].receiverId != receiverID.toString()) {
            0
        } else {
            1
        }
    }

    /**
     * function to get time
     * @param seconds time in epoch seconds
     * @return String time in hh:mm a
     */
    private fun getTime(seconds: Long): String {
        // hh is a 1–12 hour and a is the AM/PM marker, so 13:05 local time prints as 01:05 PM in
        // an English locale. The multiplication below turns seconds into the milliseconds that
        // Date expects.
        val sdf = SimpleDateFormat("hh:mm a", Locale.getDefault())
        val resultTimeStamp = Date(seconds * 1000)
        return sdf.format(resultTimeStamp)
    }

    //to fill the text message holder
    private fun fillTextMessageHolder(
        holder: viewHolder,
        chatMessage: QBChatMessage,
        isIncoming: Boolean
    ) {
        // Only outgoing messages get a tick, and read takes precedence over delivered, which takes
        // precedence over sent. Only the ivMessageStatus id is looked up here.
        if (!isIncoming) {
            val isRead = isRead(chatMessage)
            val isDelivered = isDelivered(chatMessage)
            if (isRead) {
                holder.itemView.findViewById<ImageView>(R.id.ivMessageStatus)
                    ?.setImageDrawable(context.getDrawable(R.drawable.ic_status_read))
            } else if (isDelivered) {
                holder.itemView.findViewById<ImageView>(R.id.ivMessageStatus)?.setImageDrawable(
                    context.getDrawable(R.drawable.ic_status_delivered)
                )
            } else {
                holder.itemView.findViewById<ImageView>(R.id.ivMessageStatus)
                    ?.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.ic_status_sent
                        )
                    )
            }
        }

    }


    // True when the recipient, or anyone besides the current user alone, has read the message
    private fun isRead(chatMessage: QBChatMessage): Boolean {
        val recipientId = chatMessage.recipientId
        val currentUserId = ChatHelper.getCurrentUser()!!.id
        // A message with no read list counts as unread.
        val readIds = chatMessage.readIds ?: return false
        // Take current user 5 and recipient 9. readIds [5] gives false, since the only reader is
        // the current user. [5, 9] gives true by the first clause. [7] gives true by the second
        // clause, because the list is not just the current user.
        return (recipientId != null && recipientId != currentUserId && readIds.contains(recipientId)
                || (readIds.size != 1 || !readIds.contains(currentUserId)) && readIds.isNotEmpty())
    }

    // True when the recipient, or anyone besides the current user alone, has received the message
    private fun isDelivered(chatMessage: QBChatMessage): Boolean {
        val recipientId = chatMessage.recipientId
        val currentUserId = ChatHelper.getCurrentUser()!!.id
        // A message with no delivered list counts as undelivered.
        val deliveredIds = chatMessage.deliveredIds ?: return false

        // With current user 5, deliveredIds [5] gives false. [9] with recipient 9 gives true by
        // the first clause. [5, 7] gives true because the list holds more than one id.
        return (recipientId != null && recipientId != currentUserId && deliveredIds.contains(recipientId)
                || (deliveredIds.size != 1 || !deliveredIds.contains(currentUserId)) && deliveredIds.isNotEmpty())
    }

    /**
     * The list the adapter currently holds is emptied and refilled in place, whether it came from
     * the constructor or from the last setFilter. Anyone else holding that same list sees the
     * change. The full refresh redraws every row and header.
     */
    fun submitList(newList: List<ChatRowHelper>) {
        qbChatMessages.clear()
        qbChatMessages.addAll(newList)
        notifyDataSetChanged()
    }

    private fun setThumbnail(url: String?, imageView: ImageView) {
        val file = File(url)
        Log.e(TAG, "setThumbnail: ${file.absolutePath}")
        url?.let {
            if (it.isNotEmpty())
                // thumbnail(0.05f) first shows a copy at 5% size while the full image loads.
                Glide.with(context).load(it).thumbnail(0.05f).into(imageView)
        }
    }

    /**
     * Builds the side popup for one row; every action dismisses it. Some actions are found through
     * dialog.findViewById after show() has attached the content, others through view directly;
     * both reach the same inflated layout. setPopUI runs last and hides the actions that do not
     * fit messageType.
     */
    private fun showMessageDialog(holder: viewHolder, position: Int, messageType: MessageType) {
        val scheduleDeleteView: TextView
        val view = LayoutInflater.from(context).inflate(R.layout.side_popup_dialog, holder.viewGroup, false)

        val chatMessage = qbChatMessages[position]
        scheduleDeleteView = view.findViewById(R.id.scheduleDelete1)

        val builder = AlertDialog.Builder(context)
        builder.setView(view)
        val dialog: AlertDialog = builder.create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val wmlp: WindowManager.LayoutParams = dialog.getWindow()!!.attributes
        // Anchors the popup to the right edge and centres it vertically. It is moved 20 px in from
        // that edge and 200 px down.
        wmlp.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        val width = context.resources.displayMetrics.heightPixels
        wmlp.x = 20 // X Offset
        Log.e("checkWidth", " " + width)
        wmlp.y = 200 // Y Offset
        dialog.window!!.setAttributes(wmlp)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(0))
        dialog.show()
        if (dialog.window != null) {
            // Applied after show(), fixing the window at 180 by 1650 raw pixels. These are not dp,
            // so the size on screen varies with density.
            dialog.window!!.setLayout(180, 1650)
        }
        dialog.findViewById<ImageView>(R.id.card_share)!!.setOnClickListener {
            // context must be an AppCompatActivity for the cast that reaches
            // supportFragmentManager; any other context throws ClassCastException.
            val shareMessageBottomSheet = ShareMessageBottomSheet(
                context, messageRow = qbChatMessages[position])
            shareMessageBottomSheet.show((context as AppCompatActivity)
                .supportFragmentManager, "Share")

            dialog.dismiss()
        }
        dialog.findViewById<ImageView>(R.id.card_star)!!.setOnClickListener {
            dialog.dismiss()
           // A row without a messageId is not starred and the call is skipped.
           chatMessage.messageId?.let { it1 -> addFavouriteMessage(it1) }
        }
        dialog.findViewById<ImageView>(R.id.card_info)!!.setOnClickListener { dialog.dismiss() }
        // Reads the text on screen, so a message that has been translated is spoken in its
        // translated form.
        dialog.findViewById<ImageView>(R.id.card_speaker)!!.setOnClickListener {
            determineSpeakText(
                holder.messageTV.text.toString()
            )
            dialog.dismiss()
        }
        // Delete opens a second dialog. Delete for everyone and scheduled delete are only made
        // visible for the current user's own messages with deliveryStatus 2 or lower, so a message
        // at status 3 (read) gets neither from this code.
        dialog.findViewById<ImageView>(R.id.card_delete)!!.setOnClickListener {
            val dialogView = LayoutInflater.from(context).inflate(R.layout.chatting_dialog1, holder.viewGroup, false)
            val scheduleDeleteView1: TextView = dialogView.findViewById(R.id.scheduleDelete1)
            val deleteForMeView: TextView = dialogView.findViewById(R.id.deleteForMe)
            val deleteForAllView: TextView = dialogView.findViewById(R.id.deleteForAll)
            val cancelView: TextView = dialogView.findViewById(R.id.cancel)

            if (ChatHelper.isLogged() && ChatHelper.getCurrentUser() != null) {
                // For example, senderId "42" with current user 42 and deliveryStatus 2 reveals
                // both extra choices. The same message at deliveryStatus 3 leaves them as the
                // layout defines them.
                if (chatMessage.senderId == ChatHelper.getCurrentUser()?.id.toString() && chatMessage.deliveryStatus <= 2) {
                    deleteForAllView.visibility = View.VISIBLE
                    scheduleDeleteView1.visibility = View.VISIBLE
                }
            }
            val builder1 = AlertDialog.Builder(context)
            builder1.setView(dialogView)
            deleteAlertDialog = builder1.create()
            deleteAlertDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val wml: WindowManager.LayoutParams = deleteAlertDialog!!.window!!.attributes
            wml.x = 30 // X Offset
            wml.y = 0
            deleteAlertDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            wml.gravity = Gravity.CENTER
            deleteAlertDialog!!.getWindow()!!.setBackgroundDrawable(ColorDrawable(0))

            dialog.dismiss()
            deleteAlertDialog!!.show()
            if (deleteAlertDialog!!.window != null) {
                // Fixed at 530 by 574 raw pixels, applied after show() as with the popup.
                deleteAlertDialog!!.window!!.setLayout(530, 574)
            }
            cancelView.setOnClickListener { v: View? -> deleteAlertDialog!!.dismiss() }
            // Each choice carries the row position in its tag, for the shared listeners supplied
            // to the constructor.
            deleteForMeView.tag = position
            deleteForMeView.setOnClickListener(deleteForMeClickListener)
            deleteForAllView.tag = position
            deleteForAllView.setOnClickListener(deleteForAllClickListener)
            scheduleDeleteView1.tag = position
            scheduleDeleteView1.setOnClickListener(scheduleDeleteListener)
        }
        // Starts MyFolder from the row view's context.
        view.findViewById<ImageView>(R.id.card_folder).setOnClickListener {
            val intent = Intent(holder.itemView.context, MyFolder::class.java)
            holder.itemView.context.startActivity(intent)
            dialog.dismiss()
        }
        // Dismisses the popup before opening the language list. The translation later replaces the
        // text of holder.messageTV in place.
        view.findViewById<ImageView>(R.id.card_translate).setOnClickListener {
            dialog.dismiss()
            showLanguageDialog(
                holder, position
            )
        }
        view.findViewById<ImageView>(R.id.card_copy).setOnClickListener {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies what the view shows, including any translation, rather than the stored
            // message.
            val clip = ClipData.newPlainText("text", holder.messageTV.text.toString())
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, "Message copied to clipboard", Toast.LENGTH_SHORT).show()
            dialog.dismiss()
        }

        view.findViewById<ImageView>(R.id.card_upload).setOnClickListener {
            dialog.dismiss()

            // messageType 0 is text. Only attachment rows that already have a local path open
            // UploadMediaBottomSheet; every other row gets a toast.
            if (qbChatMessages[position].messageType >= 1) {
                if (chatMessage.mediaUrls != "") {
                    val json = getJsonObj(chatMessage.mediaUrls)
                    if (!json.mediaUrl.isNullOrEmpty()) {
                        val uploadMediaBottomSheet = UploadMediaBottomSheet(context, json)
                        uploadMediaBottomSheet.show((context as AppCompatActivity)
                            .supportFragmentManager, "Upload")
                    } else {
                        val toast =
                            Toast.makeText(context, "Please download first before saved", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                } else {
                    val toast = Toast.makeText(context, "Please download first before saved", Toast.LENGTH_SHORT)
                    toast.show()
                }
            } else {
                val toast = Toast.makeText(context, "Text can't saved in folder", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
        setPopUI(messageType, view)
    }

    @SuppressLint("RestrictedApi")
    private fun setPopUI(messageType: MessageType, dialogView : View) {
        // Text rows get translate, speaker and copy. Media rows get folder and upload. Event and
        // poll rows get none of those. Star, share, delete and info are shown for all three
        // groups, and any other type changes nothing.
        when (messageType) {
            MessageType.IMAGE, MessageType.AUDIO, MessageType.VIDEO, MessageType.PDF, MessageType.DOCX,MessageType.OTHER -> {
                dialogView.findViewById<ImageView>(R.id.card_translate).gone()
                dialogView.findViewById<CardView>(R.id.c_translate).gone()
                dialogView.findViewById<ImageView>(R.id.card_speaker).gone()
                dialogView.findViewById<ImageView>(R.id.card_folder).visible()
                dialogView.findViewById<ImageView>(R.id.card_star).visible()
                dialogView.findViewById<ImageView>(R.id.card_copy).gone()
                dialogView.findViewById<ImageView>(R.id.card_share).visible()
                dialogView.findViewById<ImageView>(R.id.card_upload).visible()
                dialogView.findViewById<ImageView>(R.id.card_delete).visible()
                dialogView.findViewById<ImageView>(R.id.card_info).visible()
            }
            MessageType.EVENT, MessageType.POLL-> {
                dialogView.findViewById<ImageView>(R.id.card_translate).gone()
                dialogView.findViewById<CardView>(R.id.c_translate).gone()
                dialogView.findViewById<ImageView>(R.id.card_speaker).gone()
                dialogView.findViewById<ImageView>(R.id.card_folder).gone()
                dialogView.findViewById<ImageView>(R.id.card_star).visible()
                dialogView.findViewById<ImageView>(R.id.card_copy).gone()
                dialogView.findViewById<ImageView>(R.id.card_share).visible()
                dialogView.findViewById<ImageView>(R.id.card_upload).gone()
                dialogView.findViewById<ImageView>(R.id.card_delete).visible()
                dialogView.findViewById<ImageView>(R.id.card_info).visible()
            }
            MessageType.TEXT-> {
                dialogView.findViewById<ImageView>(R.id.card_translate).visible()
                dialogView.findViewById<CardView>(R.id.c_translate).visible()
                dialogView.findViewById<ImageView>(R.id.card_speaker).visible()
                dialogView.findViewById<ImageView>(R.id.card_folder).gone()
                dialogView.findViewById<ImageView>(R.id.card_star).visible()
                dialogView.findViewById<ImageView>(R.id.card_copy).visible()
                dialogView.findViewById<ImageView>(R.id.card_share).visible()
                dialogView.findViewById<ImageView>(R.id.card_upload).gone()
                dialogView.findViewById<ImageView>(R.id.card_delete).visible()
                dialogView.findViewById<ImageView>(R.id.card_info).visible()
            }
            else -> {}
        }
    }
    /**
     * Identifies the language on the device with ML Kit, then hands the code to speakText. Text
     * that cannot be identified, and identification failures, are only logged, so nothing is
     * spoken.
     */
    private fun determineSpeakText(message: String) {
        val languageIdentifier: LanguageIdentifier = LanguageIdentification.getClient()
        languageIdentifier.identifyLanguage(message)
            .addOnSuccessListener { languageCode ->
                // "und" means the language could not be identified
                if (languageCode == "und") {
                    Log.e(TAG, "translateText: don't determine language")
                } else {
                    Log.e(TAG, "speaktext: determine language $languageCode")
                    speakText(languageCode,message)
                }
            }
            .addOnFailureListener { e ->
                Log.e(TAG, "translateText: ${e.message}")
            }
    }

    /**
     * Creates a new TextToSpeech engine on each call and stores it in text. Speaking waits for the
     * engine's init callback to report SUCCESS; any other status leaves the message unspoken.
     */
    private fun speakText(locale:String,message: String) {
        try {
            Log.e(TAG, "speakText: $locale")
            text = TextToSpeech(context) { status ->
                if (status == TextToSpeech.SUCCESS) {
                    setSpeakLangAndSpeak(locale,message)
                }
            }
            Log.e(TAG, "speakText:available language ${text.availableLanguages}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps the ML Kit code to a TTS locale, for example "en" to US English, "ar" to Arabic for
     * Saudi Arabia and "fr" to French for France. If the engine lacks data or support for that
     * locale, the install screen opens instead. Any other code uses UK English and speaks without
     * checking the result. Exceptions are swallowed.
     */
    private fun setSpeakLangAndSpeak(locale: String,message: String) {
        try {
            when (locale) {
                "en"-> {
                    Log.e(TAG, "speakText:english en $message")
                    val result: Int = text.setLanguage(Locale.US)
                    when(result){
                        TextToSpeech.LANG_MISSING_DATA, TextToSpeech.LANG_NOT_SUPPORTED ->{
                            Log.e(TAG, "speakText: language not supported $result")
                            openTTSDownload()
                        }
                        else->{
                            text.speak(message, TextToSpeech.QUEUE_FLUSH, null, null)
                        }
                    }
                }
                "hi"-> {
                    val result: Int = text.setLanguage(Locale.forLanguageTag("hin"))
                    when(result){
                        TextToSpeech.LANG_MISSING_DATA, TextToSpeech.LANG_NOT_SUPPORTED ->{
                            Log.e(TAG, "speakText: language not supported $result")
                            openTTSDownload()
                        }
                        else->{
                            text.speak(message, TextToSpeech.QUEUE_FLUSH, null, null)
                        }
                    }
                }
                "ar"-> {
                    val result: Int = text.setLanguage(Locale("ar", "SA"))
                    when(result){
                        TextToSpeech.LANG_MISSING_DATA, TextToSpeech.LANG_NOT_SUPPORTED ->{
                            Log.e(TAG, "speakText: language not supported $result")
                            openTTSDownload()
                        }
                        else->{
                            text.speak(message, TextToSpeech.QUEUE_FLUSH, null, null)
                        }
                    }
                }
                "es"-> {
                    val result: Int = text.setLanguage(Locale("es", "ES"))
                    when(result){
                        TextToSpeech.LANG_MISSING_DATA, TextToSpeech.LANG_NOT_SUPPORTED ->{
                            Log.e(TAG, "speakText: language not supported $result")
                            openTTSDownload()
                        }
                        else->{
                            text.speak(message, TextToSpeech.QUEUE_FLUSH, null, null)
                        }
                    }
                }
                "fr"-> {
                    val result: Int = text.setLanguage(Locale("fr", "FR"))
                    when(result){
                        TextToSpeech.LANG_MISSING_DATA, TextToSpeech.LANG_NOT_SUPPORTED ->{
                            Log.e(TAG, "speakText: language not supported $result")
                            openTTSDownload()
                        }
                        else->{
                            text.speak(message, TextToSpeech.QUEUE_FLUSH, null, null)
                        }
                    }
                }
                "tr"-> {
                    val result: Int = text.setLanguage(Locale("tr", "TR"))
                    when(result){
                        TextToSpeech.LANG_MISSING_DATA, TextToSpeech.LANG_NOT_SUPPORTED ->{
                            Log.e(TAG, "speakText: language not supported $result")
                            openTTSDownload()
                        }
                        else->{
                            text.speak(message, TextToSpeech.QUEUE_FLUSH, null, null)
                        }
                    }
                }
                "el"-> {
                    val result: Int = text.setLanguage(Locale("el", "GR"))
                    when(result){
                        TextToSpeech.LANG_MISSING_DATA, TextToSpeech.LANG_NOT_SUPPORTED ->{
                            Log.e(TAG, "speakText: language not supported $result")
                            openTTSDownload()
                        }
                        else->{
                            text.speak(message, TextToSpeech.QUEUE_FLUSH, null, null)
                        }
                    }
                }
                "it"-> {
                    val result: Int = text.setLanguage(Locale.ITALIAN)
                    when(result){
                        TextToSpeech.LANG_MISSING_DATA, TextToSpeech.LANG_NOT_SUPPORTED ->{
                            Log.e(TAG, "speakText: language not supported $result")
                            openTTSDownload()
                        }
                        else->{
                            text.speak(message, TextToSpeech.QUEUE_FLUSH, null, null)
                        }
                    }
                }
                "ru"-> {
                    val result: Int = text.setLanguage(Locale("ru", "RU"))
                    when(result){
                        TextToSpeech.LANG_MISSING_DATA, TextToSpeech.LANG_NOT_SUPPORTED ->{
                            Log.e(TAG, "speakText: language not supported $result")
                            openTTSDownload()
                        }
                        else->{
                            text.speak(message, TextToSpeech.QUEUE_FLUSH, null, null)
                        }
                    }
                }
                else -> {
                    Log.e(TAG, "speakText: else")
                    text.setLanguage(Locale.UK)
                    text.speak(message, TextToSpeech.QUEUE_FLUSH, null)
                }
            }
        }catch (e:Exception){
        }
    }
    /**
     * Asks the Google TTS package to open its voice-data install screen. If that package has no
     * matching activity, the failure is only logged.
     */
    private fun openTTSDownload() {
        val installTTS = Intent()
        installTTS.action = "android.speech.tts.engine.INSTALL_TTS_DATA"
        installTTS.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        installTTS.setPackage("com.google.android.tts")
        try {
            Log.v(TAG, "Installing voice data: " + installTTS.toUri(0))
            context.startActivity(installTTS)
        } catch (ex: ActivityNotFoundException) {
            Log.e(TAG, "Failed to install TTS data, no acitivty found for " + installTTS + ")")
        }
    }

    /**
     * Display names in list order. imgList holds each flag at the same index, so both lists must
     * keep the same length and order. translateText compares the chosen name with string
     * resources, and a name that matches none falls back to English.
     */
    private val languageList = listOf(
        "Hindi",
        "Arabic",
        "Spanish",
        "Turkish",
        "French",
        "Italian",
        "Greek",
        "Russian",
        "English"
    )

    private val imgList = listOf(
        R.drawable.flag_india,
        R.drawable.flag_saudi_arabia,
        R.drawable.flag_spain,
        R.drawable.flag_turkey,
        R.drawable.flag_france,
        R.drawable.flag_italy,
        R.drawable.flag_greece,
        R.drawable.flag_russian_federation,
        R.drawable.flag_united_states_of_america
    )

    /**
     * Shows the language list. The click callback gets a view whose tag is the index into
     * languageList, and it dismisses the dialog before translation starts.
     */
    private fun showLanguageDialog(holder: viewHolder, position: Int) {
        val dialogView = LayoutInflater.from(context)
            .inflate(R.layout.chat_language_dialog, holder.viewGroup, false)
        dialogView.findViewById<RecyclerView>(R.id.rvLang).layoutManager =
            LinearLayoutManager(context)

        val alertBuilder = AlertDialog.Builder(context)
        alertBuilder.setView(dialogView)
        val alertDialog = alertBuilder.create()

        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = alertDialog.window
        val wlp = window?.attributes

        wlp?.gravity = Gravity.CENTER
        wlp?.x = 30
        wlp?.y = 0

        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.window?.setLayout(530, 574)

        dialogView.findViewById<RecyclerView>(R.id.rvLang).adapter = LanguageAdapter(
            context,
            languageList, imgList
        ) {
            alertDialog.dismiss()
            determineLanguage(holder, position, languageList[it.tag as Int])
        }
        alertDialog.show()

    }

    /**
     * Identifies the language of the text currently shown, then calls translateText with that code
     * and the chosen display name. Text that cannot be identified stops here, with only a log.
     */
    private fun determineLanguage(
        holder: viewHolder,
        position: Int,
        lang: String
    ) {
        val languageIdentifier: LanguageIdentifier = LanguageIdentification.getClient()
        languageIdentifier.identifyLanguage(holder.messageTV.text.toString())
            .addOnSuccessListener { languageCode ->
                if (languageCode == "und") {
                    Log.e(TAG, "translateText: don't determine language")
                } else {
                    Log.e(TAG, "translateText: determine language $languageCode")
                    translateText(holder, position, languageCode, lang)
                }
            }
            .addOnFailureListener { e ->
                Log.e(TAG, "translateText: ${e.message}")
            }
    }

    /**
     * The target code comes from matching lang against string resources. For example, choosing
     * French gives "fr", so a message identified as "es" is translated from es to fr. Any
     * translation failure, including a model not yet on the device, goes to translateTextFailure.
     */
    private fun translateText(
        holder: viewHolder,
        position: Int,
        language: String,
        lang: String
    ) {
        try {
            var targetLanguage: String
            when (lang) {
                context.getString(R.string.english) -> targetLanguage = "en"
                context.getString(R.string.hindi) -> targetLanguage = "hi"
                context.getString(R.string.spanish) -> targetLanguage = "es"
                context.getString(R.string.arabic) -> targetLanguage = "ar"
                context.getString(R.string.french) -> targetLanguage = "fr"
                context.getString(R.string.turkish) -> targetLanguage = "tr"
                context.getString(R.string.greek) -> targetLanguage = "el"
                context.getString(R.string.italian) -> targetLanguage = "it"
                context.getString(R.string.russian) -> targetLanguage = "ru"
                else -> targetLanguage = "en"
            }
            Log.e(TAG, "translateText: $language $targetLanguage")
            val translatorOptions =
                TranslatorOptions.Builder().setSourceLanguage(language)
                    .setTargetLanguage(targetLanguage).build()

            val languageTranslator = Translation.getClient(translatorOptions)
            languageTranslator.translate(holder.messageTV.text.toString())
                .addOnSuccessListener { translatedText ->
                    Log.e(TAG, "showMessageDialog success: $translatedText")
                    // Only the view changes; the stored row keeps the original text, so a rebind
                    // shows it again.
                    holder.messageTV.text = translatedText
                }
                .addOnFailureListener { e ->
                    translateTextFailure(holder, languageTranslator, e)
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Every translation failure leads to the download offer, whatever its cause.
     */
    private fun translateTextFailure(
        holder: viewHolder,
        englishGermanTranslator: Translator,
        it: Exception
    ) {
        downloadLanguagePack(holder, englishGermanTranslator)
        Log.e(TAG, "showMessageDialog: exception " + it.message + "\n\n " + it.cause)
    }

    /**
     * Asks before downloading. On OK, downloadModelIfNeeded fetches the models this translator's
     * source and target languages need. The result toasts use the application context because the
     * dialog is already dismissed. Nothing retries the translation afterwards.
     */
    private fun downloadLanguagePack(
        holder: viewHolder,
        englishGermanTranslator: Translator
    ) {
        val mDialogView = LayoutInflater.from(context)
            .inflate(R.layout.download_lang_dialog, holder.viewGroup, false)
        val mBuilder = AlertDialog.Builder(context)
        mBuilder.setView(mDialogView)
        val dialog = mBuilder.create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.attributes?.gravity = Gravity.CENTER
        dialog.window?.attributes?.x = 30
        dialog.window?.attributes?.y = 0
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        mDialogView.findViewById<AppCompatButton>(R.id.btnOk).setOnClickListener {
            val toast = Toast.makeText(
                context,
                "Language pack start downloading..",
                Toast.LENGTH_SHORT
            )
            toast.show()
            dialog.dismiss()
            englishGermanTranslator.downloadModelIfNeeded()
                .addOnSuccessListener {
                    Toast.makeText(
                        context.applicationContext,
                        "Language pack downloaded.",
                        Toast.LENGTH_SHORT
                    ).show()
                }.addOnFailureListener {
                    Toast.makeText(
                        context.applicationContext,
                        "Failed to download resource ",
                        Toast.LENGTH_SHORT
                    ).show()
                }

        }

        mDialogView.findViewById<AppCompatButton>(R.id.btnCancel)
            .setOnClickListener {
                dialog.dismiss()
            }

        dialog.show()
    }

    /**
     * Does nothing when no delete dialog has been created.
     */
    fun dismissAlertDialog(){
        Log.e(TAG, "dismissAlertDialog: "+(deleteAlertDialog==null) )
        deleteAlertDialog?.dismiss()

    }

    /**
     * With both dialogView and alertDialog, a reply carrying poll data fills the poll dialog; any
     * other reply is bound to the row in holder.
     */
    private fun getPollData(
        context: Context,
        pollId: String,
        holder: viewHolder,
        dialogView: View? = null,
        alertDialog: AlertDialog? = null,
        messageId: String
    ) {

        // Without the connectivity service or an active connected network, the request is skipped
        // and a toast is shown.
        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork = cm?.activeNetworkInfo

        val isConnected = activeNetwork != null && activeNetwork.isConnected
        // Gives the UI-thread lambda and PollDataCallback a shared, mutable holder for the parsed
        // poll.
        val pollData = Ref.ObjectRef<GetPollsRes>()
        if (isConnected) {
            // The blocking request runs on networkIO; everything that touches views goes back
            // through runOnUiThread.
            executor.networkIO.execute {

                try {
                    val res = api.getPollDetails(
                        "${prefs.loginToken}",
                        pollId
                    ).execute()

                    context.runOnUiThread {
                        if (dialogView != null && alertDialog != null && res.body()?.data != null) {
                            pollData.element = res.body()!!.data
                            setPollDataInDialog(dialogView, pollData.element!!, alertDialog)
                        } else
                            PollDataCallback(
                                res,
                                pollData,
                                holder,
                                dialogView,
                                this@ChattingAdapter,
                                alertDialog,
                                messageId
                            )(this)

                    }
                } catch (e: Exception) {
                    // Network and parsing errors are only printed. No toast is shown, and the row
                    // or dialog stays unfilled.
                    e.printStackTrace()
                }
            }
        } else {
            Toast.makeText(
                context, context.getString(R.string.msg_no_network),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Fills the poll dialog. Each of up to four options is shown only when it exists and has text.
     * Unless the user has already voted, taps store the chosen option id in a holder shared by
     * every option handler and by submit.
     */
    internal fun setPollDataInDialog(
        dialogView: View,
        pollData: GetPollsRes,
        alertDialog: AlertDialog
    ) {

        // An empty id only shows a toast, and the dialog stays empty.
        if (pollData.id.isEmpty()) {
            Toast.makeText(context, "Poll not found", Toast.LENGTH_SHORT).show()
        } else {
            try {
                // Styles the leading option before the texts and percentages are set.
                setPollOptionStyle(dialogView, pollData)

                val pollQsn = dialogView.findViewById<TextView>(R.id.pollQuestion)
                val createBy = dialogView.findViewById<TextView>(R.id.createBy)
                // toInt() throws NumberFormatException for a non-numeric id, and the catch below
                // swallows it.
                val pollId: Int = pollData.id.toInt()
                // Starts at 0, which onConfirmPollClick treats as no choice made.
                val option = Ref.IntRef()
                val isPollNotSubmitted = Ref.BooleanRef()

                isPollNotSubmitted.element = true

                val op1Text = dialogView.findViewById<AppCompatTextView>(R.id.option1)
                val op2Text = dialogView.findViewById<AppCompatTextView>(R.id.option2)
                val op3Text = dialogView.findViewById<AppCompatTextView>(R.id.option3)
                val op4Text = dialogView.findViewById<AppCompatTextView>(R.id.option4)

                val op1Percentage = dialogView.findViewById<AppCompatTextView>(R.id.option1_percent)
                val op2Percentage = dialogView.findViewById<AppCompatTextView>(R.id.option2_percent)
                val op3Percentage = dialogView.findViewById<AppCompatTextView>(R.id.option3_percent)
                val op4Percentage = dialogView.findViewById<AppCompatTextView>(R.id.option4_percent)

                val op1container = dialogView.findViewById<ConstraintLayout>(R.id.pollFirst)
                val op2container = dialogView.findViewById<ConstraintLayout>(R.id.pollSecond)
                val op3container = dialogView.findViewById<ConstraintLayout>(R.id.pollThird)
                val op4container = dialogView.findViewById<ConstraintLayout>(R.id.pollFourth)

                val goneOp1Progress =
                    dialogView.findViewById<RoundedProgressBar>(R.id.roundProgressBar1)
                val goneOp2Progress =
                    dialogView.findViewById<RoundedProgressBar>(R.id.roundProgressBar2)
                val goneOp3Progress =
                    dialogView.findViewById<RoundedProgressBar>(R.id.roundProgressBar3)
                val goneOp4Progress =
                    dialogView.findViewById<RoundedProgressBar>(R.id.roundProgressBar4)

                val submitOption = dialogView.findViewById<Button>(R.id.submitPollResponse)

                val optionsSize = pollData.options.size

                pollQsn.text = pollData.question
                // Joins the creator's first and last name after "By ", separated by a space.
                createBy.text = "By " + pollData.created_by.first_name + " " + pollData.created_by.last_name

                // Slots follow list order. For example, a three-option poll hides the fourth
                // container, and an option with empty text hides its slot. A selection_percentage
                // of 66.666 shows as 66.67% and fills two thirds of the bar.
                if (optionsSize >= 1 && pollData.options[0].option != "") {
                    op1Text.text = pollData.options[0].option
                    op1Percentage.text =
                        pollPerFormatter.format(pollData.options[0].selection_percentage) + "%"
                    goneOp1Progress.setProgressPercentage(
                        pollData.options[0].selection_percentage.toDouble(),
                        true
                    )
                    op1container.visibility = View.VISIBLE

                } else {
                    op1container.visibility = View.GONE

                }
                if (optionsSize >= 2 && pollData.options[1].option != "") {
                    op2Text.text = pollData.options[1].option
                    op2Percentage.text =
                        pollPerFormatter.format(pollData.options[1].selection_percentage) + "%"
                    goneOp2Progress.setProgressPercentage(
                        pollData.options[1].selection_percentage.toDouble(),
                        true
                    )
                    op2container.visibility = View.VISIBLE


                } else {
                    op2container.visibility = View.GONE
                }
                if (optionsSize >= 3 && pollData.options[2].option != "") {
                    op3Text.text = pollData.options[2].option
                    op3Percentage.text =
                        pollPerFormatter.format(pollData.options[2].selection_percentage) + "%"
                    goneOp3Progress.setProgressPercentage(
                        pollData.options[2].selection_percentage.toDouble(),
                        true
                    )
                    op3container.visibility = View.VISIBLE


                } else {
                    op3container.visibility = View.GONE
                }
                if (optionsSize >= 4 && pollData.options[3].option != "") {
                    op4Text.text = pollData.options[3].option
                    op4Percentage.text =
                        pollPerFormatter.format(pollData.options[3].selection_percentage) + "%"
                    goneOp4Progress.setProgressPercentage(
                        pollData.options[3].selection_percentage.toDouble(),
                        true
                    )
                    op4container.visibility = View.VISIBLE


                } else {
                    op4container.visibility = View.GONE
                }

                // The poll is read-only once the current user has voted on any option
                var status = false

                // Stops at the first option whose users include prefs.userId.
                for (option in pollData.options) {
                    for (user in option.users) {
                        if (user.user_id == prefs.userId) {
                            status = true
                            break
                        }
                    }
                    if (status) {
                        break
                    }
                }

                // Once the user has voted, no option listeners are set and the submit button is
                // hidden, so the dialog only displays results.
                if (status) {
                    isPollNotSubmitted.element = false
                    submitOption.visibility = View.GONE
                } else {

                    // Each tap stores the option's id and gives only that bar the selected
                    // background.
                    op1container.setOnClickListener(View.OnClickListener {
                        option.element = pollData.options[0].id.toInt()
                        if (isPollNotSubmitted.element) {
                            goneOp1Progress.background =
                                AppCompatResources.getDrawable(
                                    context,
                                    R.drawable.poll_round_corner_selected
                                )
                            goneOp2Progress.background =
                                AppCompatResources.getDrawable(context, R.drawable.poll_round_corner)
                            goneOp3Progress.background =
                                AppCompatResources.getDrawable(context, R.drawable.poll_round_corner)
                            goneOp4Progress.background =
                                AppCompatResources.getDrawable(context, R.drawable.poll_round_corner)
                        }
                    })

                    op2container.setOnClickListener(View.OnClickListener {
                        option.element = pollData.options[1].id.toInt()
                        if (isPollNotSubmitted.element) {
                            goneOp1Progress.background = AppCompatResources.getDrawable(
                                context,
                                R.drawable.poll_round_corner
                            )
                            goneOp2Progress.background = AppCompatResources.getDrawable(
                                context,
                                R.drawable.poll_round_corner_selected
                            )
                            goneOp3Progress.background =
                                AppCompatResources.getDrawable(context, R.drawable.poll_round_corner)
                            goneOp4Progress.background =
                                AppCompatResources.getDrawable(context, R.drawable.poll_round_corner)
                        }
                    })

                    // The third and fourth options use member handlers that do what the inline
                    // first and second handlers do.
                    op3container.setOnClickListener({ view ->
                        onThirdPollOptionClick(
                            option,
                            pollData,
                            isPollNotSubmitted,
                            goneOp1Progress,
                            this,
                            goneOp2Progress,
                            goneOp3Progress,
                            goneOp4Progress,
                            view
                        )
                    })

                    op4container.setOnClickListener { view ->
                        onFourthPollOptionClick(
                            option,
                            pollData,
                            isPollNotSubmitted,
                            goneOp1Progress,
                            this,
                            goneOp2Progress,
                            goneOp3Progress,
                            goneOp4Progress,
                            view
                        )
                    }

                    // Submit sends the stored option id with the poll id and closes the dialog, or
                    // asks for a choice when none has been made.
                    submitOption.setOnClickListener {
                        onConfirmPollClick(
                            option,
                            this,
                            pollId,
                            alertDialog,
                            it
                        )
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()

            }
        }

    }


    /**
     * Stores options[2].id and marks the third bar as selected and the others plain. Its container
     * is only visible when the poll has a third option.
     */
    private fun onThirdPollOptionClick(
        pollOptionId: Ref.IntRef,
        pollData: GetPollsRes,
        isPollSelectable: Ref.BooleanRef,
        pollProgressBar1: RoundedProgressBar,
        adapter: ChattingAdapter,
        pollProgressBar2: RoundedProgressBar,
        pollProgressBar3: RoundedProgressBar,
        pollProgressBar4: RoundedProgressBar,
        view: View
    ) {
        pollOptionId.element = pollData.options[2].id.toInt()
        if (isPollSelectable.element) {
            pollProgressBar1.background = AppCompatResources.getDrawable(
                adapter.context,
                R.drawable.poll_round_corner
            )
            pollProgressBar2.background = AppCompatResources.getDrawable(
                adapter.context,
                R.drawable.poll_round_corner
            )
            pollProgressBar3.background = AppCompatResources.getDrawable(
                adapter.context,
                R.drawable.poll_round_corner_selected
            )
            pollProgressBar4.background = AppCompatResources.getDrawable(
                adapter.context,
                R.drawable.poll_round_corner
            )
        }
    }

    /**
     * Stores options[3].id and marks the fourth bar as selected and the others plain. Its
     * container is only visible when the poll has a fourth option.
     */
    private fun onFourthPollOptionClick(
        pollOptionId: Ref.IntRef,
        pollData: GetPollsRes,
        isPollSelectable: Ref.BooleanRef,
        pollProgressBar1: RoundedProgressBar,
        adapter: ChattingAdapter,
        pollProgressBar2: RoundedProgressBar,
        pollProgressBar3: RoundedProgressBar,
        pollProgressBar4: RoundedProgressBar,
        view: View
    ) {
        pollOptionId.element = pollData.options[3].id.toInt()
        if (isPollSelectable.element) {
            pollProgressBar1.background = AppCompatResources.getDrawable(
                adapter.context,
                R.drawable.poll_round_corner
            )
            pollProgressBar2.background = AppCompatResources.getDrawable(
                adapter.context,
                R.drawable.poll_round_corner
            )
            pollProgressBar3.background = AppCompatResources.getDrawable(
                adapter.context,
                R.drawable.poll_round_corner
            )
            pollProgressBar4.background = AppCompatResources.getDrawable(
                adapter.context,
                R.drawable.poll_round_corner_selected
            )
        }
    }

    private fun onConfirmPollClick(
        pollOptionId: Ref.IntRef,
        adapter: ChattingAdapter,
        pollId: Int,
        dialog: AlertDialog?,
        view: View
    ) {
        // An option id of 0 is read as no choice, and the dialog stays open with a toast.
        if (pollOptionId.element == 0) {
            Toast.makeText(adapter.context, "please select option first", Toast.LENGTH_SHORT)
                .show()
        } else {
            adapter.sentPollResponse(pollId, pollOptionId.element)
            dialog?.dismiss()
        }
    }


    /**
     * Fetches event details on networkIO and passes the response, this holder and the message id
     * to ChattingAdapterEventDataCallback on the UI thread. Offline, a toast is shown and the row
     * stays as bound.
     */
    private fun getEventData(context: Context, eventId: String, holder: viewHolder, messageId: String) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork: NetworkInfo? = cm?.activeNetworkInfo
        if (activeNetwork?.isConnected == true) {
            executor.networkIO.execute {
                try {
                    val response = api.getEventDetails(
                        prefs.loginToken.toString(),
                        eventId.toString()
                    ).execute()
                    context.runOnUiThread {
                        // invoke(this) passes the Context receiver of runOnUiThread's lambda.
                        ChattingAdapterEventDataCallback(
                            response,
                            context,
                            holder,
                            this@ChattingAdapter,
                            messageId
                        ).invoke(this)
                    }
                } catch (exp: Exception) {
                    exp.printStackTrace()
                }
            }
        } else {
            val message = context.getString(R.string.msg_no_network)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The reminder fires at the event time minus the first reminder's offset. For example, an
     * event at 19:30 with reminder "01:00" is set for 18:30. Past events get a toast, and events
     * with no reminders return without one.
     */
    internal fun handleEventNotification(eventData: Events) {
        CoroutineScope(Dispatchers.Main).launch {
            val eventTimeMilis =
                getMillisByDateTime(eventData.date, eventData.time)
            // Compares the event's own time with now, not the reminder time.
            if (eventTimeMilis < System.currentTimeMillis()) {
                Toast.makeText(
                    context,
                    "Event is overdue\nCan't set reminder",
                    Toast.LENGTH_SHORT
                ).show()
                return@launch
            }
            val reminderTimeDiff =
                getReminderTime((eventData.reminder.firstOrNull() ?: return@launch).reminder_time)
            val finalTime = eventTimeMilis - reminderTimeDiff
            Log.e(
                TAG,
                "handleEventNotification: $eventTimeMilis $finalTime $reminderTimeDiff"
            )
            setEventReminder(
                context,
                eventData.title, finalTime
            )
        }
    }

    /**
     * "hh" is the 1–12 hour and "a" the AM/PM marker, so a time of "07:30 PM" parses as 19:30
     * local time. The AM/PM marker is read in English, as the times are stored. A
     * string that does not match the pattern throws ParseException.
     */
    private fun getMillisByDateTime(date: String, time: String) : Long {
        val pattern = "yyyy-MM-dd hh:mm a"
        val simpleDateFormat = SimpleDateFormat(pattern, Locale.ENGLISH)
        // Uses the device's zone, so the same date and time strings give different instants on
        // devices set to different zones.
        simpleDateFormat.timeZone = TimeZone.getDefault()
        val dateTime = "$date $time"
        val time = simpleDateFormat.parse(dateTime).time
        return time
    }

    // Reminder time is given as "hours:minutes"; only the first non-zero part is used
    private fun getReminderTime(time: String) : Long{
        // For example, "02:30" gives 2 hours (7,200,000 ms) and ignores the 30. "00:15" gives 15
        // minutes (900,000 ms), and "00:00" gives 0.
        val split = time.split(":")
        if (split.isNotEmpty() && split[0]!="00"){
            // An hour part that is not a number gives 0 instead of throwing.
            return TimeUnit.HOURS.toMillis(split[0].toLongOrNull() ?: 0L)
        }else{
            if (split.size < 2) {
                return 0
            }
            if (split[1]!="00"){
                // toLong throws NumberFormatException for a minute part that is not a number.
                val minuteInLong = split[1].toLong()
                return TimeUnit.MINUTES.toMillis(minuteInLong)
            }else{
                return 0
            }

        }
    }


    /**
     * Sends the vote on networkIO, then posts ChattingAdapterResponseRunnable with the response to
     * the main looper. Offline, only a toast is shown.
     */
    private fun sentPollResponse(pollId: Int, optionId: Int) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork: NetworkInfo? = cm?.activeNetworkInfo
        if (activeNetwork?.isConnected == true) {
            executor.networkIO.execute {
                try {
                    val response = api.sendMyAnswer(
                        prefs.loginToken.toString(),
                        pollId,
                        optionId
                    ).execute()
                    Handler(Looper.getMainLooper()).post(
                        ChattingAdapterResponseRunnable(
                            response, this
                        )
                    )
                } catch (exp: Exception) {
                    exp.printStackTrace()
                }
            }
        } else {
            val message = context.getString(R.string.msg_no_network)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun setPollOptionStyle(dialogView: View, pollData: GetPollsRes) {
        Log.e(TAG, "setPollOptionStyle: ", )
        var maxPercent = 0f
        var pollOptionId = 0
        for (i in pollData.options.indices){
            var option = pollData.options[i]
            // Because of >=, a tie goes to the later option. For example, percentages 40, 40, 20
            // pick index 1, the second option.
            if (option.selection_percentage >= maxPercent){
                maxPercent = option.selection_percentage
                pollOptionId = i
            }
        }
        Log.e("TAG", "setPollOptionStyle: " + pollData.question + " " + maxPercent + " " + pollOptionId)
        // Nothing is styled when every percentage is 0, and an index above 3 has no slot to style.
        if (pollOptionId == 0 && maxPercent > 0f){
            dialogView.findViewById<RoundedProgressBar>(R.id.roundProgressBar1).setProgressDrawableColor(context.getColor(R.color.poll_progress_pink))
            dialogView.findViewById<AppCompatTextView>(R.id.option1).setTextColor(context.getColor(R.color.colorPrimary))
            dialogView.findViewById<AppCompatTextView>(R.id.option1).setTypeface(dialogView.findViewById<AppCompatTextView>(R.id.option1).typeface, Typeface.BOLD)
            dialogView.findViewById<AppCompatTextView>(R.id.option1_percent).setTextColor(context.getColor(R.color.colorPrimary))
            dialogView.findViewById<AppCompatTextView>(R.id.pollNumberOne).background = AppCompatResources.getDrawable(context, R.drawable.poll_number_circle)
            dialogView.findViewById<AppCompatTextView>(R.id.pollNumberOne).textColor = context.getColor(R.color.white)
        }
        else if (pollOptionId == 1 && maxPercent > 0f){
            dialogView.findViewById<RoundedProgressBar>(R.id.roundProgressBar2).setProgressDrawableColor(context.getColor(R.color.poll_progress_pink))
            dialogView.findViewById<AppCompatTextView>(R.id.option2).setTextColor(context.getColor(R.color.colorPrimary))
            dialogView.findViewById<AppCompatTextView>(R.id.option2).setTypeface(dialogView.findViewById<AppCompatTextView>(R.id.option2).typeface, Typeface.BOLD)
            dialogView.findViewById<AppCompatTextView>(R.id.option2_percent).setTextColor(context.getColor(R.color.colorPrimary))
            dialogView.findViewById<AppCompatTextView>(R.id.pollNumberTwo).background = AppCompatResources.getDrawable(context, R.drawable.poll_number_circle)
            dialogView.findViewById<AppCompatTextView>(R.id.pollNumberTwo).textColor = context.getColor(R.color.white)
        }
        else if (pollOptionId == 2 && maxPercent > 0f){
            dialogView.findViewById<RoundedProgressBar>(R.id.roundProgressBar3).setProgressDrawableColor(context.getColor(R.color.poll_progress_pink))
            dialogView.findViewById<AppCompatTextView>(R.id.option3).setTextColor(context.getColor(R.color.colorPrimary))
            dialogView.findViewById<AppCompatTextView>(R.id.option3).setTypeface(dialogView.findViewById<AppCompatTextView>(R.id.option3).typeface, Typeface.BOLD)
            dialogView.findViewById<AppCompatTextView>(R.id.option3_percent).setTextColor(context.getColor(R.color.colorPrimary))
            dialogView.findViewById<AppCompatTextView>(R.id.pollNumberThree).background = AppCompatResources.getDrawable(context, R.drawable.poll_number_circle)
            dialogView.findViewById<AppCompatTextView>(R.id.pollNumberThree).textColor = context.getColor(R.color.white)
        }
        else if (pollOptionId == 3 && maxPercent > 0f){
            dialogView.findViewById<RoundedProgressBar>(R.id.roundProgressBar4).setProgressDrawableColor(context.getColor(R.color.poll_progress_pink))
            dialogView.findViewById<AppCompatTextView>(R.id.option4).setTextColor(context.getColor(R.color.colorPrimary))
            dialogView.findViewById<AppCompatTextView>(R.id.option4).setTypeface(dialogView.findViewById<AppCompatTextView>(R.id.option4).typeface, Typeface.BOLD)
            dialogView.findViewById<AppCompatTextView>(R.id.option4_percent).setTextColor(context.getColor(R.color.colorPrimary))
            dialogView.findViewById<AppCompatTextView>(R.id.pollNumberFour).background = AppCompatResources.getDrawable(context, R.drawable.poll_number_circle)
            dialogView.findViewById<AppCompatTextView>(R.id.pollNumberFour).textColor = context.getColor(R.color.white)
        }
    }


    /* Sticky date header */
    override fun getHeaderId(position: Int): Long {
        // Rows that share an id share one header. getDateAsHeaderId receives the time in
        // milliseconds, and a null timestamp throws at the !!.
        val chatRowHelper = qbChatMessages[position]
        val timeStamp = chatRowHelper.timestamp
        val time = timeStamp?.toLong()
        return getDateAsHeaderId(time!!*1000)
    }

    /**
     * The header needs no fields, so an anonymous ViewHolder wraps the inflated view.
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View = inflater.inflate(R.layout.chatscreen_time_header, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    /**
     * Labels a header Today, Yesterday, "d MMM" for earlier days this year, or "dd MMM, yyyy" for
     * other years.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val headerView = holder?.itemView
        val headerDateTV = headerView?.findViewById<TextView>(R.id.header_date_textview)
        val background = headerView?.findViewById<LinearLayout>(R.id.header_container)
        val chatRowHelper = qbChatMessages[position]
        val timeStamp: Long? = chatRowHelper.timestamp?.toLong()?.times(1000)

        val mCalendar = Calendar.getInstance()
        mCalendar.timeInMillis = timeStamp!!

        //Create a calender instance
        val todayCalendar = Calendar.getInstance()

        // A fixed English locale keeps month abbreviations in English whatever the device language
        // is.
        val sdf = SimpleDateFormat("d MMM", Locale.ENGLISH)
        val placeHolder = SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH)
        var dayDiff: String = ""
        val todayDate = todayCalendar.get(Calendar.DAY_OF_YEAR)
        val messageDate = mCalendar.get(Calendar.DAY_OF_YEAR)
        val todayYear = todayCalendar.get(Calendar.YEAR)
        val messageYear = mCalendar.get(Calendar.YEAR)
        val isToday = todayDate == messageDate && (todayYear == messageYear)
        // Day-of-year difference only; the branch below also requires the same year before calling
        // it yesterday.
        val isYester =
            todayCalendar.get(Calendar.DAY_OF_YEAR) - mCalendar.get(Calendar.DAY_OF_YEAR) == 1
        dayDiff = when {
            isToday -> {
                context.getString(R.string.today)
            }
            isYester && (todayYear == messageYear) -> {
                context.getString(R.string.yesterday)
            }
            todayYear == messageYear -> {
                sdf.format(Date(timeStamp))
            }
            else -> placeHolder.format(Date(timeStamp))
        }
        headerDateTV?.text = dayDiff
    }


    /**
     * Keeps a reference to newList rather than copying it, so later submitList calls clear and
     * refill that same list. The search term drives the highlight in text rows.
     */
    fun setFilter(newList: ArrayList<ChatRowHelper>, searchString: String) {
        this.search = searchString
        qbChatMessages = newList
        notifyDataSetChanged()
    }

    /**
     * Lets tag-based listeners turn a position back into a row. It throws for an index outside the
     * list.
     */
    fun getItemByPosition(position: Int): ChatRowHelper {
        return qbChatMessages[position]
    }


    override fun getItemCount(): Int {
        return qbChatMessages.size
    }


    /**
     * Resolves every view once per inflated layout. Fields written with ?: fall back to a second
     * id when the first is not found in that layout.
     */
    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // parent view
        val viewGroup: ViewGroup? = itemView.findViewById(android.R.id.content)

        //linear layout container for message
        val textContainer: LinearLayout = itemView.findViewById(R.id.ll_message_body_container)
        // text views
        val messageTV: EmojiconTextView = itemView.findViewById(R.id.messageTV) ?: itemView.findViewById(R.id.message_t_v)
        val messageTimeTv: TextView = itemView.findViewById(R.id.message_time_tv)

        // image views container
        val rl_image_attach_container: LinearLayout =
            itemView.findViewById(R.id.rl_image_attach_container)
        val iv_attach_image: ImageView = itemView.findViewById(R.id.iv_attach_image_preview)
        val imageDownloadIcon: ImageView = itemView.findViewById(R.id.image_download_btn)
        val pb_attach_image: ProgressBar = itemView.findViewById(R.id.pb_attach_image)

        // audio views
        val audio_container: LinearLayout = itemView.findViewById(R.id.ll_audio_attach_container)
        val audio_file_name: androidx.appcompat.widget.AppCompatTextView = itemView.findViewById(R.id.audio_name)
        /**
         * Its tag holds the MediaPlayer from the latest audio bind of this holder.
         */
        val audio_seekbar: SeekBar = itemView.findViewById(R.id.audio_seekbar)
        val play_audio_duration: androidx.appcompat.widget.AppCompatTextView = itemView.findViewById(R.id.play_audio_duration)
        val total_audio_duration: androidx.appcompat.widget.AppCompatTextView = itemView.findViewById(R.id.total_audio_duration)
        val audio_play_icon: androidx.appcompat.widget.AppCompatImageView = itemView.findViewById(R.id.audio_play_icon)


        //pdf views container
        val pdfContainer: LinearLayout = itemView.findViewById(R.id.pdfContainer) ?: itemView.findViewById(R.id.pdf_container)
        val pdfPreviewImage: ImageView = itemView.findViewById(R.id.pdfPreviewImage) ?: itemView.findViewById(R.id.pdf_previewImage)
        val pdfNameTV: TextView = itemView.findViewById(R.id.pdfNameTV) ?: itemView.findViewById(R.id.pdf_name_tv)
        val pdfPageCountTV: TextView = itemView.findViewById(R.id.pdfPageCountTv) ?: itemView.findViewById(R.id.pdf_pageCount_tv)
        val pdfSizeTV: TextView = itemView.findViewById(R.id.pdfSizeTV) ?: itemView.findViewById(R.id.pdf_size_tv)

        // docx views container
        val docxContainer: LinearLayout = itemView.findViewById(R.id.docx_container)
        val docxNameTV: TextView = itemView.findViewById(R.id.docxNameTV) ?: itemView.findViewById(R.id.docx_name_tv)
        val docxSizeTV: TextView = itemView.findViewById(R.id.docxSizeTV) ?: itemView.findViewById(R.id.docx_size_tv)

        // file container
        val fileContainer: LinearLayout = itemView.findViewById(R.id.file_container)
        val fileNameTV: TextView = itemView.findViewById(R.id.fileNameTV) ?: itemView.findViewById(R.id.file_name_tv)
        val fileSizeTV: TextView = itemView.findViewById(R.id.fileSizeTV) ?: itemView.findViewById(R.id.file_size_tv)
        val fileTypeTV: TextView = itemView.findViewById(R.id.fileTypeTV) ?: itemView.findViewById(R.id.file_type_tv)

        // video views container
        val videoContainer: LinearLayout = itemView.findViewById(R.id.rl_video_attach_container)
        val videoThumb: ImageView = itemView.findViewById(R.id.iv_video_preview)
        val playIconVideo: ImageView = itemView.findViewById(R.id.videoPlayIcon)
        val pb_video: ProgressBar = itemView.findViewById(R.id.pb_attach_video)

        // profile images
        val profileImage: CircleImageView = itemView.findViewById(R.id.civ_avatar)
        // event view
        val eventContainer: LinearLayout = itemView.findViewById(R.id.event_container)
        val eventImageView: androidx.appcompat.widget.AppCompatImageView =
            itemView.findViewById(R.id.event_image) ?: itemView.findViewById(R.id.eventImage)
        val eventTitle: TextView = itemView.findViewById(R.id.event_title) ?: itemView.findViewById(R.id.eventTitle)
        val eventDate: TextView = itemView.findViewById(R.id.event_date) ?: itemView.findViewById(R.id.eventDate)
        val eventTime: TextView = itemView.findViewById(R.id.event_time) ?: itemView.findViewById(R.id.eventTime)
        val eventDescription: TextView = itemView.findViewById(R.id.event_description) ?: itemView.findViewById(R.id.eventDescription)

        val eventNotificationIcon: ImageView = itemView.findViewById(R.id.eventNotificationIcon)

        // poll view
        val pollContainer: LinearLayout = itemView.findViewById(R.id.poll_container)
        val pollTime: TextView = itemView.findViewById(R.id.poll_time)
        val pollQuestion: TextView = itemView.findViewById(R.id.pollQuestion) ?: itemView.findViewById(R.id.poll_question)
        val pollCreatedBy: androidx.appcompat.widget.AppCompatTextView =
            itemView.findViewById(R.id.createBy)
        val pollView: LinearLayout = itemView.findViewById(R.id.poll_top_ld)

        // Star view
        val starIcon: LinearLayout = itemView.findViewById(R.id.ll_starMessage)


    }


    /**
     * Copies a stream to a file on a background thread, then shows a toast and loads the file into
     * imageView on the main thread. It is an inner class so it can use the adapter's TAG.
     */
    private inner class LoaderAsyncTask (
        private val context: Context,
        private val file: File,
        private val inputStream: InputStream,
        private val imageView: AppCompatImageView?
    ) : AsyncTask<Void?, Void?, Boolean?>() {

        override fun doInBackground(vararg params: Void?): Boolean {

            // write to file
            Log.d(TAG, "Downloading File as InputStream")
            val fileOutputStream: FileOutputStream = file.outputStream()
            try {
                // use closes both streams even when copyTo throws, and that exception is then only
                // logged.
                inputStream.use { input ->
                    fileOutputStream.use { output ->
                        input.copyTo(output)
                    }
                }
            }catch (e: Exception){
                e.message?.let { Log.d(TAG, it) }
            }
            // Returns true whether or not the copy succeeded; onPostExecute does not read the
            // result.
            return true
        }

        override fun onPostExecute(result: Boolean?) {
            Log.d(TAG, "File Downloaded ${file.absolutePath}")
            val toast = Toast.makeText(context, "file Downloaded ", Toast.LENGTH_SHORT)
            toast.show()

            // load the downloaded image into the imageview
            if (imageView != null) {
                // DiskCacheStrategy.ALL caches both the decoded original and the resized image for
                // later loads of the same path.
                Glide.with(context)
                    .load(file.absolutePath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView)
            }
        }
    }
}
