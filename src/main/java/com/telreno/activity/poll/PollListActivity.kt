/*
 * Shows the signed-in user's polls in a list and lets them search, vote, edit, share, delete and
 * create polls. Each server call has the same shape: check for an active connection, run the
 * blocking API call on executor.networkIO, then post the outcome to the main looper, where views
 * are touched and the progress indicator hidden. getPolls runs on create, on every resume and
 * whenever the search text becomes empty; non-empty text runs searchMyPoll instead. Each
 * successful load builds a fresh MyPollAdapter whose four callbacks index the list captured in
 * that load. Deletion goes through a confirmation dialog and reloads the list on success.
 */
package com.telreno.activity.poll

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.adapter.MyPollAdapter
import com.telreno.bottomSheets.ShareMessageBottomSheet
import com.telreno.helper.gone
import com.telreno.helper.visible
import com.telreno.network.sessionExpire
import com.telreno.pojo.GetPolls
import com.telreno.pojo.GetPollsRes
import com.telreno.utils.showAlert
import com.telreno.utils.toast

class PollListActivity : BaseAct() {

    /**
     * Assigned only when a load or search returns at least one poll, and read only right after
     * that assignment, so it is never read while uninitialised.
     */
    lateinit var pollAdapter: MyPollAdapter


    /**
     * Every keystroke starts a request: text that becomes empty reloads the full list, and any
     * other text is sent as a search query. A null sequence matches neither branch, so nothing
     * happens.
     */
    val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        override fun afterTextChanged(editable: Editable?) {}
        override fun onTextChanged(cs: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {
            when {
                cs?.isEmpty() == true -> {
                    getPolls()
                }
                cs?.isNotEmpty() == true -> {
                    searchMyPoll(cs)
                }
            }
        }
    }
    /**
     * onResume follows onCreate in the lifecycle, so the first display issues two list requests:
     * the one here and the one from onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_poll_list)

        // The search icon reveals the field and its close icon and gives the field a 10 dp bottom
        // margin. The close handler below reverses both steps and sets the margin back to 0.
        findViewById<ImageView>(R.id.search_icon_poll).setOnClickListener {
            findViewById<EditText>(R.id.search_poll_edittext).visible()
            findViewById<ImageView>(R.id.close_icon_contact).visible()
            val params = findViewById<EditText>(R.id.search_poll_edittext).layoutParams as ConstraintLayout.LayoutParams
            params?.bottomMargin = dpToPx(10f)
            findViewById<EditText>(R.id.search_poll_edittext).layoutParams = params
        }
        // The watcher is attached once here, so text changes drive requests whether or not the
        // field is visible.
        findViewById<EditText>(R.id.search_poll_edittext).addTextChangedListener(textWatcher)
        findViewById<ImageView>(R.id.close_icon_contact).setOnClickListener {
            findViewById<EditText>(R.id.search_poll_edittext).gone()
            findViewById<ImageView>(R.id.close_icon_contact).gone()
            var params =
                findViewById<EditText>(R.id.search_poll_edittext).layoutParams as ConstraintLayout.LayoutParams
            params?.bottomMargin = dpToPx(0f)
            findViewById<EditText>(R.id.search_poll_edittext).layoutParams =params
        }
        // Calls the superclass back handling directly, which closes the screen.
        findViewById<ImageView>(R.id.back_icon_poll).setOnClickListener {
            super.onBackPressed()
        }
        getPolls()

        // Opens the create screen with no extras; editMyPoll opens the same screen with a "data"
        // extra. Returning from either screen reloads the list through onResume.
        findViewById<AppCompatImageView>(R.id.add_poll).setOnClickListener {
            startActivity(Intent(this,CreatePollActivity::class.java))
        }
    }

    /**
     * With no active network, only a toast is shown and no request is made. Otherwise the progress
     * indicator is shown, and each exit path below hides it again.
     */
    fun getPolls() {

        val connMgr =
            getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo: NetworkInfo? = connMgr?.activeNetworkInfo
        when {
            networkInfo?.isConnected == true -> {
                showProgress()
                executor.networkIO.execute {
                    try {
                        val response =
                            api.myPollList(prefs.loginToken.toString()).execute()

                        Log.e("checkLoginToken", "GetPolls")

                        Handler(Looper.getMainLooper()).post {
                            if (response.isSuccessful) {

                                val resBody = response.body()

                                // A null body makes the subject an empty string, which matches no
                                // Int branch, so it falls through to the message toast. Any
                                // non-200 code, including 301, also lands there.
                                when (resBody?.status_code ?: "") {
                                    200 -> {

                                        // The response data is cast to GetPolls, and its polls
                                        // list becomes the list that every adapter callback below
                                        // indexes.
                                        val polls = (resBody?.data as GetPolls).polls


                                        // An empty result removes the adapter so rows from an
                                        // earlier load disappear. The block hides progress itself
                                        // because return@post skips the hideProgress call at the
                                        // end of the runnable.
                                        if ((resBody?.data as GetPolls).polls.size==0){
                                            findViewById<RecyclerView>(R.id.poll_recycler_view).adapter = null
                                            toast("No poll found")
                                            hideProgress()
                                            return@post
                                        }

                                        findViewById<RecyclerView>(R.id.poll_recycler_view).layoutManager =
                                            LinearLayoutManager(this@PollListActivity)
                                        // The callbacks are, in order, delete, vote, edit and
                                        // share. Each reads its row position from the tapped
                                        // view's tag, so the adapter must tag those views with the
                                        // Int position.
                                        pollAdapter =
                                            MyPollAdapter(this@PollListActivity, polls, { v ->
                                                val position = v.tag as Int
                                                showDeleteDialog(polls[position].id.toInt())
                                            }, { v ->
                                                val votePosition = v.tag as Int
                                                // For example, a tap on the view with id poll_third
                                                // gives index 2, so the vote sends this poll's id
                                                // with options[2].id.
                                                sentPollResponse(polls[votePosition].id.toInt(), tappedOption(polls[votePosition], v))
                                            }, { v ->
                                                val editPosition = v.tag as Int
                                                editMyPoll(polls[editPosition])
                                            },
                                                { v ->
                                                    val editPosition = v.tag as Int
                                                    ShareMessageBottomSheet(
                                                        this@PollListActivity,
                                                        pollId = polls[editPosition].id
                                                    ).show(supportFragmentManager, "Share")
                                                })

                                        findViewById<RecyclerView>(R.id.poll_recycler_view).adapter =
                                            pollAdapter
                                        // Called right after a new adapter is set, so the
                                        // RecyclerView binds the full list.
                                        pollAdapter.notifyDataSetChanged()
                                    }

                                    else -> {
                                        // A null message shows an empty toast.
                                        toast(resBody?.message ?: "")
                                    }
                                }
                            }
                            // Also runs when the HTTP call is unsuccessful; in that case nothing
                            // is shown apart from the hidden progress indicator.
                            hideProgress()
                        }
                    } catch (e: Exception) {
                        // An exception from the blocking call, such as an I/O failure, is reported
                        // on the main thread through showAlert, which receives this activity.
                        Handler(Looper.getMainLooper()).post {
                            e.showAlert(this@PollListActivity)
                            hideProgress()
                        }
                    }
                }
            }
            else -> {
                Toast.makeText(this, getString(R.string.msg_no_network), Toast.LENGTH_SHORT).show()
            }
        }

    }


