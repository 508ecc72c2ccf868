package com.telreno.adapter

import android.content.Context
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
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.mlkit.nl.translate.Translator
import com.mackhartley.roundedprogressbar.RoundedProgressBar
import com.telreno.R
import com.telreno.pojo.GetPollsRes
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import java.text.DecimalFormat
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.runOnUiThread

/**
 * Binds chat rows and provides sticky headers; TAG and context are lateinit and must be assigned
 * before any dialog or poll method runs.
 */
class ChattingAdapter() : RecyclerView.Adapter<ChattingAdapter.viewHolder>(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>{

    lateinit var TAG: String
    lateinit var context: Context
    private lateinit var pollPerFormatter: DecimalFormat
    private var deleteAlertDialog: AlertDialog? = null

    /**
     * Any translation failure is treated as a missing language model, so the user is offered the
     * download dialog before the error is logged.
     */
    private fun translateTextFailure(
        holder: viewHolder,
        englishGermanTranslator: Translator,
        it: Exception
    ) {
        downloadLanguagePack(holder, englishGermanTranslator)
        Log.e(TAG, "showMessageDialog: exception " + it.message + "\n\n " + it.cause)
    }

    private fun downloadLanguagePack(
        holder: viewHolder,
        englishGermanTranslator: Translator
    ) {
        // The row's parent is passed only so layout params resolve; attachToRoot is false, so the
        // dialog view is never added to the list.
        val mDialogView = LayoutInflater.from(context)
            .inflate(R.layout.download_lang_dialog, holder.viewGroup, false)
        val mBuilder = AlertDialog.Builder(context)
        mBuilder.setView(mDialogView)
        val dialog = mBuilder.create()
        // Title removal and a transparent background let the inflated layout supply the dialog's
        // whole look; x and y shift it from the centred position.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.attributes?.gravity = Gravity.CENTER
        dialog.window?.attributes?.x = 30
        dialog.window?.attributes?.y = 0
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        mDialogView.findViewById<AppCompatButton>(R.id.btn_ok).setOnClickListener {
            val toast = Toast.makeText(
                context,
                "Language pack start downloading..",
                Toast.LENGTH_SHORT
            )
            toast.show()
            dialog.dismiss()
            // The download callbacks can fire after the dialog is gone, so their toasts use the
            // application context.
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

        mDialogView.findViewById<AppCompatButton>(R.id.btn_cancel)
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
     * With both dialogView and alertDialog the result fills the poll dialog; otherwise it is bound
     * to the row in holder.
     */
    private fun getPollData(
        context: Context,
        pollId: String,
        holder: viewHolder,
        dialogView: View? = null,
        alertDialog: AlertDialog? = null,
        messageId: String
    ) {

        // A missing ConnectivityManager counts as offline and only the no-network toast is shown.
        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork = cm?.activeNetworkInfo

        val isConnected = activeNetwork != null && activeNetwork.isConnected
        val pollData = Ref.ObjectRef<GetPollsRes>()
        if (isConnected) {
            // The blocking request runs on the network executor, and views are touched only inside
            // runOnUiThread.
            executor.networkIO.execute {

                try {
                    val res = api.getPollDetails(
                        "${prefs.loginToken}",
                        pollId
                    ).execute()

                    context.runOnUiThread {
                        if (dialogView != null && alertDialog != null) {
                            pollData.element = res.body()!!
                            setPollDataInDialog(dialogView, pollData.element!!, alertDialog)
                        } else
                            setPollData(
                                context,
                                holder,
                                res,
                                pollData,
                                holder.adapterPosition,
                                messageId
                            )

                    }
                } catch (e: Exception) {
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
     * Binds a fetched poll into the dialog. An empty id shows "Poll not found" and binds nothing.
     */
    internal fun setPollDataInDialog(
        dialogView: View,
        pollData: GetPollsRes,
        alertDialog: AlertDialog
    ) {

        if (pollData.id.isEmpty()) {
            Toast.makeText(context, "Poll not found", Toast.LENGTH_SHORT).show()
        } else {
            // A non-numeric id or option id, or any other binding error, is printed and the rest
            // of the binding is skipped.
            try {
                setPollOptionStyle(dialogView, pollData)

                val pollQsn = dialogView.findViewById<TextView>(R.id.pollQuestion)
                val createBy = dialogView.findViewById<TextView>(R.id.createBy)
                val pollId: Int = pollData.id.toInt()
                // Ref holders give the click listeners shared mutable state; option stays 0 until
                // an option is tapped.
                val option = Ref.IntRef()
                val isPollNotSubmitted = Ref.BooleanRef()

                isPollNotSubmitted.element = true

                val op1Text = dialogView.findViewById<AppCompatTextView>(R.id.option1)
                val op2Text = dialogView.findViewById<AppCompatTextView>(R.id.option2)
                val op3Text = dialogView.findViewById<AppCompatTextView>(R.id.option3)
                val op4Text = dialogView.findViewById<AppCompatTextView>(R.id.option4)

                val op1Percentage = dialogView.findViewById<AppCompatTextView>(R.id.option1Percent)
                val op2Percentage = dialogView.findViewById<AppCompatTextView>(R.id.option2Percent)
                val op3Percentage = dialogView.findViewById<AppCompatTextView>(R.id.option3Percent)
                val op4Percentage = dialogView.findViewById<AppCompatTextView>(R.id.option4Percent)

                val op1container = dialogView.findViewById<ConstraintLayout>(R.id.poll_first)
                val op2container = dialogView.findViewById<ConstraintLayout>(R.id.poll_second)
                val op3container = dialogView.findViewById<ConstraintLayout>(R.id.poll_third)
                val op4container = dialogView.findViewById<ConstraintLayout>(R.id.poll_fourth)

                val goneOp1Progress =
                    dialogView.findViewById<RoundedProgressBar>(R.id.roundProgressBar1)
                val goneOp2Progress =
                    dialogView.findViewById<RoundedProgressBar>(R.id.roundProgressBar2)
                val goneOp3Progress =
                    dialogView.findViewById<RoundedProgressBar>(R.id.roundProgressBar3)
                val goneOp4Progress =
                    dialogView.findViewById<RoundedProgressBar>(R.id.roundProgressBar4)

                val submitOption = dialogView.findViewById<Button>(R.id.submitPollResponse)

                // At most four options are shown, and options past the fourth are ignored.
                val optionsSize = pollData.options.size

                pollQsn.text = pollData.question
                createBy.text = "By " + pollData.created_by.first_name + " " + pollData.created_by.last_name

                // An option is shown only when it exists and its text is non-empty; otherwise its
                // row is hidden.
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

                // Stops at the first option that lists the current user, and the outer break ends
                // the scan early.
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

                // Once the user has voted, submit is hidden and no tap listeners are attached, so
                // the options cannot be selected.
                if (status) {
                    isPollNotSubmitted.element = false
                    submitOption.visibility = View.GONE
                } else {

                    // Rows are only clickable when visible, which requires the matching option to
                    // exist, so the index here is in range.
                    op1container.setOnClickListener(View.OnClickListener {
                        option.element = pollData.options[0].id.toInt()
                        if (isPollNotSubmitted.element) {
                            // Tapping an option highlights its bar and resets the other three, so
                            // only one bar shows as selected.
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

                    // Options three and four use helpers; `this` here is the adapter, not the
                    // view.
                    op3container.setOnClickListener({ view ->
                        setPollDataInDialogOption3(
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
                        setPollDataInDialogOption4(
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

                    // Submits whatever option.element holds, which is still 0 when no option was
                    // tapped.
                    submitOption.setOnClickListener {
                        setPollDataInDialogSubmit(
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

}
