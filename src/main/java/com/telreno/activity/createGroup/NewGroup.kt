/*
 * Builds a group chat for the contacts passed in the launching intent, with an optional cropped
 * group photo. A tap on the tick calls createGroup. If a photo upload is still running, the
 * request is held in pendingGroupName and replayed by onUploadFinished. Otherwise a QuickBlox
 * group dialog is created, joined and greeted with a first message. Next a Firebase short link is
 * built, and addChatGroup sends everything to the backend. On status 200, addChatGroup stores the
 * dialog locally and opens the home and chat screens. isUploading, pendingGroupName, profileId and
 * imagePath are the state shared across these asynchronous steps.
 */
package com.telreno.activity.createGroup

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.component1
import com.google.firebase.dynamiclinks.ktx.component2
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import com.google.firebase.ktx.Firebase
import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.activity.groupChat.GroupChatScreen
import com.telreno.activity.homeScreen.HomeScreen
import com.telreno.adapter.NewGroupAdapter
import com.telreno.network.sessionExpire
import com.telreno.quickbloxHelpers.ChatHelper
import com.telreno.quickbloxHelpers.SharedPrefsHelper
import com.telreno.quickbloxHelpers.insertDataByDialog
import com.telreno.room.ChatDatabase
import com.telreno.room.ContactRowHelper
import com.telreno.utils.GroupPermissions
import com.telreno.utils.ImagePickerController
import com.telreno.utils.OnImageSelected
import com.telreno.utils.PERMS_FILE
import com.telreno.utils.RC_FILE_PERM
import com.telreno.utils.applicationScope
import com.telreno.utils.hideKeyboard
import com.mrcompexpert.pm.OnPermissionResult
import com.mrcompexpert.pm.PermissionManager
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.chat.model.QBDialogType
import com.quickblox.content.QBContent
import com.quickblox.content.model.QBFile
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smackx.muc.DiscussionHistory

class NewGroup : BaseAct() {
    lateinit var mActivity: Activity
    lateinit var groupIcon:ImageView
    private lateinit var recyclerView: RecyclerView
    /**
     * Replaced by the intent's list in onCreate, so anything that reads it must run after that
     * assignment.
     */
    private var usersList = ArrayList<ContactRowHelper>()
    private var PUBLIC_GROUP = 0
    private val PRIVATE_GROUP = 1
    /**
     * QuickBlox file uid of the uploaded photo; it stays unchanged when an upload fails, and
     * createGroup uses it only when non-empty.
     */
    private var profileId: String? = ""
    val TAG = javaClass.name
    private val GALLERY_IMG=100
    /**
     * Local path of the picked photo, opened again as a File once the dialog exists, to attach the
     * image to the backend call.
     */
    var imagePath = ""
    /**
     * Together with pendingGroupName this forms a handshake: a create request made while this is
     * true is stored, not sent, and onUploadFinished replays it.
     */
    private var isUploading = false
    private var pendingGroupName: String? = null

    /**
     * Lazy, so the adapter is built from whatever list usersList holds when first read; onCreate
     * reads it only after swapping in the intent's list.
     */
    private val adapter by lazy { NewGroupAdapter(usersList) }

    private val pm by lazy { PermissionManager(this) }

    /**
     * Opens the chooser only for a granted RC_FILE_PERM request; denials and other codes do
     * nothing here.
     */
    private val permCallback = object : OnPermissionResult {
        override fun onPermissionResult(rq: Int, granted: Boolean) {
            if (granted && rq == RC_FILE_PERM) imagePicker.openChooser()
        }
    }

    /**
     * Picking a photo starts its upload at once, well before the tick is pressed, and shows a
     * preview cropped to a 1:1 ratio.
     */
    private val imagePicker by lazy {
        ImagePickerController(this, object : OnImageSelected {
            override fun onError(msg: String) {}
            override fun onSelected(path: String) {
                imagePath = path
                Log.e(TAG, "onSelected: $path", )
                uploadGroupImage(path)
                Glide.with(mActivity).load(path).into(groupIcon)
            }

            override fun removeImg() {}
        }).setUpWithCrop(crop = true, x = 1, y = 1)
    }

    /**
     * Sets isUploading before the async call, so a tap made in between is deferred. Both callbacks
     * end in onUploadFinished, so a deferred create always proceeds, with or without a photo.
     */
    fun uploadGroupImage(path: String) {
        isUploading = true
        QBContent.uploadFileTask(
            File(path),
            true,
            "group image"
        ) { }.performAsync(object : QBEntityCallback<QBFile> {
            override fun onSuccess(file: QBFile?, bundle: Bundle?) {
                // A null file makes profileId null, which createGroup treats as no photo.
                profileId = file?.uid
                onUploadFinished()
            }

            override fun onError(e: QBResponseException?) {
                Log.e(TAG, "onError: $e", )
                onUploadFinished()
            }
        })
    }

