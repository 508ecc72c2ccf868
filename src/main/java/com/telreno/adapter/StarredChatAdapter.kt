/*
 * Shows a list of starred chat rows in a RecyclerView, choosing one of nine content containers per
 * row from its messageType: text, image, video, audio, PDF, Word document, generic file, event or
 * poll. Attachment rows whose JSON has an empty mediaUrl are fetched through QBContent.
 * downloadFileByInputStream then writes them under FILE_DOWNLOAD_PATH, stores the local path in
 * the Room row through chattingDao and asks the adapter to rebind that position. Event and poll
 * rows load their details from the REST api on the networkIO executor and fill the views back on
 * the UI thread. View tags on each holder track the row's audio player and the event or poll id,
 * so late callbacks can tell whether the holder still shows the same row. The mediaPlayer field is
 * shared across rows and points at the player last tapped.
 */
package com.telreno.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.format.Formatter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.synelix.bushpig.utils.AppExecutors
import com.synelix.bushpig.utils.Prefs
import com.telreno.R
import com.telreno.activity.auth.SignIn
import com.telreno.bottomSheets.ShareMessageBottomSheet
import com.telreno.network.Apis
import com.telreno.network.ServiceGenerator
import com.telreno.pdfhelper.getPdfThumbnail
import com.telreno.quickbloxHelpers.AttachmentHelper
import com.telreno.room.ChatDao
import com.telreno.room.ChatDatabase
import com.telreno.room.ChatRowHelper
import com.telreno.utils.FILE_DOWNLOAD_PATH
import com.telreno.utils.getApplicationScope
import com.telreno.utils.getJsonObj
import com.telreno.utils.getJsonString
import com.telreno.utils.getTimeByMillis
import com.quickblox.content.QBContent
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jetbrains.anko.runOnUiThread

/**
 * Each getter looks the child view up by id every time it is read, with no caching, so every
 * holder.itemView.x access walks the item's view tree again. View.requireViewById throws instead
 * of returning null when the id is not in the inflated layout, so every id here must exist in
 * starred_message_item.
 */
private val View.textContainer: View get() = requireViewById(R.id.textContainer)
private val View.imageContainer: View get() = requireViewById(R.id.imageContainer)
private val View.pdfContainer: View get() = requireViewById(R.id.pdfContainer)
private val View.audioContainer: View get() = requireViewById(R.id.audio_container)
private val View.docxContainer: View get() = requireViewById(R.id.docxContainer)
private val View.videoContainer: View get() = requireViewById(R.id.video_container)
private val View.fileContainer: View get() = requireViewById(R.id.fileContainer)
private val View.eventContainer: View get() = requireViewById(R.id.eventContainer)
private val View.pollContainer: View get() = requireViewById(R.id.pollContainer)
private val View.pb_attach_video: View get() = requireViewById(R.id.pb_attach_video)
private val View.video_play_icon: View get() = requireViewById(R.id.video_play_icon)
private val View.iv_share: View get() = requireViewById(R.id.iv_share)
private val View.poll_first: View get() = requireViewById(R.id.poll_first)
private val View.poll_second: View get() = requireViewById(R.id.poll_second)
private val View.poll_third: View get() = requireViewById(R.id.poll_third)
private val View.poll_fourth: View get() = requireViewById(R.id.poll_fourth)
/**
 * These getters return the found view as TextView, so the layout must hold a TextView (or a
 * subclass) at each of these ids.
 */
private val View.message_time_tv: TextView get() = requireViewById(R.id.messageTimeTv)
private val View.sender_name_tv: TextView get() = requireViewById(R.id.senderNameTv)
private val View.messageTV: TextView get() = requireViewById(R.id.messageTV)
private val View.audio_name: TextView get() = requireViewById(R.id.audio_name)
private val View.total_audio_duration: TextView get() = requireViewById(R.id.total_audio_duration)
private val View.play_audio_duration: TextView get() = requireViewById(R.id.play_audio_duration)
private val View.pdfSizeTV: TextView get() = requireViewById(R.id.pdfSizeTV)
private val View.pdfNameTV: TextView get() = requireViewById(R.id.pdfNameTV)
private val View.pdfPageCountTv: TextView get() = requireViewById(R.id.pdfPageCountTv)
private val View.docxSizeTV: TextView get() = requireViewById(R.id.docxSizeTV)
private val View.docxNameTV: TextView get() = requireViewById(R.id.docxNameTV)
private val View.fileSizeTV: TextView get() = requireViewById(R.id.fileSizeTV)
private val View.fileNameTV: TextView get() = requireViewById(R.id.fileNameTV)
private val View.fileTypeTV: TextView get() = requireViewById(R.id.fileTypeTV)
private val View.eventTitle: TextView get() = requireViewById(R.id.eventTitle)
private val View.eventDescription: TextView get() = requireViewById(R.id.eventDescription)
private val View.eventDate: TextView get() = requireViewById(R.id.eventDate)
private val View.eventTime: TextView get() = requireViewById(R.id.eventTime)
private val View.pollQuestion: TextView get() = requireViewById(R.id.pollQuestion)
private val View.pollTime: TextView get() = requireViewById(R.id.pollTime)
private val View.createBy: TextView get() = requireViewById(R.id.createBy)
private val View.option1: TextView get() = requireViewById(R.id.option1)
private val View.option2: TextView get() = requireViewById(R.id.option2)
private val View.option3: TextView get() = requireViewById(R.id.option3)
private val View.option4: TextView get() = requireViewById(R.id.option4)
private val View.option1Percent: TextView get() = requireViewById(R.id.option1_percent)
private val View.option2Percent: TextView get() = requireViewById(R.id.option2_percent)
private val View.option3Percent: TextView get() = requireViewById(R.id.option3_percent)
private val View.option4Percent: TextView get() = requireViewById(R.id.option4_percent)
/**
 * The last getters return the found view as ImageView or SeekBar; the layout's view types at these
 * ids must match.
 */
