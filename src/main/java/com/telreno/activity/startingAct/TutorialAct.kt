/*
 * Shows a three-page horizontal tutorial in a ViewPager2 with a page indicator, moved by forward
 * and backward buttons. Two parallel lists hold each page's heading and body text, filled by
 * position and passed together to ViewPagerAdapter, so index i in both lists belongs to page i.
 */
package com.telreno.activity.startingAct

import android.content.Intent
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.adapter.ViewPagerAdapter
import com.telreno.databinding.ActivityTutorialBinding

class TutorialAct : BaseAct() {
    private lateinit var binding: ActivityTutorialBinding
    private val title1=ArrayList<String>()
    private val title2=ArrayList<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)
        darkStatusBar()
        binding.forward.setOnClickListener {
            // On the last page, index 2, nextItem becomes 3, which has no page; that value is the
            // signal to open OnBoarding. TutorialAct is not finished, so Back returns here.
            val nextItem=binding.viewpager.currentItem+1
            binding.viewpager.currentItem=nextItem
            if(nextItem==3){
                startActivity(Intent(this@TutorialAct,OnBoarding::class.java))
            }

        }

        binding.backward.setOnClickListener {
            val currentItem=binding.viewpager.currentItem
            // Stops at the first page so the index never goes below 0.
            if(currentItem!=0)
            binding.viewpager.currentItem=currentItem-1
        }

        title1.add(0,"Perfect chat solution")
        title2.add(0,getString(R.string.heading2))
        title1.add(1,"Other tag line")
        title2.add(1,"Some other text " +
                "Some other text " +
                "Some other text " +
                "Some other text ")
        title1.add(2,"Third Tag line")
        title2.add(2,getString(R.string.heading2))
        binding.viewpager.adapter=ViewPagerAdapter(this,title1,title2,binding.viewpager)
        binding.viewpager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.indicator.setViewPager(binding.viewpager)
    }

}
