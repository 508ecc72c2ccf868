/*
 * Runs the settings screen. It shows the signed-in user's name, contact and picture, opens other
 * screens from each row, and lets the user switch between saved profiles. On create it copies the
 * current QuickBlox and app prefs into the database through PrefsDao on a background coroutine, so
 * each account used here is added to the stored list. The profile dialog observes the DAO's lists
 * and puts the current user first. Picking a profile clears the live prefs and chat session, loads
 * the chosen profile into prefs and restarts from the splash screen.
 */
package com.telreno.activity.settings

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.activity.DataBackup
import com.telreno.activity.HelpCenter
import com.telreno.activity.Language
import com.telreno.activity.auth.SignIn
import com.telreno.activity.folders.MyFolder
import com.telreno.activity.startingAct.SplashAct
import com.telreno.activity.webview.WebViewAct
import com.telreno.adapter.MultipleProfileAdapter
import com.telreno.multipleProfilesHelper.MeenSharedPrefsEntity
import com.telreno.multipleProfilesHelper.PrefsDao
import com.telreno.multipleProfilesHelper.PrefsDatabase
import com.telreno.multipleProfilesHelper.QBSharedPrefEntity
import com.telreno.quickbloxHelpers.SharedPrefsHelper
import com.telreno.utils.getLoginResObj
import com.quickblox.chat.QBChatService
import com.quickblox.auth.QBAuth
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Setting : BaseAct() {
    private val TAG = this.javaClass.name

    /**
     * Assigned first thing in onCreate; both insertCurrentUserDetails and the profile dialog
     * depend on it being set.
     */
    private lateinit var prefsDao: PrefsDao
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        prefsDao = PrefsDatabase.getDatabase(this).prefDao
        // Set here and set again in onResume, so a change made in MyFolder shows on return.
        findViewById<TextView>(R.id.folderCount).text = "${prefs.folderCount} Folder"
        findViewById<ImageView>(R.id.back_icon_settings).setOnClickListener { super.onBackPressed() }
        setUserDetails()
        // The profile row and its arrow open the same dialog.
        findViewById<ConstraintLayout>(R.id.profileLayout).setOnClickListener { showProfilesDialog() }
        findViewById<AppCompatImageView>(R.id.ivProfileArrow).setOnClickListener { showProfilesDialog() }
        findViewById<ConstraintLayout>(R.id.ringtoneLayout).setOnClickListener { startActivity(Intent(this, Ringtone::class.java)) }
        findViewById<ConstraintLayout>(R.id.folderLayout).setOnClickListener { startActivity(Intent(this, MyFolder::class.java)) }
        findViewById<ConstraintLayout>(R.id.languageLayout).setOnClickListener { startActivity(Intent(this, Language::class.java)) }
        findViewById<ConstraintLayout>(R.id.helpCenterLayout).setOnClickListener { startActivity(Intent(this, HelpCenter::class.java)) }
        // About, terms and privacy all open WebViewAct and differ only by the "type" extra.
        findViewById<ConstraintLayout>(R.id.aboutUsLayout).setOnClickListener {
            startActivity(
                Intent(this, WebViewAct::class.java).putExtra(
                    "type",
                    "AboutUs"
                )
            )
        }
        findViewById<ConstraintLayout>(R.id.termsAndCondition).setOnClickListener {
            startActivity(
                Intent(this, WebViewAct::class.java).putExtra(
                    "type",
                    "TermsService"
                )
            )
        }
        findViewById<ConstraintLayout>(R.id.privacyPolicyLayout).setOnClickListener {
            startActivity(
                Intent(this, WebViewAct::class.java).putExtra(
                    "type",
                    "PrivacyPolicy"
                )
            )
        }
        findViewById<ConstraintLayout>(R.id.dataStorageLayout).setOnClickListener {
            startActivity(Intent(this, DataBackup::class.java))
        }

        // Fire-and-forget: onCreate does not wait for the inserts to finish.
        insertCurrentUserDetails()
    }

    /**
     * Moves the pref reads and DAO inserts off the main thread; any exception is caught and
     * printed, so a failure only leaves the stored profiles unchanged.
     */
    private fun insertCurrentUserDetails() = CoroutineScope(Dispatchers.IO).launch {
        Log.e(TAG, "insertUser: ")
        try {
            val qbPrefData = SharedPrefsHelper.getQBSharedPref()
            val meenPrefData = prefs.getMeenData()
            Log.e(TAG, "insertCurrentUserDetails: "+meenPrefData+" "+qbPrefData )
            // QB data is inserted before app data; if the first insert throws, the second is
            // skipped.
            prefsDao.insertQBPrefsData(qbPrefData)
            prefsDao.insertMeenPrefsData(meenPrefData)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * With null or empty JSON, or JSON that does not parse, the views keep their layout defaults.
     */
    private fun setUserDetails() {
        val json = prefs.userdata
        if (!json.isNullOrEmpty()) {
            getLoginResObj(json)?.let {
                findViewById<TextView>(R.id.fullnameTV).text =
                    it.first_name + " " + it.last_name
                // Email is preferred; otherwise code and number are joined with no separator, e.g.
                // "+1" and "5550100" give "+15550100".
                if (it.email.isNotEmpty()) {
                    findViewById<TextView>(R.id.phone_email_tv).text = it.email
                } else {
                    findViewById<TextView>(R.id.phone_email_tv).text =
                        it.country_code + it.mobile_number
                }

                Glide.with(this).load(it.profile_pic)
                    .placeholder(R.drawable.examplepic)
                    .into(findViewById<CircleImageView>(R.id.profileImage))
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // onResume also sets this, so the container is visible on every return.
        findViewById<RelativeLayout>(R.id.mainContainer).visibility = View.VISIBLE

    }

    override fun onResume() {
        super.onResume()
        findViewById<RelativeLayout>(R.id.mainContainer).visibility = View.VISIBLE
        findViewById<TextView>(R.id.folderCount).text = "${prefs.folderCount} Folder"
        try {

            // Shows the file name minus its last four characters, e.g. "/x/bell.mp3" gives "bell".
            // A name shorter than four characters makes substring throw, which the catch below
            // absorbs.
            if (!prefs.ringtone.isNullOrEmpty()) {
                val file = File(prefs.ringtone!!)
                val filename = file.name
                findViewById<TextView>(R.id.tvRingtone).text =
                    filename.substring(0, filename.length - 4)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun showProfilesDialog() {
        // The content view is passed only for layout params; false keeps the view unattached until
        // the dialog takes it.
        val view = LayoutInflater.from(this).inflate(
            R.layout.multiple_account_dialog,
            findViewById(android.R.id.content), false
        )
        val rvProfile = view.findViewById<RecyclerView>(R.id.rv_profile)
        val addAccount = view.findViewById<LinearLayout>(R.id.ll_add_account)

        val builder = AlertDialog.Builder(this)
            .setView(view)

        val alertDialog = builder.create()
        // A transparent window lets the dialog layout's own background show.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        alertDialog.show()

        // The dialog stays open while SignIn starts.
        addAccount.setOnClickListener {
            startActivity(Intent(this, SignIn::class.java))

        }
        try {


            // The LiveData wrappers are built on IO, but observers and the adapter are set up on
            // Main because LiveData.observe must be called on the main thread.
            CoroutineScope(Dispatchers.IO).launch {
                val liveData = prefsDao.getAllMeenPrefs().asLiveData()
                val liveDataList = prefsDao.getAllQBPrefs().asLiveData()
                var meenPrefList = ArrayList<MeenSharedPrefsEntity>()
                var qbPrefList = ArrayList<QBSharedPrefEntity>()

                withContext(Dispatchers.Main) {

                    // The adapter starts with an empty list. The click handler reads meenPrefList
                    // when it runs, and by then the observer has replaced it with the latest
                    // reordered list.
                    val adapter = MultipleProfileAdapter(this@Setting, meenPrefList) { profile ->
                        clearPreviousPrefs()

                        // The tapped view's tag holds its position, which indexes meenPrefList in
                        // the same order the adapter shows.
                        val curPrefIndex = profile.tag as Int
                        prefs.setCurrentPrefs(meenPrefList[curPrefIndex])
                        val intent = Intent(this@Setting, SplashAct::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent)
                    }
                    rvProfile.layoutManager = LinearLayoutManager(this@Setting)
                    rvProfile.adapter = adapter

                    liveData.observe(this@Setting) {
                        // The cast assumes the emitted list is an ArrayList. filterList reorders
                        // this same object in place, so click indexes line up with the adapter.
                        meenPrefList = it as ArrayList<MeenSharedPrefsEntity>
                        filterList(meenPrefList, adapter)

                    }
                    liveDataList.observe(this@Setting) {
                        qbPrefList = it as ArrayList<QBSharedPrefEntity>

                    }
                    // Removing the observers on dismiss keeps repeated openings from stacking
                    // observers on this activity.
                    alertDialog.setOnDismissListener {
                        liveData.removeObservers(this@Setting)
                        liveDataList.removeObservers(this@Setting)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Moves the current user's profile to the top (falls back to the first entry) and submits the list.
    internal fun filterList(
        meenPrefs: ArrayList<MeenSharedPrefsEntity>,
        adapter: MultipleProfileAdapter
    ) {
        try {
            val currentUserQBId = prefs.myQBId
            // Starts at 0, so when no entry matches, the first entry is the one moved to the top.
            var foundIndex = 0
            for (i in meenPrefs.indices) {
                if (meenPrefs[i].myQBId == currentUserQBId) {
                    foundIndex = i
                    break
                }
            }
            // For ids [A, B, C] with current user B, the list becomes [B, A, C]. An empty list
            // makes this index throw, so nothing is submitted.
            val currentUser = meenPrefs[foundIndex]
            // remove drops the first element equal to currentUser, and add puts it back at index
            // 0.
            meenPrefs.remove(currentUser)
            meenPrefs.add(0, currentUser)
            adapter.submitList(meenPrefs)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Runs before the chosen profile is written into prefs. Session deletion and chat logout run
     * async and are not awaited, so SplashAct may start before they finish.
     */
    internal fun clearPreviousPrefs() {
        try {
            prefs.clearPrefs()
            SharedPrefsHelper.clearPrefs()
            // A failed session delete is silently ignored.
            QBAuth.deleteSession().performAsync(object : QBEntityCallback<Void?> {
                override fun onSuccess(aVoid: Void?, bundle: Bundle?) {

                    Log.e(TAG, "onSuccess: session deleted")
                }

                override fun onError(e: QBResponseException?) {
                }
            })
            // Logout is attempted only while the chat service reports a logged-in user.
            if (QBChatService.getInstance().isLoggedIn)
                QBChatService.getInstance().logout(object : QBEntityCallback<Void> {
                    override fun onSuccess(p0: Void?, p1: Bundle?) {

                    }

                    override fun onError(p0: QBResponseException?) {
                        p0?.printStackTrace()
                    }

                })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }




}
