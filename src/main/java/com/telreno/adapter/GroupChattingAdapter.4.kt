package com.telreno.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.mackhartley.roundedprogressbar.RoundedProgressBar
import com.telreno.R
import com.telreno.activity.folders.MyFolder
import com.telreno.bottomSheets.UploadMediaBottomSheet
import com.telreno.pojo.GetPollsRes
import com.telreno.pojo.PollResponseReq
import com.telreno.quickbloxHelpers.ChatHelper
import com.telreno.room.ChatRowHelper
import com.telreno.utils.getJsonObj
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import java.text.DecimalFormat
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.runOnUiThread

/**
 * Adapter over the chat rows in qbChatMessages. The three delete listeners are shared by every
 * row: each one reads the row position from the tag of the clicked view.
 */
class GroupChattingAdapter(

    private var qbChatMessages: ArrayList<ChatRowHelper>,
    private var deleteForMeClickListener: View.OnClickListener,
    private var deleteForAllClickListener: View.OnClickListener,
    private var scheduleDeleteListener: View.OnClickListener

) : RecyclerView.Adapter<GroupChattingAdapter.viewHolder>(),
    StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private val TAG = this::class.java.simpleName

    /**
     * Must be assigned before any dialog, toast or clipboard method runs. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    private var deleteAlertDialog: AlertDialog? = null
    /**
     * Keeps at most one decimal and drops a trailing zero, e.g. 33.333 shows as "33.3" and 50.0 as
     * "50".
     */
    private var pollPerFormatter: DecimalFormat = DecimalFormat("#.#")

    private fun cancelMessageDialog(alertDialog: AlertDialog) {
        alertDialog.dismiss()
    }

    private fun speakMessage(holder: viewHolder, alertDialog: AlertDialog) {
        determineSpeakText(holder.messageTV.text.toString())
        alertDialog.dismiss()
    }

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
                // The !! throws if the row has no delivery status.
                if (qbChatMessages[position].deliveryStatus!! <= 2) {
                    deleteForAll.visibility = View.VISIBLE
                    scheduleDelete.visibility = View.VISIBLE
                }
            }
        }

        val deleteBuilder = AlertDialog.Builder(context)
        deleteBuilder.setView(deleteView)
        val deleteDialog = deleteBuilder.create()
        // Kept so dismissAlertDialog can close the delete dialog from outside this adapter.
        deleteAlertDialog = deleteDialog
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val attributes = deleteDialog.window!!.attributes
        attributes.x = 30
        attributes.y = 0
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        attributes.gravity = Gravity.CENTER
        deleteDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The options dialog is closed first, so only the delete dialog stays on screen.
        alertDialog.dismiss()
        deleteDialog.show()
        // The size is applied after show(), in raw pixels rather than dp.
        deleteDialog.window?.setLayout(530, 574)

        cancel.setOnClickListener { deleteDialog.dismiss() }
        // The position is captured when the dialog opens. If rows are inserted or removed while
        // the dialog is open, the tag can point at a different message.
        deleteForMe.tag = position
        deleteForMe.setOnClickListener(deleteForMeClickListener)
        deleteForAll.tag = position
        deleteForAll.setOnClickListener(deleteForAllClickListener)
        scheduleDelete.tag = position
        scheduleDelete.setOnClickListener(scheduleDeleteListener)
    }

    private fun openMyFolder(holder: viewHolder, alertDialog: AlertDialog) {
        val intent = Intent(holder.itemView.context, MyFolder::class.java)
        holder.itemView.context.startActivity(intent)
        alertDialog.dismiss()
    }

    private fun copyMessage(position: Int, alertDialog: AlertDialog) {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copies the stored message text, not the text currently shown in the row.
        val clipData = ClipData.newPlainText("text", qbChatMessages[position].message)
        clipboardManager.setPrimaryClip(clipData)
        Toast.makeText(context, "Message copied to clipboard", Toast.LENGTH_SHORT).show()
        alertDialog.dismiss()
    }

    private fun translateMessage(alertDialog: AlertDialog, holder: viewHolder, position: Int) {
        alertDialog.dismiss()
        showLanguageDialog(holder, position)
    }

    private fun saveToFolder(alertDialog: AlertDialog, position: Int) {
        alertDialog.dismiss()
        // Types below 1 are treated as plain text, which cannot be saved.
        if (qbChatMessages[position].messageType >= 1) {
            val mediaUrls = qbChatMessages[position].mediaUrls
            // An empty mediaUrls string is treated as media that has not been downloaded.
            if (mediaUrls != "") {
                val attachment = getJsonObj(mediaUrls)
                // The media can only be saved once it has been downloaded
                if (!attachment.mediaUrl.isNullOrEmpty()) {
                    val uploadMediaBottomSheet = UploadMediaBottomSheet(context, attachment)
                    // The context must be an AppCompatActivity to reach its fragment manager; any
                    // other context makes this cast throw.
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

    fun dismissAlertDialog() {

        Log.e(TAG, "dismissAlertDialog: ${deleteAlertDialog == null}")

        deleteAlertDialog?.dismiss()

    }

    /**
     * Fetches a poll and fills either the given dialog or, when dialogView or alertDialog is null,
     * the row itself. Without a connection it only shows a toast and makes no request.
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
                    // The response body is read and the views are touched only on the UI thread.
                    context.runOnUiThread {
                        pollData = pollResponse.body()
                        val pollDetailsNotFound =
                            holder.itemView.findViewById<AppCompatTextView>(R.id.pollDetailsNotFound)
                        // A missing body, for example from a non-2xx response, shows the "not
                        // found" label in the row. If a dialog was passed, it is also closed and
                        // the user gets a toast.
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
                            if (dialogView != null && alertDialog != null) {
                                setPollDataInDialog(dialogView, pollData!!, alertDialog)
                            } else {
                                setPollData(pollData!!, holder)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Network or parsing failures are only printed, and the row is left as it was.
                    e.printStackTrace()
                }
            }
        } else {
            val msg = context.getString(R.string.msg_no_network)
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }

    internal fun setPollDataInDialog(
        dialogView: View,
        pollData: GetPollsRes,
        alertDialog: AlertDialog
    ) {

        setPollOptionStyle(dialogView, pollData)

        val pollQuestion = dialogView.findViewById<TextView>(R.id.pollQuestion)
        val createdBy = dialogView.findViewById<TextView>(R.id.createBy)

        // Parsed before any view is filled. A non-numeric poll id throws here and leaves the
        // dialog unpopulated.
        val pollId = Integer.parseInt(pollData.id)

        // Mutable cells captured by the option listeners and the submit listener, so the submit
        // listener sends the option that was tapped last.
        val pollOptionId = Ref.IntRef()
        val canVote = Ref.BooleanRef()
        canVote.element = true

        val option1 = dialogView.findViewById<AppCompatTextView>(R.id.option1)
        val option2 = dialogView.findViewById<AppCompatTextView>(R.id.option2)
        val option3 = dialogView.findViewById<AppCompatTextView>(R.id.option3)
        val option4 = dialogView.findViewById<AppCompatTextView>(R.id.option4)

        val option1Percent = dialogView.findViewById<AppCompatTextView>(R.id.option1Percent)
        val option2Percent = dialogView.findViewById<AppCompatTextView>(R.id.option2Percent)
        val option3Percent = dialogView.findViewById<AppCompatTextView>(R.id.option3Percent)
        val option4Percent = dialogView.findViewById<AppCompatTextView>(R.id.option4Percent)

        val  pollOption1  = dialogView.findViewById<ConstraintLayout>(R.id.poll_first)
        val  pollOption2  = dialogView.findViewById<ConstraintLayout>(R.id.poll_second)
        val  pollOption3  = dialogView.findViewById<ConstraintLayout>(R.id.poll_third)
        val  pollOption4  = dialogView.findViewById<ConstraintLayout>(R.id.poll_fourth)

        val circularProgressBar1 = dialogView.findViewById<RoundedProgressBar>(R.id.roundProgressBar1)
        val circularProgressBar2 = dialogView.findViewById<RoundedProgressBar>(R.id.roundProgressBar2)
        val circularProgressBar3 = dialogView.findViewById<RoundedProgressBar>(R.id.roundProgressBar3)
        val circularProgressBar4 = dialogView.findViewById<RoundedProgressBar>(R.id.roundProgressBar4)

        val submitPollResponse = dialogView.findViewById<Button>(R.id.submitPollResponse)

        val totalOptions = pollData.options.size

        pollQuestion.text = pollData.question
        createdBy.text = "By ${pollData.created_by.first_name} ${pollData.created_by.last_name}"
        // An option block is shown only when the option exists and has text. Missing or blank
        // options are hidden, so the dialog handles polls with 1 to 4 options.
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
                    canVote.element = false
                    submitPollResponse.visibility = View.GONE
                    // This return is inside inline forEach lambdas, so it leaves
                    // setPollDataInDialog entirely. None of the option or submit click listeners
                    // below get attached for a user who has voted.
                    return
                }
            }
        }

        pollOption1.setOnClickListener {

            pollOptionId.element = Integer.parseInt(pollData.options[0].id)
            circularProgressBar2.setProgressPercentage(0 ,false)
            circularProgressBar3.setProgressPercentage(0 ,false)
            circularProgressBar4.setProgressPercentage(0 ,false)
            // Tapping an option replaces the result bars with a selection marker: the chosen bar
            // animates to 100 and the others drop to 0 without animation. The percentage texts are
            // left unchanged.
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

            // IntRef starts at 0, so 0 means no option has been tapped yet.
            if (pollOptionId.element == 0) {
                val msg = " Choose at least one option"
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            executor.networkIO.execute {
                try {

                    val postPollResponse =
                        api.postPollResponse(prefs.loginToken.toString(), PollResponseReq(pollId, mutableListOf(pollOptionId.element))).execute()

                    (context as AppCompatActivity).runOnUiThread {

                        // Only a 200 counts as a successful vote. Other 2xx codes show the failure
                        // toast and keep the dialog open.
                        if (postPollResponse.isSuccessful && postPollResponse.code() == 200) {

                            alertDialog.dismiss()
                            Toast.makeText(context,"${postPollResponse.body()?.msg.toString()}", Toast.LENGTH_LONG).show()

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
}
