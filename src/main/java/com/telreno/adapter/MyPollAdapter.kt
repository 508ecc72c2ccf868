/*
 * Renders a list of polls as RecyclerView rows, each with up to four option slots showing the
 * option text, a rounded progress bar, a percentage and a participant total. onCreateViewHolder
 * inflates a row; onBindViewHolder fills or hides each slot, tags every clickable view with the
 * row position and attaches the caller's shared listeners. setPollOptionStyle then runs last: it
 * resets all four slots to a neutral style and highlights the option with the largest percentage.
 * The holder caches nothing, so every view is found by id on each bind.
 */
package com.telreno.adapter

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.mackhartley.roundedprogressbar.RoundedProgressBar
import com.telreno.R
import com.telreno.pojo.GetPollsRes
import java.text.DecimalFormat
import org.jetbrains.anko.textColor

/**
 * The four click listeners are shared by every row. Each is attached to views whose tag holds the
 * bound position, which is the only link from a click back to an entry in res.
 */
class MyPollAdapter(
    private val context: Context,
    private val res: ArrayList<GetPollsRes>,
    private val deletePollListener: View.OnClickListener,
    private val sendPollResponse: View.OnClickListener,
    private val editPoll: View.OnClickListener,
    private val sharePoll: View.OnClickListener
) :
    RecyclerView.Adapter<MyPollAdapter.ViewHolder>() {

    /**
     * "#.##" keeps at most two fraction digits and drops trailing zeros: 33.333 becomes "33.33",
     * 12.5 stays "12.5" and 50.0 becomes "50".
     */
    var pollPerFormatter: DecimalFormat = DecimalFormat("#.##")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyPollAdapter.ViewHolder {
        // Passing the parent with attachToRoot false gives the row its layout params, while
        // RecyclerView still attaches the row itself.
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.my_poll_item, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * Every view in the row is set on each bind because rows are reused; anything skipped would
     * keep the previous poll's value.
     */
    override fun onBindViewHolder(holder: MyPollAdapter.ViewHolder, position: Int) {

        // Sums the users list sizes of the shown options only. With options holding 3, 5 and 2
        // users, where the third has empty text, the total is 8.
        var total_users: Int = 0
        // The question number is position + 1, so the first row reads the question string followed
        // by " 1".
        holder.itemView.findViewById<TextView>(R.id.questionNo).text =
            context.resources.getString(R.string.question) + " " + (position + 1)

        holder.itemView.findViewById<TextView>(R.id.question).text =
            res.get(position).question
        holder.itemView.findViewById<TextView>(R.id.createBy).text =
            "By ${res.get(position).created_by.first_name} ${res.get(position).created_by.last_name}"
        holder.itemView.findViewById<TextView>(R.id.pollTime).text =
            res.get(position).created_at

        holder.itemView.findViewById<AppCompatTextView>(R.id.option1).isSelected = true
        holder.itemView.findViewById<AppCompatTextView>(R.id.option2).isSelected = true
        holder.itemView.findViewById<AppCompatTextView>(R.id.option3).isSelected = true
        holder.itemView.findViewById<AppCompatTextView>(R.id.option4).isSelected = true
        // Only indices 0 to 3 have slots. A fifth or later option is never shown and never added
        // to total_users.
        var count = res.get(position).options.size
        // The count check keeps the index in bounds. A slot appears only when its option exists
        // and its text is non-empty.
        if (count >= 1 && res.get(position).options[0].option != "") {
            holder.itemView.findViewById<AppCompatTextView>(R.id.option1).text =
                res.get(position).options.get(0).option
            holder.itemView.findViewById<RoundedProgressBar>(R.id.roundProgressBar1)
                .setProgressPercentage(
                    res.get(position).options[0].selection_percentage,
                    true
                )

            // With 66.666 this shows "66.67%".
            holder.itemView.findViewById<AppCompatTextView>(R.id.option1_percent).text =
                "${pollPerFormatter.format(res.get(position).options[0].selection_percentage)}%"


            holder.itemView.findViewById<ConstraintLayout>(R.id.poll_first).visibility =
                View.VISIBLE
            total_users += res.get(position).options[0].users.size

        } else {
            // GONE removes the slot from the layout, so a reused row can't show an option left
            // over from another poll.
            holder.itemView.findViewById<ConstraintLayout>(R.id.poll_first).visibility = View.GONE
        }

        // Slots two to four repeat the first slot's rule for indices 1 to 3. Each check is
        // independent, so a later option still shows even when an earlier one is hidden.
        if (count >= 2 && res.get(position).options[1].option != "") {
            holder.itemView.findViewById<AppCompatTextView>(R.id.option2).text =
                res.get(position).options.get(1).option
            holder.itemView.findViewById<RoundedProgressBar>(R.id.roundProgressBar2)
                .setProgressPercentage(
                    res.get(position).options[1].selection_percentage,
                    true
                )
            holder.itemView.findViewById<AppCompatTextView>(R.id.option2_percent).text =
                "${pollPerFormatter.format(res.get(position).options[1].selection_percentage)}%"

            holder.itemView.findViewById<ConstraintLayout>(R.id.poll_second).visibility =
                View.VISIBLE
            total_users += res.get(position).options[1].users.size
        } else {
            holder.itemView.findViewById<ConstraintLayout>(R.id.poll_second).visibility = View.GONE
        }

        if (count >= 3 && res.get(position).options[2].option != "") {
            holder.itemView.findViewById<AppCompatTextView>(R.id.option3).text =
                res.get(position).options.get(2).option
            holder.itemView.findViewById<RoundedProgressBar>(R.id.roundProgressBar3)
                .setProgressPercentage(
                    res.get(position).options[2].selection_percentage,
                    true
                )
            holder.itemView.findViewById<AppCompatTextView>(R.id.option3_percent).text =
                "${pollPerFormatter.format(res.get(position).options[2].selection_percentage)}%"

            holder.itemView.findViewById<ConstraintLayout>(R.id.poll_third).visibility =
                View.VISIBLE
            total_users += res.get(position).options[2].users.size
        } else {
            holder.itemView.findViewById<ConstraintLayout>(R.id.poll_third).visibility = View.GONE
        }

        if (count >= 4 && res.get(position).options[3].option != "") {
            holder.itemView.findViewById<AppCompatTextView>(R.id.option4).text =
                res.get(position).options.get(3).option
            holder.itemView.findViewById<RoundedProgressBar>(R.id.roundProgressBar4)
                .setProgressPercentage(
                    res.get(position).options[3].selection_percentage,
                    true
                )
            holder.itemView.findViewById<AppCompatTextView>(R.id.option4_percent).text =
                "${pollPerFormatter.format(res.get(position).options[3].selection_percentage)}%"

            holder.itemView.findViewById<ConstraintLayout>(R.id.poll_fourth).visibility =
                View.VISIBLE
            total_users += res.get(position).options[3].users.size
        } else {
            holder.itemView.findViewById<ConstraintLayout>(R.id.poll_fourth).visibility = View.GONE
        }

        // The position is boxed as an Int in the tag. A listener can read it when clicked,
        // whatever order the tag and listener were set in.
        holder.itemView.findViewById<ImageView>(R.id.delete_poll).tag = position
        holder.itemView.findViewById<ImageView>(R.id.delete_poll)
            .setOnClickListener(deletePollListener)

        // All four slot containers get the same listener and the same position tag, hidden ones
        // included. Which option was tapped can only be told from the clicked view itself.
        holder.itemView.findViewById<ConstraintLayout>(R.id.poll_first)
            .setOnClickListener(sendPollResponse)
        holder.itemView.findViewById<ConstraintLayout>(R.id.poll_first).tag = position

        holder.itemView.findViewById<ConstraintLayout>(R.id.poll_second)
            .setOnClickListener(sendPollResponse)
        holder.itemView.findViewById<ConstraintLayout>(R.id.poll_second).tag = position

        holder.itemView.findViewById<ConstraintLayout>(R.id.poll_third)
            .setOnClickListener(sendPollResponse)
        holder.itemView.findViewById<ConstraintLayout>(R.id.poll_third).tag = position

        holder.itemView.findViewById<ConstraintLayout>(R.id.poll_fourth)
            .setOnClickListener(sendPollResponse)
        holder.itemView.findViewById<ConstraintLayout>(R.id.poll_fourth).tag = position

        holder.itemView.findViewById<ImageView>(R.id.editPoll).setOnClickListener(editPoll)
        holder.itemView.findViewById<ImageView>(R.id.editPoll).tag = position

        holder.itemView.findViewById<ImageView>(R.id.share_poll).tag = position
        holder.itemView.findViewById<ImageView>(R.id.share_poll).setOnClickListener(sharePoll)

        // The number is appended straight after the label string, with no separator added here;
        // for example, the label followed by 8.
        holder.itemView.findViewById<TextView>(R.id.total_users).text =
            context.getString(R.string.total_participants) + total_users

        // Styling runs after the text is filled, so its reset and highlight override the text
        // appearance from the layout.
        setPollOptionStyle(holder, res.get(position))
    }

    // Highlights the option with the highest selection percentage (the last one on ties).
    private fun setPollOptionStyle(holder: ViewHolder, pollData: GetPollsRes) {
        // A reused row first drops the highlight of the poll it showed before.
        for (slot in listOf(
            listOf(R.id.roundProgressBar1, R.id.option1, R.id.option1_percent, R.id.poll_number_one),
            listOf(R.id.roundProgressBar2, R.id.option2, R.id.option2_percent, R.id.poll_number_two),
            listOf(R.id.roundProgressBar3, R.id.option3, R.id.option3_percent, R.id.poll_number_three),
            listOf(R.id.roundProgressBar4, R.id.option4, R.id.option4_percent, R.id.poll_number_four)
        )) {
            holder.itemView.findViewById<RoundedProgressBar>(slot[0])
                .setProgressDrawableColor(context.getColor(R.color.graytextcolor))
            TextViewCompat.setTextAppearance(holder.itemView.findViewById(slot[1]), R.style.TextBody)
            // The typeface is reset explicitly so that bold weight from an earlier highlight on
            // this reused row is cleared.
            holder.itemView.findViewById<AppCompatTextView>(slot[1]).typeface = Typeface.DEFAULT
            TextViewCompat.setTextAppearance(holder.itemView.findViewById(slot[2]), R.style.TextSmall)
            TextViewCompat.setTextAppearance(holder.itemView.findViewById(slot[3]), R.style.TextSmall)
        }
        // max starts at 0. When every percentage is 0, pos ends on the last index but max stays 0,
        // so the checks below highlight nothing. An empty options list leaves pos 0 and max 0, so
        // no highlight either. With percentages 40, 20 and 40, pos becomes 2.
        var count = pollData.options.size
        var max = 0f
        var pos = 0;
        for (i in 0 until count) {
            val selectionPercentage = pollData.options.get(i).selection_percentage

            if (selectionPercentage >= max) {
                max = selectionPercentage
                pos = i
            }
        }
        Log.e("TAG", "setPollOptionStyle: "+pollData.question+" "+max+" "+pos )
        // The leader gets a pink bar, colorPrimary text on the option and its percentage, bold
        // option text, and a circle background with white text on its number. Only indices 0 to 3
        // match a branch; a leader at index 4 or above gets no highlight.
        if (pos == 0 && max > 0) {
            holder.itemView.findViewById<RoundedProgressBar>(R.id.roundProgressBar1)
                .setProgressDrawableColor(
                    context.getColor(R.color.poll_progress_pink)
                )
            holder.itemView.findViewById<AppCompatTextView>(R.id.option1)
                .setTextColor(
                    context.getColor(R.color.colorPrimary)
                )
            // Passing the view's current typeface keeps its family and adds only the bold style.
            holder.itemView.findViewById<AppCompatTextView>(R.id.option1)
                .setTypeface(
                    holder.itemView.findViewById<AppCompatTextView>(R.id.option1).typeface,
                    Typeface.BOLD
                )
            holder.itemView.findViewById<AppCompatTextView>(R.id.option1_percent)
                .setTextColor(
                    context.getColor(R.color.colorPrimary)
                )
            holder.itemView.findViewById<AppCompatTextView>(R.id.poll_number_one)
                .setBackground(
                    context.getDrawable(R.drawable.poll_number_circle)
                )
            holder.itemView.findViewById<AppCompatTextView>(R.id.poll_number_one)
                .textColor = context.getColor(R.color.white)
        } else if (pos == 1 && max > 0) {
            holder.itemView.findViewById<RoundedProgressBar>(R.id.roundProgressBar2)
                .setProgressDrawableColor(
                    context.getColor(R.color.poll_progress_pink)
                )

            holder.itemView.findViewById<AppCompatTextView>(R.id.option2)
                .setTextColor(
                    context.getColor(R.color.colorPrimary)
                )
            holder.itemView.findViewById<AppCompatTextView>(R.id.option2)
                .setTypeface(
                    holder.itemView.findViewById<AppCompatTextView>(R.id.option2).typeface,
                    Typeface.BOLD
                )
            holder.itemView.findViewById<AppCompatTextView>(R.id.option2_percent)
                .setTextColor(
                    context.getColor(R.color.colorPrimary)
                )


            holder.itemView.findViewById<AppCompatTextView>(R.id.poll_number_two)
                .setBackground(
                    context.getDrawable(R.drawable.poll_number_circle)
                )
            holder.itemView.findViewById<AppCompatTextView>(R.id.poll_number_two)
                .textColor = context.getColor(R.color.white)
        } else if (pos == 2 && max > 0) {
            holder.itemView.findViewById<RoundedProgressBar>(R.id.roundProgressBar3)
                .setProgressDrawableColor(
                    context.getColor(R.color.poll_progress_pink)
                )

            holder.itemView.findViewById<AppCompatTextView>(R.id.option3)
                .setTextColor(
                    context.getColor(R.color.colorPrimary)
                )
            holder.itemView.findViewById<AppCompatTextView>(R.id.option3)
                .setTypeface(
                    holder.itemView.findViewById<AppCompatTextView>(R.id.option3).typeface,
                    Typeface.BOLD
                )
            holder.itemView.findViewById<AppCompatTextView>(R.id.option3_percent)
                .setTextColor(
                    context.getColor(R.color.colorPrimary)
                )


            holder.itemView.findViewById<AppCompatTextView>(R.id.poll_number_three)
                .setBackground(
                    context.getDrawable(R.drawable.poll_number_circle)
                )
            holder.itemView.findViewById<AppCompatTextView>(R.id.poll_number_three)
                .textColor = context.getColor(R.color.white)
        } else if (pos == 3 && max > 0) {
            holder.itemView.findViewById<RoundedProgressBar>(R.id.roundProgressBar4)
                .setProgressDrawableColor(
                    context.getColor(R.color.poll_progress_pink)
                )

            holder.itemView.findViewById<AppCompatTextView>(R.id.option4)
                .setTextColor(
                    context.getColor(R.color.colorPrimary)
                )
            holder.itemView.findViewById<AppCompatTextView>(R.id.option4)
                .setTypeface(
                    holder.itemView.findViewById<AppCompatTextView>(R.id.option4).typeface,
                    Typeface.BOLD
                )
            holder.itemView.findViewById<AppCompatTextView>(R.id.option4_percent)
                .setTextColor(
                    context.getColor(R.color.colorPrimary)
                )


            holder.itemView.findViewById<AppCompatTextView>(R.id.poll_number_four)
                .setBackground(
                    context.getDrawable(R.drawable.poll_number_circle)
                )
            holder.itemView.findViewById<AppCompatTextView>(R.id.poll_number_four)
                .textColor = context.getColor(R.color.white)
        }
    }

    /**
     * The holder keeps no view references; all lookups go through itemView.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The count follows res directly, so rows match the list's current size.
     */
    override fun getItemCount(): Int {
        return res.size
    }

    /**
     * Opens an untitled, cancelable dialog near the share icon. The icon's screen y minus 200
     * becomes the window's y offset, and the x offset is a fixed 300 whatever the icon's x. An
     * icon whose top is at y 900 puts the dialog's y offset at 700.
     */
    private fun setPollShareDialog(holder: MyPollAdapter.ViewHolder, position: Int) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.person_poll_dialog)
        var win = dialog.window
        var wlp = dialog.window!!.attributes
        // With TOP | CENTER_HORIZONTAL gravity, wlp.x shifts the window from the horizontal center
        // and wlp.y measures down from the top.
        wlp.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        var location = IntArray(2)
        holder.itemView.findViewById<ImageView>(R.id.share_poll).getLocationOnScreen(location)
        val x = location[0]
        var y = location[1]
        y = y - 200
        wlp.x = 300
        Log.e("checkPos", "onCreate: $x $y");

        wlp.y = y
        win!!.attributes = wlp
        // A transparent window background lets the dialog layout's own shape show without the
        // default frame.
        dialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialog.show()


    }


}
