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
import com.telreno.utils.getApplicationScope
import com.telreno.utils.getJsonObj
import com.telreno.utils.getTimeByMillis
import com.telreno.utils.isValidUrl
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import java.io.File
import java.text.DecimalFormat
import kotlin.io.extension

/**
 * Group chat adapter with two row layouts and sticky date headers. Each row shows one content
 * container chosen by messageType 0 to 8.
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
    * A viewType equal to this value inflates the left layout. Any other value inflates the right
    * layout.
    */
   private var MSG_TYPE_LEFT = 0
    private var deleteAlertDialog:AlertDialog?=null
    lateinit var text: TextToSpeech

    val executor: AppExecutors by lazy { AppExecutors.ExecutorInitializer() }
    val api: Apis by lazy { Apis.ApiInitializer() }
    /**
     * Prefs is built lazily from the application context, so it does not hold on to the activity.
     */
    val prefs: Prefs by lazy {
        Prefs(this.context.applicationContext)
    }


    /**
     * The Room database is obtained when the adapter is constructed, using the application scope.
     */
    var chattingDao: ChatDao =
        ChatDatabase.getDatabase(this.context, getApplicationScope()).chattingDao()

    /**
     * "#.##" prints up to two decimals with no trailing zeros, for example 66.666 gives "66.67"
     * and 50.0 gives "50".
     */
    var pollPerFormatter = DecimalFormat("#.##")
    /**
     * The search text drives the highlight in text rows. It starts out empty.
     */
    private var search = ""
    val TAG: String = javaClass.name
    /**
     * headerList holds Long values for the sticky header adapter.
     */
    private var headerList = ArrayList<Long>()
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        lateinit var view:View
        // Only two layouts exist, so every non-left viewType shares chat_right_item_group.
        if (viewType == MSG_TYPE_LEFT)
            view = LayoutInflater.from(parent.context).inflate(R.layout.chat_left_item_group, parent, false)
        else
            view = LayoutInflater.from(parent.context).inflate(R.layout.chat_right_item_group, parent, false)

        return viewHolder(view)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        // The model is read by the bind position. The click lambdas below reuse that same captured
        // position when they fire.
        val model: ChatRowHelper = qbChatMessages[position]
        holder.senderName.text=model.senderName
        // The status tick view is looked up on each bind, not cached in the holder.
        fillAndUpdateTick(model, holder.itemView.findViewById<ImageView>(R.id.ivMessageStatus))
        holder.messageTimeTv.text = getTime(model.timestamp.toLong())
        if (model.starredMessage) {
            holder.starIcon.visible()
        } else {
            holder.starIcon.gone()
        }
        // Every branch sets the visibility of all nine containers and the system-message view,
        // because a recycled holder may still show the container from the message type it last
        // displayed. A new type needs its container hidden in every existing branch too.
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


                holder.textContainer.setOnLongClickListener {
                    showDeleteDialog(qbChatMessages[position], holder, R.id.textContainer)
                    true

                }
                // The check is written as == true, so a null systemMessage is treated like false
                // and the row is shown as a normal text message.
                if(model.systemMessage==true){
                    holder.textContainer.visibility = View.GONE
                    holder.messageTimeTv.visibility = View.GONE
                    holder.sytemMessageTv.visibility=View.VISIBLE
                    holder.sytemMessageTv.text=model.message
                    // The status icon is hidden for system messages and shown again for normal
                    // ones, since the holder may be reused.
                    holder.itemView.findViewById<ImageView>(R.id.ivMessageStatus).visibility=View.GONE

                }else{
                    holder.textContainer.visibility = View.VISIBLE
                    holder.messageTimeTv.visibility = View.VISIBLE
                    holder.sytemMessageTv.visibility=View.GONE
                    holder.itemView.findViewById<ImageView>(R.id.ivMessageStatus).visibility=View.VISIBLE

                    holder.messageTV.text = model.message

                    // Links are added only when the whole message passes isValidUrl. A URL inside
                    // a longer sentence is shown as plain text.
                    if (model.message.isValidUrl()) {
                        Log.e(TAG, "onBindViewHolder: true")
                        Linkify.addLinks(holder.messageTV, Linkify.ALL)
                    } else {
                        // Clearing the movement method stops a recycled TextView from keeping the
                        // link handling that Linkify installed for an earlier URL message.
                        holder.messageTV.movementMethod = null
                    }


                    // highlight the first occurrence of the search text
                    if (model.message.contains(search)) {
                        // For the message "hello world" and search "wor", startIndex is 6 and
                        // lastIndex is 9. The span end is exclusive, so characters 6 to 8 are
                        // coloured.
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
            // Image rows can open the delete dialog from both the container and the image itself.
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
                    // Media rows add the message to chatSelectQueue before opening the dialog. The
                    // text row opens the dialog without adding to the queue.
                    chatSelectQueue.add(qbChatMessages[position])
                    showDeleteDialog(qbChatMessages[position], holder, R.id.rl_image_attach_container)
                    true

                }
                holder.iv_attach_image.setOnLongClickListener {
                    chatSelectQueue.add(qbChatMessages[position])
                    showDeleteDialog(qbChatMessages[position], holder, R.id.iv_attach_image)
                    true
                }
                // This only turns the bar on. Hiding it is left to the mediaUrl check below.
                if (model.isSelectedProgressbar == true) {
                    holder.pb_attach_image.visibility = View.VISIBLE
                }
                if (model.mediaUrls != "") {
                    val helper=getJsonObj(model.mediaUrls)
                    // An empty mediaUrl inside the parsed JSON means there is no local copy yet.
                    // The spinner is shown and downloadAttachment is passed the same type code as
                    // this branch.
                    if (helper.mediaUrl==""){
                        holder.pb_attach_image.visibility = View.VISIBLE
                        downloadAttachment(position, helper, 1)
                    } else {
                        holder.pb_attach_image.visibility = View.GONE
                        Glide.with(context).load(helper.mediaUrl)
                            .into(holder.iv_attach_image)
                    }


                }
                // The row position is stored as the tag so the shared imageClickListener can tell
                // which message was tapped.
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
                    showDeleteDialog(qbChatMessages[position], holder, R.id.videoContainer)
                    true

                }

                if (model.mediaUrls != "") {
                    val helper=getJsonObj(model.mediaUrls)
                    // The File is built before the path is checked because the click handler below
                    // captures it.
                    val file = File(helper.mediaUrl)

                    if (helper.mediaUrl==""){
                        holder.playIconVideo.visibility = View.GONE
                        holder.pb_video.visibility = View.VISIBLE
                        downloadAttachment(position, helper, 2)
                    } else {
                        // A path that is set but no longer exists on disk is fetched again rather
                        // than shown.
                        if (file.exists()) {

                            displayVideoThumbnail(file,holder.videoThumb)
                            holder.pb_video.visibility = View.GONE
                            holder.playIconVideo.visibility = View.VISIBLE
                        } else
                            downloadAttachment(position, helper, 2)

                    }
                    // The tag carries the row position for the shared videoClickListener.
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
                if (model.mediaUrls != "") {
                    val helper=getJsonObj(model.mediaUrls)
                    // A new MediaPlayer is made for each bind of an audio row. prepare() runs
                    // synchronously on the main thread, and a failure there is only printed.
                    val mediaPlayer = MediaPlayer()
                    if (helper.mediaUrl==""){
                        downloadAttachment(position, helper, 3)
                    } else {
                        mediaPlayer.setDataSource(helper.mediaUrl)
                        try {
                            mediaPlayer.prepare()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val file=File(helper.mediaUrl.toString())
                        holder.audio_file_name.text = file.name
                        // duration is in milliseconds and is formatted by getTimeByMillis. The
                        // same label is later reused to show the playback position.
                        val finalTimerString = getTimeByMillis(mediaPlayer.duration)
                        holder.total_audio_duration.text = finalTimerString

                    }

                    // Tapping before the download has filled mediaUrl only shows a toast.
                    holder.audio_play_icon.setOnClickListener {
                        if (helper.mediaUrl==""){
                            showToast("Please wait audio is downloading")
                        } else{
                            if (mediaPlayer != null && mediaPlayer.isPlaying) {
                                mediaPlayer.release()
                                holder.audio_play_icon.setImageResource(R.drawable.play)
                            } else {
                                holder.audio_play_icon.setImageResource(R.drawable.pause)


                                mediaPlayer.start()
                                mediaPlayer.setOnCompletionListener {
                                    if (mediaPlayer != null) {
                                        mediaPlayer.release()

                                        holder.audio_play_icon.setImageResource(R.drawable.play)


                                    }
                                }

                                val handler = Handler()

                                // shows the current playback position every second
                                handler.postDelayed(object : Runnable {
                                    override fun run() {
                                        if (mediaPlayer != null) {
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
            // Unlike the document and generic file rows, a PDF path whose file is missing does not
            // start a new download here.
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

                if (model.mediaUrls != "") {
                    val helper=getJsonObj(model.mediaUrls)
                    val file= File(helper.mediaUrl)
                    if (helper.mediaUrl==""){
                        downloadAttachment(position, helper, 4)
                    } else {
                        if(file.exists()){
                            // helper.size is converted to Long and turned into a readable size by
                            // getFileSize.
                            holder.pdfSizeTV.text = getFileSize(helper.size.toLong())
                            holder.pdfNameTV.text = file.name
                            getPdfThumbnail(context,file,holder.pdfPreviewImage,holder.pdfPageCountTV)

                        }

                    }

                    // The click handler captures the File built above, so it opens whatever path
                    // was parsed at bind time.
                    holder.pdfContainer.setOnClickListener {
                        val intent = Intent(Intent.ACTION_VIEW)
                        // The authority must match the provider entry declared as
                        // "<applicationId>.provider". getUriForFile throws
                        // IllegalArgumentException for a file outside that provider's configured
                        // paths.
                        intent.setDataAndType(
                            FileProvider.getUriForFile(
                                context,
                               "${BuildConfig.APPLICATION_ID}.provider",
                                file
                            ), "application/pdf"
                        )
                        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving viewer read the
                        // content URI without storage permission of its own.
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
                if (model.mediaUrls != "") {
                    val helper=getJsonObj(model.mediaUrls)
                    val file= File(helper.mediaUrl)
                    if (helper.mediaUrl==""){
                        downloadAttachment(position, helper, 6)
                    } else {
                        if(file.exists()){
                            holder.fileSizeTV.text = getFileSize(helper.size.toLong())
                            holder.fileNameTV.text = file.name
                            // extension is the text after the last dot, for example "report.xlsx"
                            // gives "xlsx". A name with no dot gives an empty label.
                            holder.fileTypeTV.text = (file.extension)


                        }else
                            downloadAttachment(position, helper, 6)

                    }

                    holder.fileContainer.setOnClickListener {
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
                    showDeleteDialog(qbChatMessages[position], holder, R.id.eventContainer)
                    true

                }

                // A TextView only scrolls a marquee while it is selected, so this is set on every
                // bind.
                holder.eventTime.setSelected(true);

                // Event and poll rows parse mediaUrls without the empty check the media branches
                // use. A null or empty id skips the remote fetch.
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
                    getPollData(context,pollId,holder,null,null,model.messageId)

                }
                holder.pollView.setOnClickListener {
                    try {
                        val bottomFragmentPdf =
                            PollFragment.newInstance(helper.pollId, qbChatDialog?.xmppRoomJid.toString().substringBefore('@'),model)
                         // The poll sheet needs an activity context. If the adapter was built with
                         // any other Context, the cast throws and the catch only prints the trace,
                         // so nothing opens.
                         val manager:FragmentManager=(context as AppCompatActivity).supportFragmentManager
                        bottomFragmentPdf.show(manager,bottomFragmentPdf.tag)

                    }catch (e:Exception){
                        e.printStackTrace()

                    }

                }



            }


        }



    }

}
