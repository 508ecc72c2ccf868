/*
 * Binds a group conversation's rows into a RecyclerView with sticky day headers, picking the
 * incoming or outgoing layout by comparing each row's senderId with myQBId. Binding shows one
 * content container per messageType and starts downloadAttachment whenever an attachment has no
 * local path; the finished download writes the file, saves the new attachment JSON through the DAO
 * and into the row, then rebinds that position. Long presses open a popup whose actions lead to
 * sharing, starring, speech, translation, reporting and a delete dialog. Poll and event details
 * come from the API on the networkIO executor and are applied on the main thread.
 */
package com.telreno.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.text.Spannable
import android.text.style.BackgroundColorSpan
import android.text.util.Linkify
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.synelix.bushpig.utils.AppExecutors
import com.synelix.bushpig.utils.Prefs
import com.telreno.BuildConfig
import com.telreno.R
import com.telreno.helper.gone
import com.telreno.helper.visible
import com.telreno.network.Apis
import com.telreno.pdfhelper.getPdfThumbnail
import com.telreno.room.ChatDao
import com.telreno.room.ChatDatabase
import com.telreno.room.ChatRowHelper
import com.telreno.utils.applicationScope
import com.telreno.utils.releaseRowPlayer
import com.telreno.utils.getJsonObj
import com.telreno.utils.getTimeByMillis
import com.telreno.utils.isValidUrl
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import java.io.File
import java.text.DecimalFormat
import kotlin.io.extension
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.format.Formatter
import android.view.Gravity
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import com.telreno.quickbloxHelpers.AttachmentHelper
import com.telreno.utils.MessageType
import com.quickblox.content.QBContent
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import java.io.InputStream
import org.jetbrains.anko.runOnUiThread
import android.content.ClipData
import android.content.ClipboardManager
import android.view.Window
import android.widget.TextView
import com.telreno.bottomSheets.LanguagePickerBottomSheet
import com.telreno.bottomSheets.ReportChatBottomSheet
import com.telreno.bottomSheets.ShareMessageBottomSheet
import com.telreno.quickbloxHelpers.ChatHelper
import com.telreno.utils.FILE_DOWNLOAD_PATH
import com.telreno.utils.getJsonString
import com.quickblox.chat.QBChatService
import com.quickblox.chat.model.QBChatMessage
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.net.ConnectivityManager
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.mackhartley.roundedprogressbar.RoundedProgressBar
import com.telreno.activity.folders.MyFolder
import com.telreno.bottomSheets.UploadMediaBottomSheet
import com.telreno.pojo.GetPollsRes
import kotlin.jvm.internal.Ref
import android.app.AlarmManager
import android.os.Looper
import com.telreno.pojo.Events
import com.telreno.utils.setEventReminder
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import android.graphics.Typeface
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import com.telreno.utils.getDateAsHeaderId
import java.util.Calendar
import android.content.ActivityNotFoundException
import androidx.cardview.widget.CardView
import android.os.AsyncTask
import android.widget.ProgressBar
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import de.hdodenhof.circleimageview.CircleImageView
import android.webkit.MimeTypeMap


/**
 * Group chat adapter with two row layouts and sticky date headers. Each row shows one content
 * container chosen by messageType 0 to 8.
 * Adapter over the chat rows in qbChatMessages. The three delete listeners are shared by every
 * row: each one reads the row position from the tag of the clicked view.
 */
