/*
 * Edits the signed-in user's profile: their own name, first and last names for friend, work and
 * family contacts, and one picture for each of the four slots. On view creation it loads the
 * profile on a background executor, then fills the form and image views on the main thread.
 * Tapping a picture records the slot in profileType, asks for file permission and opens the image
 * picker. Submit sends the names, then uploads each slot whose path field is non-empty. Every call
 * checks connectivity first; replies treat status_code 200 as success and 301 as an expired
 * session.
 */
package com.telreno.Fragments

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.synelix.bushpig.utils.AppExecutors
import com.synelix.bushpig.utils.Prefs
import com.telreno.R
import com.telreno.activity.auth.SignIn
import com.telreno.network.Apis
import com.telreno.network.ServiceGenerator
import com.telreno.pojo.ProfileRes
import com.telreno.utils.ImagePickerController
import com.telreno.utils.OnImageSelected
import com.telreno.utils.PERMS_FILE
import com.telreno.utils.RC_FILE_PERM
import com.telreno.utils.getProfileImagePath
import com.mrcompexpert.pm.OnPermissionResult
import com.mrcompexpert.pm.PermissionManager

import java.io.File

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * NAME_SHADOWING covers the local executor and api in updateProfile and getUserData, which hide
 * the properties of the same names. DEPRECATION covers calls such as the onActivityResult
 * override, onBackPressed and NetworkInfo.
 */
