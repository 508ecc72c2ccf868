package com.telreno.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.format.Formatter
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.telreno.R
import com.telreno.quickbloxHelpers.AttachmentHelper
import com.telreno.room.ChatRowHelper
import com.telreno.utils.MessageType
import com.telreno.utils.getTimeByMillis
import com.quickblox.content.QBContent
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import java.io.File
import java.io.InputStream
import org.jetbrains.anko.runOnUiThread

class GroupChattingAdapter : RecyclerView.Adapter<GroupChattingAdapter.viewHolder>(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private lateinit var context: Context
    private lateinit var TAG: String

    /**
     * Returning true consumes the long press, so the plain click handler does not also fire.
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

    private fun audioClick(attachmentHelper: AttachmentHelper, position: Int, viewholder: viewHolder, mediaPlayer: MediaPlayer, view: View?) {
        // An empty mediaUrl means the audio is not local yet, so the click starts a download
        // instead of playback; the type code goes along unchanged to downloadFileByInputStream.
        if (attachmentHelper.mediaUrl == "") {
            downloadAttachment(position, attachmentHelper, 3)
        } else {
            // The seek bar runs in milliseconds, so progress can take currentPosition directly: on
            // a 90000 ms track, 45000 puts the thumb halfway.
            viewholder.audio_seekbar.max = mediaPlayer.duration
            mediaPlayer.start()

            Glide.with(context).load(R.drawable.pause_icon).into(viewholder.audio_play_icon)

            // keeps the elapsed time and the seek bar in step with playback
            Thread {
                var currentPosition = mediaPlayer.currentPosition
                val duration = mediaPlayer.duration

                while (mediaPlayer.isPlaying && currentPosition < duration) {
                    try {
                        currentPosition = mediaPlayer.currentPosition
                    } catch (e: Exception) {
                        // Reading currentPosition can throw once the player is released or reset;
                        // that ends this thread without a further UI update.
                        return@Thread
                    }
                    context.runOnUiThread {
                        viewholder.play_audio_duration.text = getTimeByMillis(currentPosition)
                        viewholder.audio_seekbar.progress = currentPosition
                    }
                }
            }.start()

            // Set on every play click, replacing the earlier listener, so the icon goes back to
            // play when the track ends.
            mediaPlayer.setOnCompletionListener {
                Glide.with(context).load(R.drawable.play_icon).into(viewholder.audio_play_icon)
            }
        }
    }

    private fun pdfLongClick(viewholder: viewHolder, position: Int, view: View?): Boolean {
        showMessageDialog(viewholder, position, MessageType.PDF)
        return true
    }

    private fun pdfClick(file: File, position: Int, attachmentHelper: AttachmentHelper, view: View?) {
        if (file.exists()) {
            val path: Uri = Uri.fromFile(file)
            Log.e(TAG, "onBindViewHolder: $path")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val uri: Uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)

                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = uri
                    // Assigning flags replaces any flags already on the intent, so the read grant
                    // is the only one set.
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    context.startActivity(intent)
                } catch (e: Exception) {
                    val toast = Toast.makeText(context, "No application found to open file", Toast.LENGTH_SHORT)
                    toast.show()
                }
            } else {
                // Below API 24 the raw path goes out with an explicit MIME type, and NEW_TASK is
                // added to the chooser so it can start from a non-Activity context.
                try {
                    val intent2 = Intent(Intent.ACTION_VIEW)
                    intent2.setDataAndType(Uri.parse(file.absolutePath), "application/pdf")
                    val chooserIntent = Intent.createChooser(intent2, "Open File")
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(chooserIntent)
                } catch (e: Exception) {
                    val toast = Toast.makeText(context, "No application found to open file", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        } else {
            // A missing local file means it was never fetched; the click downloads it instead of
            // opening it.
            downloadAttachment(position, attachmentHelper, 4)
        }
    }

    private fun docxLongClick(viewholder: viewHolder, position: Int, view: View?): Boolean {
        showMessageDialog(viewholder, position, MessageType.DOCX)
        return true
    }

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
                    intent2.setDataAndType(Uri.parse(file.absolutePath), "application/msword")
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
     * Same steps as docxClick, with no try around startActivity, so a missing viewer app is not
     * turned into a toast here.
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
                intent2.setDataAndType(Uri.parse(file.absolutePath), "application/msword")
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

    private fun pollClick(viewholder: viewHolder, attachmentHelper: AttachmentHelper, chatRowHelper: ChatRowHelper, view: View?) {
        val v = LayoutInflater.from(context).inflate(R.layout.poll_show_dialog, viewholder.viewGroup, false)
        val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(context)
        dialogBuilder.setView(v)
        val alertDialog = dialogBuilder.create()
        // pollId must be non-null here or this throws. The poll data is requested before the
        // dialog is shown and fills the inflated view.
        getPollData(context, attachmentHelper.pollId!!, viewholder, v, alertDialog, chatRowHelper.messageId)
        // The transparent window background lets the dialog layout's own shape show at the edges.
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

    private fun displayVideoThumbnail(file: File, imageView: ImageView) {
        Glide.with(context).load(Uri.fromFile(file)).into(imageView)
    }

    private fun getFileSize(sizeInBytes: Long): String {
        // Gives a short, locale-aware size string, for example about "1.5 kB" for 1536 bytes.
        return Formatter.formatShortFileSize(context, sizeInBytes)
    }

    private fun downloadAttachment(position: Int, attachment: AttachmentHelper, type: Int) {

        // The download is asynchronous. A null stream is dropped with no message, and errors are
        // only printed, so the row stays undownloaded and the next tap retries.
        QBContent.downloadFile(attachment.attachmentId).performAsync(object : QBEntityCallback<InputStream> {
            override fun onSuccess(inputStream: InputStream?, params: Bundle?) {
                if (inputStream != null) {
                    downloadFileByInputStream(inputStream, position, attachment, type)
                }
            }

            override fun onError(exception: QBResponseException?) {
                // A null exception would make this line throw.
                exception!!.printStackTrace()
            }
        })
    }

}
