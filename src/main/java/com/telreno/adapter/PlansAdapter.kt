/*
 * Shows a list of plans as cards and lets the user pick one. A tap on a card records the new and
 * previous adapter positions and reports the new one to planSelectorHelper. It then moves the
 * checked state from the old row's CheckBox to the new one and swaps the highlight border between
 * the two cards. The position fields, the CheckBox references and the saved default background are
 * shared between the click handler and later binds. Later binds use selectedPosition to decide
 * which row's CheckBox stays enabled.
 */
package com.telreno.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.telreno.R
import com.telreno.helper.PlanSelectorHelper
import com.telreno.pojo.PlanDetails

class PlansAdapter(
    private val context: Context,
    private val plans: ArrayList<PlanDetails>,
    private val planSelectorHelper: PlanSelectorHelper,
    private val recyclerView: RecyclerView,
    private val itemClickListener: View.OnClickListener
) : RecyclerView.Adapter<PlansAdapter.ViewHolder>() {

    /**
     * Live references to the CheckBoxes of the chosen row and the previously chosen row;
     * setCheckBox changes them directly instead of waiting for a rebind.
     */
    var selectedCheckBox: CheckBox? = null
    var oldSelectedCheckBox: CheckBox? = null
    private var selectedPosition: Int = -1
    private var oldSelectedPosition: Int = -1
    private var isHasBackGround: Boolean = false
    val cardList = HashSet<CardView>()
    /**
     * Default card background captured during binding and put back on a card when it loses the
     * selection.
     */
    private var background: Drawable? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflatedView =
            LayoutInflater.from(parent.context).inflate(R.layout.plan_item, parent, false)
        return ViewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Holders are kept out of the recycle pool, so a CheckBox held in selectedCheckBox stays
        // attached to the row it was taken from.
        holder.setIsRecyclable(false)

        if (!isHasBackGround) {
            val cardview = holder.itemView.findViewById<CardView>(R.id.plan_card)
            background = cardview.background
        }

        val plan = plans[holder.adapterPosition]
        holder.itemView.findViewById<TextView>(R.id.plan_name).text = plan.name
        // For example, an amount of 10 shows as "$ 10"; the duration is validity followed directly
        // by the days string.
        holder.itemView.findViewById<TextView>(R.id.plan_price).text = "$ ${plan.amount}"
        holder.itemView.findViewById<TextView>(R.id.plan_duration).text =
            plan.validity + context.getString(R.string.days)
        holder.itemView.findViewById<CardView>(R.id.plan_card).setOnClickListener {
            // The old position and CheckBox must be saved before they are overwritten, because
            // both are needed to undo the previous selection.
            oldSelectedPosition = selectedPosition;
            selectedPosition = holder.adapterPosition;
            planSelectorHelper.selectPlanPosition(holder.adapterPosition)
            oldSelectedCheckBox = selectedCheckBox
            selectedCheckBox = holder.itemView.findViewById<CheckBox>(R.id.checkbox_plan)

            setCheckBox()
            Log.e("TAG", "onBindViewHolder: "+selectedPosition+" "+oldSelectedPosition )

            // Restore the default look of the previously selected card
            if (oldSelectedPosition != -1) {
                // Returns null when that row is not laid out, so the safe calls skip it and an
                // offscreen card keeps its current look.
                val viewHolder = recyclerView.findViewHolderForAdapterPosition(oldSelectedPosition)
                val cardView = viewHolder?.itemView?.findViewById<CardView>(R.id.plan_card)
                cardView?.cardElevation = 5f
                cardView?.maxCardElevation = 20f
                cardView?.background = background
            }

            // Highlight the newly selected card with a border
            if (selectedPosition != -1) {
                val viewHolder = recyclerView.findViewHolderForAdapterPosition(selectedPosition)
                val cardView = viewHolder?.itemView?.findViewById<CardView>(R.id.plan_card)
                cardView?.cardElevation = 5f
                cardView?.maxCardElevation = 20f
                cardView?.background =
                    AppCompatResources.getDrawable(context, R.drawable.border_cardview)
            }
        }
        Log.e("TAG", "onBindViewHolder: ")
        // On rebind only the selected row's CheckBox stays enabled; every other row is disabled
        // and unchecked, which also clears rows that were selected earlier.
        if (position == selectedPosition) {
            holder.itemView.findViewById<CheckBox>(R.id.checkbox_plan).isEnabled = true

        } else {
            holder.itemView.findViewById<CheckBox>(R.id.checkbox_plan).isEnabled = false
            holder.itemView.findViewById<CheckBox>(R.id.checkbox_plan).isChecked = false


        }


    }

    /**
     * Unchecks and disables the previous box before checking the new one; on the first tap
     * oldSelectedCheckBox is null, so only the new box changes.
     */
    private fun setCheckBox() {
        oldSelectedCheckBox?.isEnabled = false
        oldSelectedCheckBox?.isChecked = false
        selectedCheckBox?.isChecked = true
        selectedCheckBox?.isEnabled = true

    }

    override fun getItemCount() = plans.size

}
