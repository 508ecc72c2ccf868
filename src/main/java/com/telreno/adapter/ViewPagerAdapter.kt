/*
 * Feeds a ViewPager2 with pages that each show two headings taken from parallel lists at the same
 * index. The page count comes from title1 alone, so title2 must have at least as many entries, or
 * binding the later pages throws an index error.
 */
package com.telreno.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.telreno.R

class ViewPagerAdapter(
    private var context : Context,
    private var title1 : List<String>,
    private var title2 : List<String>,
    private var viewPager: ViewPager2,
): RecyclerView.Adapter<ViewPagerAdapter.viewHolder>() {

    class viewHolder( itemView: View): RecyclerView.ViewHolder(itemView){
        /**
         * Both heading views are looked up once per holder so that binding only sets their text.
         */
        val title1 = itemView.findViewById<TextView>(R.id.heading1)
        val title2 = itemView.findViewById<TextView>(R.id.heading2)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewPagerAdapter.viewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_page, parent,false)
        return viewHolder(view)
    }

    override fun getItemCount(): Int {
        return title1.size
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        holder.title1.text = title1[position]
        holder.title2.text = title2[position]
    }

}
