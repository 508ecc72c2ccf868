/*
 * Shows the signed-in user's profile by fetching it from the server on a background executor, then
 * filling the name, number and email fields and four profile images on the UI thread. onCreateView
 * builds the view and starts a fetch, and onResume starts another fetch each time the fragment
 * resumes. The response's status_code picks the outcome: fill the form, show the server's message,
 * or send the user to sign-in when the session has expired. A back button either switches the host
 * to the chat tab or closes the activity.
 */
package com.telreno.Fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.navigation.findNavController
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.synelix.bushpig.utils.AppExecutors
import com.synelix.bushpig.utils.Prefs
import com.telreno.R
import com.telreno.activity.auth.SignIn
import com.telreno.network.Apis
import com.telreno.network.ServiceGenerator
import com.telreno.pojo.ProfileRes
import com.telreno.quickbloxHelpers.downloadProfileImage
import org.jetbrains.anko.runOnUiThread

class UserProfileFragment: Fragment(), View.OnClickListener {

    /**
     * Keeps the inflated root after onCreateView returns; it is set again each time the view is
     * recreated.
     */
    var v: View? = null


    /**
     * Holds the profile from the last response whose status_code was 200, and is null until one
     * arrives.
     */
    var userData: ProfileRes? = null
    /**
     * Built on first access from the application context, so the first use must happen while the
     * fragment is attached.
     */
    val prefs: Prefs by lazy {
        Prefs(requireContext().applicationContext)
    }

    private var topLayout: ConstraintLayout? = null


