/*
 * Wraps a header row view with no fields or binding of its own.
 */
package com.telreno.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class HeaderViewHolder internal constructor(view: View) :
    RecyclerView.ViewHolder(view) {


}
