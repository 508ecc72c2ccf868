package com.telreno.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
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
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.telreno.R
import com.telreno.quickbloxHelpers.AttachmentHelper
import com.telreno.room.ChatRowHelper
import com.telreno.utils.MessageType
import com.telreno.utils.getProfileImagePath
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.content.QBContent
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Binds chat rows held as ChatRowHelper and also supplies sticky section headers.
 */
class ChattingAdapter : RecyclerView.Adapter<ChattingAdapter.viewHolder>(),
    StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    lateinit var context: Context
    private lateinit var qbChatMessages: ArrayList<ChatRowHelper>
    private var receiverID: Int = 0
    val TAG: String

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
                    // No FLAG_ACTIVITY_NEW_TASK is added on this branch, so context must be an
                    // Activity here; otherwise startActivity throws and the toast is shown.
                    context.startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(context, "No application found to open file", Toast.LENGTH_SHORT)
                        .show()
                }
            } else {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    // Before API 24 the raw file Uri is allowed; the explicit type and chooser let
                    // the user pick a PDF viewer.
                    intent.setDataAndType(uri, "application/pdf")
                    val chooser = Intent.createChooser(intent, "Open File");
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(chooser)
                } catch (e: Exception) {
                    Toast.makeText(context, "No application found to open file", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        } else {
            // A missing file starts a download instead; once it finishes, the list is rebound, and
            // a later tap finds the file and opens it.
            downloadAttachment(qbChatMessage, attachment, 4)
        }
    }

    private fun onDocxLongClick(
        holder: viewHolder,
        adapterPosition: Int,
        itemView: View
    ): Boolean {
        // Returning true consumes the long press so no click fires after the dialog opens.
        showMessageDialog(holder, adapterPosition, MessageType.DOCX)
        return true
    }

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
        showMessageDialog(holder, adapterPosition, MessageType.OTHER)
        return true
    }

    /**
     * Nothing here catches a failed Uri lookup or a missing viewer, so those exceptions reach the
     * caller, unlike in openWordFile.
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

    private fun onEventLongClick(
        holder: viewHolder,
        adapterPosition: Int,
        itemView: View
    ): Boolean {
        showMessageDialog(holder, adapterPosition, MessageType.EVENT)
        return true
    }

    private fun onPollLongClick(
        holder: viewHolder,
        adapterPosition: Int,
        itemView: View
    ): Boolean {
        showMessageDialog(holder, adapterPosition, MessageType.POLL)
        return true
    }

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
        // pollId must be set on poll attachments; a null value throws here.
        getPollData(context, attachment.pollId!!, holder, dialogView, alertDialog, qbChatMessage.messageId)

        val dialogWindow = alertDialog.window!!
        // A transparent window background lets only the inflated layout's own background show.
        dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (alertDialog.window != null) alertDialog.window!!.setGravity(Gravity.CENTER)
        alertDialog.show()
    }

    private fun setupProfileImages(qbChatMessage: ChatRowHelper, ivProfileImage: CircleImageView) {
        val baseDir = getProfileImagePath(context)
        // A message whose receiver is not the chat partner came from the partner, so it shows the
        // partner's saved image "<receiverID>.jpg".
        if (qbChatMessage.receiverId != receiverID.toString()) {
            val file = File(baseDir, "${receiverID}.jpg")
            if (file.exists()) {
                // Memory and disk caching are skipped because the image is reloaded from a fixed
                // file name; a cache keyed on that path would keep showing the old picture after
                // the file is replaced.
                Glide.with(context).load(file).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.examplepic)
                    .into(ivProfileImage)
            } else {
                // Only logged; a recycled view keeps whatever image it last showed.
                Log.e(TAG, "setupProfileImages:not found at ${file.absolutePath} ")
            }
        } else {
            // A message the user sent to the partner shows the user's own image, or the
            // placeholder if none is saved.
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

    private fun fillAndUpdateTick(chatRowHelper: ChatRowHelper, ivMessageStatus: ImageView?) {
        // 0 is pending (clock), 1 sent, 2 delivered and 3 read; any other value falls back to the
        // sent icon. A null view is left alone.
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

    private fun displayVideoThumbnail(file: File, imageView: ImageView) {
        Glide.with(context).load(Uri.fromFile(file)).into(imageView)

    }

    /**
     * get size of file in format of KB or MB
     * @param sizeInBytes size in bytes
     * @return size string
     */
    private fun getFileSize(sizeInBytes: Long): String {
        // Uses locale-aware short units, e.g. 2500000 bytes shows as about "2.5 MB".
        return Formatter.formatShortFileSize(context, sizeInBytes)
    }

    //to download attachment from the quickblox server
    private fun downloadAttachment(
        qbChatMessage: ChatRowHelper,
        attachment: AttachmentHelper,
        type: Int
    ) {
        QBContent.downloadFile(attachment.attachmentId)
            .performAsync(object : QBEntityCallback<InputStream> {
                override fun onSuccess(inputStream: InputStream?, p1: Bundle?) {
                    // A null stream is dropped silently, so the row stays without a local file.
                    if (inputStream != null) {
                        downloadFileByInputStream(inputStream, qbChatMessage, attachment, type)
                    }
                }

                override fun onError(p0: QBResponseException?) {
                    // Throws if the SDK reports an error with a null exception.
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
        // Runs on the IO dispatcher so the stream copy stays off the main thread; the file is
        // named after attachmentId inside filesDir, so a second download of the same attachment
        // overwrites the first.
        CoroutineScope(Dispatchers.IO).launch {
            val file = File(context.filesDir, attachment.attachmentId.toString())
            inputStream.use { input ->
                file.outputStream().use { output -> input.copyTo(output) }
            }
            updateImagePathInDB(qbChatMessage.messageId, file.absolutePath)
            withContext(Dispatchers.Main) {
                // Rebinds every row so the newly saved file is picked up.
                notifyDataSetChanged()
            }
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
            // Acts as a toggle; only a result of exactly 1 counts as starred, and any other value
            // stars the message.
            if (chattingDao.isStarredMessage(messageID) != 1) {
                chattingDao.addStarredMessage(messageID)
                // notifyDataSetChanged must run on the main thread, so it hops back from IO.
                withContext(Dispatchers.Main) {
                    notifyDataSetChanged()
                }
            } else {
                chattingDao.removeStarredMessage(messageID)
                withContext(Dispatchers.Main) {
                    notifyDataSetChanged()
                }
            }
        }
    }

    //viewType depends on whether the message's receiver is the chat partner
    override fun getItemViewType(position: Int): Int {
        // View type 0 is a row received from the partner and 1 is a row sent to them; receiverId
        // is a String, so the Int ID is compared as text.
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
        val sdf = SimpleDateFormat("hh:mm a", Locale.getDefault())
        // Epoch seconds become milliseconds for Date, e.g. 90 becomes 90000; "hh:mm a" gives
        // 12-hour time such as "02:05 PM" in the default locale.
        val resultTimeStamp = Date(seconds * 1000)
        return sdf.format(resultTimeStamp)
    }

    //to fill the text message holder
    private fun fillTextMessageHolder(
        holder: viewHolder,
        chatMessage: QBChatMessage,
        isIncoming: Boolean
    ) {
        // Ticks are set only on outgoing messages, and read takes precedence over delivered.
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


}
