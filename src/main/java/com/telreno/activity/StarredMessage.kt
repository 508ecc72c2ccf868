/*
 * Shows the current user's starred chat messages in a vertical list and lets the header switch
 * between a title bar and a search field. The list is fed by observing the inherited
 * chattingViewModel's starred-messages query for prefs.userId. Each emission replaces the contents
 * of the shared starredMessages list in place, and the adapter is then told to redraw everything.
 * The search and close icons toggle the same header views in opposite directions. The search
 * field's bottom margin is set to 10dp while it is shown and to 0 when it is hidden.
 */
package com.telreno.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telreno.R
import com.telreno.adapter.StarredChatAdapter
import com.telreno.room.ChatRowHelper

class StarredMessage : BaseAct() {

    /**
     * The adapter is given this same list object, so the observer clears and refills it instead of
     * assigning a new list.
     */
    private val starredMessages = ArrayList<ChatRowHelper>()
    private lateinit var closeIcon: ImageView

    /**
     * Lazy, so the adapter is built only when onCreate first reads it, once the activity exists;
     * its click listener does nothing.
     */
    private val adapter: StarredChatAdapter by lazy {
        StarredChatAdapter(this, starredMessages, View.OnClickListener { })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_starred_message)

        closeIcon = findViewById(R.id.closeIconStarredMsg)
        val starredRecycler = findViewById<RecyclerView>(R.id.starred_recycler)
        starredRecycler.layoutManager = LinearLayoutManager(this)
        starredRecycler.adapter = adapter

        // observe(this) ties the subscription to this activity's lifecycle, so updates arrive only
        // while the screen is alive.
        chattingViewModel.getStarredMessages(prefs.userId.toString())
            .observe(this) { newList ->
                starredMessages.clear()
                starredMessages.addAll(newList)
                // A full refresh fits because the whole list is swapped: for example, an emission
                // of 3 messages after one of 5 leaves exactly 3 rows.
                adapter.notifyDataSetChanged()
            }

        findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.searchIconStarredMsg).setOnClickListener {
            findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.backIconStarredMsg).visibility = View.GONE
            findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.searchIconStarredMsg).visibility = View.GONE
            findViewById<TextView>(R.id.headingstarredMsg).visibility = View.GONE
            findViewById<EditText>(R.id.searchStarredMsgEdittext).visibility = View.VISIBLE
            closeIcon.visibility = View.VISIBLE

            // Casting to ConstraintLayout.LayoutParams requires the field's parent to be a
            // ConstraintLayout, or this throws; assigning layoutParams back makes the view lay out
            // again with the new margin.
            findViewById<EditText>(R.id.searchStarredMsgEdittext)
                .layoutParams
                .let { it as ConstraintLayout.LayoutParams }
                .apply { bottomMargin = dpToPx(10f) }
                .let {
                    findViewById<EditText>(R.id.searchStarredMsgEdittext)
                        .layoutParams = it
                }
        }

        // Exact reverse of the search click: it restores the back icon, search icon and heading,
        // and hides the field and this icon.
        closeIcon.setOnClickListener {
            findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.backIconStarredMsg).visibility = View.VISIBLE
            findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.searchIconStarredMsg).visibility = View.VISIBLE
            findViewById<TextView>(R.id.headingstarredMsg).visibility = View.VISIBLE
            findViewById<EditText>(R.id.searchStarredMsgEdittext).visibility = View.GONE
            closeIcon.visibility = View.GONE

            findViewById<EditText>(R.id.searchStarredMsgEdittext)
                .layoutParams
                .let { it as ConstraintLayout.LayoutParams }
                .apply { bottomMargin = dpToPx(0f) }
                .let {
                    findViewById<EditText>(R.id.searchStarredMsgEdittext)
                        .layoutParams = it
                }
        }

        findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.backIconStarredMsg).setOnClickListener {
            super.onBackPressed()
        }
    }
}