@Suppress("NAME_SHADOWING", "DEPRECATION", "ControlFlowWithEmptyBody")
class editProfileFrag : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Assigned in onCreateView and read by the submit handler and the four launchers. Reading it
     * before onCreateView has run throws UninitializedPropertyAccessException, because it is
     * lateinit.
     */
    private lateinit var view1: View
    private var previousSelectedProfile: ImageView? = null
    private var selectedProfile: ImageView? = null
    /**
     * Holds one of "default", "family", "friends" or "work". Each image click handler sets it
     * before asking for permission, so permCallback can tell which slot was tapped if the grant
     * arrives later.
     */
    var profileType = ""
    /**
     * Stays null until getUserData gets a 200 reply. While it is null, every slot counts as having
     * no server picture, so the chooser opens with false.
     */
    private var profileData: ProfileRes? = null
    private var TAG = javaClass.name
    /**
     * Shared by the four image uploads and removeProfileImage. updateProfile and getUserData use
     * their own local executor instead.
     */
    val executor: AppExecutors by lazy { AppExecutors.instanceOf() }
    val api: Apis by lazy { ServiceGenerator.createService(Apis::class.java) }
    /**
     * Only used when onRequestPermissionsResult requests the read and write storage permissions
     * again after a denial.
     */
    private val STORAGE_CODE = 101
    var imagePath: String = ""
    /**
     * An empty string means no new picture was chosen for that slot. The submit handler compares
     * each of these four paths with "" to decide which uploads to start, and each upload method
     * builds its file part from its own path.
     */
    var profileImagePath: String = ""
    var friendImagePath: String = ""
    var familyImagePath: String = ""
    var workImagePath: String = ""
    /**
     * The first read happens inside a request lambda on the network thread, so requireActivity
     * runs there. If the fragment is detached by then, it throws, and the surrounding catch takes
     * the exception.
     */
    val prefs: Prefs by lazy { Prefs(requireActivity().applicationContext) }

    /**
     * Built on first use, which is the setListener call in onCreateView, so the host activity must
     * already be attached and must be an AppCompatActivity, or the cast throws.
     */
    private val pm: PermissionManager by lazy { PermissionManager(activity as AppCompatActivity) }

    private var friendFirstName = ""
    private var friendLastName = ""
    private var workFirstName = ""
    private var workLastName = ""
    private var familyFirstName = ""
    private var familyLastName = ""

    /**
     * Created on the first image tap, permission grant or onActivityResult, with this fragment as
     * host. The value returned by setUpWithCrop is what gets stored and used from then on.
     */
    private val imagePicker: ImagePickerController by lazy {
        ImagePickerController(
            this,
            ImagePickerListener(this)
        ).setUpWithCrop(true, 1, 1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    /**
     * Every activity result is passed first to the picker and then to pm. The fragment does no
     * request-code filtering of its own, so each receiver must ignore results that are not its
     * own.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        imagePicker.onActivityResult(requestCode, resultCode, data)
        pm.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Wires the back icon, the four picture slots and submit, starts the profile load, and returns
     * the view at once. The form fields and images fill in later, when the load reply is posted
     * back.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_edit_profile, container, false)
        // Leaves the screen the same way the system back button would.
        view.findViewById<ImageView>(R.id.backIconEditProfile).setOnClickListener {
            requireActivity().onBackPressed()
        }
        // Gets the freshly inflated view directly, so it does not depend on view1, which is
        // assigned a few lines later.
        getUserData(view)
        // permCallback is declared further down but is a property initializer. It is therefore
        // already set when the fragment is constructed, long before onCreateView runs.
        pm.setListener(permCallback)
        view1 = view

        // Returning true consumes the long press, so the click listener below does not also fire
        // and open the picker.
        view.findViewById<AppCompatImageView>(R.id.defaultImg).setOnLongClickListener {
            Log.e("TAG", "onCreateView: clicked", )
            return@setOnLongClickListener true
        }

        //Profile Picture
        view.findViewById<AppCompatImageView>(R.id.defaultImg).setOnClickListener {
            // Must be set before requestPermission. If the grant comes back asynchronously,
            // permCallback reads this value to pick the slot.
            profileType = "default"
            // When this returns true, the chooser opens right here. Otherwise opening is left to
            // permCallback, and only if a granted result for RC_FILE_PERM arrives.
            if (pm.requestPermission(RC_FILE_PERM, PERMS_FILE)) {
                // Evaluates to true only when profileData and profile_pic are both non-null and
                // non-empty. Example: profile_pic "" gives isNullOrEmpty true, true == false is
                // false, so openChooser(false). A null profileData gives null == false, which is
                // also false.
                if (profileData?.profile_pic?.isNullOrEmpty() == false)
                    imagePicker.openChooser(true)
                else imagePicker.openChooser(false)
            }


        }
        //family Img
        view.findViewById<AppCompatImageView>(R.id.familyImg).setOnClickListener {
            // Same pattern as the default slot, checked against family_profile_pic.
            profileType = "family"
            if (pm.requestPermission(RC_FILE_PERM, PERMS_FILE)) {
                if (profileData?.family_profile_pic?.isNullOrEmpty() == false)
                    imagePicker.openChooser(true)
                else imagePicker.openChooser(false)
            }
        }
        //friend img
        view.findViewById<AppCompatImageView>(R.id.friendsImg).setOnClickListener {
            // The string "friends" must match the branch in permCallback exactly. Any other
            // spelling would fall through to that branch's work case.
            profileType = "friends"

            if (pm.requestPermission(RC_FILE_PERM, PERMS_FILE)) {
                if (profileData?.friend_profile_pic?.isNullOrEmpty() == false)
                    imagePicker.openChooser(true)
                else imagePicker.openChooser(false)
            }
        }
        //work img
        view.findViewById<AppCompatImageView>(R.id.workImg).setOnClickListener {

            // Same pattern for the work slot. permCallback reaches this slot through its else
            // branch.
            profileType = "work"
            if (pm.requestPermission(RC_FILE_PERM, PERMS_FILE)) {
                if (profileData?.work_profile_pic?.isNullOrEmpty() == false)
                    imagePicker.openChooser(true)
                else imagePicker.openChooser(false)
            }


        }
        // Each call below starts its own background request, and this handler does not wait for
        // one before starting the next. The name update always runs, and an image upload runs only
        // for slots with a chosen path.
        view.findViewById<ImageView>(R.id.buttonSubmitEditProfile).setOnClickListener {
            //submit
            updateProfile(view1)
            // Example: only the friend picture was picked. friendImagePath is non-empty and the
            // other three are "", so updateProfile and updateFriendImage run.
            if (profileImagePath != "")
                updateProfileImage(view1)
            if (friendImagePath != "")
                updateFriendImage(view1)
            if (familyImagePath != "")
                updateFamilyImage(view1)
            if (workImagePath != "")
                updateWorkImage(view1)
        }

        return view
    }

    /**
     * Uploads the friend picture together with all eight name fields read from the form, so the
     * server receives the current names along with the image. On 200 it stays silent; failures
     * show a toast.
     */
    private fun updateFriendImage(view: View) {

        // Captured on the calling thread so the posted callbacks use this Context even if the
        // fragment detaches while the upload runs.
        val context = requireContext()
        // The file is not checked here. OkHttp reads it only when the request body is written, so
        // a missing file throws during execute and ends in the "Image upload failed" toast.
        val imageFile = File(friendImagePath)
        val requestBody =
            RequestBody.create(
                MediaType.parse("image/*"),
                imageFile
            )
        // A plain-text part with the fixed value "image", sent as the desc field.
        val actionRequestBody =
            RequestBody.create(
                MediaType.parse("text/plain"),
                "image"
            )
        // as? yields null if the service is not a ConnectivityManager. A null cm then gives a null
        // activeNetwork and isConnected false, which takes the no-network branch.
        val cm: ConnectivityManager?
        cm = context.getSystemService(AppCompatActivity.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork: NetworkInfo? = cm?.activeNetworkInfo
        // Comparing with true turns a null NetworkInfo into false instead of a null Boolean.
        val isConnected: Boolean = activeNetwork?.isConnected == true


        if (isConnected) {
            // The lambda runs on the networkIO executor, because the blocking execute call below
            // must stay off the main thread.
            executor.networkIO.execute {
                try {
                    // The string template turns a null loginToken into the text "null".
                    // Call.execute blocks this worker until the reply arrives, and network errors
                    // throw into the catch below.
                    val response = api.updateFriendProfileImage(
                        "${prefs.loginToken}",
                        first_name = view.findViewById<EditText>(R.id.firstNameEditProfile).text.toString(),
                        last_name = view.findViewById<EditText>(R.id.lastNameEditProfile).text.toString(),
                        friend_first_name = view.findViewById<EditText>(R.id.edFriendFn).text.toString(),
                        friend_last_name = view.findViewById<EditText>(R.id.edFriendLn).text.toString(),
                        work_first_name = view.findViewById<EditText>(R.id.edWorkFn).text.toString(),
                        work_last_name = view.findViewById<EditText>(R.id.edWorkLn).text.toString(),
                        family_first_name = view.findViewById<EditText>(R.id.edFamilyFn).text.toString(),
                        family_last_name = view.findViewById<EditText>(R.id.edFamilyLn).text.toString(),
                        null,
                        friend_profile_pic = requestBody,
                        desc = actionRequestBody
                    ).execute()
                    Log.e("TAG", "getUserData: $response")

                    // Toasts and view updates must run on the main thread, so the result is posted
                    // back through the main looper, which works even if the fragment is detached.
                    Handler(Looper.getMainLooper()).post {
                        // A non-2xx HTTP reply fails this check, and nothing is shown to the user
                        // in that case.
                        if (response.isSuccessful) {
                            // A null body makes the subject null, which goes to else and shows a
                            // toast with an empty message.
                            when (response.body()?.status_code) {
                                200 -> {
                                }
                                // Session expired: shows a toast and starts SignIn with CLEAR_TOP
                                // and NEW_TASK. This fragment is not closed by this branch itself.
                                301 -> {
                                    val message =
                                        context.getString(R.string.session_expire)
                                    val toast =
                                        Toast.makeText(
                                            context,
                                            message,
                                            Toast.LENGTH_SHORT
                                        )
                                    toast.show()
                                    val intent =
                                        Intent(context, SignIn::class.java)
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(intent)
                                }
                                else -> {
                                    Toast.makeText(
                                        context,
                                        response.body()?.message ?: "",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Covers network errors, a missing image file and any other exception thrown
                    // on the worker thread.
                    e.printStackTrace()
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(context, "Image upload failed", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } else {

            val message = context.getString(R.string.msg_no_network)
            val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * Same flow as updateFriendImage, but sends the image as work_profile_pic from workImagePath.
     * Arguments are passed by name, so their order here does not matter.
     */
    private fun updateWorkImage(view: View) {

        val context = requireContext()
        // As with the friend upload, the file is read only when OkHttp writes the request body.
        val imageFile = File(workImagePath)
        val requestBody =
            RequestBody.create(
                MediaType.parse("image/*"),
                imageFile
            )
        val actionRequestBody =
            RequestBody.create(
                MediaType.parse("text/plain"),
                "image"
            )
        val cm: ConnectivityManager?
        cm = context.getSystemService(AppCompatActivity.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork: NetworkInfo? = cm?.activeNetworkInfo
        val isConnected: Boolean = activeNetwork?.isConnected == true


        // Without a connection, no request is made and the picked workImagePath is left as it is.
        if (isConnected) {
            executor.networkIO.execute {
                try {
                    val response = api.updateWorkProfileImage(
                        "${prefs.loginToken}",
                        work_profile_pic = requestBody,
                        first_name = view.findViewById<EditText>(R.id.firstNameEditProfile).text.toString(),
                        last_name = view.findViewById<EditText>(R.id.lastNameEditProfile).text.toString(),
                        friend_first_name = view.findViewById<EditText>(R.id.edFriendFn).text.toString(),
                        friend_last_name = view.findViewById<EditText>(R.id.edFriendLn).text.toString(),
                        work_first_name = view.findViewById<EditText>(R.id.edWorkFn).text.toString(),
                        work_last_name = view.findViewById<EditText>(R.id.edWorkLn).text.toString(),
                        family_first_name = view.findViewById<EditText>(R.id.edFamilyFn).text.toString(),
                        family_last_name = view.findViewById<EditText>(R.id.edFamilyLn).text.toString(),
                        null,
                        desc = actionRequestBody
                    ).execute()
                    Log.e("TAG", "getUserData: $response")

                    // Posting through the main looper lets the toasts and SignIn launch run on the
                    // UI thread.
                    Handler(Looper.getMainLooper()).post {
                        if (response.isSuccessful) {
                            when (response.body()?.status_code) {
                                200 -> {
                                }
                                301 -> {
                                    val message =
                                        context.getString(R.string.session_expire)
                                    val toast =
                                        Toast.makeText(
                                            context,
                                            message,
                                            Toast.LENGTH_SHORT
                                        )
                                    toast.show()
                                    val intent =
                                        Intent(context, SignIn::class.java)
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(intent)
                                }
                                else -> {
                                    Toast.makeText(
                                        context,
                                        response.body()?.message ?: "",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(context, "Image upload failed", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } else {

            val message = context.getString(R.string.msg_no_network)
            val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * Each slot argument defaults to null, and is sent as the matching field along with the
     * current first and last name. Example: removeProfileImage(default = 0) sends profile_pic 0,
     * leaves the other three null, and on 200 also deletes the local copy of the profile picture.
     */
    fun removeProfileImage(
        default: Int? = null,
        family: Int? = null,
        friend: Int? = null,
        work: Int? = null
    ) {
        // Captured before the background work, so the callbacks below keep using this Context.
        val context = requireContext()
        val cm: ConnectivityManager?
        cm = context.getSystemService(AppCompatActivity.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork: NetworkInfo? = cm?.activeNetworkInfo
        val isConnected: Boolean = activeNetwork?.isConnected == true


        if (isConnected) {
            executor.networkIO.execute {
                try {
                    // requireView and requireActivity run on the worker thread here. If the
                    // fragment has lost its view or activity, they throw into the catch, which
                    // only prints the trace.
                    val response = api.removeProfileImage(
                        "${prefs.loginToken}",
                        work_profile_pic = work,
                        profile_pic = default,
                        friend_profile_pic =friend,
                        family_profile_pic = family,
                        requireView().findViewById<EditText>(R.id.firstNameEditProfile).text.toString(),
                        requireView().findViewById<EditText>(R.id.lastNameEditProfile).text.toString()
                    ).execute()
                    Log.e("TAG", "getUserData: $response")

                    // Unlike the upload methods, this goes through requireActivity, so a detached
                    // fragment ends in the catch and the user sees no message.
                    requireActivity().runOnUiThread {
                        if (response.isSuccessful) {
                            when (response.body()?.status_code) {
                                200 -> {

                                    // Only an explicit 0 for the default slot deletes the local
                                    // file. Other values, or removing a family, friend or work
                                    // picture, only show the toast.
                                    if (default == 0) {
                                        // myProfileImage.jpg in the directory returned by
                                        // getProfileImagePath is the local copy that gets deleted.
                                        // A file that does not exist is skipped.
                                        val path = getProfileImagePath(context)

                                        val file = File(path, "myProfileImage.jpg")
                                        if (file.exists()) {
                                            file.delete()
                                        }
                                    }
                                    val toast =
                                        Toast.makeText(
                                            context,
                                            "Image removed",
                                            Toast.LENGTH_SHORT
                                        )
                                    toast.show()
                                }
                                301 -> {
                                    val message =
                                        context.getString(R.string.session_expire)
                                    val toast =
                                        Toast.makeText(
                                            context,
                                            message,
                                            Toast.LENGTH_SHORT
                                        )
                                    toast.show()
                                    val intent =
                                        Intent(context, SignIn::class.java)
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(intent)
                                }
                                else -> {
                                    Toast.makeText(
                                        context,
                                        response.body()?.message ?: "",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Unlike the uploads, a failure here shows the user nothing.
                    e.printStackTrace()
                }
            }
        } else {

            val message = context.getString(R.string.msg_no_network)
            val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * Same flow as updateFriendImage, but the image goes in family_profile_pic, built from
     * familyImagePath.
     */
    private fun updateFamilyImage(view: View) {

        val context = requireContext()
        val imageFile = File(familyImagePath)
        val requestBody =
            RequestBody.create(
                MediaType.parse("image/*"),
                imageFile
            )
        val actionRequestBody =
            RequestBody.create(
                MediaType.parse("text/plain"),
                "image"
            )
        val cm: ConnectivityManager?
        cm = context.getSystemService(AppCompatActivity.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork: NetworkInfo? = cm?.activeNetworkInfo
        val isConnected: Boolean = activeNetwork?.isConnected == true


        // The worker thread reads all eight EditTexts from the view passed in at submit time.
        if (isConnected) {
            executor.networkIO.execute {
                try {
                    val response = api.updateFamilyProfileImage(
                        "${prefs.loginToken}",
                        first_name = view.findViewById<EditText>(R.id.firstNameEditProfile).text.toString(),
                        last_name = view.findViewById<EditText>(R.id.lastNameEditProfile).text.toString(),
                            friend_first_name = view.findViewById<EditText>(R.id.edFriendFn).text.toString(),
                        friend_last_name = view.findViewById<EditText>(R.id.edFriendLn).text.toString(),
                        work_first_name = view.findViewById<EditText>(R.id.edWorkFn).text.toString(),
                        work_last_name = view.findViewById<EditText>(R.id.edWorkLn).text.toString(),
                        family_first_name = view.findViewById<EditText>(R.id.edFamilyFn).text.toString(),
                        family_last_name = view.findViewById<EditText>(R.id.edFamilyLn).text.toString(),
                        null,
                        family_profile_pic = requestBody,
                        desc = actionRequestBody
                    ).execute()
                    // On the worker thread after execute returns. The reply handling is then
                    // posted to the main looper.
                    Log.e("TAG", "getUserData: $response")

                    Handler(Looper.getMainLooper()).post {
                        if (response.isSuccessful) {
                            when (response.body()?.status_code) {
                                200 -> {
                                }
                                301 -> {
                                    val message =
                                        context.getString(R.string.session_expire)
                                    val toast =
                                        Toast.makeText(
                                            context,
                                            message,
                                            Toast.LENGTH_SHORT
                                        )
                                    toast.show()
                                    val intent =
                                        Intent(context, SignIn::class.java)
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(intent)
                                }
                                else -> {
                                    Toast.makeText(
                                        context,
                                        response.body()?.message ?: "",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(context, "Image upload failed", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } else {

            val message = context.getString(R.string.msg_no_network)
            val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * Uploads the main picture as profile_pic from profileImagePath. Unlike the other three
     * uploads, it passes no positional null.
     */
    private fun updateProfileImage(view: View) {
        val context = requireContext()
        val imageFile = File(profileImagePath)
        val requestBody =
            RequestBody.create(
                MediaType.parse("image/*"),
                imageFile
            )
        val actionRequestBody =
            RequestBody.create(
                MediaType.parse("text/plain"),
                "image"
            )
        val cm: ConnectivityManager?
        cm = context.getSystemService(AppCompatActivity.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork: NetworkInfo? = cm?.activeNetworkInfo
        val isConnected: Boolean = activeNetwork?.isConnected == true


        if (isConnected) {
            executor.networkIO.execute {
                try {
                    // Also sends the eight name fields, so this request repeats the names that
                    // updateProfile sends in parallel.
                    val response = api.updateProfileImage(
                        "${prefs.loginToken}",
                        first_name = view.findViewById<EditText>(R.id.firstNameEditProfile).text.toString(),
                        last_name = view.findViewById<EditText>(R.id.lastNameEditProfile).text.toString(),
                        friend_first_name = view.findViewById<EditText>(R.id.edFriendFn).text.toString(),
                        friend_last_name = view.findViewById<EditText>(R.id.edFriendLn).text.toString(),
                        work_first_name = view.findViewById<EditText>(R.id.edWorkFn).text.toString(),
                        work_last_name = view.findViewById<EditText>(R.id.edWorkLn).text.toString(),
                        family_first_name = view.findViewById<EditText>(R.id.edFamilyFn).text.toString(),
                        family_last_name = view.findViewById<EditText>(R.id.edFamilyLn).text.toString(),
                        profile_pic = requestBody,
                        desc = actionRequestBody
                    ).execute()
                    Log.e("TAG", "getUserData: $response")

                    // Same result handling as the other uploads: 200 is silent, 301 goes to
                    // SignIn, anything else shows a toast with the server message.
                    Handler(Looper.getMainLooper()).post {
                        if (response.isSuccessful) {
                            when (response.body()?.status_code) {
                                200 -> {
                                }
                                301 -> {
                                    val message =
                                        context.getString(R.string.session_expire)
                                    val toast =
                                        Toast.makeText(
                                            context,
                                            message,
                                            Toast.LENGTH_SHORT
                                        )
                                    toast.show()
                                    val intent =
                                        Intent(context, SignIn::class.java)
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(intent)
                                }
                                else -> {
                                    Toast.makeText(
                                        context,
                                        response.body()?.message ?: "",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(context, "Image upload failed", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } else {

            val message = context.getString(R.string.msg_no_network)
            val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * Sends only the eight name fields. It is the only submit request whose success closes the
     * screen.
     */
    private fun updateProfile(view: View) {
        Log.e("TAG", "getUserData: called")
        val context = requireContext()
        // These locals shadow the class properties, so each call builds a new Apis instance
        // (AppExecutors is the shared one). NAME_SHADOWING is suppressed for this.
        val executor: AppExecutors by lazy { AppExecutors.instanceOf() }
        val api: Apis by lazy { ServiceGenerator.createService(Apis::class.java) }
        // Connectivity is checked once, at submit time. A drop afterwards shows up as an exception
        // in the catch.
        val cm: ConnectivityManager?
        cm = context.getSystemService(AppCompatActivity.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork: NetworkInfo? = cm?.activeNetworkInfo
        val isConnected: Boolean = activeNetwork?.isConnected == true


        if (isConnected) {
            executor.networkIO.execute {
                try {
                    // Each name is read with text.toString(), so an empty field is sent as ""
                    // rather than left out.
                    val response = api.updateProfile(
                        "${prefs.loginToken}",
                        first_name = view.findViewById<EditText>(R.id.firstNameEditProfile).text.toString(),
                        last_name = view.findViewById<EditText>(R.id.lastNameEditProfile).text.toString(),
                        friend_first_name = view.findViewById<EditText>(R.id.edFriendFn).text.toString(),
                        friend_last_name = view.findViewById<EditText>(R.id.edFriendLn).text.toString(),
                        work_first_name = view.findViewById<EditText>(R.id.edWorkFn).text.toString(),
                        work_last_name = view.findViewById<EditText>(R.id.edWorkLn).text.toString(),
                        family_first_name = view.findViewById<EditText>(R.id.edFamilyFn).text.toString(),
                        family_last_name = view.findViewById<EditText>(R.id.edFamilyLn).text.toString()
                    ).execute()
                    Log.e("TAG", "getUserData: $response")

                    // requireActivity throws if the fragment is detached when the reply arrives.
                    // The catch then only prints the trace.
                    requireActivity().runOnUiThread {
                        if (response.isSuccessful) {
                            when (response.body()?.status_code) {
                                200 -> {
                                     // The body is non-null in this branch, because status_code
                                     // 200 was read from it.
                                     Log.e("TAG", "getUserData: ${response.body()!!.data}")

                                    Toast.makeText(view.context, "Profile Updated", Toast.LENGTH_SHORT).show()
                                    // Pops this screen after the toast. Uploads started by the
                                    // same submit may still be running, and their callbacks use
                                    // the context they captured at start.
                                    activity?.onBackPressed()

                                }
                                301 -> {
                                    val message =
                                        context.getString(R.string.session_expire)
                                    val toast =
                                        Toast.makeText(
                                            context,
                                            message,
                                            Toast.LENGTH_SHORT
                                        )
                                    toast.show()
                                    val intent =
                                        Intent(context, SignIn::class.java)
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(intent)
                                }
                                else -> {
                                    Toast.makeText(
                                        context,
                                        response.body()?.message ?: "",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {

            val message = context.getString(R.string.msg_no_network)
            val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * Fetches the profile with the login token and, on 200, fills the form, stores profileData and
     * loads the four pictures. Without a connection it only shows a toast and leaves the form
     * empty.
     */
    private fun getUserData(view: View) {
        Log.e("TAG", "getUserData: called")
        val context = requireContext()
        val executor: AppExecutors by lazy { AppExecutors.instanceOf() }
        val api: Apis by lazy { ServiceGenerator.createService(Apis::class.java) }
        val cm: ConnectivityManager?
        cm = context.getSystemService(AppCompatActivity.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork: NetworkInfo? = cm?.activeNetworkInfo
        val isConnected: Boolean = activeNetwork?.isConnected == true


        if (isConnected) {
            executor.networkIO.execute {
                try {
                    // The only argument is the token. As in the other calls, a null token is sent
                    // as the text "null".
                    val response = api.getUserProfile(
                        "${prefs.loginToken}"
                    ).execute()
                    Log.e("TAG", "getUserData: $response")

                    requireActivity().runOnUiThread {
                        if (response.isSuccessful) {
                            when (response.body()?.status_code) {
                                200 -> {
                                    // Stores the reply so the click handlers and permCallback can
                                    // choose the openChooser argument for each slot.
                                    profileData = response.body()!!.data as ProfileRes?
                                    profileData!!.let {


                                        view.findViewById<EditText>(R.id.firstNameEditProfile)
                                            .setText(it.first_name)
                                        view.findViewById<EditText>(R.id.lastNameEditProfile)
                                            .setText(it.last_name)

                                        // An empty number puts the R.string.phone_number text into
                                        // the field as real content, not as a hint. The email
                                        // field below follows the same rule.
                                        if (it.mobile_number.isNotEmpty())
                                            view.findViewById<EditText>(R.id.numberEditProfile)
                                                .setText(
                                                    it.mobile_number
                                                )
                                        else
                                            view.findViewById<EditText>(R.id.numberEditProfile)
                                                .setText(
                                                    context.getString(R.string.phone_number)
                                                )
                                        if (it.email.isNotEmpty())
                                            view.findViewById<EditText>(R.id.emailEditProfile)
                                                .setText(it.email)

                                        else
                                            view.findViewById<EditText>(R.id.emailEditProfile)
                                                .setText(
                                                    context.getString(R.string.email)
                                                )

                                        // The six contact name fields are filled as returned, with
                                        // no empty check.
                                        view.findViewById<EditText>(R.id.edFriendFn)
                                            .setText(
                                                it.friend_first_name
                                            )
                                        view.findViewById<EditText>(R.id.edFriendLn)
                                            .setText(
                                                it.friend_last_name
                                            )
                                        view.findViewById<EditText>(R.id.edWorkFn)
                                            .setText(
                                                it.work_first_name
                                            )
                                        view.findViewById<EditText>(R.id.edWorkLn)
                                            .setText(
                                                it.work_last_name
                                            )
                                        view.findViewById<EditText>(R.id.edFamilyFn)
                                            .setText(
                                                it.family_first_name
                                            )
                                        view.findViewById<EditText>(R.id.edFamilyLn)
                                            .setText(
                                                it.family_last_name
                                            )

                                        // Glide loads each slot's URL into its view and shows
                                        // camera_icon_profile until the image is ready.
                                        Glide.with(context).load(it.profile_pic)
                                            .placeholder(R.drawable.camera_icon_profile).into(
                                                view.findViewById<AppCompatImageView>(R.id.defaultImg)
                                            )
                                        Glide.with(context).load(it.family_profile_pic)
                                            .placeholder(R.drawable.camera_icon_profile).into(
                                                view.findViewById<AppCompatImageView>(R.id.familyImg)
                                            )
                                        Glide.with(context).load(it.friend_profile_pic)
                                            .placeholder(R.drawable.camera_icon_profile).into(
                                                view.findViewById<AppCompatImageView>(R.id.friendsImg)
                                            )
                                        // Reads profileData directly rather than the let receiver,
                                        // but it is the same object.
                                        Glide.with(context).load(profileData!!.work_profile_pic)
                                            .placeholder(R.drawable.camera_icon_profile).into(
                                                view.findViewById<AppCompatImageView>(R.id.workImg)
                                            )
                                    }


                                }
                                // On an expired session the form stays unfilled and SignIn is
                                // started.
                                301 -> {
                                    val message =
                                        context.getString(R.string.session_expire)
                                    val toast =
                                        Toast.makeText(
                                            context,
                                            message,
                                            Toast.LENGTH_SHORT
                                        )
                                    toast.show()
                                    val intent =
                                        Intent(context, SignIn::class.java)
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(intent)
                                }
                                else -> {
                                    Toast.makeText(
                                        context,
                                        response.body()?.message ?: "",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Catches exceptions thrown on the worker thread. The activity? calls mean
                    // nothing runs if the fragment is already detached.
                    e.printStackTrace()
                    activity?.runOnUiThread {
                        Toast.makeText(context, "Could not load profile", Toast.LENGTH_SHORT).show()
                        // Closes the screen after a failed load, so the user cannot edit an empty
                        // form.
                        activity?.onBackPressed()
                    }
                }
            }
        } else {

            val message = context.getString(R.string.msg_no_network)
            val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
            toast.show()
        }
    }


    /**
     * Request code 253 must match the code passed to pm.requestPermission in the four image click
     * handlers. This path calls openChooser according to whether the slot that profileType names
     * already has a server picture.
     */
    private val permCallback = object : OnPermissionResult {
        // Acts only on a granted result for RC_FILE_PERM. A denial or any other request code does
        // nothing here.
        override fun onPermissionResult(requestCode: Int, isGranted: Boolean) {
            if (isGranted && requestCode == RC_FILE_PERM) {
                // Uses the same rule as the click handlers. Any profileType other than "default",
                // "family" or "friends", including "", is treated as the work slot.
                val hasPic = when (profileType) {
                    "default" -> profileData?.profile_pic
                    "family" -> profileData?.family_profile_pic
                    "friends" -> profileData?.friend_profile_pic
                    else -> profileData?.work_profile_pic
                }?.isNullOrEmpty() == false
                imagePicker.openChooser(hasPic)
            }
        }
    }


    /**
     * Looks only at the first result. An empty grantResults, as when the request is cancelled,
     * takes the denial branch.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            // The gallery opens only if MANAGE_EXTERNAL_STORAGE also checks as granted. Otherwise
            // the granted branch does nothing.
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED) {
                val intent =
                    Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                // The gallery result goes to resultLauncher, which shows the pick in the default
                // slot.
                resultLauncher.launch(intent)
            }
        } else {
            // Requests read and write storage again through the activity with STORAGE_CODE, and
            // shows "Permission Denied" straight away.
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                STORAGE_CODE
            )
            Toast.makeText(requireContext(), "Permission Denied", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Registered while the fragment is constructed, which registerForActivityResult requires.
     * Results arrive once the fragment is started, after onCreateView has set view1.
     */
    var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // There are no request codes
                val data: Intent? = result.data
                // Only displays the picked URI and shows its path in a toast. profileImagePath is
                // left as it is, so submit uploads nothing for this pick.
                Glide.with(requireContext()).load(data?.data)
                    .into(view1.findViewById<AppCompatImageView>(R.id.defaultImg))

                Toast.makeText(requireContext(), data?.data?.path.toString(), Toast.LENGTH_SHORT)
                    .show()
            }
        }


    /**
     * Same as resultLauncher, but shows the pick in familyImg. familyImagePath is left as it is.
     */
    var familyLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // There are no request codes
                val data: Intent? = result.data
                Glide.with(requireContext()).load(data?.data)
                    .into(view1.findViewById<AppCompatImageView>(R.id.familyImg))

                Toast.makeText(requireContext(), data?.data?.path.toString(), Toast.LENGTH_SHORT)
                    .show()
            }
        }

    /**
     * Shows the pick in friendsImg and toasts its path. friendImagePath is left as it is.
     */
    var friendsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // There are no request codes
                val data: Intent? = result.data
                Glide.with(requireContext()).load(data?.data)
                    .into(view1.findViewById<AppCompatImageView>(R.id.friendsImg))

                Toast.makeText(requireContext(), data?.data?.path.toString(), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    /**
     * Shows the pick in workImg. workImagePath is left as it is.
     */
    var workLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // There are no request codes
                val data: Intent? = result.data
                Glide.with(requireContext()).load(data?.data)
                    .into(view1.findViewById<AppCompatImageView>(R.id.workImg))

                Toast.makeText(requireContext(), data?.data?.path.toString(), Toast.LENGTH_SHORT)
                    .show()
            }
        }

    /**
     * Multiplies by the display density without rounding. Example: 16dp on a density-2.0 screen
     * gives 32.0f, and on a density-1.5 screen gives 24.0f.
     */
    fun dpToPx(context: Context, dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }

}
