package com.telreno.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telreno.R
import com.telreno.bottomSheets.LanguagePickerBottomSheet
import com.telreno.bottomSheets.ReportChatBottomSheet
import com.telreno.bottomSheets.ShareMessageBottomSheet
import com.telreno.quickbloxHelpers.AttachmentHelper
import com.telreno.quickbloxHelpers.ChatHelper
import com.telreno.room.ChatRowHelper
import com.telreno.utils.FILE_DOWNLOAD_PATH
import com.telreno.utils.MessageType
import com.telreno.utils.getJsonString
import com.quickblox.chat.QBChatService
import com.quickblox.chat.model.QBChatMessage
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Members used here but declared in other parts of the class:
//   val chattingDao: ChatDao
//   var text: TextToSpeech
//   private fun setPopUI(messageType: MessageType, dialogView: View)
//   class viewHolder
class GroupChattingAdapter(var context: Context) : RecyclerView.Adapter<GroupChattingAdapter.viewHolder>(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private var qbChatMessages: ArrayList<ChatRowHelper>

    private var MSG_TYPE_LEFT = 0
    private var myQBId : Int
    val TAG = ""

    override fun getItemViewType(position: Int): Int {
        // Messages from other senders use type 0 (left); the current user's own messages use type
        // 1.
        return if (qbChatMessages[position].senderId != myQBId.toString())
            MSG_TYPE_LEFT
        else
            1
    }

    fun downloadFileByInputStream(inputStream: InputStream, position: Int, attachment: AttachmentHelper, type: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            val rootPath = FILE_DOWNLOAD_PATH
            val filedir = qbChatMessages[position].dialogId
            var file = File(rootPath, "meen")
            if (!file.exists()) {
                val wasSuccessful: Boolean = file.mkdir()
                Log.e(TAG, "downloadFileByInputStream: folder $wasSuccessful")
            }
            var mDirectory: File
            // Types 1 to 5 pick a subfolder and a fixed extension under the dialog's folder, and
            // the name gets a millisecond timestamp. Any other type keeps the attachment's own
            // file name.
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
            // FileOutputStream cannot create missing parent folders, so the directory is made
            // before the stream is opened.
            if(!mDirectory.exists()){
                mDirectory.mkdirs()
            }
            try {
                val outputStream = FileOutputStream(file)
                // Both streams are closed by use, whether the copy succeeds or throws.
                inputStream.use { input ->
                    outputStream.use { input.copyTo(it) }
                }
            } catch (e: Exception) {
                // A failed copy is only logged. Whether the database row is updated depends solely
                // on whether the file exists afterwards.
                e.message?.let { Log.d(TAG, it) }
            }
            Log.e(TAG, "onSuccess: " +file.absolutePath+" "+file.exists()+" " )
            if (file.exists()) {
                // The stored attachment keeps the original id and size, but mediaUrl now points at
                // the local file path.
                val attachmentHelper = AttachmentHelper()
                attachmentHelper.attachmentId = attachment.attachmentId
                attachmentHelper.mediaUrl = file.path
                attachmentHelper.name = file.name
                attachmentHelper.size = attachment.size

                updateImagePathInDB(qbChatMessages[position].messageId!!, getJsonString(attachmentHelper))

                // Adapter notifications must run on the main thread.
                withContext(Dispatchers.Main) {
                    notifyItemChanged(position)
                }
            }
        }
    }

    private fun updateImagePathInDB(messageID: String, path: String): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            chattingDao.updateImagePathInDB(messageID, path)
        }
    }

    private fun addFavouriteMessage(messageID: String): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            // This toggles the star: a result of 1 means the message is already starred, so it is
            // removed; anything else adds it. Either way the whole list is redrawn.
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

    init {
        qbChatMessages= ArrayList()
        // The chat user id is read once here, so a chat user must already be set before the
        // adapter is built.
        myQBId = QBChatService.getInstance().user.id

    }

    private fun getTime(timeMi : Long):String {
        val sdf = SimpleDateFormat("hh:mm a", Locale.getDefault())
        // The timestamp is in seconds and Date wants milliseconds, so 90 becomes 90000 ms.
        return sdf.format(Date(timeMi*1000))
    }

    private fun fillTextMessageHolder(holder: viewHolder, message: QBChatMessage, isIncomingMessage: Boolean) {
        // Status icons are set only on outgoing messages. Read takes precedence over delivered,
        // and delivered over sent. The safe call skips layouts that have no ivMessageStatus view.
        if (!isIncomingMessage) {
            val isRead = isRead(message)
            val isDelivered = isDelivered(message)
            if (isRead) {
                holder.itemView.findViewById<ImageView>(R.id.ivMessageStatus)?.setImageDrawable(
                        AppCompatResources.getDrawable(context, R.drawable.ic_status_read))

            } else if (isDelivered) {
                holder.itemView.findViewById<ImageView>(R.id.ivMessageStatus)?.setImageDrawable(
                        AppCompatResources.getDrawable(context, R.drawable.ic_status_delivered))
            } else {
                holder.itemView.findViewById<ImageView>(R.id.ivMessageStatus)?.setImageDrawable(
                        AppCompatResources.getDrawable(context, R.drawable.ic_status_sent))
            }
        }
    }

    private fun isRead(message: QBChatMessage): Boolean {
        val messageRecipientID = message.recipientId
        val currentUserID = ChatHelper.getCurrentUser()!!.id
        val readIds = message.readIds ?: return false

        // A message counts as read when the recipient (other than the current user) is in readIds,
        // or when readIds holds anyone besides the current user. For example, [me] gives false,
        // while [me, 42] gives true. A null list gives false.
        return messageRecipientID != null && messageRecipientID != currentUserID && readIds.contains(messageRecipientID)
                || !(readIds.size == 1 && readIds.contains(currentUserID)) && readIds.isNotEmpty()
    }

    private fun isDelivered(message: QBChatMessage): Boolean {
        val messageRecipientID = message.recipientId
        val currentUserID = ChatHelper.getCurrentUser()!!.id
        val deliveredIds = message.deliveredIds ?: return false

        // This follows the same rule as isRead, applied to deliveredIds. For example, [me] gives
        // false, while [42] gives true.
        return messageRecipientID != null && messageRecipientID != currentUserID && deliveredIds.contains(messageRecipientID)
                || !(deliveredIds.size == 1 && deliveredIds.contains(currentUserID)) && deliveredIds.isNotEmpty()
    }

    /**
     * This replaces the whole list, so every row is rebound.
     */
    fun submitList(chatList: List<ChatRowHelper>) {
        qbChatMessages.clear()
        qbChatMessages.addAll(chatList)
        notifyDataSetChanged()
    }

    private fun setThumbnail(mediaUrl: String?, ivMedia: ImageView) {
        val imgFile = File(mediaUrl)
        Log.e(TAG, "setThumbnail: ${imgFile.absolutePath}")
        // A null or empty url leaves the ImageView as it was. Otherwise Glide first shows a
        // thumbnail at 5% of full size.
        if(!mediaUrl.isNullOrEmpty()){
            Glide.with(context)
                    .load(mediaUrl)
                    .thumbnail(0.05f)
                    .into(ivMedia)
        }

    }

    private fun showMessageDialog(holder: viewHolder, position: Int, messageEnum : MessageType) {
        val root = LayoutInflater.from(context).inflate(R.layout.side_popup_dialog, holder.viewGroup, false)
        val imageView23 = root.findViewById<TextView>(R.id.scheduleDelete1)
        val builder = AlertDialog.Builder(context)
        builder.setView(root)

        val alertDialog = builder.create()
        // requestWindowFeature has to be called before show(); calling it afterwards throws.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = alertDialog.getWindow()
        val wlp = alertDialog.window!!.attributes
        // This places the popup at the right edge, vertically centred, shifted by 20 px
        // horizontally and 200 px vertically.
        wlp.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        val height = context.resources.displayMetrics.heightPixels
        wlp.x = 20
        Log.e("checkWidth", " $height")

        wlp.y = 200
        window!!.attributes = wlp
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()
        // setLayout takes pixels and has to come after show(), because show() would otherwise
        // reset the window size.
        alertDialog.window?.setLayout(180, 1650)

        alertDialog.findViewById<ImageView>(R.id.card_share)!!.setOnClickListener {
            ShareMessageBottomSheet(context, qbChatMessage = qbChatMessages[position])
                .show((context as AppCompatActivity).supportFragmentManager,"Share")
            alertDialog.dismiss()
        }
        // A new TextToSpeech engine is created every time the popup opens. The language is only
        // set when initialisation did not report ERROR.
        text = TextToSpeech(
            holder.itemView.context,
            TextToSpeech.OnInitListener { status ->
                if (status != TextToSpeech.ERROR) {
                    text.language = Locale.UK
                }
            })
        alertDialog.findViewById<ImageView>(R.id.card_star)!!.setOnClickListener {
            alertDialog.dismiss()
            addFavouriteMessage(qbChatMessages[position].messageId!!)
        }
        alertDialog.findViewById<ImageView>(R.id.card_info)!!.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.findViewById<ImageView>(R.id.card_speaker)!!.setOnClickListener {
            alertDialog.dismiss()
            text.speak(qbChatMessages[holder.adapterPosition].body, TextToSpeech.QUEUE_FLUSH, null)
        }
        alertDialog.findViewById<ImageView>(R.id.card_delete)!!.setOnClickListener {
            alertDialog.dismiss()

            if (qbChatMessages[position].senderId == myQBId.toString()) {
                deleteMessage(qbChatMessages[position].messageId!!)
            }else{
                deleteMessageForEveryone(holder.itemView.context, qbChatMessages[position])
            }

        }
        root.findViewById<ImageView>(R.id.card_folder).setOnClickListener {
            alertDialog.dismiss()
        }
        root.findViewById<ImageView>(R.id.card_copy).setOnClickListener {
            alertDialog.dismiss()
            val clipboard: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("simple text", qbChatMessages[position].messageId)
            clipboard.setPrimaryClip(clip)
        }
        root.findViewById<ImageView>(R.id.card_translate).setOnClickListener {
            alertDialog.dismiss()
            // The message is handed to the sheet through getChatRowHelper, and the arguments
            // Bundle is left empty.
            val dashboardFragment = LanguagePickerBottomSheet()
            dashboardFragment.getChatRowHelper(qbChatMessages[position])
            dashboardFragment.arguments = Bundle()
            dashboardFragment.show((context as AppCompatActivity).supportFragmentManager, "")
        }
        root.findViewById<ImageView>(R.id.card_upload).setOnClickListener {
            alertDialog.dismiss()
            ReportChatBottomSheet(context as AppCompatActivity, false,qbChatMessages[position].messageId).show((context as AppCompatActivity).supportFragmentManager,"Report")
        }

        setPopUI(messageEnum, root)
    }

}
