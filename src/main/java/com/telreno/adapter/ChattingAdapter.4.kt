package com.telreno.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telreno.R
import com.telreno.activity.folders.MyFolder
import com.telreno.bottomSheets.ShareMessageBottomSheet
import com.telreno.bottomSheets.UploadMediaBottomSheet
import com.telreno.quickbloxHelpers.ChatHelper
import com.telreno.room.ChatRowHelper
import com.telreno.utils.MessageType
import com.telreno.utils.getJsonObj
import com.quickblox.chat.model.QBChatMessage
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import java.io.File

class ChattingAdapter : RecyclerView.Adapter<ChattingAdapter.viewHolder>(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    val TAG = ChattingAdapter::class.java.simpleName
    lateinit var context: Context
    private var deleteAlertDialog: AlertDialog? = null
    private lateinit var qbChatMessages: ArrayList<ChatRowHelper>
    private var deleteForMeClickListener: View.OnClickListener? = null
    private var deleteForAllClickListener: View.OnClickListener? = null
    private var scheduleDeleteListener: View.OnClickListener? = null

    init {
        qbChatMessages = ArrayList<ChatRowHelper>()
    }

    // True when the recipient, or anyone besides the current user alone, has read the message
    private fun isRead(chatMessage: QBChatMessage): Boolean {
        val recipientId = chatMessage.recipientId
        val currentUserId = ChatHelper.getCurrentUser()!!.id
        val readIds = chatMessage.readIds ?: return false
        // Worked example with current user 5 and recipient 7: readIds [7] gives true, [5] gives
        // false, [5, 9] gives true, and an empty list gives false.
        return (recipientId != null && recipientId != currentUserId && readIds.contains(recipientId)
                || (readIds.size != 1 || !readIds.contains(currentUserId)) && readIds.isNotEmpty())
    }

    // True when the recipient, or anyone besides the current user alone, has received the message
    private fun isDelivered(chatMessage: QBChatMessage): Boolean {
        val recipientId = chatMessage.recipientId
        val currentUserId = ChatHelper.getCurrentUser()!!.id
        val deliveredIds = chatMessage.deliveredIds ?: return false

        // Same rule as isRead: deliveredIds [5] alone, where 5 is the current user, counts as
        // undelivered, and a null list also gives false.
        return (recipientId != null && recipientId != currentUserId && deliveredIds.contains(recipientId)
                || (deliveredIds.size != 1 || !deliveredIds.contains(currentUserId)) && deliveredIds.isNotEmpty())
    }

    /**
     * The same ArrayList instance is kept and refilled, and a full refresh follows, so positions
     * captured by open dialogs now index the new contents.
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
                // Loads a copy at 5% of full size first, shown until the full image arrives. A
                // null or empty url loads nothing, so the view keeps whatever it showed before.
                Glide.with(context).load(it).thumbnail(0.05f).into(imageView)
        }
    }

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
        // With END gravity, x is measured in from the right edge, so the popup sits 20 px from the
        // right side.
        wmlp.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        val width = context.resources.displayMetrics.heightPixels
        wmlp.x = 20 // X Offset
        Log.e("checkWidth", " " + width)
        wmlp.y = 200 // Y Offset
        dialog.window!!.setAttributes(wmlp)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent background lets the layout's own shape show instead of the default dialog
        // frame.
        dialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(0))
        dialog.show()
        if (dialog.window != null) {
            // Set after show(), because the dialog applies its own window size when shown. Sizes
            // here are raw pixels, not dp.
            dialog.window!!.setLayout(180, 1650)
        }
        dialog.findViewById<ImageView>(R.id.card_share).setOnClickListener {
            val shareMessageBottomSheet = ShareMessageBottomSheet(
                context, chatRowHelper = qbChatMessages[position])
            shareMessageBottomSheet.show((context as AppCompatActivity)
                .supportFragmentManager, "Share")

            dialog.dismiss()
        }
        dialog.findViewById<ImageView>(R.id.card_star).setOnClickListener {
            dialog.dismiss()
           chatMessage.messageId?.let { it1 -> addFavouriteMessage(it1) }
        }
        dialog.findViewById<ImageView>(R.id.card_info).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<ImageView>(R.id.card_speaker).setOnClickListener {
            determineSpeakText(
                holder.messageTV.text.toString()
            )
            dialog.dismiss()
        }
        dialog.findViewById<ImageView>(R.id.card_delete).setOnClickListener {
            val dialogView = LayoutInflater.from(context).inflate(R.layout.chatting_dialog1, holder.viewGroup, false)
            val scheduleDeleteView1: TextView = dialogView.findViewById(R.id.scheduleDelete1)
            val deleteForMeView: TextView = dialogView.findViewById(R.id.deleteForMe)
            val deleteForAllView: TextView = dialogView.findViewById(R.id.deleteForAll)
            val cancelView: TextView = dialogView.findViewById(R.id.cancel)

            if (ChatHelper.isLogged() && ChatHelper.getCurrentUser() != null) {
                // Delete for everyone and scheduled delete are offered only for the current user's
                // own messages with deliveryStatus at most 2. Sender ids are compared as strings.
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
                // Like the menu popup, sized after show() so the size is not overwritten.
                deleteAlertDialog!!.window!!.setLayout(530, 574)
            }
            cancelView.setOnClickListener { v: View? -> deleteAlertDialog!!.dismiss() }
            // The three delete listeners are shared, so each reads the row position from the
            // clicked view's tag.
            deleteForMeView.tag = position
            deleteForMeView.setOnClickListener(deleteForMeClickListener)
            deleteForAllView.tag = position
            deleteForAllView.setOnClickListener(deleteForAllClickListener)
            scheduleDeleteView1.tag = position
            scheduleDeleteView1.setOnClickListener(scheduleDeleteListener)
        }
        view.findViewById<ImageView>(R.id.card_folder).setOnClickListener {
            val intent = Intent(holder.itemView.context, MyFolder::class.java)
            holder.itemView.context.startActivity(intent)
            dialog.dismiss()
        }
        view.findViewById<ImageView>(R.id.card_translate).setOnClickListener {
            dialog.dismiss()
            showLanguageDialog(
                holder, position
            )
        }
        view.findViewById<ImageView>(R.id.card_copy).setOnClickListener {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("text", holder.messageTV.text.toString())
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, "Message copied to clipboard", Toast.LENGTH_SHORT).show()
            dialog.dismiss()
        }

        view.findViewById<ImageView>(R.id.card_upload).setOnClickListener {
            dialog.dismiss()

            // A messageType of 0 means plain text, which cannot be saved; 1 or more means media.
            if (qbChatMessages[position].messageType >= 1) {
                // Media must have a stored url in its JSON before it can be uploaded. An empty
                // string or a missing mediaUrl both show the download prompt.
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
}