class GroupChattingAdapter(
    val context: Context,
    private var qbChatMessages: ArrayList<ChatRowHelper>,
    private var myQBId: Int,
    private var imageClickListener: View.OnClickListener,
    private var videoClickListener: View.OnClickListener,
    private var deleteForMeClickListener: View.OnClickListener,
    private var deleteForAllClickListener: View.OnClickListener,
    private var scheduleDeleteListener:View.OnClickListener
) : RecyclerView.Adapter<GroupChattingAdapter.viewHolder>(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
   /**
    * View type for rows whose senderId differs from myQBId. getItemViewType returns 1 for the
    * user's own rows, and onCreateViewHolder inflates the outgoing layout for any value that is
    * not this one, so changing it means changing both places together.
    */
   private var MSG_TYPE_LEFT = 0
    /**
     * Holds only the most recent dialog built by showDeleteDialog, so dismissAlertDialog can close
     * it from outside the adapter. Each new delete dialog overwrites the reference, and an earlier
     * one that is still open can no longer be reached through it.
     */
    private var deleteAlertDialog:AlertDialog?=null
    /**
     * One TextToSpeech engine shared by the popup's speaker button and by speakText.
     * showMessageDialog shuts down any existing engine and builds a new one each time a popup
     * opens, and speakText reassigns it as well, so whichever of them ran last owns the instance
     * that later speak calls use.
     */
    lateinit var text: TextToSpeech

    /**
     * Created on first use. Its networkIO executor runs every blocking API call in this adapter:
     * poll details, event details and both ways of sending a poll answer. Each of those paths
     * hands its result back to the main thread before touching any view.
     */
    val executor: AppExecutors by lazy { GroupChattingAdapterExecutorProvider() }
    /**
     * Service whose calls are made synchronously with execute() on the executor thread; each call
     * receives the login token from prefs as its first argument.
     */
    val api: Apis by lazy { GroupChattingAdapterApiProvider() }
    /**
     * Built from the application context. Supplies loginToken for every API call and userId for
     * the check in setPollDataInDialog that stops a user who already answered from voting again.
     */
    val prefs: Prefs by lazy {
        Prefs(this.context.applicationContext)
    }


    /**
     * Opened eagerly when the adapter is constructed. Only IO coroutines use it here:
     * downloadFileByInputStream stores the local attachment JSON through updateImagePathInDB, and
     * addFavouriteMessage reads and toggles the starred flag.
     */
    var chattingDao: ChatDao =
        ChatDatabase.getDatabase(this.context, applicationScope).chattingDao()

    /**
     * Formats poll percentages with at most two decimals and no trailing zeros: 66.666 becomes
     * "66.67", 50.0 becomes "50" and 12.5 stays "12.5".
     */
    var pollPerFormatter = DecimalFormat("#.##")
    /**
     * Search text from setFilter. onBindViewHolder highlights its first occurrence in text rows
     * only; media, event and poll rows ignore it.
     */
    private var search = ""
    val TAG: String = javaClass.name
    private var headerList = ArrayList<Long>()
    /**
     * Cached inflater used only by onCreateHeaderViewHolder; row views inflate from the parent's
     * context instead.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    // Rows long-pressed in this adapter, in the order they were picked
    val chatSelectQueue = ArrayList<ChatRowHelper>()

    /**
     * viewType comes from getItemViewType: 0 gives the incoming layout and anything else the
     * outgoing one. Both layouts are read by the same viewHolder class, which looks up every
     * container when it is constructed, so each layout must provide those ids or one of the
     * alternative ids the holder accepts through its ?: fallbacks.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        lateinit var view:View
        if (viewType == MSG_TYPE_LEFT)
            view = LayoutInflater.from(parent.context).inflate(R.layout.chat_left_item_group, parent, false)
        else
            view = LayoutInflater.from(parent.context).inflate(R.layout.chat_right_item_group, parent, false)

        return viewHolder(view)
    }

    /**
     * Runs when a row leaves the screen and its holder goes back to the pool. For audio rows the
     * play icon's tag holds that row's MediaPlayer, so handing the icon to releaseRowPlayer here
     * covers holders that are recycled without ever being bound again.
     */
    override fun onViewRecycled(holder: viewHolder) {
        super.onViewRecycled(holder)
        releaseRowPlayer(holder.audio_play_icon)
    }

    // A row's long press opens the message popup for its content type (messageType 0 to 8)
    private fun showDeleteDialog(row: ChatRowHelper, holder: viewHolder, viewId: Int) = showMessageDialog(holder, qbChatMessages.indexOf(row),
        listOf(MessageType.TEXT, MessageType.IMAGE, MessageType.VIDEO, MessageType.AUDIO, MessageType.PDF, MessageType.DOCX, MessageType.OTHER, MessageType.EVENT, MessageType.POLL)[row.messageType])

    private fun showToast(message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

    /**
     * Maps the extension at the end of the path to a MIME type through the platform table, for
     * example a path ending in .pdf gives application/pdf. A path whose extension the table does
     * not know gives null, and the DOCX and other-file click handlers then pass that null as the
     * intent's type.
     */
    private fun getMimeType(url: String?): String? = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url))

    /**
     * Each branch of the when below sets every one of the nine content containers, hiding all but
     * its own, and hides sytemMessageTv unless the row is a system text. That full reset is what
     * keeps a recycled holder from showing the previous row's content. A messageType outside 0 to
     * 8 matches no branch and changes none of them, so the holder keeps whatever it showed last.
     */
    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        val model: ChatRowHelper = qbChatMessages[position]
        holder.senderName.text=model.senderName
        // The tick is chosen from deliveryStatus before the type branch; the visibility set just
        // below is taken away again only for system messages.
        fillAndUpdateTick(model, holder.itemView.findViewById<ImageView>(R.id.iv_message_status))
        // timestamp is stored in seconds; getTime multiplies by 1000 before formatting.
        holder.messageTimeTv.text = getTime(model.timestamp.toLong())
        holder.messageTimeTv.visibility = View.VISIBLE
        holder.itemView.findViewById<ImageView>(R.id.iv_message_status)?.visibility = View.VISIBLE
        // Runs before the branch below, so a holder reused from an audio row has its tagged player
        // passed to releaseRowPlayer whatever type the new row has; the audio branch then tags a
        // fresh player of its own.
        releaseRowPlayer(holder.audio_play_icon)
        if (model.starredMessage) {
            holder.starIcon.visible()
        } else {
            holder.starIcon.gone()
        }
        // The numbers follow the MessageType list in showDeleteDialog: 0 text, 1 image, 2 video, 3
        // audio, 4 PDF, 5 DOCX, 6 other file, 7 event, 8 poll. downloadFileByInputStream uses the
        // same numbers 1 to 5 to pick folder and extension, with any other value going to the
        // other-files folder under the sender's own file name.
        when (model.messageType) {
            0 -> {

                holder.textContainer.visibility = View.VISIBLE
                holder.rl_image_attach_container.visibility = View.GONE
                holder.pdfContainer.visibility = View.GONE
                holder.audio_container.visibility = View.GONE
                holder.docxContainer.visibility = View.GONE
                holder.videoContainer.visibility = View.GONE
                holder.fileContainer.visibility=View.GONE
                holder.eventContainer.visibility=View.GONE
                holder.pollContainer.visibility=View.GONE


                // Text rows open the popup straight away; unlike the media, event and poll
                // branches, this listener does not add the row to chatSelectQueue.
                holder.textContainer.setOnLongClickListener {
                    // qbChatMessages[position] is read when the long press happens, using the
                    // position captured at bind time, so after setFilter or submitList without a
                    // rebind it refers to whichever row now sits at that index.
                    showDeleteDialog(qbChatMessages[position], holder, R.id.textContainer)
                    true

                }
                // Compared with true so a null systemMessage counts as an ordinary message. A
                // system row shows only sytemMessageTv: no bubble, no time and no status tick.
                if(model.systemMessage==true){
                    holder.textContainer.visibility = View.GONE
                    holder.messageTimeTv.visibility = View.GONE
                    holder.sytemMessageTv.visibility=View.VISIBLE
                    holder.sytemMessageTv.text=model.message
                    holder.itemView.findViewById<ImageView>(R.id.iv_message_status).visibility=View.GONE

                }else{
                    holder.textContainer.visibility = View.VISIBLE
                    holder.messageTimeTv.visibility = View.VISIBLE
                    holder.sytemMessageTv.visibility=View.GONE
                    holder.itemView.findViewById<ImageView>(R.id.iv_message_status).visibility=View.VISIBLE

                    // The text is set before Linkify and the highlight below, because both work on
                    // the TextView's current content.
                    holder.messageTV.text = model.message

                    // Linkify runs only when isValidUrl accepts the message text. Otherwise the
                    // movement method is cleared, so a recycled TextView that was linkified for an
                    // earlier row no longer treats taps as link clicks.
                    if (model.message.isValidUrl()) {
                        Log.e(TAG, "onBindViewHolder: true")
                        Linkify.addLinks(holder.messageTV, Linkify.ALL)
                    } else {
                        holder.messageTV.movementMethod = null
                    }


                    // highlight the first occurrence of the search text
                    if (model.message.contains(search)) {
                        // Example: message "hello world" with search "wor" gives startIndex 6 and
                        // lastIndex 9, so characters 6 to 8 get the red background. The span goes
                        // onto a new Spannable copied from the TextView's current text, which is
                        // then set back, so only the first match is marked even when the search
                        // text occurs several times.
                        val startIndex = model.message.indexOf(search)
                        val lastIndex = startIndex + search.length
                        val sb: Spannable =
                            Spannable.Factory.getInstance().newSpannable(holder.messageTV.getText())
                        sb.setSpan(
                            BackgroundColorSpan(Color.RED),
                            startIndex,
                            lastIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        holder.messageTV.text = sb
                    }
                }

            }
            1 -> {
                holder.textContainer.visibility = View.GONE
                holder.audio_container.visibility = View.GONE
                holder.pdfContainer.visibility = View.GONE
                holder.docxContainer.visibility = View.GONE
                holder.videoContainer.visibility = View.GONE
                holder.fileContainer.visibility=View.GONE
                holder.eventContainer.visibility=View.GONE
                holder.pollContainer.visibility=View.GONE

                holder.sytemMessageTv.visibility=View.GONE
                holder.rl_image_attach_container.visibility = View.VISIBLE
                holder.rl_image_attach_container.setOnLongClickListener {
                    // Each media, event and poll long press appends the row to chatSelectQueue
                    // before the popup opens; nothing checks for duplicates, so pressing the same
                    // row twice adds it twice.
                    chatSelectQueue.add(qbChatMessages[position])
                    showDeleteDialog(qbChatMessages[position], holder, R.id.rl_image_attach_container)
                    true

                }
                // Long-pressing the preview image does the same as long-pressing its container:
                // queue the row and open the popup for an image.
                holder.iv_attach_image.setOnLongClickListener {
                    chatSelectQueue.add(qbChatMessages[position])
                    showDeleteDialog(qbChatMessages[position], holder, R.id.iv_attach_image_preview)
                    true
                }
                // isSelectedProgressbar can only switch the spinner on; when an attachment JSON
                // exists the branch below sets the spinner again from the download state, so that
                // state wins.
                if (model.isSelectedProgressbar == true) {
                    holder.pb_attach_image.visibility = View.VISIBLE
                }
                // mediaUrls holds the attachment as JSON, and an empty string leaves the image as
                // it was. Inside it, an empty mediaUrl means there is no local copy yet, so the
                // spinner shows and a type 1 download starts. When that finishes,
                // downloadFileByInputStream writes the local path back into mediaUrls and rebinds
                // this position, which then takes the Glide branch.
                if (model.mediaUrls != "") {
                    val helper=getJsonObj(model.mediaUrls)
                    if (helper.mediaUrl==""){
                        holder.pb_attach_image.visibility = View.VISIBLE
                        downloadAttachment(position, helper, 1)
                    } else {
                        holder.pb_attach_image.visibility = View.GONE
                        Glide.with(context).load(helper.mediaUrl)
                            .into(holder.iv_attach_image)
                    }


                }
                // The position tag is how the shared imageClickListener finds the tapped row.
                holder.iv_attach_image.tag = position
                holder.iv_attach_image.setOnClickListener(imageClickListener)

            }

            2 -> {

                holder.textContainer.visibility = View.GONE
                holder.rl_image_attach_container.visibility = View.GONE
                holder.pdfContainer.visibility = View.GONE
                holder.audio_container.visibility = View.GONE
                holder.docxContainer.visibility = View.GONE
                holder.fileContainer.visibility=View.GONE
                holder.eventContainer.visibility=View.GONE
                holder.videoContainer.visibility = View.VISIBLE
                holder.pollContainer.visibility=View.GONE

                holder.sytemMessageTv.visibility=View.GONE
                holder.videoContainer.setOnLongClickListener {
                    chatSelectQueue.add(qbChatMessages[position])
                    showDeleteDialog(qbChatMessages[position], holder, R.id.rl_video_attach_container)
                    true

                }

                // Unlike images, a video with a non-empty mediaUrl is also checked on disk. A
                // local file that no longer exists is downloaded again as type 2; only a present
                // file gets a thumbnail, the spinner hidden and the play icon shown.
                if (model.mediaUrls != "") {
                    val helper=getJsonObj(model.mediaUrls)
                    val file = File(helper.mediaUrl)

                    if (helper.mediaUrl==""){
                        holder.playIconVideo.visibility = View.GONE
                        holder.pb_video.visibility = View.VISIBLE
                        downloadAttachment(position, helper, 2)
                    } else {
                        if (file.exists()) {

                            displayVideoThumbnail(file,holder.videoThumb)
                            holder.pb_video.visibility = View.GONE
                            holder.playIconVideo.visibility = View.VISIBLE
                        } else
                            downloadAttachment(position, helper, 2)

                    }
                    // The tag and click listener are set only when an attachment JSON exists; the
                    // shared videoClickListener reads the tapped row's position from this tag.
                    holder.videoContainer.tag = position
                    holder.videoContainer.setOnClickListener(videoClickListener)


                }

            }
            3 -> {
                holder.textContainer.visibility = View.GONE
                holder.rl_image_attach_container.visibility = View.GONE
                holder.pdfContainer.visibility = View.GONE
                holder.docxContainer.visibility = View.GONE
                holder.audio_container.visibility = View.VISIBLE
                holder.videoContainer.visibility = View.GONE
                holder.eventContainer.visibility=View.GONE
                holder.fileContainer.visibility=View.GONE
                holder.pollContainer.visibility=View.GONE

                holder.sytemMessageTv.visibility=View.GONE
                holder.audio_container.setOnLongClickListener {
                    chatSelectQueue.add(qbChatMessages[position])
                    showDeleteDialog(qbChatMessages[position], holder, R.id.audio_container)
                    true

                }
                // A new MediaPlayer is made on every bind of an audio row and kept in the play
                // icon's tag. The completion listener and the progress runnable compare that tag
                // with their own player to tell whether this holder has since been bound to
                // another row.
                if (model.mediaUrls != "") {
                    val helper=getJsonObj(model.mediaUrls)
                    val mediaPlayer = MediaPlayer()
                    holder.audio_play_icon.tag = mediaPlayer
                    if (helper.mediaUrl==""){
                        // With no local path yet the tagged player stays empty, the name and
                        // duration labels are not touched, and the play button answers with a
                        // toast until the rebind that follows the download.
                        downloadAttachment(position, helper, 3)
                    } else {
                        // prepare() runs synchronously on the main thread for the local file. An
                        // exception is only printed, and the file name and duration lines below
                        // still run.
                        try {
                            mediaPlayer.setDataSource(helper.mediaUrl)
                            mediaPlayer.prepare()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val file=File(helper.mediaUrl.toString())
                        holder.audio_file_name.text = file.name
                        // duration is in milliseconds; getTimeByMillis turns it into the label
                        // text.
                        val finalTimerString = getTimeByMillis(mediaPlayer.duration)
                        holder.total_audio_duration.text = finalTimerString

                    }

                    // The listener uses the helper captured at this bind. A download that finishes
                    // while the row is visible takes effect only through the rebind that
                    // downloadFileByInputStream requests, which also replaces this listener.
                    holder.audio_play_icon.setOnClickListener {
                        if (helper.mediaUrl==""){
                            showToast("Please wait audio is downloading")
                        } else{
                            // A tap toggles playback: a playing player is paused and shows the
                            // play icon; otherwise playback starts, or resumes where it paused,
                            // and the pause icon shows.
                            if (mediaPlayer != null && mediaPlayer.isPlaying) {
                                mediaPlayer.pause()
                                holder.audio_play_icon.setImageResource(R.drawable.play)
                            } else {
                                holder.audio_play_icon.setImageResource(R.drawable.pause)


                                mediaPlayer.start()
                                // On completion, a player whose holder is now tagged with a
                                // different player is released. The current one rewinds to 0 and
                                // shows the play icon, so the next tap starts from the beginning.
                                mediaPlayer.setOnCompletionListener {
                                    if (holder.audio_play_icon.tag !== mediaPlayer) mediaPlayer.release() else {
                                        mediaPlayer.seekTo(0)

                                        holder.audio_play_icon.setImageResource(R.drawable.play)


                                    }
                                }

                                // Handler() attaches to the looper of the thread it is created on,
                                // here the main thread inside the click listener, so the runnable
                                // can update the label directly.
                                val handler = Handler()

                                // shows the current playback position every second
                                handler.postDelayed(object : Runnable {
                                    override fun run() {
                                        // The runnable stops by not posting itself again once the
                                        // holder is tagged with another player or playback pauses
                                        // or ends; each tap that starts playback posts a fresh
                                        // one. While it runs, total_audio_duration shows the
                                        // elapsed time instead of the total length.
                                        if (holder.audio_play_icon.tag === mediaPlayer && mediaPlayer.isPlaying) {
                                            val startTime = mediaPlayer.currentPosition

                                            val finalTimerString = getTimeByMillis(startTime)
                                            holder.total_audio_duration.text = finalTimerString

                                            handler.postDelayed(this, 1000)


                                        }
                                    }
                                }, 1000)


                            }

                        }

                    }
                }


            }
            4 ->{
                holder.textContainer.visibility = View.GONE
                holder.rl_image_attach_container.visibility = View.GONE
                holder.audio_container.visibility = View.GONE
                holder.pdfContainer.visibility = View.VISIBLE
                holder.docxContainer.visibility = View.GONE
                holder.videoContainer.visibility = View.GONE
                holder.fileContainer.visibility=View.GONE
                holder.eventContainer.visibility=View.GONE
                holder.pollContainer.visibility=View.GONE

                holder.sytemMessageTv.visibility=View.GONE
                holder.pdfContainer.setOnLongClickListener {
                    chatSelectQueue.add(qbChatMessages[position])
                    showDeleteDialog(qbChatMessages[position], holder, R.id.pdfContainer)
                    true

                }

                // Name, size and thumbnail are filled only when the file exists. Unlike the DOCX
                // and other-file branches, a PDF whose recorded local file is absent is not
                // downloaded again here, and its labels keep whatever the holder showed before.
                if (model.mediaUrls != "") {
                    val helper=getJsonObj(model.mediaUrls)
                    val file= File(helper.mediaUrl)
                    if (helper.mediaUrl==""){
                        downloadAttachment(position, helper, 4)
                    } else {
                        if(file.exists()){
                            // size is the byte count stored in the attachment JSON; Formatter
                            // shows it in short form, so 1536000 bytes shows as about 1.5 MB.
                            holder.pdfSizeTV.text = getFileSize(helper.size.toLong())
                            holder.pdfNameTV.text = file.name
                            getPdfThumbnail(context,file,holder.pdfPreviewImage,holder.pdfPageCountTV)

                        }

                    }

                    // The click checks the helper captured at bind and builds the content URI from
                    // the same file. getUriForFile needs the FileProvider authority
                    // "<applicationId>.provider" to cover the download folder and throws
                    // otherwise.
                    holder.pdfContainer.setOnClickListener {
                        if (helper.mediaUrl.isNullOrEmpty()) {
                            showToast("Please wait file is downloading")
                            return@setOnClickListener
                        }
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setDataAndType(
                            FileProvider.getUriForFile(
                                context,
                               "${BuildConfig.APPLICATION_ID}.provider",
                                file
                            ), "application/pdf"
                        )
                        // FLAG_GRANT_READ_URI_PERMISSION lets the viewer open the content URI. No
                        // FLAG_ACTIVITY_NEW_TASK is set, so this start needs context to be an
                        // Activity, as the AppCompatActivity casts elsewhere in this adapter also
                        // expect.
                        intent.flags = (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        context.startActivity(intent)


                    }
                }

            }
            5 ->{
                holder.textContainer.visibility = View.GONE
                holder.rl_image_attach_container.visibility = View.GONE
                holder.audio_container.visibility = View.GONE
                holder.pdfContainer.visibility = View.GONE
                holder.videoContainer.visibility = View.GONE
                holder.fileContainer.visibility=View.GONE
                holder.docxContainer.visibility = View.VISIBLE
                holder.eventContainer.visibility=View.GONE
                holder.pollContainer.visibility=View.GONE
                holder.sytemMessageTv.visibility=View.GONE
                holder.docxContainer.setOnLongClickListener {
                    chatSelectQueue.add(qbChatMessages[position])
                    showDeleteDialog(qbChatMessages[position], holder, R.id.docxContainer)
                    true

                }

                // DOCX rows download again when the recorded local file is absent, so a file
                // deleted from storage is fetched on the next bind.
                if (model.mediaUrls != "") {
                    val helper=getJsonObj(model.mediaUrls)
                    val file= File(helper.mediaUrl)
                    if (helper.mediaUrl==""){
                        downloadAttachment(position, helper, 5)
                    } else {
                        if(file.exists()){
                            holder.docxSizeTV.text = getFileSize(helper.size.toLong())
                            holder.docxNameTV.text = file.name

                        }else
                            downloadAttachment(position, helper, 5)

                    }

                    holder.docxContainer.setOnClickListener {
                        if (helper.mediaUrl.isNullOrEmpty()) {
                            showToast("Please wait file is downloading")
                            return@setOnClickListener
                        }
                        val intent = Intent(Intent.ACTION_VIEW)
                        // The MIME type comes from getMimeType on the local path instead of being
                        // fixed as in the PDF branch.
                        intent.setDataAndType(
                            FileProvider.getUriForFile(
                                context,
                                "${BuildConfig.APPLICATION_ID}.provider",
                                file
                            ), getMimeType(helper.mediaUrl)
                        )
                        intent.flags = (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        context.startActivity(intent)


                    }
                }

            }
            6 ->{
                holder.textContainer.visibility = View.GONE
                holder.rl_image_attach_container.visibility = View.GONE
                holder.audio_container.visibility = View.GONE
                holder.pdfContainer.visibility = View.GONE
                holder.videoContainer.visibility = View.GONE
                holder.fileContainer.visibility = View.VISIBLE
                holder.docxContainer.visibility = View.GONE
                holder.eventContainer.visibility=View.GONE
                holder.pollContainer.visibility=View.GONE

                holder.sytemMessageTv.visibility=View.GONE
                holder.fileContainer.setOnLongClickListener {
                    chatSelectQueue.add(qbChatMessages[position])
                    showDeleteDialog(qbChatMessages[position], holder, R.id.fileContainer)
                    true

                }
                // Same rules as the DOCX branch: no local path or an absent file starts a type 6
                // download, which keeps the sender's file name under the other folder.
                if (model.mediaUrls != "") {
                    val helper=getJsonObj(model.mediaUrls)
                    val file= File(helper.mediaUrl)
                    if (helper.mediaUrl==""){
                        downloadAttachment(position, helper, 6)
                    } else {
                        if(file.exists()){
                            holder.fileSizeTV.text = getFileSize(helper.size.toLong())
                            holder.fileNameTV.text = file.name
                            // Shows Kotlin's extension, the text after the last dot:
                            // "archive.tar.gz" shows "gz", and a name without a dot shows nothing.
                            holder.fileTypeTV.text = (file.extension)


                        }else
                            downloadAttachment(position, helper, 6)

                    }

                    holder.fileContainer.setOnClickListener {
                        if (helper.mediaUrl.isNullOrEmpty()) {
                            showToast("Please wait file is downloading")
                            return@setOnClickListener
                        }
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setDataAndType(
                            FileProvider.getUriForFile(
                                context,
                                "${BuildConfig.APPLICATION_ID}.provider",
                                file
                            ), getMimeType(helper.mediaUrl)
                        )
                        intent.flags = (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        context.startActivity(intent)


                    }
                }

            }
            7->{
                holder.textContainer.visibility = View.GONE
                holder.rl_image_attach_container.visibility = View.GONE
                holder.pdfContainer.visibility = View.GONE
                holder.audio_container.visibility = View.GONE
                holder.docxContainer.visibility = View.GONE
                holder.videoContainer.visibility = View.GONE
                holder.fileContainer.visibility = View.GONE
                holder.eventContainer.visibility=View.VISIBLE
                holder.pollContainer.visibility=View.GONE

                holder.sytemMessageTv.visibility=View.GONE
                holder.eventContainer.setOnLongClickListener {
                    chatSelectQueue.add(qbChatMessages[position])
                    showDeleteDialog(qbChatMessages[position], holder, R.id.event_container)
                    true

                }

                // Selecting the TextView is what lets marquee scrolling run when its layout
                // ellipsizes with marquee.
                holder.eventTime.setSelected(true);

                // Event rows carry only eventId in the attachment JSON; details are fetched from
                // the API on every bind and bound by GroupChattingAdapterEventDataCallback. A row
                // without an id fetches nothing and keeps whatever the holder showed before.
                val helper=getJsonObj(model.mediaUrls)
                val eventId=helper.eventId
                if(!eventId.isNullOrEmpty()){
                    getEventData(context,eventId,holder,model.messageId)

                }

            }
            8->{
                holder.textContainer.visibility = View.GONE
                holder.rl_image_attach_container.visibility = View.GONE
                holder.pdfContainer.visibility = View.GONE
                holder.audio_container.visibility = View.GONE
                holder.docxContainer.visibility = View.GONE
                holder.videoContainer.visibility = View.GONE
                holder.fileContainer.visibility = View.GONE
                holder.eventContainer.visibility=View.GONE
                holder.pollContainer.visibility=View.VISIBLE

                holder.sytemMessageTv.visibility=View.GONE
                holder.pollContainer.setOnLongClickListener {
                    chatSelectQueue.add(qbChatMessages[position])
                    showDeleteDialog(qbChatMessages[position], holder, R.id.pollContainer)
                    true

                }

                holder.pollTime.setSelected(true);
                val helper=getJsonObj(model.mediaUrls)
                val pollId=helper.pollId
                if(!pollId.isNullOrEmpty()){
                    // Passing no dialog view or dialog makes getPollData hand the response to
                    // GroupChattingAdapterPollDataCallback for the row instead of filling a
                    // dialog. As with events, the poll is fetched again on each bind.
                    getPollData(context,pollId,holder,null,null,model.messageId)

                }
                // Tapping the poll header opens the voting dialog for this row's poll.
                holder.pollView.setOnClickListener {
                    try {
                        // The poll opens in pollClick's dialog (no PollFragment exists); a row
                        // without a poll id throws there and the catch only prints the trace.
                        pollClick(holder, helper, model, it)

                    }catch (e:Exception){
                        e.printStackTrace()

                    }

                }


            }


        }


    }


    /**
     * This and the other LongClick wrappers below map one content type to showMessageDialog and
     * return true so the long press is consumed; their view argument is not read.
     */
    private fun textLongClick(viewholder: viewHolder, position: Int, view: View?): Boolean {
        showMessageDialog(viewholder, position, MessageType.TEXT)
        return true
    }

    private fun imageLongClick(viewholder: viewHolder, position: Int, view: View?): Boolean {
        showMessageDialog(viewholder, position, MessageType.IMAGE)
        return true
    }

    private fun audioLongClick(viewholder: viewHolder, position: Int, view: View?): Boolean {
        showMessageDialog(viewholder, position, MessageType.AUDIO)
        return true
    }

    /**
     * Alternative audio handler that drives audio_seekbar and play_audio_duration instead of the
     * single label used in onBindViewHolder. With no local path it starts a type 3 download;
     * otherwise the seek bar's max is set to the duration in milliseconds so its progress can be
     * the raw playback position.
     */
    private fun audioClick(attachmentHelper: AttachmentHelper, position: Int, viewholder: viewHolder, mediaPlayer: MediaPlayer, view: View?) {
        if (attachmentHelper.mediaUrl == "") {
            downloadAttachment(position, attachmentHelper, 3)
        } else {
            viewholder.audio_seekbar.max = mediaPlayer.duration
            mediaPlayer.start()

            Glide.with(context).load(R.drawable.pause_icon).into(viewholder.audio_play_icon)

            // keeps the elapsed time and the seek bar in step with playback
            Thread {
                var currentPosition = mediaPlayer.currentPosition
                val duration = mediaPlayer.duration

                // The loop has no delay, so it posts a UI update on every pass until playback
                // stops or reaches the duration. If reading the position throws, for example after
                // the player has been released, the thread simply ends.
                while (mediaPlayer.isPlaying && currentPosition < duration) {
                    try {
                        currentPosition = mediaPlayer.currentPosition
                    } catch (e: Exception) {
                        return@Thread
                    }
                    context.runOnUiThread {
                        viewholder.play_audio_duration.text = getTimeByMillis(currentPosition)
                        viewholder.audio_seekbar.progress = currentPosition
                    }
                }
            }.start()

            // The completion listener only swaps the icon back; the seek bar and elapsed time keep
            // their last values.
            mediaPlayer.setOnCompletionListener {
                Glide.with(context).load(R.drawable.play_icon).into(viewholder.audio_play_icon)
            }
        }
    }

    private fun pdfLongClick(viewholder: viewHolder, position: Int, view: View?): Boolean {
        showMessageDialog(viewholder, position, MessageType.PDF)
        return true
    }

    /**
     * On API 24 and later the file goes out as a FileProvider content URI with a read grant, since
     * passing a file URI to another app throws FileUriExposedException there for apps targeting
     * that level; that branch sets no MIME type. Older versions pass a file URI typed as PDF
     * through a chooser. A file that is not on disk starts a type 4 download instead.
     */
    private fun pdfClick(file: File, position: Int, attachmentHelper: AttachmentHelper, view: View?) {
        if (file.exists()) {
            val path: Uri = Uri.fromFile(file)
            Log.e(TAG, "onBindViewHolder: $path")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val uri: Uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)

                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = uri
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    context.startActivity(intent)
                } catch (e: Exception) {
                    val toast = Toast.makeText(context, "No application found to open file", Toast.LENGTH_SHORT)
                    toast.show()
                }
            } else {
                try {
                    val intent2 = Intent(Intent.ACTION_VIEW)
                    intent2.setDataAndType(Uri.fromFile(file), "application/pdf")
                    val chooserIntent = Intent.createChooser(intent2, "Open File")
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(chooserIntent)
                } catch (e: Exception) {
                    val toast = Toast.makeText(context, "No application found to open file", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        } else {
            downloadAttachment(position, attachmentHelper, 4)
        }
    }

    private fun docxLongClick(viewholder: viewHolder, position: Int, view: View?): Boolean {
        showMessageDialog(viewholder, position, MessageType.DOCX)
        return true
    }

    /**
     * Same flow as pdfClick, with a Word MIME type on the older branch and a type 5 download when
     * the file is not on disk.
     */
    private fun docxClick(file: File, position: Int, attachmentHelper: AttachmentHelper, view: View?) {
        if (file.exists()) {
            val path: Uri = Uri.fromFile(file)
            Log.e(TAG, "onBindViewHolder: $path")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val uri: Uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = uri
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    context.startActivity(intent)
                } catch (e: Exception) {
                    val toast = Toast.makeText(context,
                            "No application found to open file", Toast.LENGTH_SHORT)
                    toast.show()
                }
            } else {
                try {
                    val intent2 = Intent(Intent.ACTION_VIEW)
                    intent2.setDataAndType(Uri.fromFile(file), "application/msword")
                    val chooserIntent = Intent.createChooser(intent2, "Open File")
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(chooserIntent)
                } catch (e: Exception) {
                    val toast = Toast.makeText(context,
                            "No application found to open file", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        } else {
            downloadAttachment(position, attachmentHelper, 5)
        }
    }

    private fun videoLongClick(viewholder: viewHolder, position: Int, view: View?): Boolean {
        showMessageDialog(viewholder, position, MessageType.VIDEO)
        return true
    }

    private fun otherLongClick(viewholder: viewHolder, position: Int, view: View?): Boolean {
        showMessageDialog(viewholder, position, MessageType.OTHER)
        return true
    }

    /**
     * Same as docxClick without the try/catch, so a failure to start the activity, such as no app
     * for the file, propagates to the caller.
     */
    private fun docxClickSimple(file: File, position: Int, attachmentHelper: AttachmentHelper, view: View?) {
        if (file.exists()) {
            val path: Uri = Uri.fromFile(file)
            Log.e(TAG, "onBindViewHolder: $path")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val uri: Uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)

                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                context.startActivity(intent)

            } else {

                val intent2 = Intent(Intent.ACTION_VIEW)
                intent2.setDataAndType(Uri.fromFile(file), "application/msword")
                val chooserIntent = Intent.createChooser(intent2, "Open File")
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(chooserIntent)

            }
        } else {
            downloadAttachment(position, attachmentHelper, 5)
        }
    }

    private fun eventLongClick(viewholder: viewHolder, position: Int, view: View?): Boolean {
        showMessageDialog(viewholder, position, MessageType.EVENT)
        return true
    }

    private fun pollLongClick(viewholder: viewHolder, position: Int, view: View?): Boolean {
        showMessageDialog(viewholder, position, MessageType.POLL)
        return true
    }

    /**
     * The dialog is created first and passed to getPollData, then shown at once, before the poll
     * response arrives; getPollData later fills it through setPollDataInDialog or dismisses it
     * with a toast when no poll data comes back.
     */
    private fun pollClick(viewholder: viewHolder, attachmentHelper: AttachmentHelper, chatRowHelper: ChatRowHelper, view: View?) {
        val v = LayoutInflater.from(context).inflate(R.layout.poll_show_dialog, viewholder.viewGroup, false)
        val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(context)
        dialogBuilder.setView(v)
        val alertDialog = dialogBuilder.create()
        getPollData(context, attachmentHelper.pollId!!, viewholder, v, alertDialog, chatRowHelper.messageId)
        // The transparent window background lets the dialog layout's own shape show instead of the
        // default dialog frame.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.window?.setGravity(Gravity.CENTER)
        alertDialog.show()
    }

    // 2 shows the delivered tick, 3 the read tick, every other status the sent tick
    private fun fillAndUpdateTick(chatRowHelper: ChatRowHelper, ivMessageStatus: ImageView?) {
        when (chatRowHelper.deliveryStatus) {
            0 -> {
                ivMessageStatus?.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_status_sent))
            }

            1 -> {
                ivMessageStatus?.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_status_sent))
            }

            2 -> {
                ivMessageStatus?.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_status_delivered))
            }

            3 -> {
                ivMessageStatus?.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_status_read))
            }

            else -> ivMessageStatus?.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_status_sent))
        }
    }

    /**
     * Glide decodes a frame from the local video file URI and shows it as the thumbnail.
     */
    private fun displayVideoThumbnail(file: File, imageView: ImageView) {
        Glide.with(context).load(Uri.fromFile(file)).into(imageView)
    }

    private fun getFileSize(sizeInBytes: Long): String {
        return Formatter.formatShortFileSize(context, sizeInBytes)
    }

    /**
     * attachmentId identifies the file on QuickBlox content storage. A successful call with a null
     * stream does nothing, and onError only prints the trace, so the row keeps its empty mediaUrl
     * and the next bind of that row requests the file again.
     */
    private fun downloadAttachment(position: Int, attachment: AttachmentHelper, type: Int) {

        QBContent.downloadFile(attachment.attachmentId).performAsync(object : QBEntityCallback<InputStream> {
            override fun onSuccess(inputStream: InputStream?, params: Bundle?) {
                if (inputStream != null) {
                    downloadFileByInputStream(inputStream, position, attachment, type)
                }
            }

            override fun onError(exception: QBResponseException?) {
                exception!!.printStackTrace()
            }
        })
    }


    /**
     * senderId is compared as text, so myQBId is turned into a String first. Any row not sent by
     * the user, including one with a null senderId, gets type 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (qbChatMessages[position].senderId != myQBId.toString())
            MSG_TYPE_LEFT
        else
            1
    }

    /**
     * Runs in a new IO coroutine scope tied to no lifecycle, so it finishes even after the screen
     * closes. position is read against qbChatMessages when the coroutine runs, so a list replaced
     * in the meantime by submitList or setFilter changes which row receives the file.
     */
    fun downloadFileByInputStream(inputStream: InputStream, position: Int, attachment: AttachmentHelper, type: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            val rootPath = FILE_DOWNLOAD_PATH
            val filedir = qbChatMessages[position].dialogId
            // Creates a folder named meen under rootPath with mkdir, which only succeeds if
            // rootPath already exists; the result is only logged, and the file is written to the
            // per-dialog folder chosen below instead.
            var file = File(rootPath, "meen")
            if (!file.exists()) {
                val wasSuccessful: Boolean = file.mkdir()
                Log.e(TAG, "downloadFileByInputStream: folder $wasSuccessful")
            }
            var mDirectory: File
            // Type picks folder and file name. Example: type 1 in dialog abc at 1000 ms gives
            // rootPath/Meen/abc/images/image_1000.jpg. Types 4 and 5 share the documents folder
            // with .pdf and .docx names, and any other type goes to other and keeps the
            // attachment's own name.
            when (type) {
                1 -> {
                    mDirectory = File(rootPath, "/Meen/$filedir/images")
                    file = File(mDirectory.absolutePath, "/image_" + System.currentTimeMillis() + ".jpg")
                }
                2 -> {
                    mDirectory = File(rootPath, "/Meen/$filedir/videos")
                    file = File(mDirectory.absolutePath, "/video_" + System.currentTimeMillis() + ".mp4")
                }
                3 -> {
                    mDirectory = File(rootPath, "/Meen/$filedir/audios")
                    file = File(mDirectory.absolutePath, "/audio_" + System.currentTimeMillis() + ".3gp")
                }
                4 -> {
                    mDirectory = File(rootPath, "/Meen/$filedir/documents")
                    file = File(mDirectory.absolutePath, "/document_" + System.currentTimeMillis() + ".pdf")
                }
                5 -> {
                    mDirectory = File(rootPath, "/Meen/$filedir/documents")
                    file = File(mDirectory.absolutePath, "/document_" + System.currentTimeMillis() + ".docx")
                }
                else -> {
                    mDirectory = File(rootPath, "/Meen/$filedir/other")
                    // keep only the last path segment so a received name cannot leave the folder
                    file = File(mDirectory.absolutePath, "/" + File("${attachment.name}").name)
                }
            }
            // mkdirs creates the whole chain including Meen and the dialog folder; its result is
            // not checked, and a failure shows up as the FileOutputStream exception caught below.
            if(!mDirectory.exists()){
                mDirectory.mkdirs()
            }
            try {
                // The stream is opened inside the try so an unopenable path is caught as well; use
                // closes both streams whether or not the copy finishes.
                val outputStream = FileOutputStream(file)
                inputStream.use { input ->
                    outputStream.use { input.copyTo(it) }
                }
            } catch (e: Exception) {
                // A failed copy is logged and its partial file deleted, so the database row is not
                // updated.
                e.message?.let { Log.d(TAG, it) }
                file.delete()
            }
            Log.e(TAG, "onSuccess: " +file.absolutePath+" "+file.exists()+" " )
            // Only a file that still exists counts as downloaded. The new attachment keeps
            // attachmentId and size from the original but takes the local path and name from the
            // written file, so for type 6 the name is the sender's and for the other types the
            // timestamped one.
            if (file.exists()) {
                val attachmentHelper = AttachmentHelper()
                attachmentHelper.attachmentId = attachment.attachmentId
                attachmentHelper.mediaUrl = file.path
                attachmentHelper.name = file.name
                attachmentHelper.size = attachment.size

                // The DB write is launched in its own IO coroutine and not awaited. The in-memory
                // row is updated on Main before notifyItemChanged, so the rebind sees a non-empty
                // mediaUrl and shows the file instead of downloading again.
                updateImagePathInDB(qbChatMessages[position].messageId!!, getJsonString(attachmentHelper))

                withContext(Dispatchers.Main) {
                    qbChatMessages[position].mediaUrls = getJsonString(attachmentHelper)
                    notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * Launches the DAO write on its own IO scope; downloadFileByInputStream does not join the
     * returned Job.
     */
    private fun updateImagePathInDB(messageID: String, path: String): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            chattingDao.updateImagePathInDB(messageID, path)
        }
    }

    /**
     * Toggles the starred flag: isStarredMessage returning 1 means starred, so any other value
     * adds the star and 1 removes it. Both paths redraw every row on Main afterwards.
     */
    private fun addFavouriteMessage(messageID: String): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            if(chattingDao.isStarredMessage(messageID) != 1){
                chattingDao.addStarredMessage(messageID)
                withContext(Dispatchers.Main){
                    notifyDataSetChanged()
                }
            }else{
                chattingDao.removeStarredMessage(messageID)
                withContext(Dispatchers.Main){
                    notifyDataSetChanged()
                }
            }

        }
    }


    /**
     * timestamp arrives in seconds and becomes milliseconds here; for example 3600 becomes
     * 3,600,000 ms, which on a device set to UTC formats as "01:00 AM". The pattern gives a
     * 12-hour clock with the locale's AM/PM marker.
     */
    private fun getTime(timeMi : Long):String {
        val sdf = SimpleDateFormat("hh:mm a", Locale.getDefault())
        return sdf.format(Date(timeMi*1000))
    }

    /**
     * For outgoing messages only: read outranks delivered, which outranks sent. Incoming messages
     * keep whatever tick the view already shows.
     */
    private fun fillTextMessageHolder(holder: viewHolder, message: QBChatMessage, isIncomingMessage: Boolean) {
        if (!isIncomingMessage) {
            val isRead = isRead(message)
            val isDelivered = isDelivered(message)
            if (isRead) {
                holder.itemView.findViewById<ImageView>(R.id.iv_message_status)?.setImageDrawable(
                        AppCompatResources.getDrawable(context, R.drawable.ic_status_read))

            } else if (isDelivered) {
                holder.itemView.findViewById<ImageView>(R.id.iv_message_status)?.setImageDrawable(
                        AppCompatResources.getDrawable(context, R.drawable.ic_status_delivered))
            } else {
                holder.itemView.findViewById<ImageView>(R.id.iv_message_status)?.setImageDrawable(
                        AppCompatResources.getDrawable(context, R.drawable.ic_status_sent))
            }
        }
    }

    /**
     * True when the recipient, if set and not the current user, is in readIds, or when readIds is
     * non-empty and is not just the current user. Example with current user 5: readIds [5] gives
     * false and [5, 7] gives true. A null list gives false, and getCurrentUser()!! throws when it
     * returns null.
     */
    private fun isRead(message: QBChatMessage): Boolean {
        val messageRecipientID = message.recipientId
        val currentUserID = ChatHelper.getCurrentUser()!!.id
        val readIds = message.readIds ?: return false

        return messageRecipientID != null && messageRecipientID != currentUserID && readIds.contains(messageRecipientID)
                || !(readIds.size == 1 && readIds.contains(currentUserID)) && readIds.isNotEmpty()
    }

    /**
     * Same rule as isRead applied to deliveredIds: with current user 5, [5] gives false, [7] gives
     * true, and an empty or null list gives false.
     */
    private fun isDelivered(message: QBChatMessage): Boolean {
        val messageRecipientID = message.recipientId
        val currentUserID = ChatHelper.getCurrentUser()!!.id
        val deliveredIds = message.deliveredIds ?: return false

        return messageRecipientID != null && messageRecipientID != currentUserID && deliveredIds.contains(messageRecipientID)
                || !(deliveredIds.size == 1 && deliveredIds.contains(currentUserID)) && deliveredIds.isNotEmpty()
    }

    /**
     * Refills whichever list qbChatMessages points to, the constructor's or the one from the last
     * setFilter, rather than replacing it. Passing that same list as chatList would leave it
     * empty, because clear runs before addAll.
     */
    fun submitList(chatList: List<ChatRowHelper>) {
        qbChatMessages.clear()
        qbChatMessages.addAll(chatList)
        notifyDataSetChanged()
    }

    /**
     * The File is built only for the log line. Glide shows a preview at 5% of full size first,
     * then the full image, and nothing is loaded for an empty path.
     */
    private fun setThumbnail(mediaUrl: String?, ivMedia: ImageView) {
        val imgFile = File(mediaUrl)
        Log.e(TAG, "setThumbnail: ${imgFile.absolutePath}")
        if(!mediaUrl.isNullOrEmpty()){
            Glide.with(context)
                    .load(mediaUrl)
                    .thumbnail(0.05f)
                    .into(ivMedia)
        }

    }

    /**
     * Builds the side popup for one row. Every action reads the row by the position captured here,
     * except the speaker, which reads holder.adapterPosition at click time.
     */
    private fun showMessageDialog(holder: viewHolder, position: Int, messageEnum : MessageType) {
        val root = LayoutInflater.from(context).inflate(R.layout.side_popup_dialog, holder.viewGroup, false)
        val imageView23 = root.findViewById<TextView>(R.id.scheduleDelete1)
        val builder = AlertDialog.Builder(context)
        builder.setView(root)

        val alertDialog = builder.create()
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = alertDialog.getWindow()
        val wlp = alertDialog.window!!.attributes
        // The gravity places the popup at the end edge, centred vertically; x then offsets it 20
        // px from that edge and y 200 px from the vertical centre.
        wlp.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        val height = context.resources.displayMetrics.heightPixels
        wlp.x = 20
        Log.e("checkWidth", " $height")

        wlp.y = 200
        window!!.attributes = wlp
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()
        // setLayout after show fixes the window at 180 by 1650 raw pixels, not dp, so the popup's
        // real size changes with screen density.
        alertDialog.window?.setLayout(180, 1650)

        // Each !! here throws if the popup layout lacks that button id.
        alertDialog.findViewById<ImageView>(R.id.card_share)!!.setOnClickListener {
            ShareMessageBottomSheet(context, messageRow = qbChatMessages[position])
                .show((context as AppCompatActivity).supportFragmentManager,"Share")
            alertDialog.dismiss()
        }
        // Only one engine is kept, so the previous popup's engine is shut down first. The new
        // engine switches to UK English once its init callback reports anything other than ERROR;
        // speak calls made before init completes return ERROR without speaking.
        if (::text.isInitialized) text.shutdown()
        text = TextToSpeech(
            holder.itemView.context,
            TextToSpeech.OnInitListener { status ->
                if (status != TextToSpeech.ERROR) {
                    text.language = Locale.UK
                }
            })
        // Closes the popup and toggles the star for the row's messageId, which must not be null
        // here.
        alertDialog.findViewById<ImageView>(R.id.card_star)!!.setOnClickListener {
            alertDialog.dismiss()
            addFavouriteMessage(qbChatMessages[position].messageId!!)
        }
        alertDialog.findViewById<ImageView>(R.id.card_info)!!.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.findViewById<ImageView>(R.id.card_speaker)!!.setOnClickListener {
            alertDialog.dismiss()
            // Speaks the stored message string with QUEUE_FLUSH, so anything still being spoken is
            // cut off.
            text.speak(qbChatMessages[holder.adapterPosition].message, TextToSpeech.QUEUE_FLUSH, null)
        }
        alertDialog.findViewById<ImageView>(R.id.card_delete)!!.setOnClickListener {
            // Opens the delete dialog, which dismisses this popup itself before showing.
            showDeleteDialog(holder, position, alertDialog)
        }
        // The folder button only closes the popup.
        root.findViewById<ImageView>(R.id.card_folder).setOnClickListener {
            alertDialog.dismiss()
        }
        root.findViewById<ImageView>(R.id.card_copy).setOnClickListener {
            alertDialog.dismiss()
            val clipboard: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the stored message, not the TextView, so a translated or highlighted display
            // is not what lands on the clipboard.
            val clip = ClipData.newPlainText("simple text", qbChatMessages[position].message)
            clipboard.setPrimaryClip(clip)
        }
        root.findViewById<ImageView>(R.id.card_translate).setOnClickListener {
            alertDialog.dismiss()
            // The sheet receives the row through getChatRowHelper before show; the cast needs the
            // adapter's context to be an AppCompatActivity, as the share and report buttons also
            // do.
            val dashboardFragment = LanguagePickerBottomSheet()
            dashboardFragment.getChatRowHelper(qbChatMessages[position])
            dashboardFragment.arguments = Bundle()
            dashboardFragment.show((context as AppCompatActivity).supportFragmentManager, "")
        }
        root.findViewById<ImageView>(R.id.card_upload).setOnClickListener {
            alertDialog.dismiss()
            ReportChatBottomSheet(false,qbChatMessages[position].messageId).show((context as AppCompatActivity).supportFragmentManager,"Report")
        }

        // Runs last and decides which of the wired buttons are visible for this content type.
        setPopUI(messageEnum, root)
    }


    private fun cancelMessageDialog(alertDialog: AlertDialog) {
        alertDialog.dismiss()
    }

    /**
     * Speaks what the TextView currently shows, so after a translation the translated text is
     * identified and spoken, not the stored message.
     */
    private fun speakMessage(holder: viewHolder, alertDialog: AlertDialog) {
        determineSpeakText(holder.messageTV.text.toString())
        alertDialog.dismiss()
    }

    /**
     * Builds the delete dialog for one row, stores it in deleteAlertDialog, closes the popup
     * passed in and attaches the caller's three delete listeners plus a cancel button.
     */
    private fun showDeleteDialog(holder: viewHolder, position: Int, alertDialog: AlertDialog) {

        val deleteView = LayoutInflater.from(context)
            .inflate(R.layout.chatting_dialog1, holder.viewGroup, false)
        val scheduleDelete = deleteView.findViewById<TextView>(R.id.scheduleDelete1)
        val deleteForMe = deleteView.findViewById<TextView>(R.id.deleteForMe)
        val deleteForAll = deleteView.findViewById<TextView>(R.id.deleteForAll)
        val cancel = deleteView.findViewById<TextView>(R.id.cancel)

        // Only the sender may delete for everyone or schedule a delete, and only while not yet read
        if (ChatHelper.isLogged() && ChatHelper.getCurrentUser() != null) {
            if (qbChatMessages[position].senderId == ChatHelper.getCurrentUser()?.id.toString()) {
                // deliveryStatus!! throws for a null status. A status of 2 or less passes; 3 and
                // anything higher leave the two options as the layout sets them.
                if (qbChatMessages[position].deliveryStatus!! <= 2) {
                    deleteForAll.visibility = View.VISIBLE
                    scheduleDelete.visibility = View.VISIBLE
                }
            }
        }

        val deleteBuilder = AlertDialog.Builder(context)
        deleteBuilder.setView(deleteView)
        val deleteDialog = deleteBuilder.create()
        deleteAlertDialog = deleteDialog
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val attributes = deleteDialog.window!!.attributes
        attributes.x = 30
        attributes.y = 0
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        attributes.gravity = Gravity.CENTER
        deleteDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The popup is dismissed just before the delete dialog is shown, so only one of them is on
        // screen.
        alertDialog.dismiss()
        deleteDialog.show()
        // 530 by 574 raw pixels, set after show like the popup's size.
        deleteDialog.window?.setLayout(530, 574)

        cancel.setOnClickListener { deleteDialog.dismiss() }
        deleteForMe.tag = position
        deleteForMe.setOnClickListener(deleteForMeClickListener)
        deleteForAll.tag = position
        deleteForAll.setOnClickListener(deleteForAllClickListener)
        scheduleDelete.tag = position
        scheduleDelete.setOnClickListener(scheduleDeleteListener)
    }

    /**
     * Starts MyFolder from the row's own context with no extras, then closes the popup.
     */
    private fun openMyFolder(holder: viewHolder, alertDialog: AlertDialog) {
        val intent = Intent(holder.itemView.context, MyFolder::class.java)
        holder.itemView.context.startActivity(intent)
        alertDialog.dismiss()
    }

    /**
     * Unlike the popup's copy button, this one confirms with a toast.
     */
    private fun copyMessage(position: Int, alertDialog: AlertDialog) {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("text", qbChatMessages[position].message)
        clipboardManager.setPrimaryClip(clipData)
        Toast.makeText(context, "Message copied to clipboard", Toast.LENGTH_SHORT).show()
        alertDialog.dismiss()
    }

    /**
     * Closes the popup and opens the adapter's own language list; the popup's translate button
     * opens LanguagePickerBottomSheet instead.
     */
    private fun translateMessage(alertDialog: AlertDialog, holder: viewHolder, position: Int) {
        alertDialog.dismiss()
        showLanguageDialog(holder, position)
    }

    private fun saveToFolder(alertDialog: AlertDialog, position: Int) {
        alertDialog.dismiss()
        // Any messageType of 1 or more, events and polls included, goes through the attachment
        // check; only 0 is refused as text. Media with no local path yet gets the download
        // message.
        if (qbChatMessages[position].messageType >= 1) {
            val mediaUrls = qbChatMessages[position].mediaUrls
            if (mediaUrls != "") {
                val attachment = getJsonObj(mediaUrls)
                // The media can only be saved once it has been downloaded
                if (!attachment.mediaUrl.isNullOrEmpty()) {
                    val uploadMediaBottomSheet = UploadMediaBottomSheet(context, attachment)
                    uploadMediaBottomSheet.show((context as AppCompatActivity).supportFragmentManager, "Upload")
                } else {
                    Toast.makeText(context, "Please download first before saved", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(context, "Please download first before saved", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(context, "Text can't saved in folder", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Closes the most recent delete dialog, for example after a delete listener owned outside the
     * adapter has handled the click. With none shown yet it only logs true and does nothing else.
     */
    fun dismissAlertDialog() {

        Log.e(TAG, "dismissAlertDialog: ${deleteAlertDialog == null}")

        deleteAlertDialog?.dismiss()

    }

    /**
     * Shared by row binding and the voting dialog. The blocking call runs on networkIO and all
     * view work is posted with runOnUiThread. The try covers only the call and the posting, so an
     * exception inside the posted block is raised later on the main thread, outside it. Without a
     * connection only a toast appears.
     */
    private fun getPollData(context: Context, pollId: String, holder: viewHolder, dialogView: View? = null, alertDialog: AlertDialog? = null , messageId : String) {

        var pollData: GetPollsRes? = null
        val connectivityManager =
            context.getSystemService(AppCompatActivity.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo = connectivityManager?.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            executor.networkIO.execute {
                try {
                    val pollResponse = api.getPollDetails(prefs.loginToken.toString(), pollId).execute()
                    context.runOnUiThread {
                        pollData = pollResponse.body()?.data
                        val pollDetailsNotFound =
                            holder.itemView.findViewById<AppCompatTextView>(R.id.pollDetailsNotFound)
                        // A null body or null data shows pollDetailsNotFound in the row; in the
                        // dialog path the dialog, already on screen from pollClick, is also closed
                        // with a toast.
                        if(pollData == null) {
                            pollDetailsNotFound.visibility = View.VISIBLE
                            if(alertDialog != null){
                                pollDetailsNotFound.visibility = View.VISIBLE
                                alertDialog.dismiss()
                                val msg = "Poll details not found"
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                            }
                        } else {
                            pollDetailsNotFound.visibility = View.GONE
                            // The dialog path needs both the dialog view and the dialog. A row
                            // bind passes neither, so its data goes to
                            // GroupChattingAdapterPollDataCallback along with the response, a Ref
                            // holding the data, the holder and this adapter.
                            if (dialogView != null && alertDialog != null) {
                                setPollDataInDialog(dialogView, pollData!!, alertDialog)
                            } else {
                                GroupChattingAdapterPollDataCallback(
                                    pollResponse, Ref.ObjectRef<GetPollsRes?>().apply { element = pollData },
                                    holder, dialogView, this@GroupChattingAdapter, alertDialog, messageId
                                )(this)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            val msg = context.getString(R.string.msg_no_network)
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Fills the voting dialog for up to four options and wires its listeners. The chosen option
     * lives in pollOptionId, an IntRef shared by the option listeners and the submit listener; it
     * starts at 0, which submit treats as no choice.
     */
    internal fun setPollDataInDialog(
        dialogView: View,
        pollData: GetPollsRes,
        alertDialog: AlertDialog
    ) {

        // Styling of the leading option is applied first, before the texts and bars below are set.
        setPollOptionStyle(dialogView, pollData)

        val pollQuestion = dialogView.findViewById<TextView>(R.id.pollQuestion)
        val createdBy = dialogView.findViewById<TextView>(R.id.createBy)

        // pollData.id and the option ids arrive as strings and must be numeric; parseInt throws
        // NumberFormatException otherwise.
        val pollId = Integer.parseInt(pollData.id)

        val pollOptionId = Ref.IntRef()
        val canVote = Ref.BooleanRef()
        canVote.element = true

        val option1 = dialogView.findViewById<AppCompatTextView>(R.id.option1)
        val option2 = dialogView.findViewById<AppCompatTextView>(R.id.option2)
        val option3 = dialogView.findViewById<AppCompatTextView>(R.id.option3)
        val option4 = dialogView.findViewById<AppCompatTextView>(R.id.option4)

        val option1Percent = dialogView.findViewById<AppCompatTextView>(R.id.option1_percent)
        val option2Percent = dialogView.findViewById<AppCompatTextView>(R.id.option2_percent)
        val option3Percent = dialogView.findViewById<AppCompatTextView>(R.id.option3_percent)
        val option4Percent = dialogView.findViewById<AppCompatTextView>(R.id.option4_percent)

        val  pollOption1  = dialogView.findViewById<ConstraintLayout>(R.id.pollFirst)
        val  pollOption2  = dialogView.findViewById<ConstraintLayout>(R.id.pollSecond)
        val  pollOption3  = dialogView.findViewById<ConstraintLayout>(R.id.pollThird)
        val  pollOption4  = dialogView.findViewById<ConstraintLayout>(R.id.pollFourth)

        val circularProgressBar1 = dialogView.findViewById<RoundedProgressBar>(R.id.roundProgressBar1)
        val circularProgressBar2 = dialogView.findViewById<RoundedProgressBar>(R.id.roundProgressBar2)
        val circularProgressBar3 = dialogView.findViewById<RoundedProgressBar>(R.id.roundProgressBar3)
        val circularProgressBar4 = dialogView.findViewById<RoundedProgressBar>(R.id.roundProgressBar4)

        val submitPollResponse = dialogView.findViewById<Button>(R.id.submitPollResponse)

        // Options beyond the fourth are not shown, and an option with empty text hides its row: a
        // three-option poll hides pollOption4. Each shown option's percentage drives both its
        // label, 66.666 showing "66.67%", and its bar.
        val totalOptions = pollData.options.size

        pollQuestion.text = pollData.question
        // created_by supplies first and last name; the label is built here, not from a string
        // resource.
        createdBy.text = "By ${pollData.created_by.first_name} ${pollData.created_by.last_name}"
        if (totalOptions >= 1 && pollData.options[0].option != "") {
            option1.text = pollData.options[0].option
            option1Percent.text = "${pollPerFormatter.format(pollData.options[0].selection_percentage)}%"
            circularProgressBar1.setProgressPercentage(pollData.options[0].selection_percentage ,true)
            pollOption1.visibility = View.VISIBLE
        } else pollOption1.visibility = View.GONE
        if (totalOptions >= 2 && pollData.options[1].option != "") {
            option2.text = pollData.options[1].option
            option2Percent.text = "${pollPerFormatter.format(pollData.options[1].selection_percentage)}%"
            circularProgressBar2.setProgressPercentage(pollData.options[1].selection_percentage ,true)
            pollOption2.visibility = View.VISIBLE
        } else pollOption2.visibility = View.GONE
        if (totalOptions >= 3 && pollData.options[2].option != "") {
            option3.text = pollData.options[2].option
            option3Percent.text = "${pollPerFormatter.format(pollData.options[2].selection_percentage)}%"
            circularProgressBar3.setProgressPercentage(pollData.options[2].selection_percentage ,true)
            pollOption3.visibility = View.VISIBLE
        } else pollOption3.visibility = View.GONE
        if (totalOptions >= 4 && pollData.options[3].option != "") {
            option4.text = pollData.options[3].option
            option4Percent.text = "${pollPerFormatter.format(pollData.options[3].selection_percentage)}%"
            circularProgressBar4.setProgressPercentage(pollData.options[3].selection_percentage ,true)
            pollOption4.visibility = View.VISIBLE
        } else pollOption4.visibility = View.GONE

        // A user who has already voted only sees the results
        pollData.options.forEach { pollOption ->
            pollOption.users.forEach { pollUser ->
                if (pollUser.user_id == prefs.userId) {
                    // return leaves setPollDataInDialog itself, not only the loops, because
                    // forEach is inline. For a user who already voted no option or submit
                    // listeners are attached, so taps on the options do nothing and the
                    // percentages stay as results.
                    canVote.element = false
                    submitPollResponse.visibility = View.GONE
                    return
                }
            }
        }

        // Choosing an option zeroes the other three bars without animation and fills this one to
        // 100, so the bars stop showing results and mark the choice instead; choosing another
        // option moves the mark.
        pollOption1.setOnClickListener {

            pollOptionId.element = Integer.parseInt(pollData.options[0].id)
            circularProgressBar2.setProgressPercentage(0 ,false)
            circularProgressBar3.setProgressPercentage(0 ,false)
            circularProgressBar4.setProgressPercentage(0 ,false)
            circularProgressBar1.setProgressPercentage(100 ,true)

        }

        pollOption2.setOnClickListener {

            pollOptionId.element = Integer.parseInt(pollData.options[1].id)

            circularProgressBar1.setProgressPercentage(0 ,false)
            circularProgressBar3.setProgressPercentage(0 ,false)
            circularProgressBar4.setProgressPercentage(0 ,false)
            circularProgressBar2.setProgressPercentage(100 ,true)

        }

        pollOption3.setOnClickListener {

            pollOptionId.element = Integer.parseInt(pollData.options[2].id)

            circularProgressBar1.setProgressPercentage(0 ,false)
            circularProgressBar2.setProgressPercentage(0 ,false)
            circularProgressBar4.setProgressPercentage(0 ,false)
            circularProgressBar3.setProgressPercentage(100 ,true)
        }

        pollOption4.setOnClickListener {

            pollOptionId.element = Integer.parseInt(pollData.options[3].id)

            circularProgressBar1.setProgressPercentage(0 ,false)
            circularProgressBar2.setProgressPercentage(0 ,false)
            circularProgressBar3.setProgressPercentage(0 ,false)
            circularProgressBar4.setProgressPercentage(100 ,true)

        }

        submitPollResponse.setOnClickListener {

            // 0 is the IntRef's initial value, so it means no option has been tapped yet.
            if (pollOptionId.element == 0) {
                val msg = " Choose at least one option"
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The answer is posted with the numeric pollId parsed above and the chosen option id;
            // the call blocks the networkIO thread.
            executor.networkIO.execute {
                try {

                    val postPollResponse =
                        api.sendMyAnswer(prefs.loginToken.toString(), pollId, pollOptionId.element).execute()

                    (context as AppCompatActivity).runOnUiThread {

                        // Success needs isSuccessful and exactly code 200, so a 201 or 204
                        // response shows the failure toast. Only success closes the dialog; on
                        // failure it stays open for another try.
                        if (postPollResponse.isSuccessful && postPollResponse.code() == 200) {

                            alertDialog.dismiss()
                            // The server's message is shown as sent; with no body, toString on the
                            // null message shows the text "null".
                            Toast.makeText(context,"${postPollResponse.body()?.message.toString()}", Toast.LENGTH_LONG).show()

                        } else {
                            Toast.makeText(context, "Vote response failed, try again", Toast.LENGTH_SHORT).show()
                        }

                    }
                } catch (e: Exception) {
                    (context as? AppCompatActivity)?.runOnUiThread {
                        Toast.makeText(
                            context,
                            "Vote response failed, please check your internet connection",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    e.printStackTrace()
                }

            }
        }
    }

    // Poll option click handlers: remember the chosen option and, while the
    // poll still accepts answers, highlight the chosen bar only.
    private fun onPollOption1Click(
        pollOptionId: Ref.IntRef,
        pollData: GetPollsRes,
        isPollSelectable: Ref.BooleanRef,
        pollProgressBar1: RoundedProgressBar,
        pollProgressBar2: RoundedProgressBar,
        pollProgressBar3: RoundedProgressBar,
        pollProgressBar4: RoundedProgressBar,
        view: View
    ) {
        // The option id is recorded even when isPollSelectable is false; only the highlight
        // depends on it. Unlike the listeners in setPollDataInDialog, these handlers mark the
        // choice by swapping the bars' backgrounds rather than their progress, and toInt throws
        // for a non-numeric id.
        pollOptionId.element = pollData.options[0].id.toInt()
        if (isPollSelectable.element) {
            pollProgressBar1.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner_selected)
            pollProgressBar2.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner)
            pollProgressBar3.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner)
            pollProgressBar4.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner)
        }
    }

    private fun onPollOption2Click(
        pollOptionId: Ref.IntRef,
        pollData: GetPollsRes,
        isPollSelectable: Ref.BooleanRef,
        pollProgressBar1: RoundedProgressBar,
        pollProgressBar2: RoundedProgressBar,
        pollProgressBar3: RoundedProgressBar,
        pollProgressBar4: RoundedProgressBar,
        view: View
    ) {
        pollOptionId.element = pollData.options[1].id.toInt()
        if (isPollSelectable.element) {
            pollProgressBar1.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner)
            pollProgressBar2.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner_selected)
            pollProgressBar3.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner)
            pollProgressBar4.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner)
        }
    }

    private fun onPollOption3Click(
        pollOptionId: Ref.IntRef,
        pollData: GetPollsRes,
        isPollSelectable: Ref.BooleanRef,
        pollProgressBar1: RoundedProgressBar,
        pollProgressBar2: RoundedProgressBar,
        pollProgressBar3: RoundedProgressBar,
        pollProgressBar4: RoundedProgressBar,
        view: View
    ) {
        pollOptionId.element = pollData.options[2].id.toInt()
        if (isPollSelectable.element) {
            pollProgressBar1.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner)
            pollProgressBar2.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner)
            pollProgressBar3.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner_selected)
            pollProgressBar4.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner)
        }
    }

    private fun onPollOption4Click(
        pollOptionId: Ref.IntRef,
        pollData: GetPollsRes,
        isPollSelectable: Ref.BooleanRef,
        pollProgressBar1: RoundedProgressBar,
        pollProgressBar2: RoundedProgressBar,
        pollProgressBar3: RoundedProgressBar,
        pollProgressBar4: RoundedProgressBar,
        view: View
    ) {
        // options[3] must exist; onPollBarClick also routes any unknown view id here.
        pollOptionId.element = pollData.options[3].id.toInt()
        if (isPollSelectable.element) {
            pollProgressBar1.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner)
            pollProgressBar2.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner)
            pollProgressBar3.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner)
            pollProgressBar4.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner_selected)
        }
    }

    // Submit click handler: an option has to be chosen before the answer is sent.
    private fun onPollSubmitClick(pollOptionId: Ref.IntRef, pollId: Int, dialog: AlertDialog?, view: View) {
        // The dialog closes right away, before the server answers; sentPollResponse checks
        // connectivity itself and reports the result through GroupChattingAdapterResponseRunnable.
        if (pollOptionId.element == 0) {
            Toast.makeText(context, "please select option first", Toast.LENGTH_SHORT).show()
        } else {
            sentPollResponse(pollId, pollOptionId.element)
            dialog?.dismiss()
        }
    }


    /**
     * Same pattern as getPollData: a connectivity check on the calling thread, the blocking call
     * on networkIO, then the raw response passed to GroupChattingAdapterEventDataCallback on the
     * main thread. Exceptions from the call are only printed.
     */
    private fun getEventData(
        context: Context,
        eventId: String,
        holder: viewHolder,
        messageId: String
    ) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork = connectivityManager?.activeNetworkInfo
        if (activeNetwork != null && activeNetwork.isConnected) {
            executor.networkIO.execute(Runnable {
                try {
                    val response = api.getEventDetails(prefs.loginToken.toString(), eventId).execute()

                    context.runOnUiThread(
                        GroupChattingAdapterEventDataCallback(response, this, messageId, holder, context)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
        } else {
            Toast.makeText(context, context.getString(R.string.msg_no_network), Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Parsing and the reminder setup run on Main. An event earlier than now gets only a toast.
     * Otherwise the reminder offset is subtracted from the event time: an event at 10:00 AM with
     * reminder "00:30" sets the alarm for 9:30 AM.
     */
    fun handleEventNotification(eventData: Events) {
        CoroutineScope(Dispatchers.Main).launch {
            val eventTime=getMillisByDateTime(eventData.date,eventData.time)
            val currentTime = System.currentTimeMillis()
            if(eventTime<currentTime)
            {
                Toast.makeText(context, "Event is overdue", Toast.LENGTH_SHORT).show()
                return@launch
            }

            // Only the first reminder entry is used; an empty list sets nothing. With "01:00"
            // the alarm is set 3,600,000 ms before the event.
            val someDayEventRemind1 = getReminderTime((eventData.reminder.firstOrNull() ?: return@launch).reminder_time)
            val remindTime=eventTime-someDayEventRemind1
            Log.e(TAG, "handleEventNotification: $eventTime $remindTime $someDayEventRemind1")
            // setEventReminder receives the event title and the absolute alarm time in
            // milliseconds.
            setEventReminder(context,eventData.title,remindTime)
        }


    }


    /**
     * Expects date as yyyy-MM-dd and time as a 12-hour value with an English AM/PM marker, such as
     * 07:45 PM, read in the device's zone. Input that does not match makes parse throw
     * ParseException.
     */
    private fun getMillisByDateTime(date: String, time: String): Long {
        val eventDateTime = "$date $time"
        val sdf =
            SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH)
        sdf.timeZone = TimeZone.getDefault()
        return sdf.parse(eventDateTime).time
    }

    /**
     * Uses hours when the hour part is not the text "00", otherwise minutes, never both: "01:30"
     * gives one hour, 3,600,000 ms, and "00:15" gives 900,000 ms. "00:00" gives 0, and so does
     * "0:30", because "0" is not "00" and 0 hours is used. Non-numeric parts throw
     * NumberFormatException.
     */
    private fun getReminderTime(time: String): Long {
        val splitTime = time.split(":")
        if (splitTime.isNotEmpty() && splitTime[0] != "00") {
            val hours: Long = splitTime[0].toLong()
            return AlarmManager.INTERVAL_HOUR * hours
        }
        if (splitTime.size >= 2 && splitTime[1] != "00") {
            val mins: Long = splitTime[1].toLong()
            return TimeUnit.MINUTES.toMillis(mins)
        }
        return 0
    }


    /**
     * Called from onPollSubmitClick. Without a connection only a toast appears; with one, the raw
     * response is posted to the main looper in GroupChattingAdapterResponseRunnable, and network
     * exceptions are only printed.
     */
    private fun sentPollResponse(pollId: Int, optionId: Int) {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork = connectivityManager?.activeNetworkInfo
        if (activeNetwork != null && activeNetwork.isConnected) {
            executor.networkIO.execute(Runnable {
                try {
                    val response =
                        api.sendMyAnswer(prefs.loginToken.toString(), pollId, optionId).execute()

                    Handler(Looper.getMainLooper()).post(
                        GroupChattingAdapterResponseRunnable(response, this)
                    )

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
        } else {
            Toast.makeText(context, context.getString(R.string.msg_no_network), Toast.LENGTH_SHORT)
                .show()
        }
    }


    // Highlights the option with the highest selection percentage, if any option was selected.
    private fun setPollOptionStyle(poll: View, getPollsRes: GetPollsRes) {
        Log.e(TAG, "setPollOptionStyle: ")
        // Using >= makes ties go to the later option: percentages 40, 20, 40 style the third
        // option, index 2. If every percentage is 0, nothing is styled. A fifth or later option
        // can win the scan but has no views, so nothing is styled then either.
        var selectedPos = 0
        var maxPercentage = 0f
        for (i in 0 until getPollsRes.options.size){
            val options = getPollsRes.options[i]
            if (options.selection_percentage>=maxPercentage){
                    maxPercentage = options.selection_percentage
                    selectedPos = i
            }
        }
        Log.e("TAG", "setPollOptionStyle: "+getPollsRes.question+" "+maxPercentage+" "+selectedPos)
        if (selectedPos==0&& maxPercentage>0){
            // The winning option's bar gets the poll progress colour, its text and percentage take
            // the primary colour with the text in bold, and its number badge becomes a filled
            // circle with white text.
            poll.findViewById<RoundedProgressBar>(R.id.roundProgressBar1).setProgressDrawableColor(context.getColor(R.color.poll_progress_pink))
            poll.findViewById<AppCompatTextView>(R.id.option1).setTextColor(context.getColor(R.color.colorPrimary))
            poll.findViewById<AppCompatTextView>(R.id.option1).setTypeface(poll.findViewById<AppCompatTextView>(R.id.option1).typeface,Typeface.BOLD)
            poll.findViewById<AppCompatTextView>(R.id.option1_percent).setTextColor(context.getColor(R.color.colorPrimary))
            poll.findViewById<AppCompatTextView>(R.id.pollNumberOne).background = AppCompatResources.getDrawable(context, R.drawable.poll_number_circle)
            poll.findViewById<AppCompatTextView>(R.id.pollNumberOne).setTextColor(context.getColor(R.color.white))
        }
        else if (selectedPos==1&& maxPercentage>0){
            poll.findViewById<RoundedProgressBar>(R.id.roundProgressBar2).setProgressDrawableColor(context.getColor(R.color.poll_progress_pink))
            poll.findViewById<AppCompatTextView>(R.id.option2).setTextColor(context.getColor(R.color.colorPrimary))
            poll.findViewById<AppCompatTextView>(R.id.option2).setTypeface(poll.findViewById<AppCompatTextView>(R.id.option2).typeface,Typeface.BOLD)
            poll.findViewById<AppCompatTextView>(R.id.option2_percent).setTextColor(context.getColor(R.color.colorPrimary))
            poll.findViewById<AppCompatTextView>(R.id.pollNumberTwo).background = AppCompatResources.getDrawable(context, R.drawable.poll_number_circle)
            poll.findViewById<AppCompatTextView>(R.id.pollNumberTwo).setTextColor(context.getColor(R.color.white))
        }
        else if (selectedPos==2&& maxPercentage>0){
            poll.findViewById<RoundedProgressBar>(R.id.roundProgressBar3).setProgressDrawableColor(context.getColor(R.color.poll_progress_pink))
            poll.findViewById<AppCompatTextView>(R.id.option3).setTextColor(context.getColor(R.color.colorPrimary))
            poll.findViewById<AppCompatTextView>(R.id.option3).setTypeface(poll.findViewById<AppCompatTextView>(R.id.option3).typeface,Typeface.BOLD)
            poll.findViewById<AppCompatTextView>(R.id.option3_percent).setTextColor(context.getColor(R.color.colorPrimary))
            poll.findViewById<AppCompatTextView>(R.id.pollNumberThree).background = AppCompatResources.getDrawable(context, R.drawable.poll_number_circle)
            poll.findViewById<AppCompatTextView>(R.id.pollNumberThree).setTextColor(context.getColor(R.color.white))
        }
        else if (selectedPos==3&& maxPercentage>0){
            poll.findViewById<RoundedProgressBar>(R.id.roundProgressBar4).setProgressDrawableColor(context.getColor(R.color.poll_progress_pink))
            poll.findViewById<AppCompatTextView>(R.id.option4).setTextColor(context.getColor(R.color.colorPrimary))
            poll.findViewById<AppCompatTextView>(R.id.option4).setTypeface(poll.findViewById<AppCompatTextView>(R.id.option4).typeface,Typeface.BOLD)
            poll.findViewById<AppCompatTextView>(R.id.option4_percent).setTextColor(context.getColor(R.color.colorPrimary))
            poll.findViewById<AppCompatTextView>(R.id.pollNumberFour).background = AppCompatResources.getDrawable(context, R.drawable.poll_number_circle)
            poll.findViewById<AppCompatTextView>(R.id.pollNumberFour).setTextColor(context.getColor(R.color.white))
        }

    }

    /**
     * Rows share a sticky header whenever getDateAsHeaderId returns the same id for their times;
     * timestamp is seconds, so it is scaled to milliseconds first.
     */
    override fun getHeaderId(pos: Int): Long {
        val obj = qbChatMessages[pos]
        return getDateAsHeaderId(obj.timestamp.toLong() * 1000)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val timeHeaderView: View = inflater.inflate(R.layout.chatscreen_time_header, parent, false)
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the header
        // view.
        val timeHeaderViewHolder = object : RecyclerView.ViewHolder(timeHeaderView) {}
        return timeHeaderViewHolder
    }

    /**
     * Picks Today, Yesterday, "d MMM" within this year or "dd MMM, yyyy" otherwise, always with
     * English month names. Days are compared by DAY_OF_YEAR together with the year, so a message
     * from the last day of the previous year, seen on the first day of a new one, gets the full
     * dated form rather than Yesterday.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, pos: Int) {
        val headerView = holder?.itemView
        val headerDateTv = headerView?.findViewById(R.id.header_date_textview) as TextView?
        val headerContainer = headerView?.findViewById(R.id.header_container) as LinearLayout?
        val obj = qbChatMessages[pos]
        val DATE_FORMAT_THIS_YEAR = "d MMM"
        val DATE_FORMAT_OLDER_THIS_YEAR = "dd MMM, yyyy"


        val dateMessageSent = obj.timestamp?.toLong()!! * 1000
        val dateCal = Calendar.getInstance()
        dateCal.timeInMillis = dateMessageSent
        val now = Calendar.getInstance()
        val dateFormatThisYears = SimpleDateFormat(DATE_FORMAT_THIS_YEAR, Locale.ENGLISH)
        val dateFormatOlderThisYears = SimpleDateFormat(DATE_FORMAT_OLDER_THIS_YEAR, Locale.ENGLISH)
        val sameDay = now[Calendar.DAY_OF_YEAR] == dateCal[Calendar.DAY_OF_YEAR]
        val oneDayBefore = now[Calendar.DAY_OF_YEAR]-dateCal[Calendar.DAY_OF_YEAR]==1
        val yesterday = oneDayBefore
        val thisYear = now[Calendar.YEAR] == dateCal[Calendar.YEAR]
        val headerText: String
        headerText =  if (sameDay && thisYear) {
            context!!.getString(R.string.today)
        } else if (yesterday && thisYear) {
            context!!.getString(R.string.yesterday)
        } else if (thisYear) {
            dateFormatThisYears.format(Date(dateMessageSent))
        } else {
            dateFormatOlderThisYears.format(Date(dateMessageSent))
        }
        headerDateTv?.setText(headerText)
    }

    /**
     * Keeps the list reference instead of copying it, so later submitList calls clear and refill
     * newList, which the caller also holds. searchString sets the red highlight in text rows.
     */
    fun setFilter(newList: ArrayList<ChatRowHelper>, searchString: String) {
        this.search = searchString
        this.qbChatMessages = newList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return qbChatMessages.size
    }

    /**
     * languageName and languageFlag are parallel lists. showLanguageDialogClick reads the clicked
     * row's tag as an Int index into languageName, and translateText matches the chosen name
     * against string resources, so a name that matches none of them translates to English.
     */
    private fun showLanguageDialog(holder: viewHolder, pos: Int) {
        val languageName = listOf<String>("Hindi","Arabic","Spanish","Turkish","French","Italian","Greek",
            "Russian","English")
        val languageFlag = listOf<Int>((R.drawable.flag_india),
                (R.drawable.flag_saudi_arabia),
                (R.drawable.flag_spain),
                (R.drawable.flag_turkey),
                (R.drawable.flag_france),
                (R.drawable.flag_italy),
                (R.drawable.flag_greece),
                (R.drawable.flag_russian_federation),
                (R.drawable.flag_united_states_of_america))

        val view1 = LayoutInflater.from(context).inflate(R.layout.chat_language_dialog, holder.viewGroup, false)
        view1.findViewById<RecyclerView>(R.id.rvLang).layoutManager = LinearLayoutManager(context)
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setView(view1)
        val langDialog = dialogBuilder.create()
        langDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val layoutParams = langDialog.window?.attributes
        layoutParams?.gravity = Gravity.CENTER
        layoutParams?.x = 30
        layoutParams?.y = 0
        langDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Size is set before show here, 530 by 574 raw pixels.
        langDialog.window?.setLayout(530, 574)
        view1.findViewById<RecyclerView>(R.id.rvLang).adapter =
            LanguageAdapter(context, languageName, languageFlag) { view2 ->
                showLanguageDialogClick(langDialog, this, holder, pos, languageName, view2)
            }
        langDialog.show()
    }

    /**
     * The companion helpers take the adapter as a parameter and call its private members through
     * it.
     */
    companion object {
        // A poll option container's click selects the option that container shows
        @JvmStatic
        fun onPollBarClick(id: Ref.IntRef, poll: GetPollsRes, selectable: Ref.BooleanRef, bar1: RoundedProgressBar, adapter: GroupChattingAdapter,
                           bar2: RoundedProgressBar, bar3: RoundedProgressBar, bar4: RoundedProgressBar, view: View) = when (view.id) {
            // Any id other than the first three falls to option 4, which needs options[3] to
            // exist.
            R.id.pollFirst -> adapter.onPollOption1Click(id, poll, selectable, bar1, bar2, bar3, bar4, view)
            R.id.pollSecond -> adapter.onPollOption2Click(id, poll, selectable, bar1, bar2, bar3, bar4, view)
            R.id.pollThird -> adapter.onPollOption3Click(id, poll, selectable, bar1, bar2, bar3, bar4, view)
            else -> adapter.onPollOption4Click(id, poll, selectable, bar1, bar2, bar3, bar4, view)
        }

        // The clicked language is taken from the tag of the clicked row.
        private fun showLanguageDialogClick(langDialog: AlertDialog, adapter: GroupChattingAdapter, holder: viewHolder, pos: Int, languageName: List<String>, view1: View) {
            langDialog.dismiss()
            // The dialog closes first, then language identification runs on the TextView's current
            // text, with the chosen name passed along as lang.
            adapter.determineLanguage(holder, pos, languageName[view1.tag as Int])
        }

        private fun determineLanguageSuccess(adapter: GroupChattingAdapter, holder: viewHolder, pos: Int, lang: String, language: String) {
            // On "und" nothing happens beyond a log, so the user sees neither a translation nor a
            // message.
            if (language == "und"){
                Log.e(adapter.TAG, "translateText: don't determine language")
            }else {
                Log.e(adapter.TAG, "translateText: determine language "+language)
                // The detected language becomes the source and the chosen display name the target.
                adapter.translateText(holder,pos,language,lang)
            }
        }

        private fun determineLanguageFailure(adapter: GroupChattingAdapter, it: Exception) {
            Log.e(adapter.TAG, "translateText: "+it.message)
        }

        private fun translateTextSuccess(adapter: GroupChattingAdapter, holder: viewHolder, it: String) {
            Log.e(adapter.TAG, "showMessageDialog success: $it")
            // Only the display changes; the stored message in qbChatMessages stays, so the next
            // rebind shows the original again.
            holder.messageTV.text = it
        }

        // A failed translation offers to download the language model.
        private fun translateTextFailure(adapter: GroupChattingAdapter, holder: viewHolder, englishGermanTranslator: Translator, it: Exception) {
            adapter.downloadLanguagePack(holder, englishGermanTranslator)
            Log.e(adapter.TAG, "showMessageDialog: exception "+it.message+"\n\n "+it.cause)
        }

        private fun downloadLanguagePackOk(adapter: GroupChattingAdapter, langDialog: AlertDialog, englishGermanTranslator: Translator, view1: View) {
            Toast.makeText(adapter.context, "Language pack start downloading..", Toast.LENGTH_SHORT).show()
            langDialog.dismiss()
            // Progress is reported only through the toasts in the success and failure helpers; the
            // translation is not retried after the model arrives, so the user picks the language
            // again.
            englishGermanTranslator.downloadModelIfNeeded()
                    .addOnSuccessListener { downloadLanguagePackSuccess(adapter, it) }
                    .addOnFailureListener { downloadLanguagePackFailure(adapter, it) }
        }

        private fun downloadLanguagePackSuccess(adapter: GroupChattingAdapter, it: Void?) {
           Toast.makeText(adapter.context.applicationContext, "Language pack downloaded.", Toast.LENGTH_SHORT).show()
        }

        private fun downloadLanguagePackFailure(adapter: GroupChattingAdapter, it: Exception) {
               Toast.makeText(adapter.context.applicationContext, "Failed to download resource ", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Identifies the language of what the row shows now, so a message already translated is
     * identified by its translated text.
     */
    private fun determineLanguage(holder: viewHolder, pos: Int, lang: String) {
        val languageIdentifier = LanguageIdentification.getClient()
        languageIdentifier.identifyLanguage(holder.messageTV.text.toString())
                .addOnSuccessListener{ determineLanguageSuccess(this, holder, pos,lang, it) }
                .addOnFailureListener { determineLanguageFailure(this, it) }
    }

    /**
     * Maps the chosen display name to a language code by comparing it with string resources,
     * starting from en so an unmatched name falls back to English. Exceptions while building or
     * starting the translator are only printed.
     */
    private fun translateText(holder: viewHolder, pos: Int, sourceLang: String, targetLang: String) {
        try {
            var targetLanguage = "en"
            if (targetLang == context.getString(R.string.english)) targetLanguage = "en"
            else if (targetLang == context.getString(R.string.hindi)) targetLanguage = "hi"
            else if (targetLang == context.getString(R.string.spanish)) targetLanguage = "es"
            else if (targetLang == context.getString(R.string.arabic)) targetLanguage = "ar"
            else if (targetLang == context.getString(R.string.french)) targetLanguage = "fr"
            else if (targetLang == context.getString(R.string.turkish)) targetLanguage = "tr"
            else if (targetLang == context.getString(R.string.greek)) targetLanguage = "el"
            else if (targetLang == context.getString(R.string.italian)) targetLanguage = "it"
            else if (targetLang == context.getString(R.string.russian)) targetLanguage = "ru"

            Log.e(TAG, "translateText: $sourceLang $targetLanguage")

            val englishGermanTranslator = Translation.getClient(
                TranslatorOptions.Builder()
                    .setSourceLanguage(sourceLang)
                    .setTargetLanguage(targetLanguage)
                    .build())
            englishGermanTranslator.translate(holder.messageTV.text.toString())
                    .addOnSuccessListener { translateTextSuccess(this, holder, it) }
                    .addOnFailureListener { translateTextFailure(this, holder, englishGermanTranslator, it) }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Confirmation dialog before the model download; OK passes the same translator to
     * downloadLanguagePackOk, which closes this dialog and starts the download, and Cancel only
     * closes it.
     */
    private fun downloadLanguagePack(holder: viewHolder, englishGermanTranslator: Translator) {
        val view1 = LayoutInflater.from(context).inflate(R.layout.download_lang_dialog, holder.viewGroup, false)
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setView(view1)
        val langDialog = dialogBuilder.create()
        langDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val layoutParams = langDialog.window?.attributes
        layoutParams?.gravity = Gravity.CENTER
        layoutParams?.x = 30
        layoutParams?.y = 0
        langDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        view1.findViewById<AppCompatButton>(R.id.btnOk).setOnClickListener{ view2 -> downloadLanguagePackOk(this,langDialog,englishGermanTranslator, view2) }
        view1.findViewById<AppCompatButton>(R.id.btnCancel).setOnClickListener{ langDialog.dismiss() }
        langDialog.show()
    }

    /**
     * Speaking waits for the init callback, because setLanguage and speak work only once the
     * engine reports SUCCESS; any other status leaves the message unspoken.
     */
    private fun speakText(supportedLanguage: String, message: String) {

        try {
            Log.e(TAG, "speakText: $supportedLanguage")

            text = TextToSpeech(

                context

            ) { status ->
                if (status == TextToSpeech.SUCCESS) {
                    setSpeakLangAndSpeak(supportedLanguage, message)
                }
            }
            Log.e(TAG, "speakText:available language ${text.availableLanguages}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun determineSpeakText(message: String) {

        val newLabeler = LanguageIdentification.getClient()
        newLabeler.identifyLanguage(
            message
        )
            .addOnSuccessListener {

                // "und" means the language could not be identified
                if (it == "und") {
                    Log.e(TAG, "translateText: don't determine language")
                } else {
                    Log.e(TAG, "speaktext: determine language $it")

                    // The detected code is passed as is; setSpeakLangAndSpeak knows nine codes and
                    // uses UK English for any other.
                    speakText(it, message)
                }
            }
            .addOnFailureListener { e ->
                Log.e(TAG, "translateText: ${e.message}")
            }

    }

    private fun setSpeakLangAndSpeak(
        supportedLanguage: String,
        message: String
    ) {
        try {

            // Each known code sets a locale and speaks only if setLanguage reports neither missing
            // data nor an unsupported language; otherwise the voice installer opens. The fallback
            // branch skips that check, so an unrecognised code such as zh is read with a UK
            // English voice. Any exception is dropped without a log.
            when (supportedLanguage) {
                "en" -> {
                    Log.e(TAG, "speakText:english en $message")
                    // English uses US English here, while the fallback and the popup's engine use
                    // UK English.
                    var result = text!!.setLanguage(Locale.US)

                    if (result == TextToSpeech.LANG_MISSING_DATA ||
                        result == TextToSpeech.LANG_NOT_SUPPORTED
                    ) {
                        Log.e(TAG, "speakText: language not supported $result")

                        openTTSDownload()
                    } else {
                        text!!.speak(
                            message,
                            TextToSpeech.QUEUE_FLUSH,
                            null,
                            null
                        )
                    }
                }
                "fr" -> {
                    val result = text!!.setLanguage(
                        Locale("fr", "FR")
                    )

                    if (result == TextToSpeech.LANG_MISSING_DATA ||
                        result == TextToSpeech.LANG_NOT_SUPPORTED
                    ) {
                        Log.e(TAG, "speakText: language not supported $result")

                        openTTSDownload()
                    } else {
                        text!!.speak(
                            message,
                            TextToSpeech.QUEUE_FLUSH,
                            null,
                            null
                        )
                    }
                }
                "ru" -> {
                    val result = text!!.setLanguage(
                        Locale("ru", "RU")
                    )
                    if (result == TextToSpeech.LANG_MISSING_DATA ||
                        result == TextToSpeech.LANG_NOT_SUPPORTED
                    ) {
                        Log.e(TAG, "speakText: language not supported $result")

                        openTTSDownload()
                    } else {
                        text!!.speak(
                            message,
                            TextToSpeech.QUEUE_FLUSH,
                            null,
                            null
                        )
                    }
                }
                "es" -> {
                    val result = text!!.setLanguage(
                        Locale("es", "ES")
                    )
                    if (result == TextToSpeech.LANG_MISSING_DATA ||
                        result == TextToSpeech.LANG_NOT_SUPPORTED
                    ) {
                        Log.e(TAG, "speakText: language not supported $result")

                        openTTSDownload()
                    } else {
                        text!!.speak(
                            message,
                            TextToSpeech.QUEUE_FLUSH,
                            null,
                            null
                        )
                    }
                }
                "ar" -> {
                    val result = text!!.setLanguage(
                        Locale("ar", "SA")
                    )

                    if (result == TextToSpeech.LANG_MISSING_DATA ||
                        result == TextToSpeech.LANG_NOT_SUPPORTED
                    ) {
                        Log.e(TAG, "speakText: language not supported $result")

                        openTTSDownload()
                    } else {
                        text!!.speak(
                            message,
                            TextToSpeech.QUEUE_FLUSH,
                            null,
                            null
                        )
                    }
                }
                "it" -> {
                    val result = text!!.setLanguage(Locale.ITALIAN)
                    if (result == TextToSpeech.LANG_MISSING_DATA ||
                        result == TextToSpeech.LANG_NOT_SUPPORTED
                    ) {
                        Log.e(TAG, "speakText: language not supported $result")

                        openTTSDownload()
                    } else {
                        text!!.speak(
                            message,
                            TextToSpeech.QUEUE_FLUSH,
                            null,
                            null
                        )
                    }
                }
                "tr" -> {
                    val result = text!!.setLanguage(
                        Locale("tr", "TR")
                    )
                    if (result == TextToSpeech.LANG_MISSING_DATA ||
                        result == TextToSpeech.LANG_NOT_SUPPORTED
                    ) {
                        Log.e(TAG, "speakText: language not supported $result")

                        openTTSDownload()
                    } else {
                        text!!.speak(
                            message,
                            TextToSpeech.QUEUE_FLUSH,
                            null,
                            null
                        )
                    }
                }
                "el" -> {
                    val result = text!!.setLanguage(
                        Locale("el", "GR")
                    )
                    if (result == TextToSpeech.LANG_MISSING_DATA ||
                        result == TextToSpeech.LANG_NOT_SUPPORTED
                    ) {
                        Log.e(TAG, "speakText: language not supported $result")

                        openTTSDownload()
                    } else {
                        text!!.speak(
                            message,
                            TextToSpeech.QUEUE_FLUSH,
                            null,
                            null
                        )
                    }
                }
                "hi" -> {
                    val result = text!!.setLanguage(
                        Locale.forLanguageTag("hin")
                    )
                    if (result == TextToSpeech.LANG_MISSING_DATA ||
                        result == TextToSpeech.LANG_NOT_SUPPORTED
                    ) {
                        Log.e(TAG, "speakText: language not supported $result")

                        openTTSDownload()
                    } else {
                        text!!.speak(
                            message,
                            TextToSpeech.QUEUE_FLUSH,
                            null,
                            null
                        )
                    }
                }

                else -> {
                    Log.e(TAG, "speakText: else")
                    // The fallback uses the three-argument speak that takes a parameter map,
                    // passing none.
                    text!!.language = Locale.UK
                    text!!.speak(
                        message,
                        TextToSpeech.QUEUE_FLUSH,
                        null
                    )
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    // Opens the Google TTS engine's voice data installer
    private fun openTTSDownload() {
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity context. If that package
        // has no activity for the install action, the exception is only logged.
        val installIntent = Intent()
        installIntent.action = TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        installIntent.setPackage("com.google.android.tts")
        try {
            Log.v(
                TAG, "Installing voice data: " + installIntent.toUri(
                    0

                )
            )
            context.startActivity(installIntent)
        } catch (ex: ActivityNotFoundException) {
            Log.e(
                TAG, "Failed to install TTS data, no acitivty found for "

                        + installIntent + ")"
            )
        }
    }

    private fun downloadLanguagePackCancel(langDialog: AlertDialog, v: View) {
        langDialog.dismiss()

    }

    /**
     * Each named branch sets all ten buttons, so the result does not depend on the layout's
     * defaults. Only text rows get translate, speaker and copy; only image, audio, video and file
     * rows get folder and upload; events and polls get neither. A MessageType not named here
     * leaves the buttons as inflated.
     */
    private fun setPopUI(type: MessageType, view: View) {
        when (type) {
            MessageType.IMAGE, MessageType.AUDIO, MessageType.VIDEO, MessageType.PDF, MessageType.DOCX, MessageType.OTHER -> {
                view.findViewById<ImageView>(R.id.card_translate).gone()
                view.findViewById<CardView>(R.id.c_translate).gone()
                view.findViewById<ImageView>(R.id.card_speaker).gone()
                view.findViewById<ImageView>(R.id.card_folder).visible()
                view.findViewById<ImageView>(R.id.card_star).visible()
                view.findViewById<ImageView>(R.id.card_copy).gone()
                view.findViewById<ImageView>(R.id.card_share).visible()
                view.findViewById<ImageView>(R.id.card_upload).visible()
                view.findViewById<ImageView>(R.id.card_delete).visible()
                view.findViewById<ImageView>(R.id.card_info).visible()
            }

            MessageType.EVENT, MessageType.POLL -> {
                view.findViewById<ImageView>(R.id.card_translate).gone()
                view.findViewById<CardView>(R.id.c_translate).gone()
                view.findViewById<ImageView>(R.id.card_speaker).gone()
                view.findViewById<ImageView>(R.id.card_folder).gone()
                view.findViewById<ImageView>(R.id.card_star).visible()
                view.findViewById<ImageView>(R.id.card_copy).gone()
                view.findViewById<ImageView>(R.id.card_share).visible()
                view.findViewById<ImageView>(R.id.card_upload).gone()
                view.findViewById<ImageView>(R.id.card_delete).visible()
                view.findViewById<ImageView>(R.id.card_info).visible()
            }

            MessageType.TEXT -> {
                view.findViewById<ImageView>(R.id.card_translate).visible()
                view.findViewById<CardView>(R.id.c_translate).visible()
                view.findViewById<ImageView>(R.id.card_speaker).visible()
                view.findViewById<ImageView>(R.id.card_folder).gone()
                view.findViewById<ImageView>(R.id.card_star).visible()
                view.findViewById<ImageView>(R.id.card_copy).visible()
                view.findViewById<ImageView>(R.id.card_share).visible()
                view.findViewById<ImageView>(R.id.card_upload).gone()
                view.findViewById<ImageView>(R.id.card_delete).visible()
                view.findViewById<ImageView>(R.id.card_info).visible()
            }
            else -> {

            }
        }
    }


     /**
      * Resolves every view once at construction for both layouts; each ?: pair accepts either of
      * two ids, so the left and right layouts may name the same view differently. viewGroup is the
      * parent passed to the dialog inflations; when it is null they inflate with no parent, which
      * works because attachToRoot is false.
      */
     class viewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
    {
        val viewGroup : ViewGroup? = itemView.findViewById(android.R.id.content)
        val textContainer : LinearLayout = itemView.findViewById(R.id.ll_message_body_container)
        val messageTV : TextView = itemView.findViewById(R.id.messageTV)
        val messageTimeTv : TextView = itemView.findViewById(R.id.message_time_TV) ?: itemView.findViewById(R.id.messageTimeTv)
        val senderName : TextView = itemView.findViewById(R.id.sender_name_tv)
        val rl_image_attach_container : CardView = itemView.findViewById(R.id.rl_image_attach_container)
        val iv_attach_image : ImageView = itemView.findViewById(R.id.iv_attach_image_preview)
        val pb_attach_image : ProgressBar = itemView.findViewById(R.id.pb_attach_image)
        val audio_container : LinearLayout = itemView.findViewById(R.id.ll_audio_attach_container)
        val audio_file_name : AppCompatTextView = itemView.findViewById(R.id.audio_name)
        val audio_seekbar : SeekBar = itemView.findViewById(R.id.audio_seekbar)
        val play_audio_duration : AppCompatTextView = itemView.findViewById(R.id.play_audio_duration)
        val total_audio_duration : AppCompatTextView = itemView.findViewById(R.id.total_audio_duration)
        val audio_play_icon : AppCompatImageView = itemView.findViewById(R.id.audio_play_icon)
        val pdfContainer : LinearLayout = itemView.findViewById(R.id.pdfContainer) ?: itemView.findViewById(R.id.pdf_container)
        val pdfPreviewImage : ImageView = itemView.findViewById(R.id.pdfPreviewImage)
        val pdfNameTV : TextView = itemView.findViewById(R.id.pdfNameTV)
        val pdfPageCountTV : TextView = itemView.findViewById(R.id.pdfPageCountTv)
        val pdfSizeTV : TextView = itemView.findViewById(R.id.pdfSizeTV)
        val docxContainer : LinearLayout = itemView.findViewById(R.id.docxContainer)
        val docxNameTV : TextView = itemView.findViewById(R.id.docxNameTV)
        val docxSizeTV : TextView = itemView.findViewById(R.id.docxSizeTV)
        val fileContainer : LinearLayout = itemView.findViewById(R.id.fileContainer) ?: itemView.findViewById(R.id.file_container)
        val fileNameTV : TextView = itemView.findViewById(R.id.fileNameTV) ?: itemView.findViewById(R.id.file_name_TV)
        val fileSizeTV : TextView = itemView.findViewById(R.id.fileSizeTV) ?: itemView.findViewById(R.id.file_size_TV)
        val fileTypeTV : TextView = itemView.findViewById(R.id.fileTypeTV) ?: itemView.findViewById(R.id.file_type_TV)
        val videoContainer : CardView = itemView.findViewById(R.id.rl_video_attach_container)
        val videoThumb : ImageView = itemView.findViewById(R.id.iv_video_preview)
        val playIconVideo : ImageView = itemView.findViewById(R.id.video_play_icon) ?: itemView.findViewById(R.id.videoPlayIcon)
        val pb_video : ProgressBar = itemView.findViewById(R.id.pb_attach_video)
        val profileImage : CircleImageView = itemView.findViewById(R.id.civ_avatar)
        val eventContainer : CardView = itemView.findViewById(R.id.event_container)
        val eventImageView :AppCompatImageView = itemView.findViewById(R.id.event_image)
        val eventTitle : TextView = itemView.findViewById(R.id.event_title)
        val eventDate : TextView = itemView.findViewById(R.id.event_date)
        val eventTime : TextView = itemView.findViewById(R.id.event_time)
        val eventDescription: TextView = itemView.findViewById(R.id.event_description)
        val eventNotificationIcon : ImageView = itemView.findViewById(R.id.eventNotificationIcon)
        val pollContainer : LinearLayout = itemView.findViewById(R.id.poll_container)
        val pollTime :TextView = itemView.findViewById(R.id.poll_time)
        val pollQuestion :TextView = itemView.findViewById(R.id.poll_question)
        val pollCreatedBy :AppCompatTextView = itemView.findViewById(R.id.create_by)
        val pollView: LinearLayout = itemView.findViewById(R.id.poll_top_ld)
        val starIcon: LinearLayout = itemView.findViewById(R.id.ll_starMessage)
        val sytemMessageTv: TextView = itemView.findViewById(R.id.tv_systemMessage)
    }

    /**
     * Copies a stream to a file on a background thread, then on the main thread shows a toast and
     * loads the file into imageView when one was given.
     */
    private inner class LoaderAsyncTask internal constructor(private val context: Context, private val file: File, private val inputStream: InputStream, private val imageView: AppCompatImageView?) : AsyncTask<Void, Void, Boolean>() {
        override fun doInBackground(vararg params: Void?): Boolean {
            Log.d(TAG, "Downloading File as InputStream")
            val stream = FileOutputStream(file)
            try {
                inputStream.use { input -> stream.use { output -> input.copyTo(output) } }
            } catch (e: Exception) {
                e.message?.let {
                    Log.d(TAG, it)
                }
            }
            // The result is true whatever happened in the copy, and onPostExecute does not read
            // it, so the toast appears even after a failed copy.
            return true
        }

        override fun onPostExecute(result: Boolean?) {
            Log.d(TAG, "File Downloaded ${file.absolutePath}")
            Toast.makeText(context, "file Downloaded ", Toast.LENGTH_SHORT).show()

            imageView?.let {
                // DiskCacheStrategy.ALL has Glide cache both the source data and the decoded image
                // for this path.
                Glide.with(context).load(file.absolutePath).diskCacheStrategy(DiskCacheStrategy.ALL).into(it)
            }
        }
    }
}