private val View.iv_attach_image: ImageView get() = requireViewById(R.id.ivAttachImage)
private val View.audio_play_icon: ImageView get() = requireViewById(R.id.audio_play_icon)
private val View.pdfPreviewImage: ImageView get() = requireViewById(R.id.pdfPreviewImage)
private val View.eventImage: ImageView get() = requireViewById(R.id.eventImage)
private val View.audio_seekbar: SeekBar get() = requireViewById(R.id.audio_seekbar)

/**
 * Holds the list it is given by reference, and positions index straight into it. The share action
 * casts context to AppCompatActivity, so the adapter must be built with an activity context.
 */
class StarredChatAdapter(
    private val context: Context,
    private val qbChatMessages: ArrayList<ChatRowHelper>,
    private val onClickListener: View.OnClickListener,
) :
    RecyclerView.Adapter<StarredChatAdapter.ViewHolder>() {
    // The DAO is built eagerly when the adapter is constructed. In this adapter it is only used by
    // updateImagePathInDB after a download finishes.
    var chattingDao: ChatDao = ChatDatabase.getDatabase(context, getApplicationScope()).chattingDao()
    private val TAG = javaClass.name
    // Holds the player started by the most recent tap on an audio row. onBindViewHolder skips
    // releasing a recycled row's player when it is this one, so tapped audio survives a rebind.
    var mediaPlayer = MediaPlayer()

    // Lazy initialisation means the executor, the Retrofit-style service and the preferences are
    // only created when an event or poll row, or the sender check, first needs them.
    val executor: AppExecutors by lazy { AppExecutors.instanceOf() }
    val api: Apis by lazy {
        ServiceGenerator.createService(
            Apis::class.java
        )
    }
    // Supplies fullname for the "you" label and loginToken for the event and poll requests.
    val prefs: Prefs by lazy { Prefs(context.applicationContext) }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.starred_message_item, parent, false)
        return ViewHolder(view)
    }

    // The count follows the shared list directly, so whoever changes qbChatMessages must also call
    // a notify method on this adapter.
    override fun getItemCount(): Int {
        return qbChatMessages.size
    }

    // Binds one row in a fixed order. It first releases any audio player left on a recycled
    // holder, then sets time, sender and share, and finally shows the single container for the
    // row's messageType. Attachment branches either render from a local path or start a download
    // that later rebinds the row. Event and poll branches start an async fetch guarded by a view
    // tag.
    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.itemView.getTag(R.id.audio_container) as? MediaPlayer)?.let {
            if (it !== mediaPlayer && !it.isPlaying) it.release()
        }
        // The tag is cleared so that a non-audio bind leaves no stale player behind for the next
        // release check.
        holder.itemView.setTag(R.id.audio_container, null)
        // The timestamp is read as seconds since the epoch; getTime multiplies it by 1000 before
        // formatting.
        holder.itemView.message_time_tv.text =
            getTime(qbChatMessages[position].timestamp.toLong())
        // The sender is matched by name, ignoring case, against the stored full name. A match
        // shows the "you" string instead of the name.
        if (qbChatMessages[position].senderName.equals(prefs.fullname, true)) {
            holder.itemView.sender_name_tv.text = context.getString(R.string.you)
        } else {
            holder.itemView.sender_name_tv.text = qbChatMessages[position].senderName
        }

        // Returning true marks the long press as handled, so no further long-click handling runs
        // for the row.
        holder.itemView.setOnLongClickListener {
            return@setOnLongClickListener true
        }
        // The click captures the bind-time position and passes that row to the share sheet. The
        // cast on the next line requires an activity context.
        holder.itemView.iv_share.setOnClickListener {
            ShareMessageBottomSheet(context, null, null, qbChatMessages[position])
                .show((context as AppCompatActivity).supportFragmentManager, "Share")
        }

        // Each branch sets all nine containers explicitly because holders are recycled and would
        // otherwise keep the previous row's visibility. A messageType outside 0 to 8 matches no
        // branch, so every visibility stays as the last bind left it.
        when (qbChatMessages[position].messageType) {
            0 -> {
                holder.itemView.textContainer.visibility = View.VISIBLE
                holder.itemView.imageContainer.visibility = View.GONE
                holder.itemView.pdfContainer.visibility = View.GONE
                holder.itemView.audioContainer.visibility = View.GONE
                holder.itemView.docxContainer.visibility = View.GONE
                holder.itemView.videoContainer.visibility = View.GONE
                holder.itemView.fileContainer.visibility = View.GONE
                holder.itemView.eventContainer.visibility = View.GONE
                holder.itemView.pollContainer.visibility = View.GONE

                // Text rows need no parsing; the raw message string is shown as is.
                holder.itemView.messageTV.text = qbChatMessages[position].message

            }

            1 -> {
                holder.itemView.textContainer.visibility = View.GONE
                holder.itemView.imageContainer.visibility = View.VISIBLE
                holder.itemView.pdfContainer.visibility = View.GONE
                holder.itemView.audioContainer.visibility = View.GONE
                holder.itemView.docxContainer.visibility = View.GONE
                holder.itemView.videoContainer.visibility = View.GONE
                holder.itemView.fileContainer.visibility = View.GONE
                holder.itemView.eventContainer.visibility = View.GONE
                holder.itemView.pollContainer.visibility = View.GONE

                // getJsonObj parses the row's mediaUrls JSON into an AttachmentHelper. An empty
                // mediaUrl means the file has not been downloaded yet, while a non-empty one is
                // the local path written by downloadFileByInputStream.
                val objAttachment1 = getJsonObj(qbChatMessages[position].mediaUrls)
                if (objAttachment1.mediaUrl.equals("")) {
                    // Clearing Glide first stops a recycled holder from showing the previous row's
                    // image while the download runs. The row is shown again only when
                    // notifyItemChanged triggers a rebind.
                    Glide.with(context).clear(holder.itemView.iv_attach_image)
                    downloadAttachment(position, objAttachment1, 1)
                } else {
                    // Glide loads the stored path directly. Nothing here checks whether the file
                    // still exists, so a missing file is left to Glide's own load handling.
                    Glide.with(context).load(objAttachment1.mediaUrl)
                        .into(holder.itemView.iv_attach_image)
                }
            }
            2 -> {
                holder.itemView.textContainer.visibility = View.GONE
                holder.itemView.imageContainer.visibility = View.GONE
                holder.itemView.pdfContainer.visibility = View.GONE
                holder.itemView.audioContainer.visibility = View.GONE
                holder.itemView.docxContainer.visibility = View.GONE
                holder.itemView.videoContainer.visibility = View.VISIBLE
                holder.itemView.fileContainer.visibility = View.GONE
                holder.itemView.eventContainer.visibility = View.GONE
                holder.itemView.pollContainer.visibility = View.GONE

                // There are three outcomes: no path starts a download; a path to an existing file
                // shows a thumbnail; a path whose file is gone starts the download again. Nothing
                // tracks downloads in flight, so every bind of such a row issues a new request.
                val objAttachment1 = getJsonObj(qbChatMessages[position].mediaUrls)
                val file = File(objAttachment1.mediaUrl)
                if (objAttachment1.mediaUrl.equals("")) {
                    downloadAttachment(position, objAttachment1, 2)
                } else {
                    if (file.exists()) {
                        // Looked up with findViewById because no extension getter exists for the
                        // preview image.
                        val videoPreview = holder.itemView.findViewById<ImageView>(R.id.ivVideoPreview)
                        displayVideoThumbnail(file, videoPreview)
                        // The progress indicator is hidden and the play icon shown only in the
                        // file-exists case. In both download paths these two views keep whatever
                        // state the holder had.
                        holder.itemView.pb_attach_video.visibility = View.GONE
                        holder.itemView.video_play_icon.visibility = View.VISIBLE
                    } else {
                        downloadAttachment(position, objAttachment1, 2)
                    }
                }

            }
            3 -> {
                holder.itemView.textContainer.visibility = View.GONE
                holder.itemView.imageContainer.visibility = View.GONE
                holder.itemView.pdfContainer.visibility = View.GONE
                holder.itemView.audioContainer.visibility = View.VISIBLE
                holder.itemView.docxContainer.visibility = View.GONE
                holder.itemView.videoContainer.visibility = View.GONE
                holder.itemView.fileContainer.visibility = View.GONE
                holder.itemView.eventContainer.visibility = View.GONE
                holder.itemView.pollContainer.visibility = View.GONE

                val chatRowHelper = qbChatMessages[position]
                // Each bind creates its own MediaPlayer and prepares it synchronously, so duration
                // is known for the seek bar before any tap. If prepare fails, the error is only
                // printed and the duration is not read.
                if (chatRowHelper.mediaUrls != "") {
                    // isPlayed is local to this bind. The first tap uses it to start playback;
                    // every later tap toggles between pause and start.
                    var isPlayed = false
                    val mp = MediaPlayer()
                    // Storing the player on the holder lets the next bind of this holder find it
                    // and release it, as the step at the top of the method does.
                    holder.itemView.setTag(R.id.audio_container, mp)
                    val objAttachment1 = getJsonObj(chatRowHelper.mediaUrls)
                    val file = File("${objAttachment1.mediaUrl}")
                    // When no path is stored yet, the player stays tagged but unprepared, and the
                    // duration labels are left as they were.
                    if (objAttachment1.mediaUrl.equals("")) {
                        downloadAttachment(position, objAttachment1, 3)
                    } else {
                        holder.itemView.audio_name.text = file.name
                        try {
                            val uri = Uri.fromFile(file)
                            mp.setDataSource(context, uri)
                            mp.prepare()
                            holder.itemView.audio_seekbar.max = mp.duration
                            holder.itemView.total_audio_duration.text = getTimeByMillis(mp.duration)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // A tap on a row that is not downloaded yet starts the download again instead
                    // of playing. Otherwise this row's player becomes the shared mediaPlayer,
                    // which exempts it from release on the holder's next bind.
                    holder.itemView.audio_play_icon.setOnClickListener {
                        try {
                            if (objAttachment1.mediaUrl.equals("")) {
                                downloadAttachment(position, objAttachment1, 3)
                            } else {
                                mediaPlayer = mp
                                // The first tap calls start; later taps pause if the player is
                                // playing and call start otherwise. After completion,
                                // MediaPlayer.start plays again from the beginning, so a tap after
                                // the end replays the clip.
                                if (!isPlayed) {
                                    isPlayed = !isPlayed
                                    mp.start()
                                    Glide.with(context).load(R.drawable.pause_icon)
                                        .into(holder.itemView.audio_play_icon)
                                } else {
                                    if (mp.isPlaying) {
                                        mp.pause()
                                        Glide.with(context).load(R.drawable.play_icon)
                                            .into(holder.itemView.audio_play_icon)
                                        Log.e(TAG, "onBindViewHolder: ${mp.isPlaying}")
                                    } else {
                                        mp.start()
                                        Glide.with(context).load(R.drawable.pause_icon)
                                            .into(holder.itemView.audio_play_icon)
                                    }
                                }

                                // Updates the elapsed time and seek bar while the audio plays
                                Thread {
                                    // Every tap starts a new thread. It polls currentPosition with
                                    // no delay between passes and posts each value to the UI
                                    // thread. The loop ends when the player stops playing, when
                                    // position reaches duration, or when reading the position
                                    // throws, for example after release. With a 30000 ms clip
                                    // paused at 12000 ms, the loop exits on its next check and the
                                    // seek bar stays at 12000.
                                    var currentPosition = mp.currentPosition
                                    val total = mp.duration
                                    while (mp.isPlaying && currentPosition < total) {
                                        try {
                                            currentPosition = mp.currentPosition
                                        } catch (e: Exception) {
                                            break
                                        }
                                        // runOnUiThread here is the Anko extension on Context, so
                                        // the view updates run on the main thread whatever the
                                        // context type.
                                        context.runOnUiThread {
                                            holder.itemView.play_audio_duration.text =
                                                getTimeByMillis(currentPosition)
                                            holder.itemView.audio_seekbar.progress = currentPosition
                                        }
                                    }
                                }.start()

                                // Only the icon is reset on completion. isPlayed stays true, so
                                // the next tap goes through the not-playing branch and calls start
                                // again.
                                mp.setOnCompletionListener {
                                    Glide.with(context).load(R.drawable.play_icon)
                                        .into(holder.itemView.audio_play_icon)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

            }

            4 -> {
                holder.itemView.textContainer.visibility = View.GONE
                holder.itemView.imageContainer.visibility = View.GONE
                holder.itemView.pdfContainer.visibility = View.VISIBLE
                holder.itemView.audioContainer.visibility = View.GONE
                holder.itemView.docxContainer.visibility = View.GONE
                holder.itemView.videoContainer.visibility = View.GONE
                holder.itemView.fileContainer.visibility = View.GONE
                holder.itemView.eventContainer.visibility = View.GONE
                holder.itemView.pollContainer.visibility = View.GONE

                val objAttachment1 = getJsonObj(qbChatMessages[position].mediaUrls)

                val file = File(objAttachment1.mediaUrl)
                // Unlike the video, Word and file branches, a stored path whose file is missing
                // does not trigger a download at bind time. Only a tap on the container, handled
                // below, downloads it.
                if (objAttachment1.mediaUrl.equals("")) {
                    downloadAttachment(position, objAttachment1, 4)
                } else {
                    if (file.exists()) {
                        // The size comes from the attachment metadata, not the file on disk.
                        // getFileSize formats it with Formatter.formatShortFileSize, so 1536000
                        // bytes shows as about 1.5 MB.
                        holder.itemView.pdfSizeTV.text = getFileSize(objAttachment1.size.toLong())
                        holder.itemView.pdfNameTV.text = file.name
                        val pdfImageView: ImageView = holder.itemView.pdfPreviewImage
                        val pageCountTV: TextView = holder.itemView.pdfPageCountTv
                        // getPdfThumbnail receives both views and fills in the preview image and
                        // the page count for this file.
                        getPdfThumbnail(context, file, pdfImageView, pageCountTV)
                    }
                }
                // The listener captures this bind's file and attachment. A tap either opens the
                // local file in another app or, when the file is absent, starts the download
                // again.
                holder.itemView.pdfContainer.setOnClickListener {
                    if (file.exists()) {
                        val path: Uri = Uri.fromFile(file)
                        Log.e("TAG", "onBindViewHolder: $path")
                        // Setting the intent for pdf reader
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            val fileUri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = fileUri
                            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                            context.startActivity(intent)
                        } else {
                            // Before N, a plain file URI with an explicit PDF MIME type goes
                            // through a chooser. NEW_TASK is added so the call also works from a
                            // non-activity context.
                            val pdfIntent = Intent(Intent.ACTION_VIEW)
                            pdfIntent.setDataAndType(path, "application/pdf")
                            val pickIntent = Intent.createChooser(pdfIntent, "Open File")
                            pickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(pickIntent)
                        }
                    } else {
                        downloadAttachment(position, objAttachment1, 4)
                    }
                }
            }

            5 -> {
                holder.itemView.textContainer.visibility = View.GONE
                holder.itemView.imageContainer.visibility = View.GONE
                holder.itemView.pdfContainer.visibility = View.GONE
                holder.itemView.audioContainer.visibility = View.GONE
                holder.itemView.docxContainer.visibility = View.VISIBLE
                holder.itemView.videoContainer.visibility = View.GONE
                holder.itemView.fileContainer.visibility = View.GONE
                holder.itemView.eventContainer.visibility = View.GONE
                holder.itemView.pollContainer.visibility = View.GONE

                // Word rows follow the video pattern: no path, or a path whose file is gone, both
                // start a download during bind.
                val objAttachment1 = getJsonObj(qbChatMessages[position].mediaUrls)
                val file = File(objAttachment1.mediaUrl)
                if (objAttachment1.mediaUrl.equals("")) {
                    downloadAttachment(position, objAttachment1, 5)
                } else {
                    if (file.exists()) {
                        holder.itemView.docxSizeTV.text = getFileSize(objAttachment1.size.toLong())
                        holder.itemView.docxNameTV.text = file.name
                    } else {
                        downloadAttachment(position, objAttachment1, 5)
                    }
                }
                holder.itemView.docxContainer.setOnClickListener {
                    if (file.exists()) {
                        val path: Uri = Uri.fromFile(file)
                        Log.e(TAG, "onBindViewHolder: $path")
                        // Same FileProvider and file-URI split as the PDF branch; only the pre-N
                        // MIME type differs.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            val fileUri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = fileUri
                            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                            context.startActivity(intent)
                        } else {
                            val pdfIntent = Intent(Intent.ACTION_VIEW)
                            pdfIntent.setDataAndType(path, "application/msword")
                            val pickIntent = Intent.createChooser(pdfIntent, "Open File")
                            pickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(pickIntent)
                        }
                    } else {
                        downloadAttachment(position, objAttachment1, 5)
                    }
                }
            }

            6 -> {
                holder.itemView.textContainer.visibility = View.GONE
                holder.itemView.imageContainer.visibility = View.GONE
                holder.itemView.pdfContainer.visibility = View.GONE
                holder.itemView.audioContainer.visibility = View.GONE
                holder.itemView.docxContainer.visibility = View.GONE
                holder.itemView.videoContainer.visibility = View.GONE
                holder.itemView.fileContainer.visibility = View.VISIBLE
                holder.itemView.eventContainer.visibility = View.GONE
                holder.itemView.pollContainer.visibility = View.GONE

                // Generic file rows also show the file extension as the type label, for example
                // "zip" for archive.zip.
                val objAttachment1 = getJsonObj(qbChatMessages[position].mediaUrls)
                val file = File(objAttachment1.mediaUrl)
                if (objAttachment1.mediaUrl.equals("")) {
                    downloadAttachment(position, objAttachment1, 6)
                } else {
                    if (file.exists()) {
                        holder.itemView.fileSizeTV.text = getFileSize(objAttachment1.size.toLong())
                        holder.itemView.fileNameTV.text = file.name
                        holder.itemView.fileTypeTV.text = file.extension
                    } else {
                        downloadAttachment(position, objAttachment1, 6)
                    }
                }
                holder.itemView.fileContainer.setOnClickListener {
                    if (file.exists()) {
                        val path: Uri = Uri.fromFile(file)
                        Log.e(TAG, "onBindViewHolder: $path")
                        // Opens the file exactly as the Word branch does, including the same pre-N
                        // MIME type.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            val fileUri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = fileUri
                            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                            context.startActivity(intent)
                        } else {
                            val pdfIntent = Intent(Intent.ACTION_VIEW)
                            pdfIntent.setDataAndType(path, "application/msword")
                            val pickIntent = Intent.createChooser(pdfIntent, "Open File")
                            pickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(pickIntent)
                        }
                    } else {
                        downloadAttachment(position, objAttachment1, 6)
                    }
                }
            }

            7 -> {
                holder.itemView.textContainer.visibility = View.GONE
                holder.itemView.imageContainer.visibility = View.GONE
                holder.itemView.pdfContainer.visibility = View.GONE
                holder.itemView.audioContainer.visibility = View.GONE
                holder.itemView.docxContainer.visibility = View.GONE
                holder.itemView.videoContainer.visibility = View.GONE
                holder.itemView.fileContainer.visibility = View.GONE
                holder.itemView.eventContainer.visibility = View.VISIBLE
                holder.itemView.pollContainer.visibility = View.GONE
                // Setting isSelected on a TextView lets marquee scrolling run when the layout sets
                // marquee ellipsizing for it.
                holder.itemView.eventTime.isSelected = true
                val objAttachment1 = getJsonObj(qbChatMessages[position].mediaUrls)
                // The event id comes from the attachment JSON. A null or empty id skips the fetch,
                // so the event views keep whatever a previous bind put there.
                val eventId = objAttachment1.eventId
                if (!eventId.isNullOrEmpty()) {
                    getEventData(context, eventId, holder)
                }
            }

            8 -> {
                holder.itemView.textContainer.visibility = View.GONE
                holder.itemView.imageContainer.visibility = View.GONE
                holder.itemView.pdfContainer.visibility = View.GONE
                holder.itemView.audioContainer.visibility = View.GONE
                holder.itemView.docxContainer.visibility = View.GONE
                holder.itemView.videoContainer.visibility = View.GONE
                holder.itemView.fileContainer.visibility = View.GONE
                holder.itemView.eventContainer.visibility = View.GONE
                holder.itemView.pollContainer.visibility = View.VISIBLE
                // The poll time and option labels are selected for the same marquee behaviour as
                // the event time.
                holder.itemView.pollTime.isSelected = true
                holder.itemView.option1.isSelected = true
                holder.itemView.option2.isSelected = true
                holder.itemView.option3.isSelected = true
                holder.itemView.option4.isSelected = true
                val objAttachment1 = getJsonObj(qbChatMessages[position].mediaUrls)
                // A null or empty pollId skips the fetch, which leaves the poll views as a
                // recycled holder had them.
                val pollId = objAttachment1.pollId
                if (!pollId.isNullOrEmpty()) {
                    getPollData(context, pollId, holder)
                }
            }

        }
    }

    // The wording and units come from the framework formatter and follow the context's locale.
    private fun getFileSize(sizeInBytes: Long): String {
        return Formatter.formatShortFileSize(context, sizeInBytes)
    }

    // Glide decodes a frame from the local video URI and shows it as a still thumbnail; no
    // playback happens here.
    private fun displayVideoThumbnail(file: File, videoPreview: ImageView) {
        Glide.with(context)
            .load(Uri.fromFile(file)) // Load the video file
            .into(videoPreview)
    }

    // Starts an asynchronous QBContent download of the attachment by its id. The position and type
    // are passed through unchanged: position later indexes qbChatMessages for the dialog and
    // message ids, and the type picks the target folder. A null stream on success is ignored, and
    // errors are only printed.
    private fun downloadAttachment(position: Int, attachment: AttachmentHelper, attachmentType: Int) {
        QBContent.downloadFile(attachment.attachmentId).performAsync(object : QBEntityCallback<InputStream?> {
            override fun onSuccess(inputStream: InputStream?, bundle: Bundle?) {
                if (inputStream != null)
                    downloadFileByInputStream(inputStream, position, attachment, attachmentType)
            }

            override fun onError(e: QBResponseException?) {
                e!!.printStackTrace()
            }
        })
    }

    // Writes the stream to disk on the IO dispatcher, then updates the stored row and rebinds the
    // position. It closes the stream on every path shown: through use on the copy, or explicitly
    // when the name check fails.
    fun downloadFileByInputStream(inputStream: InputStream, position: Int, attachment: AttachmentHelper, attachmentType: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            val downloadPath = FILE_DOWNLOAD_PATH
            val dialogId = qbChatMessages[position].dialogId
            // mkdir creates only this single level, and its result is just logged. The typed
            // sub-folders below are created separately with mkdirs.
            val rootFile = File(downloadPath, "meen")
            if (!rootFile.exists()) {
                val folder = rootFile.mkdir()
                Log.e(TAG, "downloadFileByInputStream: folder $folder")
            }
            // Downloads are stored per dialog, in a sub-folder chosen by the attachment type
            val type: File
            val file: File
            // The type picks both sub-folder and file name. Types 1 to 5 get fixed extensions with
            // a millisecond timestamp, so repeat downloads add new files instead of overwriting.
            // For example, type 4 in dialog d becomes
            // FILE_DOWNLOAD_PATH/Meen/d/documents/document_<millis>.pdf. Types 4 and 5 share the
            // documents folder. A child string starting with a slash is still joined under the
            // parent by java.io.File.
            when (attachmentType) {
                1 -> {
                    type = File(downloadPath, "/Meen/" + dialogId + "/images")
                    file = File(type.absolutePath, "/image_${System.currentTimeMillis()}.jpg")
                }
                2 -> {
                    type = File(downloadPath, "/Meen/" + dialogId + "/videos")
                    file = File(type.absolutePath, "/video_${System.currentTimeMillis()}.mp4")
                }
                3 -> {
                    type = File(downloadPath, "/Meen/" + dialogId + "/audios")
                    file = File(type.absolutePath, "/audio_${System.currentTimeMillis()}.3gp")
                }
                4 -> {
                    type = File(downloadPath, "/Meen/" + dialogId + "/documents")
                    file = File(type.absolutePath, "/document_${System.currentTimeMillis()}.pdf")
                }
                5 -> {
                    type = File(downloadPath, "/Meen/" + dialogId + "/documents")
                    file = File(type.absolutePath, "/document_${System.currentTimeMillis()}.docx")
                }
                else -> {
                    type = File(downloadPath, "/Meen/" + dialogId + "/other")
                    // Any other type, including 6, keeps only the last path segment of the
                    // attachment name, so "a/b/report.txt" becomes "report.txt". A null name
                    // becomes the text "null" through the string template.
                    file = File(type.absolutePath, File("${attachment.name}").name)
                }
            }
            // The canonical path must sit inside the type folder. A name of ".." survives the
            // last-segment step, but its canonical path is the folder's parent, so it fails here:
            // the stream is closed and nothing is written.
            if (!file.canonicalPath.startsWith(type.canonicalPath + File.separator)) {
                Log.e(TAG, "downloadFileByInputStream: invalid file name ${attachment.name}")
                runCatching { inputStream.close() }
                return@launch
            }
            // mkdirs creates the whole chain, including the dialog folder, when it is missing.
            if (!type.exists()) {
                type.mkdirs()
            }

            try {
                // use closes both the output and input streams even when copyTo throws. On
                // failure, the partial file is deleted so the exists check below skips the
                // database update.
                FileOutputStream(file).use { output -> inputStream.use { input -> input.copyTo(output) } }
            } catch (e: Exception) {
                e.message?.let { Log.d(TAG, it) }
                file.delete()
            }

            Log.e(TAG, "onSuccess: ${file.absolutePath} ${file.exists()} ")
            // The database row changes only when the file is there after the copy. If the copy
            // throws, the message is logged and the partial file is deleted.
            if (file.exists()) {
                // The new attachment JSON carries only the id, the original size and the local
                // path as mediaUrl. Any other fields from the downloaded attachment are not copied
                // into it.
                val obj = AttachmentHelper()
                obj.attachmentId = attachment.attachmentId
                obj.mediaUrl = file.path
                obj.size = attachment.size

                // updateImagePathInDB launches its own IO coroutine, so the database write is not
                // awaited before the rebind below.
                updateImagePathInDB(qbChatMessages[position].messageId, getJsonString(obj))

                withContext(Dispatchers.Main) {
                    // notifyItemChanged must run on the main thread, hence the switch from the IO
                    // dispatcher.
                    notifyItemChanged(position)
                }
            }
        }
    }

    // The expression body returns the launched Job, which callers here do not keep.
    private fun updateImagePathInDB(messageID: String, path: String) = CoroutineScope(Dispatchers.IO).launch {
        chattingDao.updateImagePathInDB(messageID, path)
    }

    // Tags the holder with the event id before the async call and compares the tag when the
    // response arrives. A holder rebound to another event in the meantime ignores the stale
    // result. When the connectivity service is missing or there is no connected network, only a
    // toast is shown and no request is made.
    private fun getEventData(context: Context, eventId: String, holder: ViewHolder) {
        holder.itemView.setTag(R.id.eventContainer, eventId)
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork: NetworkInfo? = cm?.activeNetworkInfo
        val isConnected: Boolean = activeNetwork?.isConnected == true

        if (isConnected) {
            executor.networkIO.execute {
                try {
                    // execute runs the call synchronously, which is why it sits on the networkIO
                    // executor instead of the main thread.
                    val res = api.getEventDetails(prefs.loginToken.toString(), eventId).execute()

                    context.runOnUiThread {
                        Log.e("TAG", "getUserData: $res")
                        if (res.isSuccessful) {
                            // status_code is read from the response body, separate from the HTTP
                            // status. 200 fills the views only when the tag still matches; 301
                            // shows a session-expired toast and opens SignIn with CLEAR_TOP and
                            // NEW_TASK; any other code toasts the body's message. An unsuccessful
                            // HTTP response does nothing, and exceptions are only printed.
                            when (res.body()?.status_code) {
                                200 -> if (holder.itemView.getTag(R.id.eventContainer) == eventId) {
                                    val eventDetailRes = res.body()?.data
                                    holder.itemView.eventTitle.text = eventDetailRes?.title
                                    holder.itemView.eventDescription.text = eventDetailRes?.description
                                    holder.itemView.eventDate.text = eventDetailRes?.date
                                    // Built from the start and end times, for example "10:00 to
                                    // 11:00". A null field appears as the text "null" in the
                                    // template.
                                    holder.itemView.eventTime.text = "${eventDetailRes?.time} to ${eventDetailRes?.end_time}"

                                    // DiskCacheStrategy.ALL caches both the original and the
                                    // resized image. The placeholder shows until the load finishes
                                    // or whenever the image URL is null.
                                    Glide.with(context).load(eventDetailRes?.image)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.event_placeholder)
                                        .into(holder.itemView.eventImage)

                                    Log.e("TAG", "getUserData: $res")
                                }

                                301 -> {
                                    Toast.makeText(context, context.getString(R.string.session_expire), Toast.LENGTH_SHORT).show()
                                    val i = Intent(context, SignIn::class.java)
                                    i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(i)
                                }

                                else -> Toast.makeText(context, res.body()?.message ?: "", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            Toast.makeText(context, context.getString(R.string.msg_no_network), Toast.LENGTH_SHORT).show()
        }
    }

    // Follows the same tag, connectivity and status-code flow as getEventData.
    // DecimalFormat("#.##") keeps at most two decimals and drops trailing zeros, so 33.3333 shows
    // as "33.33%" and 50.0 as "50%".
    private fun getPollData(context: Context, pollId: String, holder: ViewHolder) {
        holder.itemView.setTag(R.id.pollContainer, pollId)
        val decimalFormat = DecimalFormat("#.##")
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork: NetworkInfo? = cm?.activeNetworkInfo
        val isConnected: Boolean = activeNetwork?.isConnected == true

        if (isConnected) {
            executor.networkIO.execute {
                try {
                    val res = api.getPollDetails(prefs.loginToken.toString(), pollId).execute()

                    context.runOnUiThread {
                        Log.e("TAG", "getUserData: $res")
                        if (res.isSuccessful) {
                            when (res.body()?.status_code) {
                                // Requiring non-null data here is what makes the non-null
                                // assertion on the next lines hold.
                                200 -> if (holder.itemView.getTag(R.id.pollContainer) == pollId && res.body()?.data != null) {
                                    val pollDetailRes = res.body()?.data
                                    holder.itemView.pollQuestion.text = pollDetailRes?.question
                                    holder.itemView.createBy.text = "By ${pollDetailRes!!.created_by.first_name} ${pollDetailRes.created_by.last_name}"
                                    // Each of the four slots is shown only when the list has at
                                    // least that many options and that option's text is not empty.
                                    // With three options, the fourth slot becomes GONE. When
                                    // options is null, all four visibilities keep their previous
                                    // state.
                                    val optionNumber = pollDetailRes.options?.size
                                    if (optionNumber != null) {
                                        if ((optionNumber >= 1) && (pollDetailRes.options?.get(0)?.option != "")) {
                                            holder.itemView.option1.text = pollDetailRes.options?.get(0)?.option
                                            holder.itemView.option1Percent.text = "${decimalFormat.format(pollDetailRes.options?.get(0)?.selection_percentage)}%"
                                            holder.itemView.poll_first.visibility = View.VISIBLE
                                        } else {
                                            holder.itemView.poll_first.visibility = View.GONE
                                        }
                                    }
                                    if (optionNumber != null) {
                                        if ((optionNumber >= 2) && (pollDetailRes.options?.get(1)?.option != "")) {
                                            holder.itemView.option2.text = pollDetailRes.options?.get(1)?.option
                                            holder.itemView.option2Percent.text = "${decimalFormat.format(pollDetailRes.options?.get(1)?.selection_percentage)}%"
                                            holder.itemView.poll_second.visibility = View.VISIBLE
                                        } else {
                                            holder.itemView.poll_second.visibility = View.GONE
                                        }
                                    }
                                    if (optionNumber != null) {
                                        if ((optionNumber >= 3) && (pollDetailRes.options?.get(2)?.option != "")) {
                                            holder.itemView.option3.text = pollDetailRes.options?.get(2)?.option
                                            holder.itemView.option3Percent.text = "${decimalFormat.format(pollDetailRes.options?.get(2)?.selection_percentage)}%"
                                            holder.itemView.poll_third.visibility = View.VISIBLE
                                        } else {
                                            holder.itemView.poll_third.visibility = View.GONE
                                        }
                                    }
                                    if (optionNumber != null) {
                                        if ((optionNumber >= 4) && (pollDetailRes.options?.get(3)?.option != "")) {
                                            holder.itemView.option4.text = pollDetailRes.options?.get(3)?.option
                                            holder.itemView.option4Percent.text = "${decimalFormat.format(pollDetailRes.options?.get(3)?.selection_percentage)}%"
                                            holder.itemView.poll_fourth.visibility = View.VISIBLE
                                        } else {
                                            holder.itemView.poll_fourth.visibility = View.GONE
                                        }
                                    }
                                }

                                // An expired session from a poll request is handled exactly like
                                // one from an event request.
                                301 -> {
                                    Toast.makeText(context, context.getString(R.string.session_expire), Toast.LENGTH_SHORT).show()
                                    val i = Intent(context, SignIn::class.java)
                                    i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(i)
                                }

                                else -> Toast.makeText(context, res.body()?.message ?: "", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            Toast.makeText(context, context.getString(R.string.msg_no_network), Toast.LENGTH_SHORT).show()
        }
    }

    // Takes seconds, converts them to milliseconds and formats them as a 12-hour clock in the
    // default locale and time zone. For example, 3600 seconds shows as "01:00 AM" on a device set
    // to UTC.
    private fun getTime(seconds: Long): String {
        val date = Date(seconds * 1000L)
        val format = SimpleDateFormat("hh:mm a", Locale.getDefault())
        return format.format(date)
    }

    // Adds no fields of its own; child views are reached through the extension getters on
    // itemView.
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