    @SuppressLint("FragmentLiveDataObserve")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_user_profile, container, false)
        v = view


        // The search-style icon in the header opens the edit-profile screen through the navigation
        // graph.
        view.findViewById<ImageView>(R.id.searchIconGroupProfile).setOnClickListener {
            view.findNavController().navigate(R.id.action_profile_to_editProfileFrag)
        }
        // Called before the click listeners below are set, but the fetch only posts results later,
        // so the ordering does not matter for them.
        getUserData(view)

        // Each of the four profile images routes its tap to onClick.
        view.findViewById<AppCompatImageView>(R.id.iv_default).setOnClickListener(this)
        view.findViewById<AppCompatImageView>(R.id.iv_family).setOnClickListener(this)
        view.findViewById<AppCompatImageView>(R.id.iv_friends).setOnClickListener(this)
        view.findViewById<AppCompatImageView>(R.id.iv_work).setOnClickListener(this)

        view.findViewById<ImageView>(R.id.back).setOnClickListener {
            // The host is recognised by its fully qualified class name, so renaming or moving
            // HomeScreen sends every back press to the finish branch.
            if (requireActivity().javaClass.name == "com.telreno.activity.homeScreen.HomeScreen") {
                makeCurrentFragment(ChatFragment())
                // Selecting the chat item keeps the bottom bar's highlight in step with the
                // ChatFragment just placed in the container.
                requireActivity().findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId =
                    R.id.chat
            } else {
                requireActivity().finish()
            }
        }


        return view
    }


    private fun getUserData(v: View) {
        val context = requireContext()
        val executors by lazy { AppExecutors.instanceOf() }
        val api by lazy {
            ServiceGenerator.createService(Apis::class.java)
        }
        // When offline, the method returns before the progress hook runs, so there is nothing to
        // hide afterwards.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = manager?.activeNetworkInfo
        if (info == null || !info.isConnected) {
            Toast.makeText(context, context.getString(R.string.msg_no_network), Toast.LENGTH_SHORT)
                .show()
            return
        }
        showProgress()
        // Retrofit's execute() blocks, so the call runs on the networkIO executor and never on the
        // main thread.
        executors.networkIO.execute {
            try {
                val response = api.getUserProfile(prefs.loginToken.toString()).execute()

                // Anko's Context.runOnUiThread gives the block a Context receiver, so every this,
                // getString and startActivity below refers to that Context.
                context.runOnUiThread {
                    // A non-2xx reply such as HTTP 500 skips every branch and shows no message;
                    // only hideProgress runs.
                    if (response.isSuccessful) {
                        when (response.body()?.status_code) {
                            200 -> {

                                userData = response.body()?.data!!

                                v.findViewById<EditText>(R.id.firstNameUserProfile)
                                    .setText(response.body()?.data!!.first_name)
                                v.findViewById<EditText>(R.id.lastNameUserProfile)
                                    .setText(response.body()?.data!!.last_name)
                                // The stored full name joins the two names with one space, so
                                // "Ana" and "Ruiz" become "Ana Ruiz".
                                prefs.fullname = "${userData?.first_name} ${userData?.last_name}"
                                v.findViewById<EditText>(R.id.numberUserProfile)
                                    .setText(response.body()?.data!!.mobile_number)
                                v.findViewById<AppCompatEditText>(R.id.emailUserPorifle)
                                    .setText(response.body()?.data!!.email)

                                // The camera icon is shown as a placeholder while each of the four
                                // images loads.
                                Glide.with(this).load(response.body()?.data!!.profile_pic)
                                    .placeholder(R.drawable.camera_icon_profile)
                                    .into(v.findViewById<AppCompatImageView>(R.id.iv_default))
                                Glide.with(this).load(response.body()?.data!!.work_profile_pic)
                                    .placeholder(R.drawable.camera_icon_profile)
                                    .into(v.findViewById<AppCompatImageView>(R.id.iv_work))
                                Glide.with(this).load(response.body()?.data!!.friend_profile_pic)
                                    .placeholder(R.drawable.camera_icon_profile)
                                    .into(v.findViewById<AppCompatImageView>(R.id.iv_friends))
                                Glide.with(this).load(response.body()?.data!!.family_profile_pic)
                                    .placeholder(R.drawable.camera_icon_profile)
                                    .into(v.findViewById<AppCompatImageView>(R.id.iv_family))

                                // A local copy of the main picture is fetched only when a URL is
                                // present, and the three other pictures are never downloaded.
                                if (!userData?.profile_pic.isNullOrEmpty()) {
                                    Log.e("TAG", "getUserData: ${userData?.profile_pic}")
                                    v.context.downloadProfileImage(userData?.profile_pic)
                                }



                            }
                            401 -> {
                                Toast.makeText(
                                    this,
                                    response.body()?.message ?: "",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            301 -> {
                                Toast.makeText(
                                    this,
                                    getString(R.string.session_expire),
                                    Toast.LENGTH_SHORT
                                ).show()
                                // CLEAR_TOP is set first and NEW_TASK is ORed in, so the intent
                                // carries both flags.
                                val intent = Intent(this, SignIn::class.java)
                                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                intent.flags = intent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
                                startActivity(intent)

                            }
                            else -> {
                                Toast.makeText(
                                    this,
                                    response.body()?.message ?: "",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                    // Runs for every reply that reaches the UI thread, whatever its status_code.
                    hideProgress()
                }
            } catch (e: Exception) {
                // Any exception thrown by the call, including a network failure, is reported to
                // the user as having no network.
                e.printStackTrace()
                context.runOnUiThread {
                    hideProgress()
                    Toast.makeText(this, getString(R.string.msg_no_network), Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }


    /**
     * Replaces whatever fl_wrapper holds and commits right away; the returned transaction has
     * already been committed.
     */
    private fun makeCurrentFragment(fragment: Fragment): FragmentTransaction {
        return requireActivity().supportFragmentManager.beginTransaction().apply {
            replace(R.id.fl_wrapper, fragment).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the profile each time the fragment resumes, so changes saved on the edit screen
        // appear on return.
        getUserData(requireView())
    }


    /**
     * Receives taps from the four profile image views registered in onCreateView.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
        }

    }

    private fun showProgress() {
    }

    fun hideProgress() {
    }
}
