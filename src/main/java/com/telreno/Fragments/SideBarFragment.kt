/*
 * Builds the side-bar screen: it fills a header with the user's name, contact line and picture,
 * wires each menu entry to start an activity, and hosts two ChatFragment instances in containers
 * of its layout. Profile data comes from a JSON string cached in prefs.userdata and parsed by
 * getLoginResObj. When that cache is null, getUserData fetches the profile on a network thread,
 * updates the header on the UI thread and stores the JSON back through getUserDataString, so later
 * openings read the cache instead. The host's bottom navigation bar is hidden while this screen
 * shows and made visible again on back press or a tap on frame2. Logout goes through a
 * confirmation dialog that clears stored login state before opening SignIn.
 */
package com.telreno.Fragments

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.synelix.bushpig.utils.AppExecutors
import com.synelix.bushpig.utils.Prefs
import com.telreno.R
import com.telreno.activity.StarredMessage
import com.telreno.activity.advertisement.Advertisement
import com.telreno.activity.auth.SignIn
import com.telreno.activity.createGroup.CreateGroup
import com.telreno.activity.events.MyEvent
import com.telreno.activity.folders.MyFolder
import com.telreno.activity.folders.MyFolderEmpty
import com.telreno.activity.homeScreen.HomeScreen
import com.telreno.activity.poll.PollListActivity
import com.telreno.activity.settings.Setting
import com.telreno.network.Apis
import com.telreno.network.ServiceGenerator
import com.telreno.network.logout
import com.telreno.pojo.ProfileRes
import com.telreno.quickbloxHelpers.SharedPrefsHelper
import com.telreno.utils.getProfileImagePath
import com.telreno.utils.toast

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File