    /**
     * isUploading is cleared first so that the replayed createGroup does not defer itself again.
     * The pending name is cleared before the call so it is replayed once.
     */
    private fun onUploadFinished() {
        isUploading = false
        pendingGroupName?.let {
            pendingGroupName = null
            createGroup(it)
        }
    }

    /**
     * Both the picker and the permission manager receive each result, and each one is responsible
     * for filtering by its own request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        imagePicker.onActivityResult(requestCode, resultCode, data)
        pm.onActivityResult(requestCode, resultCode, data)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_group)

        recyclerView=findViewById(R.id.newGroup_recycler)
        val bundle=intent
        // The listener must be set before any permission request, or permCallback would not learn
        // of the grant.
        pm.setListener(permCallback)
        mActivity=this
        usersList.clear()

        // The caller must put a serializable list under "selectedList"; a missing extra makes this
        // cast throw and the screen fails to open.
        usersList= bundle.getSerializableExtra("selectedList") as ArrayList<ContactRowHelper>
        recyclerView.layoutManager= LinearLayoutManager(this)
        recyclerView.adapter=adapter
        adapter.notifyDataSetChanged()
         findViewById<ImageView>(R.id.emoji_icon).setOnClickListener {
                hideKeyboard(this)
         }
        val emojIcon = EmojIconActions(
            this,
            findViewById<View>(R.id.rl_root_view),
            findViewById(R.id.new_group_title),
            findViewById(R.id.emoji_icon)
        )
        emojIcon.ShowEmojIcon()
        findViewById<ImageView>(R.id.submit_tick).setOnClickListener {
            // The tick is disabled for 4000 ms to absorb repeated taps; the posted runnable
            // re-enables it whatever the outcome of the create.
            findViewById<ImageView>(R.id.submit_tick).isEnabled=false
                Handler(Looper.getMainLooper()).postDelayed({
                    findViewById<ImageView>(R.id.submit_tick).isEnabled=true
                },4000)

            // Trimmed, so a title of only spaces counts as empty and is rejected.
            val groupName=findViewById<EmojiconEditText>(R.id.new_group_title).text.toString().trim()
            if (groupName.isEmpty()){
                Toast.makeText(this,"Please enter group title First",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            createGroup(groupName)

        }
        groupIcon=findViewById<ImageView>(R.id.NewGroupIcon)
        findViewById<ImageView>(R.id.search_icon_new_group).setOnClickListener{
            findViewById<ImageView>(R.id.back_icon_new_group).visibility=View.GONE
            findViewById<ImageView>(R.id.search_icon_new_group).visibility=View.GONE
            findViewById<TextView>(R.id.heading_new_group).visibility=View.GONE
            findViewById<EditText>(R.id.search_new_group_edittext).visibility=View.VISIBLE
            findViewById<ImageView>(R.id.close_icon_new_group).visibility=View.VISIBLE

            // Search mode swaps the header for the search field and gives it a 10 dp bottom
            // margin; the close handler below reverses this and sets the margin back to 0.
            var param=findViewById<EditText>(R.id.search_new_group_edittext).layoutParams as ConstraintLayout.LayoutParams
            param.bottomMargin= dpToPx(10f)
            findViewById<EditText>(R.id.search_new_group_edittext).layoutParams=param
        }

        findViewById<ImageView>(R.id.close_icon_new_group).setOnClickListener {
            findViewById<ImageView>(R.id.back_icon_new_group).visibility=View.VISIBLE
            findViewById<ImageView>(R.id.search_icon_new_group).visibility=View.VISIBLE
            findViewById<TextView>(R.id.heading_new_group).visibility=View.VISIBLE
            findViewById<EditText>(R.id.search_new_group_edittext).visibility=View.GONE
            findViewById<ImageView>(R.id.close_icon_new_group).visibility=View.GONE

            var param=findViewById<EditText>(R.id.search_new_group_edittext).layoutParams as ConstraintLayout.LayoutParams
            param.bottomMargin= dpToPx(0f)
            findViewById<EditText>(R.id.search_new_group_edittext).layoutParams=param
        }
        findViewById<ImageView>(R.id.back_icon_new_group).setOnClickListener {
            super.onBackPressed()
        }
        groupIcon.setOnClickListener {
            // When the call returns true the chooser opens at once; otherwise it opens later
            // through permCallback.
            if (pm.requestPermission(RC_FILE_PERM, PERMS_FILE)) imagePicker.openChooser()
        }
        // Counts only the selected contacts; the current user is added to the occupants later, in
        // createGroup.
        findViewById<TextView>(R.id.participantsTV).text=
            usersList.size.toString()
        adapter.notifyDataSetChanged()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked and the request code is ignored; an empty result
        // array falls through to the denial toast.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){
                // Opens the image chooser, as the group icon does, once read-storage access is held.
                imagePicker.openChooser()
            }
        } else {
            Toast.makeText(this,"Permission denied",Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The progress indicator shown here stays visible through dialog creation, link building and
     * the backend call, and it is hidden on the error paths.
     */
    private fun createGroup(dialogName: String) {
        if (isUploading) {
            pendingGroupName = dialogName
            return
        }
        try {
            showProgress()
            // Occupants are the selected contacts plus the current user; for example, contacts 11
            // and 12 with user 5 give [11, 12, 5].
            val tempList: ArrayList<Int> = ArrayList()
            for (i in usersList.indices) {
                tempList.add(usersList[i].quickBloxID)
            }
            // The user id comes from the stored QuickBlox user when one exists, otherwise from
            // prefs.myQBId. A missing id throws into the catch below.
            if (SharedPrefsHelper.hasQbUser()){
                tempList.add(SharedPrefsHelper.getQbUser()?.id!!)
            }else{
                tempList.add(prefs.myQBId!!.toInt())
            }
            Log.e(TAG, "createGroup: $tempList", )
            val dialog = QBChatDialog()
            dialog.name = dialogName
            dialog.type = QBDialogType.GROUP
            dialog.occupantsIds = tempList
            // The photo is set only when an upload has produced a uid.
            if (!profileId.isNullOrEmpty()){
                dialog.photo=profileId
            }
            QBRestChatService.createChatDialog(dialog).performAsync(object :
                QBEntityCallback<QBChatDialog> {
                override fun onSuccess(qbDialog: QBChatDialog?, args: Bundle?) {
                    Log.e(TAG, "onSuccess: $qbDialog", )
                    // Joining happens before link building, and the link step runs only when the
                    // created dialog carries an id.
                    joinDialog(qbDialog)
                    val file = File(imagePath)
                    file?.let {
                        qbDialog?.dialogId?.let { it1 ->
                            generateDynamicLink(it1,qbDialog,file,dialogName)
                        }
                    }
                }

                override fun onError(e: QBResponseException?) {
                    Log.e(TAG, "onError: ${e?.printStackTrace()}", )
                    hideProgress()
                }
            })
        } catch (e: Exception) {
            Toast.makeText(this, "Something want wrong", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The type is always GROUP here, so the join is attempted. XMPP and Smack failures are only
     * printed, and the link and backend steps still run.
     */
    private fun joinDialog(dialog: QBChatDialog?) {
        // join to just created dialog unless it is a private dialog
        if (dialog?.type != QBDialogType.PRIVATE) {
            try {
                dialog?.join(DiscussionHistory())
                sendJoiningMessages(dialog)
            } catch (e: XMPPException) {
                e.printStackTrace()
            } catch (e: SmackException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The greeting is saved to history and marked markable, with dateSent in seconds. Send
     * failures are ignored.
     */
    private fun sendJoiningMessages(dialog: QBChatDialog?) {
        val chatMessage = QBChatMessage()
        chatMessage.body = "Group created"
        chatMessage.isSaveToHistory = true
        // Requires a logged-in chat user; a null current user throws here.
        chatMessage.senderId = ChatHelper.getCurrentUser()!!.id
        chatMessage.dateSent = System.currentTimeMillis() / 1000
        chatMessage.setMarkable(true)
        dialog?.sendMessage(chatMessage, object : QBEntityCallback<Void?> {
            override fun onSuccess(void: Void?, bundle: Bundle?) {}
            override fun onError(e: QBResponseException?) {}
        })
    }

    /**
     * Posts the group to the backend. The optional image becomes a multipart "image" part, the
     * blocking execute() call runs on executor.networkIO, and the response is handled on the main
     * looper because it touches views and starts activities.
     */
    private fun addChatGroup(
        imgFile: File?, qbGroupId: String, qbUserId: String,
        groupName: String, membersList: String, groupLink: String,
        groupType: Int = PUBLIC_GROUP, dialog: QBChatDialog,
    ) {
        showProgress()
        var image: MultipartBody.Part? = null
        Log.e(TAG, "addChatGroup: $groupLink")
        imgFile?.let {
            val reqFile = RequestBody.create(MediaType.parse("image/*"), it)
            image = MultipartBody.Part.createFormData("image", it.name, reqFile)
        }
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo = connectivityManager?.activeNetworkInfo
        // With no active connected network, no request is sent and only a toast is shown.
        if (null != networkInfo && networkInfo.isConnected) {
            executor.networkIO.execute {
                try {
                    val response = api.addChatGroup(
                        prefs.loginToken.toString(),
                        qbGroupId,
                        qbUserId,
                        groupName,
                        membersList,
                        groupLink,
                        groupType,
                        image
                    )
                        .execute()
                    Handler(Looper.getMainLooper()).post {
                        // Only HTTP-success responses are acted on, and status_code in the body
                        // picks the branch. Failed HTTP responses and thrown exceptions show
                        // a generic error message.
                        hideProgress()
                        if (response.isSuccessful) {
                            when (response.body()?.status_code) {
                                200 -> {
                                    // The existing task is finished before the new screens start.
                                    // The dialog is stored in the local chat database first, then
                                    // GroupChatScreen is started after HomeScreen so that it opens
                                    // on top with the dialog id and name as extras.
                                    finishAffinity()
                                    val chatItemDao = ChatDatabase.getDatabase(this,
                                        applicationScope
                                    ).chattingDao()
                                    insertDataByDialog(context = applicationContext,
                                        dialog = dialog,chatItemDao)
                                    val intent=Intent(this,HomeScreen::class.java)
                                    startActivity(intent)
                                    val detailIntent = Intent(this, GroupChatScreen::class.java)
                                    detailIntent.putExtra("dialog",qbGroupId)
                                    detailIntent.putExtra("name",groupName)
                                    startActivity(detailIntent)
                                    Toast.makeText(
                                        this@NewGroup,
                                        "Group created ",
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                    Log.e(TAG, "addChatGroup: ${response.body()}", )
                                }
                                // A 401 status shows the server's message, or an empty toast when
                                // the body has none.
                                401 -> {
                                    Toast.makeText(this, response.body()?.message ?: "", Toast.LENGTH_SHORT).show()
                                }
                                // A body status of 301 is treated as an expired session.
                                301 -> {
                                    sessionExpire(this)
                                }

                                else -> {
                                    Toast.makeText(this, response.body()?.message ?: "", Toast.LENGTH_SHORT).show()
                                }
                            }
                        } else {
                            // An HTTP failure, unlike a body status, gets only the generic
                            // message.
                            Toast.makeText(this, "Something want wrong", Toast.LENGTH_SHORT).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Handler(Looper.getMainLooper()).post {
                        hideProgress()
                        Toast.makeText(this, "Something want wrong", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.msg_no_network), Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * Builds a short Firebase Dynamic Link whose target carries the dialog id. For id "abc" the
     * long link is the configured domain followed by "?groupId=abc", which is then shortened with
     * the configured prefix.
     */
    private fun generateDynamicLink(groupId: String,dialog: QBChatDialog,file: File,dialogName: String) {
        try {
            Log.e(TAG, "generateDynamicLink: ", )
            val groupType = GroupPermissions.open
            val dynamicLinksDomain = applicationContext.resources.getString(R.string.meen_domain)
            val Domain = applicationContext.resources.getString(R.string.meen_domain_prefix)
            val dynamicLink = Firebase.dynamicLinks.shortLinkAsync {
                link = Uri.parse("$dynamicLinksDomain?groupId=$groupId")
                domainUriPrefix = Domain
                // Social meta tags set the title and description shown when the link is previewed
                // on social platforms.
                androidParameters("com.telreno") {
                    socialMetaTagParameters {
                        title = "Meen App"
                        description = "This is TelreNo group joining link"
                    }
                }
            }.addOnSuccessListener { (shortLink, previewLink) ->

                Log.e(TAG, "generateDynamicLink: $shortLink $previewLink")
                // Only the short link is sent to the backend; the preview link is just logged.
                val link = shortLink.toString()

                // The image is attached only when the picked file exists on disk; otherwise the
                // group is posted without one. Members are sent as the string form of
                // dialog.occupants.
                if (file.exists()){
                    addChatGroup(file, dialog.dialogId, ChatHelper.getCurrentUser()?.id!!.toString(), dialogName,dialog.occupants.toString(), link, dialog = dialog)
                }else{
                    addChatGroup(null, dialog.dialogId, ChatHelper.getCurrentUser()?.id!!.toString(), dialogName,dialog.occupants.toString(), link, dialog = dialog)
                }
            }.addOnFailureListener {
                it.printStackTrace()
                hideProgress()
                Toast.makeText(this, "Something want wrong", Toast.LENGTH_SHORT).show()
            }
        }catch (e:Exception){
            e.printStackTrace()
            Toast.makeText(this, "Something want wrong", Toast.LENGTH_SHORT).show()
        }
    }
}