    /**
     * putExtra only takes a Parcelable or Serializable object here, so GetPollsRes must be one of
     * them. The create screen receives the poll under the "data" key.
     */
    fun editMyPoll(pollRes: GetPollsRes) {
        val intent = Intent(this, CreatePollActivity::class.java)
        intent.putExtra("data", pollRes)
        startActivity(intent)
    }

    // The option rows share one listener; the tapped row's place among the four gives the option.
    private fun tappedOption(poll: GetPollsRes, v: View) = poll.options[
        listOf(R.id.poll_first, R.id.poll_second, R.id.poll_third, R.id.poll_fourth).indexOf(v.id)].id.toInt()

    /**
     * Sends the chosen option for one poll. Codes 200 and others show the server message, and 301
     * hands off to sessionExpire. Nothing here reloads the list, so the rows keep their old state
     * until the next load.
     */
    fun sentPollResponse(pollId: Int, optionId: Int) {
        val connMgr =
            getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo: NetworkInfo? = connMgr?.activeNetworkInfo
        when {
            networkInfo?.isConnected == true -> {
                showProgress()
                executor.networkIO.execute {
                    try {
                        val response =
                            api.sendMyAnswer(prefs.loginToken.toString(), pollId, optionId)
                                .execute()

                        Log.e("checkLoginToken", "GetPolls")

                        Handler(Looper.getMainLooper()).post {
                            if (response.isSuccessful) {

                                val resBody = response.body()

                                when (resBody?.status_code ?: "") {
                                    200 -> {

                                        toast(resBody?.message ?: "")

                                    }
                                    301 -> {
                                        sessionExpire(this@PollListActivity)
                                    }
                                    else -> {
                                        toast(resBody?.message ?: "")
                                    }
                                }
                            }
                            hideProgress()
                        }
                    } catch (e: Exception) {
                        Handler(Looper.getMainLooper()).post {
                            e.showAlert(this@PollListActivity)
                            hideProgress()
                        }
                    }
                }
            }
            else -> {
                Toast.makeText(this, getString(R.string.msg_no_network), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * On success, the polls are reloaded and the server message is shown.
     */
    fun deletePoll(pollId: Int) {
        val connMgr =
            getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo: NetworkInfo? = connMgr?.activeNetworkInfo
        when {
            networkInfo?.isConnected == true -> {
                showProgress()
                executor.networkIO.execute {
                    try {
                        val response =
                            api.deletePoll(prefs.loginToken.toString(), pollId)
                                .execute()



                        Handler(Looper.getMainLooper()).post {
                            if (response.isSuccessful) {

                                val resBody = response.body()

                                when (resBody?.status_code ?: "") {
                                    200 -> {

                                        // Progress is hidden before getPolls shows its own
                                        // indicator. The return then skips the hideProgress at the
                                        // end of the runnable, which would otherwise hide the
                                        // reload's indicator while it is still loading.
                                        hideProgress()
                                        getPolls()

                                        toast(resBody?.message ?: "")
                                        return@post

                                    }
                                    // A 301 response means the session has expired and is passed
                                    // to sessionExpire. The progress indicator is then hidden by
                                    // the line after the when block.
                                    301 -> {
                                        sessionExpire(this@PollListActivity)
                                    }
                                    else -> {
                                        toast(resBody?.message ?: "")
                                    }
                                }
                            }
                            hideProgress()
                        }
                    } catch (e: Exception) {
                        Handler(Looper.getMainLooper()).post {
                            e.showAlert(this@PollListActivity)
                            hideProgress()
                        }
                    }
                }
            }
            else -> {
                Toast.makeText(this, getString(R.string.msg_no_network), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Reloads on every return to the screen, for example after creating or editing a poll, so the
     * list reflects changes made elsewhere.
     */
    override fun onResume() {
        super.onResume()
        Log.e("Poll", "onResume: resume", )
        getPolls()
    }

    /**
     * Unlike the other calls, this one never shows the progress indicator. Only its exception path
     * calls hideProgress; the success path leaves the indicator alone.
     */
    private fun searchMyPoll(it: CharSequence) {
        val connMgr =
            getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo: NetworkInfo? = connMgr?.activeNetworkInfo
        when {
            networkInfo?.isConnected == true -> {

                executor.networkIO.execute {
                    try {
                        val response =
                            api.searchMyPoll(prefs.loginToken.toString(), it.toString()).execute()

                        Log.e("checkLoginToken", "GetPolls")

                        Handler(Looper.getMainLooper()).post {
                            if (response.isSuccessful) {

                                val resBody = response.body()

                                when (resBody?.status_code ?: "") {
                                    200 -> {

                                        val polls = (resBody?.data as GetPolls).polls

                                        // Unlike getPolls, an empty result does not return early
                                        // here; the adapter is removed and a toast is shown, and
                                        // nothing else follows on this path.
                                        if ((resBody?.data as GetPolls).polls.size == 0) {
                                            findViewById<RecyclerView>(R.id.poll_recycler_view).adapter =
                                                null
                                            toast("No poll found")
                                        } else {
                                            findViewById<RecyclerView>(R.id.poll_recycler_view).layoutManager =
                                                LinearLayoutManager(this@PollListActivity)
                                            // The adapter is built with the same callback order as
                                            // in getPolls. Here the callbacks index the search
                                            // results, so positions refer to the filtered list and
                                            // not to the full one.
                                            pollAdapter = MyPollAdapter(
                                                this@PollListActivity,
                                                polls,
                                                { v ->
                                                    val position = v.tag as Int
                                                    showDeleteDialog(polls[position].id.toInt())
                                                }, { v ->
                                                    val position = v.tag as Int
                                                    sentPollResponse(
                                                        polls[position].id.toInt(),
                                                        tappedOption(polls[position], v)
                                                    )
                                                }, { v ->
                                                    val editPosition = v.tag as Int
                                                    editMyPoll(polls[editPosition])
                                                }, { v ->
                                                    val editPosition = v.tag as Int
                                                    ShareMessageBottomSheet(
                                                        this@PollListActivity,
                                                        pollId = polls[editPosition].id
                                                    ).show(supportFragmentManager, "Share")
                                                })

                                            findViewById<RecyclerView>(R.id.poll_recycler_view).adapter =
                                                pollAdapter
                                            pollAdapter.notifyDataSetChanged()
                                        }
                                    }

                                    // Here a 301 response is passed to sessionExpire, whereas
                                    // getPolls sends the same code to its message toast.
                                    301 -> {
                                        sessionExpire(this@PollListActivity)
                                    }
                                    else -> {
                                        toast(resBody?.message ?: "")
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Handler(Looper.getMainLooper()).post {
                            e.showAlert(this@PollListActivity)
                            hideProgress()
                        }
                    }
                }
            }
            else -> {
                Toast.makeText(this, getString(R.string.msg_no_network), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The tag is the runtime class name and is used only by the dialog's log lines.
     */
    private val TAG = this.javaClass.name
    /**
     * Deletion runs only through the positive button, which calls deletePoll with the id captured
     * when the row was tapped. AlertDialog closes itself after a button click, while the negative
     * button dismisses the dialog explicitly and does nothing else.
     */
    fun showDeleteDialog(pollId:Int) {

        val builder = AlertDialog.Builder(this)

        builder.setMessage("Are you want to delete this poll")

        builder.setTitle("Delete Poll")

        builder.setNegativeButton("No") { dialog, _ ->
            dialog.dismiss()
            Log.e(TAG, "deleteEvent: No")
        }
        builder.setPositiveButton("Yes") { dialog, _ ->
            Log.e(TAG, "deleteEvent: yes")
            deletePoll(pollId)
        }.show()
    }

}
