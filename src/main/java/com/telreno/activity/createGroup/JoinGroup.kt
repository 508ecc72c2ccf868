/*
 * Shows a group's screen, where the header swaps between a title mode and a search mode and
 * tapping either join button reveals the message bar. Each listener looks its views up again by id
 * and only changes their visibility. The search and close listeners undo each other exactly. The
 * two message lists are paired by index.
 */
package com.telreno.activity.createGroup

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telreno.R
import de.hdodenhof.circleimageview.CircleImageView

class JoinGroup : AppCompatActivity() {

    /**
     * Paired with senderReceiver by index, so both lists must stay the same length; for example
     * entry 2 is a "sender" message.
     */
    val msg = arrayListOf(
        "Hey there! What's up?",
        "Nothing. Just chilling & watching YouTube. What about you?",
        "Same here I been watch YouTubefor the past 5 hours despite Of having so much to do!",
        "Yeah I know. I'm in the same position!",
        "Ok"
    )
//    senderReceiver will decide whether msg belong to sender or receiver

    val senderReceiver = arrayListOf(
        "sender",
        "receiver",
        "sender",
        "receiver",
        "sender"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_join_group)


        // Search mode hides all five header views and shows only the search field and the close
        // icon.
        findViewById<ImageView>(R.id.searchIconJoinGroup).setOnClickListener {
            findViewById<ImageView>(R.id.searchIconJoinGroup).visibility = View.GONE
            findViewById<ImageView>(R.id.backIconJoinGroup).visibility = View.GONE
            findViewById<CircleImageView>(R.id.groupIconJoinGroup).visibility = View.GONE
            findViewById<TextView>(R.id.groupNameJoinGroup).visibility = View.GONE
            findViewById<TextView>(R.id.participantsJoinGroup).visibility = View.GONE
            findViewById<EditText>(R.id.searchJoinGroupEdittext).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.closeJoinGroup).visibility = View.VISIBLE
        }

        // Gives the chat list a vertical linear layout.
        findViewById<RecyclerView>(R.id.chattingRecycler).layoutManager = LinearLayoutManager(this)


        // Restores exactly the visibilities the search listener changed, so the header returns to
        // title mode.
        findViewById<ImageView>(R.id.closeJoinGroup).setOnClickListener {
            findViewById<ImageView>(R.id.searchIconJoinGroup).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.backIconJoinGroup).visibility = View.VISIBLE
            findViewById<CircleImageView>(R.id.groupIconJoinGroup).visibility = View.VISIBLE
            findViewById<TextView>(R.id.groupNameJoinGroup).visibility = View.VISIBLE
            findViewById<TextView>(R.id.participantsJoinGroup).visibility = View.VISIBLE
            findViewById<EditText>(R.id.searchJoinGroupEdittext).visibility = View.GONE
            findViewById<ImageView>(R.id.closeJoinGroup).visibility = View.GONE
        }

        // Calls the superclass back handling directly, so any onBackPressed override in this class
        // is bypassed.
        findViewById<ImageView>(R.id.backIconJoinGroup).setOnClickListener {
            super.onBackPressed()
        }

        // Both join buttons are hidden together so neither is left showing once the chat bar
        // appears.
        findViewById<Button>(R.id.join_group).setOnClickListener {
            findViewById<Button>(R.id.join_group).visibility = View.GONE
            findViewById<Button>(R.id.join_group1).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.chatBottom).visibility = View.VISIBLE
        }
        // Same effect as join_group, so a tap on either button gives the same screen state.
        findViewById<Button>(R.id.join_group1).setOnClickListener {
            findViewById<Button>(R.id.join_group).visibility = View.GONE
            findViewById<Button>(R.id.join_group1).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.chatBottom).visibility = View.VISIBLE
        }

    }
}