class SideBarFragment : Fragment() {
    /**
     * Set to the host activity in onViewCreated; the click handlers use it as the Intent context.
     */
    private var mContext: Context? = null
    /**
     * Lazy because requireActivity throws before the fragment is attached; the first read happens
     * in onViewCreated, when an activity exists.
     */
    private val prefs by lazy { Prefs(requireActivity().applicationContext) }
    /**
     * Taken from HomeScreen.bottomBar in onViewCreated and looked up again by R.id.bottomNav in
     * onResume; it stays null if neither works, and every use goes through ?. so nothing happens
     * then.
     */
    private var navBar: BottomNavigationView? = null
    /**
     * Assigned in onCreateView; onResume and showLogoutDialog read it, which depends on
     * onCreateView having run first in the lifecycle.
     */
    private lateinit var v:View


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView: View = inflater.inflate(R.layout.fragment_side_bar, container, false)
        v=rootView

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup below runs only while the fragment is attached; a null activity leaves the view as
        // inflated.
        mContext = activity
        if (mContext != null) {

            // A null cache means no profile has been stored yet, so it is fetched from the server;
            // otherwise the header is filled from the cached JSON without any network call.
            if (prefs.userdata == null) {
                getUserData(view)
            } else {
                try {
                    // Gson throws on malformed JSON; the catch below then leaves the header at its
                    // layout defaults.
                    val loginResObj = getLoginResObj(prefs.userdata)
                    // The header is filled only when a first name is present, e.g. "Ana" and
                    // "Ruiz" give "Ana Ruiz".
                    if (loginResObj.first_name != "") {
                        view.findViewById<TextView>(R.id.textView14)
                            .setText(loginResObj.first_name + " " + loginResObj.last_name)
                        Log.e("TAG", "onCreateView: " + loginResObj.first_name)
                        // Without an email the contact line is country code followed by the
                        // number, e.g. "+91" and 9876543210 give "+919876543210".
                        if (loginResObj.email == "") {
                            view.findViewById<TextView>(R.id.textView2)
                                .text = loginResObj.country_code + loginResObj.mobile_number.toString()

                        } else {
                            view.findViewById<TextView>(R.id.textView2).text = loginResObj.email
                        }

                        val path = getProfileImagePath(view.context)
                        val file = File(path, "myProfileImage.jpg")

                        // Memory and disk caching are turned off, so a new image saved under the
                        // same file name is shown instead of an older cached copy.
                        if (file.exists()) {
                            Glide.with(view.context)
                                .load(file)
                                .placeholder(R.drawable.examplepic)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(view.findViewById<CircleImageView>(R.id.profileImage));
                        } else {
                            view.findViewById<CircleImageView>(R.id.profileImage)
                                .setImageDrawable(
                                    AppCompatResources.getDrawable(
                                        view.context,
                                        R.drawable.examplepic
                                    )
                                );
                        }
                    }
                    // Runs whenever parsing succeeds, so the name line ends up showing
                    // prefs.fullname, replacing the text set above.
                    view.findViewById<TextView>(R.id.textView14).text = prefs.fullname
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            try {
                // The cast throws if the host is not a HomeScreen; the exception is caught and
                // navBar keeps its previous value.
                navBar = (activity as HomeScreen).bottomBar;

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // click method for listing items.



            view.findViewById<TextView>(R.id.event_sidebar).setOnClickListener {
                val intent = Intent(mContext, MyEvent::class.java)
                startActivity(intent)
            }

            view.findViewById<TextView>(R.id.ads_sidebar).setOnClickListener {
                val intent = Intent(mContext, Advertisement::class.java)
                startActivity(intent)
            }

            view.findViewById<TextView>(R.id.starred_sidebar).setOnClickListener {
                val intent = Intent(mContext, StarredMessage::class.java)
                startActivity(intent)
            }

            view.findViewById<TextView>(R.id.settings_sidebar).setOnClickListener {
                val intent = Intent(mContext, Setting::class.java)
                startActivity(intent)
            }


            view.findViewById<TextView>(R.id.poll_sidebar).setOnClickListener {
                val intent = Intent(mContext, PollListActivity::class.java)
                startActivity(intent)
            }

            view.findViewById<TextView>(R.id.NewGroup_sidebar).setOnClickListener {
                val intent = Intent(mContext, CreateGroup::class.java)
                startActivity(intent)
            }

            view.findViewById<TextView>(R.id.folder_sideBar).setOnClickListener {

                val preferences = PreferenceManager.getDefaultSharedPreferences(mContext)

                // The count is stored as a string. Only the exact value "0" opens MyFolderEmpty; a
                // missing key gives null and, like any other value, opens MyFolder.
                val restoredText = preferences.getString("PREFS_FOLDER_COUNT", null)
                Log.e("TAG", "onCreateView: $restoredText")
                if (restoredText == "0") {
                    val intent = Intent(mContext, MyFolderEmpty::class.java)
                    startActivity(intent)
                } else {

                    val intent = Intent(mContext, MyFolder::class.java)
                    startActivity(intent)
                }
            }

            view.findViewById<TextView>(R.id.share_sidebar).setOnClickListener {
                val i = Intent(Intent.ACTION_SEND)
                i.type = "text/plain"
                i.putExtra(Intent.EXTRA_SUBJECT, "Subject Here")
                i.putExtra(Intent.EXTRA_TEXT, "Here is the share content body")
                startActivity(Intent.createChooser(i, "Share via"))
            }

            view.findViewById<TextView>(R.id.logout_sidebar).setOnClickListener {
                showLogoutDialog()
            }

            // Two separate instances are needed because one fragment instance can sit in only one
            // container.
            val ChatFragmentH = ChatFragment()
            val ChatFragment1 = ChatFragment()
            // These use the activity's fragment manager, so the containers are found by ID in the
            // activity's view tree, which includes this fragment's view. Each commit is
            // asynchronous, so the chats appear after this method returns.
            makeCurrentFragment(ChatFragmentH)
            makeCurrentFragment1(ChatFragment1)

            val flame = view.findViewById<FrameLayout>(R.id.fl_wrapperHome)
            val frame1 = view.findViewById<View>(R.id.frame1)
            val frame2 = view.findViewById<View>(R.id.frame2)


            // Shows the bar again and selects its chat item, leaving it to the host to switch to
            // the chat tab.
            frame2.setOnClickListener{
                navBar?.setVisibility(View.VISIBLE);
                navBar?.setSelectedItemId(R.id.chat);
            }
            // Starts a fresh HomeScreen and finishes the current activity, so the side bar is left
            // by replacing the whole screen.
            frame1.setOnClickListener({
                val i = Intent(view.context, HomeScreen::class.java)
                view.context.startActivity(i)
                requireActivity().finish()

            })

            // Done last, so the bar is hidden while the side bar is visible; onResume's back
            // handler and frame2 are what show it again.
            navBar?.setVisibility(View.GONE)
        }


    }

    // to navigate between fragments.
    private fun makeCurrentFragment(fragment: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction().apply {
            // replace removes whatever fragment currently occupies the container before adding the
            // new one.
            replace(R.id.fl_wrapperHome, fragment)
            commit()
        }
    }

    // to navigate between fragments.
    private fun makeCurrentFragment1(fragment: Fragment) =
        requireActivity().supportFragmentManager.beginTransaction().apply {
            replace(R.id.fl_wrapperHome1, fragment)
            commit()
        }

    private fun makeCurrentFragmentHome(fragment: Fragment) =
        requireActivity().supportFragmentManager.beginTransaction().apply {
            replace(R.id.fl_wrapper, fragment)
            commit()
        }

    // getuserData from server.
    private fun getUserData(view: View) {
        // Connectivity is checked first; when offline, only a toast is shown and the header keeps
        // its current contents.
        val context: Context = view.context
        val service by lazy { ServiceGenerator.createService(Apis::class.java) }
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork = connectivityManager?.activeNetworkInfo
        val status = activeNetwork != null && activeNetwork.isConnected
        if (status) {
            // The blocking call.execute() runs on the networkIO executor, and every view update is
            // posted back with runOnUiThread. If the fragment has been detached by then,
            // requireActivity throws and the exception is caught below.
            AppExecutors.instanceOf().networkIO.execute {
                try {
                    val call = service.getUserProfile(this.prefs.loginToken.toString())
                    val response = call.execute()
                    requireActivity().runOnUiThread {
                        // Non-2xx HTTP responses are ignored; for 2xx, the status_code in the body
                        // picks the branch: 200 fills the header, 301 sends the user to sign in,
                        // and any other code toasts the server message (or an empty string).
                        if (response.isSuccessful) {
                            val status_code = response.body()?.status_code
                            if (status_code != null && status_code == 200) {
                                Log.e("TAG", "getUserData: $response")
                                view.findViewById<TextView>(R.id.textView14).text =
                                    (response.body()?.data as ProfileRes).first_name + " " +
                                (response.body()?.data as ProfileRes).last_name

                                if ((response.body()?.data as ProfileRes).email == "") {
                                    view.findViewById<TextView>(R.id.textView2).text =
                                        (response.body()?.data as ProfileRes).country_code + (response.body()?.data as ProfileRes).mobile_number.toString()

                                } else {
                                    view.findViewById<TextView>(R.id.textView2).text =
                                        (response.body()?.data as ProfileRes).email
                                }

                                Glide.with(context)
                                    .load((response.body()?.data as ProfileRes?)?.profile_pic)
                                    .placeholder(R.drawable.examplepic)
                                    .into(view.findViewById<CircleImageView>(R.id.profileImage))
                                // Storing the JSON makes the next onViewCreated take the cached
                                // branch and skip this request.
                                prefs.userdata =
                                    response.body()?.data?.let {
                                        getUserDataString(
                                            it as ProfileRes
                                        )
                                    }
                            } else if (status_code != null && status_code == 301) {
                                val msg = context.getString(R.string.session_expire)
                                context.toast(msg)
                                // CLEAR_TOP together with NEW_TASK brings SignIn to the front and
                                // clears the activities above it in its task.
                                val intent = Intent(context, SignIn::class.java)
                                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                                context.startActivity(intent)
                            } else if (status_code != null && status_code == 401) {
                                Toast.makeText(
                                    context,
                                    response.body()?.message
                                        ?: "",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                Toast.makeText(
                                    context,
                                    response.body()?.message
                                        ?: "",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            val msg = context.getString(R.string.msg_no_network)
            val toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    // profile to json.
    fun getUserDataString(data: ProfileRes): String {
        // Inverse of getLoginResObj: a ProfileRes written here and parsed there should give back
        // the same field values.
        val gson = Gson()
        return gson.toJson(data)
    }

    // json to profile.
    fun getLoginResObj(data: String?): ProfileRes {
        val gson = Gson()
        return gson.fromJson(data, ProfileRes::class.java)
    }


    override fun onResume() {
        super.onResume()
        // Looked up again by ID, so the back handler can still show the bar even when the
        // HomeScreen cast in onViewCreated failed.
        navBar = requireActivity().findViewById(R.id.bottomNav)


        // The root view must be focusable and hold focus to receive key events at all.
        v.isFocusableInTouchMode = true
        v.requestFocus()
        v.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                navBar?.visibility = View.VISIBLE
                activity?.onBackPressed();
                Log.e("TAG", "onResume: back")
                true
            } else false
        }
    }

    private fun showLogoutDialog() {
        val context: Context = v.getContext()
        val dialog = Dialog(context)
        dialog.setCancelable(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The dialog reuses an existing layout; its title and confirm button are relabelled below
        // for logout.
        dialog.setContentView(R.layout.already_login_dialog)
        val tv_title = dialog.findViewById<AppCompatTextView>(R.id.tvTitle)
        val btnCancel = dialog.findViewById<AppCompatButton>(R.id.cancel_button)
        val btnDashboard = dialog.findViewById<AppCompatButton>(R.id.btn_dashboard)

        tv_title.setText(v.getContext().getString(R.string.logout_msg))
        btnDashboard.setText(v.getContext().getString(R.string.logout))
        btnCancel.setOnClickListener { _ -> dialog.dismiss() }
        btnDashboard.setOnClickListener {
            // Steps run in order: logout is called, PREFS_IS_LOGIN is set to false, the QuickBlox
            // user is removed, Prefs is cleared, then SignIn is opened, the dialog dismissed and
            // the activity finished.
            val preferences = PreferenceManager.getDefaultSharedPreferences(mContext)
            logout(v.context.applicationContext);
            Log.e(
                "SideBar",
                "onCreateView: " + preferences.getBoolean("PREFS_IS_LOGIN", false),
            )
            val editor = preferences.edit()
            editor.putBoolean("PREFS_IS_LOGIN", false)
            editor.apply()
            SharedPrefsHelper.removeQbUser();

            prefs.clearPrefs();
            // After clearPrefs these fields are set explicitly; a null userdata makes the next
            // side bar fetch the profile from the server.
            prefs.userdata = null
            prefs.userId = ""
            prefs.isFirstLaunch = true
            Toast.makeText(mContext, "Log out successfully", Toast.LENGTH_SHORT).show()
            val intent = Intent(requireContext(), SignIn::class.java)
            startActivity(intent)

            dialog.dismiss()
            activity?.finish()
        }
        // Colour value 0 is fully transparent, so only the layout's own background shows, not the
        // default dialog window background.
        dialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(0))
        dialog.show()
    }

}
