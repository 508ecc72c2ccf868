/*
 * RecyclerView holder for a header row that keeps only the given view.
 */
package com.telreno.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GroupChattingAdapterHeaderViewHolder(
    view: View) : RecyclerView.ViewHolder(view)
