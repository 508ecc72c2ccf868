/*
 * Shows the signed-in user's events in a list filtered by an upcoming, ongoing or overdue tab, and
 * lets the user search, create, edit, share and delete them. Each server request checks
 * connectivity, shows progress, makes a blocking API call on executor.networkIO, then posts result
 * handling to the main looper, where the RecyclerView adapter is rebuilt from the returned events.
 * The mutable type field is the shared state: tab handlers set it before calling getEventList,
 * which sends it. Deletion goes through a confirmation dialog, then deleteEvent, which fetches the
 * list again on success.
 */
package com.telreno.activity.events

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.adapter.MyEventAdapter
import com.telreno.bottomSheets.ShareMessageBottomSheet
import com.telreno.helper.EventMediaPlayer
import com.telreno.network.sessionExpire
import com.telreno.pojo.Events
import com.telreno.utils.toast
import com.telreno.utils.withTry

class MyEvent : BaseAct() {
    private val TAG = "MyEvent"
    /**
     * Tab filter sent to getMyEvent; the card handlers set it to "upcoming", "ongoing" or
     * "overdue", and the default matches the first fetch in onCreate.
     */
    private var type = "upcoming"
    /**
     * getInstance is called through a safe call, so a null player simply skips stopping the
     * ringtone when this screen opens.
     */
    private val eventMediaPlayer = EventMediaPlayer.getInstance()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_event)
        // On first launch onResume runs right after onCreate and calls getEventList too, so two
        // list requests are made.
        getEventList()
        eventMediaPlayer?.stopRingtone()

        // Search mode hides the back icon, search icon and heading and shows the field and close
        // icon; the close handler reverses exactly these five views.
        findViewById<ImageView>(R.id.searchIconMyEvent).setOnClickListener {
            findViewById<ImageView>(R.id.backIconMyEvent).visibility = View.GONE
            findViewById<ImageView>(R.id.searchIconMyEvent).visibility = View.GONE
            findViewById<TextView>(R.id.headingMyEvent).visibility = View.GONE
            findViewById<EditText>(R.id.searchMyEventEdittext).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.closeIconMyEvent).visibility = View.VISIBLE
        }
        findViewById<EditText>(R.id.searchMyEventEdittext).addTextChangedListener(textWatcher)
        // Closing search only swaps visibility back; the typed text and the list currently shown
        // stay as they are, and no refetch happens here.
        findViewById<ImageView>(R.id.closeIconMyEvent).setOnClickListener {
            findViewById<ImageView>(R.id.backIconMyEvent).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.searchIconMyEvent).visibility = View.VISIBLE
            findViewById<TextView>(R.id.headingMyEvent).visibility = View.VISIBLE
            findViewById<EditText>(R.id.searchMyEventEdittext).visibility = View.GONE
            findViewById<ImageView>(R.id.closeIconMyEvent).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.addButtonEvent).setOnClickListener {
            startActivity(Intent(this, CreateEvent::class.java))
        }
        findViewById<ImageView>(R.id.backIconMyEvent).setOnClickListener {
            super.onBackPressed()
        }

        // Each tab card sets type, colours its own label with maincolor and the other two with
        // heading, then refetches; passing null as the theme uses the plain resource colour.
        findViewById<CardView>(R.id.upcoming).setOnClickListener {
            type = "upcoming"
            findViewById<TextView>(R.id.tvUpcoming).setTextColor(resources.getColor(R.color.maincolor,null))
            findViewById<TextView>(R.id.tvOngoing).setTextColor(resources.getColor(R.color.heading,null))
            findViewById<TextView>(R.id.tvOverdue).setTextColor(resources.getColor(R.color.heading,null))
            getEventList()
        }
        findViewById<CardView>(R.id.Ongoing).setOnClickListener {
            type = "ongoing"
            findViewById<TextView>(R.id.tvUpcoming).setTextColor(resources.getColor(R.color.heading,null))
            findViewById<TextView>(R.id.tvOngoing).setTextColor(resources.getColor(R.color.maincolor,null))
            findViewById<TextView>(R.id.tvOverdue).setTextColor(resources.getColor(R.color.heading,null))
            getEventList()
        }
        findViewById<CardView>(R.id.Overdue).setOnClickListener {
            type = "overdue"
            findViewById<TextView>(R.id.tvUpcoming).setTextColor(resources.getColor(R.color.heading,null))
            findViewById<TextView>(R.id.tvOngoing).setTextColor(resources.getColor(R.color.heading,null))
            findViewById<TextView>(R.id.tvOverdue).setTextColor(resources.getColor(R.color.maincolor,null))
            getEventList()
        }
    }

    /**
     * Fetches events for the current type and rebuilds the list; searchMyEvent and deleteEvent
     * follow the same connectivity, background and main-thread pattern.
     */
    fun getEventList() {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // activeNetworkInfo is null when there is no active network; that case shows a toast and
        // leaves the list unchanged.
        val networkInfo = connectivityManager?.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            showProgress()
            // execute() blocks until the server replies, so the call has to run on the background
            // executor rather than the main thread.
            executor.networkIO.execute {
                withTry(this) {
                    val response = api.getMyEvent(prefs.loginToken.toString(), type).execute()
                    Log.e("checkLoginToken"," :"+response)
                    // Views may only be touched on the main thread, so all handling of the
                    // response is posted to the main looper.
                    val handler = Handler(Looper.getMainLooper())
                    handler.post(Runnable {
                        if (response.isSuccessful) {
                            Log.e("checkLoginToken","GetPolls :success")
                            val body = response.body()
                            // Branches on status_code inside the body; an unsuccessful HTTP
                            // response skips this block and only reaches hideProgress.
                            when (body?.status_code) {
                                200 -> {
                                    Log.e("Event","getEventList: "+ body?.data!!.events.size)
                                    findViewById<RecyclerView>(R.id.myEventRecycler).layoutManager =
                                        LinearLayoutManager(this)

                                    // An empty result sets the adapter to null so rows from the
                                    // previous tab or search are not left showing; hideProgress is
                                    // called here because return@Runnable skips the one at the
                                    // end.
                                    if(body?.data!!.events.size==0)

                                    {
                                        findViewById<RecyclerView>(R.id.myEventRecycler).adapter=null
                                        toast(this, "No event found")
                                        hideProgress()
                                        return@Runnable
                                    }

                                    // The three click lambdas capture this list and read each
                                    // clicked view's tag as an index into it; for example, a tag
                                    // of 2 acts on events[2].
                                    val events = body?.data!!.events
                                    findViewById<RecyclerView>(R.id.myEventRecycler).adapter =
                                        MyEventAdapter(this,
                                            events,
                                            deleteIcon@{
                                                // The cast needs the adapter to have stored an Int
                                                // position in the tag; any other tag value throws
                                                // ClassCastException.
                                                val id = it.tag as Int
                                                showDeleteDialog(events[id].id)
                                            },
                                            updateIcon@{
                                                val id = it.tag as Int
                                                updateEvent(events[id])
                                            },
                                        shareIcon@ {
                                           val id = it.tag as Int
                                            ShareMessageBottomSheet(this,events[id].id).show(supportFragmentManager,"Share")
                                        }
                                        )
                                }
                                // A 301 status_code in the body is handled as an expired session
                                // rather than shown as a message.
                                301 -> sessionExpire(this)
                                401 -> toast(this, body?.message ?: "")
                                else -> toast(this, body?.message ?: "")
                            }
                        }
                        // Reached after a non-200 status_code or an unsuccessful HTTP response, so
                        // progress is hidden on every path that does not return early.
                        hideProgress()
                    })
                }
            }
        } else {
            // No progress was shown on the offline path, so there is nothing to hide here.
            val toast: Toast = Toast.makeText(
                this,
                getString(R.string.msg_no_network),
                Toast.LENGTH_SHORT
            )
            toast.show()
        }
    }

    /**
     * Opens the same CreateEvent screen used for adding, with the event under the "data" extra;
     * putExtra accepts it only because Events is Parcelable or Serializable.
     */
    fun updateEvent(events: Events) {
        val intent = Intent(this, CreateEvent::class.java)
        intent.putExtra("data",events)
        startActivity(intent)
    }

    /**
     * Only onTextChanged does any work; the other two callbacks are empty.
     */
    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Clearing the field back to length 0 restores the list for the current tab, while any
            // non-empty text sends a server search on every change.
            if (s?.length == 0) {
                getEventList()
            } else if (!s.isNullOrEmpty()) {
                searchMyEvent(s)
            }
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    /**
     * Same request flow as getEventList, but it sends the search text instead of type, so search
     * results are not filtered by the selected tab.
     */
    private fun searchMyEvent(search: CharSequence) {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo = connectivityManager?.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            showProgress()
            executor.networkIO.execute {
                withTry(this) {
                    val response = api.searchMyEvent(prefs.loginToken.toString(), search.toString()).execute()
                    val handler = Handler(Looper.getMainLooper())
                    handler.post(Runnable {
                        if (response.isSuccessful) {
                            val body = response.body()
                            when (body?.status_code) {
                                200 -> {
                                    Log.e("Event","getEventList: "+ body?.data!!.events.size)
                                    findViewById<RecyclerView>(R.id.myEventRecycler).layoutManager =
                                        LinearLayoutManager(this)

                                    if(body?.data!!.events.size==0)

                                    {
                                        findViewById<RecyclerView>(R.id.myEventRecycler).adapter=null
                                        toast(this, "No event found")
                                        hideProgress()
                                        return@Runnable
                                    }

                                    val events = body?.data!!.events
                                    findViewById<RecyclerView>(R.id.myEventRecycler).adapter =
                                        MyEventAdapter(this,
                                            events,
                                            deleteIcon@{
                                                // In search results the delete icon also asks
                                                // through showDeleteDialog before deleting.
                                                val id = it.tag as Int
                                                showDeleteDialog(events[id].id)
                                            },
                                            updateIcon@{
                                                val id = it.tag as Int
                                                updateEvent(events[id])
                                            },
                                        shareIcon@ {
                                           val id = it.tag as Int
                                            ShareMessageBottomSheet(this,events[id].id).show(supportFragmentManager,"Share")
                                        }
                                        )
                                }
                                301 -> sessionExpire(this)
                                401 -> toast(this, body?.message ?: "")
                                else -> toast(this, body?.message ?: "")
                            }
                        }
                        hideProgress()
                    })
                }
            }
        } else {
            val toast: Toast = Toast.makeText(
                this,
                getString(R.string.msg_no_network),
                Toast.LENGTH_SHORT
            )
            toast.show()
        }
    }

    /**
     * Yes calls deleteEvent with the event id; the builder's positive button also closes the
     * dialog, and No only dismisses it and logs.
     */
    fun showDeleteDialog(id:Int){
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Are you want to delete event")
        builder.setTitle("Delete Event")
        builder.setNegativeButton("No"){dialog, which ->
            dialog.dismiss()
            Log.e(TAG, "deleteEvent: No")
        }
        builder.setPositiveButton("Yes"){dialog,  which->
            Log.e(TAG, "deleteEvent: yes")
            deleteEvent(id)
        }
        builder.show()
    }


    /**
     * Deletes one event by id on the server and, on a 200 status_code, reloads the current tab's
     * list.
     */
    fun deleteEvent(id :Int){
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo = connectivityManager?.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            showProgress()
            executor.networkIO.execute {
                withTry(this) {
                    val response = api.deleteEvent(prefs.loginToken.toString(), id).execute()
                    Log.e("checkLoginToken"," event_id ${id}")
                    Log.e("checkLoginToken"," :"+response)
                    val handler = Handler(Looper.getMainLooper())
                    handler.post(Runnable {
                        if (response.isSuccessful) {
                            Log.e("checkLoginToken","GetPolls :success")
                            val body = response.body()
                            when (body?.status_code) {
                                // hideProgress runs first because return@Runnable below skips the
                                // final call; getEventList then starts a new background fetch that
                                // will replace the adapter later.
                                200 -> {
                                    hideProgress()
                                    getEventList()
                                    // At this point the adapter set before the delete is still
                                    // attached, since the refetch has not returned yet; the
                                    // non-null assertion throws if no adapter is set.
                                    findViewById<RecyclerView>(R.id.myEventRecycler).adapter!!.notifyDataSetChanged()

                                    toast(this, body?.message ?: "")
                                    return@Runnable
                                }
                                301 -> sessionExpire(this)
                                401 -> toast(this, body?.message ?: "")
                                else -> toast(this, body?.message ?: "")
                            }
                        }
                        hideProgress()
                    })
                }
            }
        } else {
            val toast: Toast = Toast.makeText(
                this,
                getString(R.string.msg_no_network),
                Toast.LENGTH_SHORT
            )
            toast.show()
        }
    }

    /**
     * Refetches on every return to this screen, so events added or edited in CreateEvent show up
     * when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        getEventList()
    }
}
