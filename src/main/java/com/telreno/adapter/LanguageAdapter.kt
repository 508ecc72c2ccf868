/*
 * Shows language names next to flag drawables, where languageName and flagIcon are matched by
 * index and flagIcon must be at least as long. The adapter has two modes. If a clickListener is
 * given, the radio buttons are hidden and each row's root carries its position in its tag, so one
 * shared listener can tell the rows apart. Without a listener, the radios act as a single choice
 * tracked by lastCheckedPosition.
 */
package com.telreno.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.telreno.R

import de.hdodenhof.circleimageview.CircleImageView

class LanguageAdapter(
    private var c: Context,
    private var languageName: List<String>,
    private var flagIcon: List<Int>,
    private var clickListener: View.OnClickListener? = null
) : RecyclerView.Adapter<LanguageAdapter.ViewHolder>() {
    /**
     * -1 means no language is chosen yet.
     */
    private var lastCheckedPosition = -1
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flagName = itemView.findViewById<TextView>(R.id.languageName)
        val flagIcon = itemView.findViewById<CircleImageView>(R.id.flagIcon)
        val radio: RadioButton = itemView.findViewById(R.id.radioLanguage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.language_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.flagName.text = languageName[holder.adapterPosition]
        holder.flagIcon.setImageDrawable(c.getDrawable(flagIcon[position]))
        if (clickListener != null) {
            holder.radio.visibility = View.GONE
            // The shared listener reads this tag to learn which position was tapped.
            holder.itemView.findViewById<ConstraintLayout>(R.id.root_lang).tag = holder.adapterPosition
            holder.itemView.findViewById<ConstraintLayout>(R.id.root_lang).setOnClickListener(clickListener)
        }
        // For example, with lastCheckedPosition 2, binding row 2 checks its radio and binding any
        // other row unchecks it.
        holder.radio.isChecked = position == lastCheckedPosition
        holder.radio.setOnClickListener({
            // The old position is kept so both rows rebind: if row 1 is checked and row 3 is
            // clicked, the field becomes 3, row 1 redraws unchecked and row 3 redraws checked.
            val copyOfLastCheckedPosition = lastCheckedPosition
            lastCheckedPosition = holder.adapterPosition
            notifyItemChanged(copyOfLastCheckedPosition)
            notifyItemChanged(lastCheckedPosition)
        })
    }

    override fun getItemCount(): Int {
        return languageName.size
    }
}
