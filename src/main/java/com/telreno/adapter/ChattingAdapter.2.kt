package com.telreno.adapter

import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.text.Spannable
import android.text.style.BackgroundColorSpan
import android.text.util.Linkify
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telreno.R
import com.telreno.helper.gone
import com.telreno.helper.visible
import com.telreno.pdfhelper.getPdfThumbnail
import com.telreno.room.ChatRowHelper
import com.telreno.utils.MessageType
import com.telreno.utils.getJsonObj
import com.telreno.utils.getTimeByMillis
import com.telreno.utils.isValidUrl
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import java.io.File
import org.jetbrains.anko.runOnUiThread

/**
 * Adapter for a chat thread. Each row shows exactly one content container picked by messageType (0
 * text to 8 poll), and rows can carry sticky headers.
 */
class ChattingAdapter(
    var context: Context,
    private var qbChatMessages: ArrayList<ChatRowHelper>,
    private var imageClickListener: View.OnClickListener,
    private var videoClickListener: View.OnClickListener
) : RecyclerView.Adapter<ChattingAdapter.viewHolder>(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder?> {

    private var position = 0
    private var mediaPlayer: MediaPlayer? = null
    val TAG = "ChattingAdapter"
    private var search: String = ""

    /**
     * Holders are recycled, so every branch sets every container, the star and the progress views
     * both ways. Otherwise a row would keep what the previous message left visible.
     */
    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        // The field only records the last bound row. The long-click lambdas below capture the
        // parameter, which shadows this field, so each lambda keeps its own row's position.
        this.position = position
        val chatRowHelper = qbChatMessages[position]
        fillAndUpdateTick(
            chatRowHelper,
            holder.itemView.findViewById(R.id.ivMessageStatus) as ImageView
        )

        if (chatRowHelper.starredMessage) {
            holder.starIcon.visible()
        }else{
            holder.starIcon.gone()
        }

        holder.messageTimeTv.text = getTime(chatRowHelper.timestamp.toLong())
        setupProfileImages(chatRowHelper, holder.profileImage)
        // Any type outside 0..8 touches no container, so the holder keeps whatever the previous
        // row showed.
        when (chatRowHelper.messageType) {
            // text
            0 -> {

                holder.textContainer.visibility = View.VISIBLE
                holder.rl_image_attach_container.visibility = View.GONE
                holder.pdfContainer.visibility = View.GONE
                holder.audio_container.visibility = View.GONE
                holder.docxContainer.visibility = View.GONE
                holder.videoContainer.visibility = View.GONE
                holder.fileContainer.visibility = View.GONE
                holder.eventContainer.visibility = View.GONE
                holder.pollContainer.visibility = View.GONE

                holder.textContainer.setOnLongClickListener {
                    showMessageDialog(holder,position, MessageType.TEXT)
                    true
                }
                holder.messageTV.text =chatRowHelper.message
                // Only a message that passes isValidUrl is linkified. Other messages have the
                // movement method cleared so a reused view stops handling link taps.
                if (isValidUrl(chatRowHelper.message)){
                    Log.e(TAG, "onBindViewHolder: true")
                    Linkify.addLinks(holder.messageTV, Linkify.ALL)
                }else{
                    holder.messageTV.movementMethod = null
                }

                // Only the first match is highlighted, and the match is case-sensitive. For
                // example, "hello world" with search "lo" gives start 3 and end 5. With an empty
                // search, contains() is true and the span has zero length, so nothing shows.
                if (chatRowHelper.message.contains(search)){

                    val startIndex = chatRowHelper.message.indexOf(search)
                    val endIndex = startIndex + search.length
                    // The span is built from the view's current text, after Linkify has run on it,
                    // and then written back.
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

                // Delivery status 0 shows the progress bar over the image.
                if (chatRowHelper.deliveryStatus == 0) {
                    Log.e(TAG, "Chatting adapter: $position")
                    holder.pb_attach_image.visibility = View.VISIBLE
                } else holder.pb_attach_image.visibility = View.GONE

                holder.iv_attach_image.setOnLongClickListener {
                    showMessageDialog(holder,position, MessageType.IMAGE)
                    true
                }

                // This runs after the delivery check so it can turn the bar back on even for a
                // delivered message.
                if (chatRowHelper.isSelectedProgressbar == true) holder.pb_attach_image.visibility =
                    View.VISIBLE

                // mediaUrls holds JSON describing the attachment. An empty mediaUrl inside it
                // means there is no local copy yet, so the bar stays on and a download starts. The
                // type code 1 matches this branch.
                if (chatRowHelper.mediaUrls != "") {
                    val attachmentHelper = getJsonObj(chatRowHelper.mediaUrls)
                    if (attachmentHelper.mediaUrl == "") {
                        holder.pb_attach_image.visibility = View.VISIBLE
                        downloadAttachment(chatRowHelper, attachmentHelper, 1)
                    } else
                        Glide.with(context)
                            .load(attachmentHelper.mediaUrl)
                            .into(holder.iv_attach_image)
                }

                // The tag carries the row position, so the single shared imageClickListener can
                // tell which message was tapped.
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
                    if (attachmentHelper.mediaUrl == "") {
                        holder.playIconVideo.visibility = View.GONE
                        holder.pb_video.visibility = View.VISIBLE
                        downloadAttachment(chatRowHelper, attachmentHelper, 2)
                    } else {
                        // A path that is set but no longer on disk triggers a fresh download
                        // instead of a thumbnail.
                        if (file.exists()) {
                            displayVideoThumbnail(file,holder.videoThumb)
                            holder.pb_video.visibility = View.GONE
                            holder.playIconVideo.visibility = View.VISIBLE
                        } else {
                            downloadAttachment(chatRowHelper, attachmentHelper, 2)
                        }
                    }

                    // The tag and click listener are only set when there is attachment JSON. A
                    // recycled holder can keep the previous row's tag and listener.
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

                if (chatRowHelper.mediaUrls != "") {
                    // isPlayed and player belong to this bind only. The first tap starts playback,
                    // and later taps toggle pause and resume by isPlaying.
                    var isPlayed = false
                    // Each bind of an audio row creates its own MediaPlayer.
                    val player = MediaPlayer()

                    //get player n all details of audio from list
                    val jsonObj = getJsonObj(chatRowHelper.mediaUrls)
                    val file = File(jsonObj.mediaUrl.toString())

                    if (jsonObj.mediaUrl == "") {
                        downloadAttachment(chatRowHelper, jsonObj, 3)
                    } else {
                        holder.audio_file_name.setText(file.name)
                        try {
                            val uri = Uri.fromFile(file)
                            player.setDataSource(context, uri)
                            // prepare() runs synchronously on the binding thread so the duration
                            // is known for the seekbar maximum and the total-time label.
                            player.prepare()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        holder.audio_seekbar.max = player.duration
                        holder.total_audio_duration.text = getTimeByMillis(player.duration)
                    }


                    holder.audio_play_icon.setOnClickListener {
                        try {
                            if (jsonObj.mediaUrl == ""){
                                downloadAttachment(chatRowHelper, jsonObj, 3)
                            }else{
                                // The field points at the player most recently tapped in any row.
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
                                    var currentPosition = player.getCurrentPosition()
                                    val mediaFileLengthInMilliseconds: Int = player.getDuration()
                                    while (player.isPlaying && currentPosition < mediaFileLengthInMilliseconds) {
                                        try {
                                            currentPosition = player.getCurrentPosition()
                                        } catch (e: Exception) {
                                            return@Thread
                                        }
                                        // Views are only touched from the UI thread. The posted
                                        // value is the position read on the worker thread.
                                        context.runOnUiThread {
                                            holder.play_audio_duration.setText(
                                                getTimeByMillis(currentPosition)
                                            )
                                            holder.audio_seekbar.progress = currentPosition
                                        }
                                    }
                                }.start()

                                // Completion only resets the icon. isPlayed stays true, so the
                                // next tap takes the not-playing path and calls start() again.
                                player.setOnCompletionListener {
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

                if (chatRowHelper.mediaUrls != "") {
                    val attachmentHelper = getJsonObj(chatRowHelper.mediaUrls)
                    val file = File(attachmentHelper.mediaUrl)
                    if (attachmentHelper.mediaUrl == "") {
                        downloadAttachment(chatRowHelper, attachmentHelper, 4)
                    } else {
                        // A PDF missing from disk is not downloaded during bind, only when tapped.
                        // The docx and file branches download in both places.
                        if (file.exists()){
                            // The size shown comes from the attachment JSON, not from the file on
                            // disk.
                            holder.pdfSizeTV.text = getFileSize(attachmentHelper.size.toLong())
                            holder.pdfNameTV.text = file.name

                            getPdfThumbnail(context,file,holder.pdfPreviewImage,holder.pdfPageCountTV)
                        }
                    }

                    // Tapping an existing PDF does nothing here; only a missing file starts a
                    // download.
                    holder.pdfContainer.setOnClickListener {
                        if (!file.exists()) {
                            downloadAttachment(chatRowHelper, attachmentHelper, 4)
                        }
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
                    // Type code 5 matches this branch. A missing local file is fetched on bind and
                    // again on tap if still absent.
                    if (attachmentHelper.mediaUrl == "") {
                        downloadAttachment(chatRowHelper, attachmentHelper, 5)
                    } else {
                        if (file.exists()) {
                            holder.docxSizeTV.text = getFileSize(attachmentHelper.size.toLong())
                            holder.docxNameTV.text = file.name
                        }else downloadAttachment(chatRowHelper, attachmentHelper, 5)
                    }
                    holder.docxContainer.setOnClickListener {
                        if (!file.exists()) {
                            downloadAttachment(chatRowHelper, attachmentHelper, 5)
                        }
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
                    showMessageDialog(holder, position, MessageType.FILE)
                    true
                }
                if (chatRowHelper.mediaUrls != "") {
                    val attachmentHelper = getJsonObj(chatRowHelper.mediaUrls)
                    val file = File(attachmentHelper.mediaUrl)
                    // Type code 6 matches this branch. The extension shown is taken from the local
                    // file name.
                    if (attachmentHelper.mediaUrl == "") {
                        downloadAttachment(chatRowHelper, attachmentHelper, 6)
                    } else {
                        if (file.exists()){
                            holder.fileSizeTV.text = getFileSize(attachmentHelper.size.toLong())
                            holder.fileNameTV.text = file.name
                            holder.fileTypeTV.text = file.extension
                        }else{
                            downloadAttachment(chatRowHelper, attachmentHelper, 6)
                        }
                    }
                    holder.fileContainer.setOnClickListener {
                        if (!file.exists()) {
                            downloadAttachment(chatRowHelper, attachmentHelper, 6)
                        }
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


                // Unlike the media branches, mediaUrls is parsed here without first checking for
                // an empty string.
                val jsonObj = getJsonObj(chatRowHelper.mediaUrls)
                val eventId = jsonObj.eventId
                // With no event id, nothing is fetched, and the event views keep what the recycled
                // holder last showed.
                if (eventId != null && eventId.isNotEmpty()){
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


                val jsonObj = getJsonObj(chatRowHelper.mediaUrls)
                val pollId = jsonObj.pollId
                if (pollId != null && pollId.isNotEmpty()){
                    getPollData(context,pollId,holder,null,null,chatRowHelper.messageId)
                }
                // A tap re-runs the same fetch as bind, for the poll id captured from this row's
                // JSON.
                holder.pollView.setOnClickListener{
                    val clickedPollId = jsonObj.pollId
                    if (clickedPollId != null && clickedPollId.isNotEmpty()) {
                        getPollData(context, clickedPollId, holder, null, null, chatRowHelper.messageId)
                    }
                }
            }
            else -> {
            }
        }
    }
}
