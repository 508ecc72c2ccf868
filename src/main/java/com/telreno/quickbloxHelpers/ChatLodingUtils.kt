/*
 * Pulls the user's chat dialogs from QuickBlox and mirrors them into the local Room database, then
 * adds profile pictures and group details fetched from the app's own server. loadDialogsFromQb
 * requests up to 300 dialogs, and insertDialogsInDB turns a successful result into two strands of
 * background work. One strand gathers peer and group ids for two batched server requests. The
 * other inserts or refreshes one contact row per dialog. Server calls run on AppExecutors' network
 * executor and read their responses on the UI thread, while database writes run in new IO
 * coroutine scopes that nothing cancels.
 */
package com.telreno.quickbloxHelpers

import android.Manifest
import android.content.Context
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.util.Log
import android.widget.Toast

import androidx.collection.ArraySet

import com.synelix.bushpig.utils.AppExecutors
import com.synelix.bushpig.utils.Prefs
import com.telreno.App
import com.telreno.R
import com.telreno.activity.homeScreen.HomeScreen
import com.telreno.network.Apis
import com.telreno.network.ServiceGenerator
import com.telreno.network.sessionExpire
import com.telreno.pojo.BaseResponse
import com.telreno.pojo.GroupData
import com.telreno.pojo.MemberProfileRes
import com.telreno.pojo.MultiGroupData
import com.telreno.room.ChatDao
import com.telreno.room.ChatDatabase
import com.telreno.room.ContactDetailsEntity
import com.telreno.room.GroupDetailsEntity
import com.telreno.utils.applicationScope
import com.telreno.utils.downloadProfileImage
import com.telreno.utils.getProfileImagePath
import com.telreno.utils.toast
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBDialogType
import com.quickblox.content.model.QBFile
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.core.request.QBRequestGetBuilder
import com.quickblox.users.QBUsers
import com.quickblox.users.model.QBUser
import com.vmadalin.easypermissions.EasyPermissions

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jetbrains.anko.runOnUiThread

import timber.log.Timber

/**
 * Log tag for the Log calls in this file; it is a var, so any code can reassign it.
 */
var TAG = "chatUtils"

/**
 * Entry point that asks ChatHelper.getDialogs for at most 300 dialogs and passes a non-null list
 * to insertDialogsInDB; a null list is ignored. Only the error path stops the home screen's
 * refresh spinner here.
 */
fun loadDialogsFromQb(context: Context) {
    Log.e(TAG, "loadDialogsFromQb: ${context.javaClass.simpleName}")
    Timber.e("getting dialogs from QB ")
    val requestBuilder = QBRequestGetBuilder()
    requestBuilder.limit = 300
    ChatHelper.getDialogs(context,
        requestBuilder,
        object : QBEntityCallback<ArrayList<QBChatDialog>?> {
            override fun onSuccess(dialogs: ArrayList<QBChatDialog>?, bundle: Bundle?) {
                Timber.e("dialog loads Success $dialogs")
                dialogs?.let {
                    insertDialogsInDB(context, dialogs)
                }
            }

            override fun onError(p0: QBResponseException?) {
                p0!!.printStackTrace()
                HomeScreen.swipeRefreshLayout?.isRefreshing = false
                Timber.e(p0.printStackTrace().toString())
            }
        })

}

/**
 * Returns the launched Job at once. getProfileImages launches its own coroutine, so profile
 * fetching runs alongside the per-dialog inserts, not before them. Each dialog then gets its own
 * insertDataByDialog coroutine, and all of them share one ChatDao.
 */
private fun insertDialogsInDB(
    context: Context,
    dialogsList: ArrayList<QBChatDialog>,
) =
    CoroutineScope(Dispatchers.IO).launch {
    getProfileImages(context, dialogsList)
        // The DAO is resolved lazily on first use, which is the first loop iteration, so an empty
        // list never opens the database.
        val chatDao by lazy { ChatDatabase.getDatabase(context, applicationScope).chattingDao() }
        Timber.e("insertDialogsInDB")
        dialogsList.forEach {
                insertDataByDialog(context, it, chatDao)
            }
}

/**
 * Splits dialogs by type. A private dialog adds the other participant's QuickBlox id from getQBId,
 * and a group dialog adds its dialog id. ArraySet drops duplicates, so two private dialogs with
 * the same peer give one id. Dialogs of any other type are skipped, and both sets are sent even
 * when empty.
 */
private fun getProfileImages(
    context: Context,
    dialogsList: ArrayList<QBChatDialog>,
) = CoroutineScope(Dispatchers.IO).launch {
    Log.e(TAG, "getProfileImages: ${dialogsList.size}")
    val list = ArraySet<Int>()
    val dialogList = ArraySet<String>()
    dialogsList.forEach {
        Log.e(TAG, "getProfileImages: ${it.userId} ${it.type}")
        if (it.type.code == QBDialogType.PRIVATE.code) {
            // getQBId yields 0 when occupants are missing or no other occupant is found, so 0 can
            // enter this set.
            list.add(getQBId(context,it))
        }else if (it.type.code == QBDialogType.GROUP.code) {
            dialogList.add(it.dialogId)
        }
    }
    setAllProfilePictures(context, list)
    setAllGroupProfile(context, dialogList)

}

/**
 * Acts only on group dialogs that have a photo UID. It turns the UID into a public URL through
 * QBFile and stores it on that dialog's row.
 */
private fun setProfileImages(
    context: Context,
    dialog: QBChatDialog,
) = CoroutineScope(Dispatchers.IO).launch {
    val chatDao by lazy { ChatDatabase.getDatabase(context, applicationScope).chattingDao() }

    if (dialog.type.code == QBDialogType.GROUP.code) {
        if (!dialog.photo.isNullOrEmpty()) {
            val url: String = QBFile.getPublicUrlForUID(dialog.photo)
            chatDao.updateProfileUrl(url, dialog.dialogId)

        }
    }

}

/**
 * Checks connectivity before queuing fetchMemberProfiles on the network executor. When offline, it
 * shows the no-network toast on the UI thread and drops the request. api and prefs are passed as
 * Lazy, so the Retrofit service and Prefs are built on the executor thread when first read.
 */
private fun setAllProfilePictures(context: Context,usersList: ArraySet<Int>) {
    val appExecutors by lazy { AppExecutors.instanceOf() }
    val api = lazy { ServiceGenerator.createService(Apis::class.java) }
    val prefs = lazy { Prefs(context.applicationContext) }
    // Copying into an ArrayList makes toString give the bracketed form the request sends, e.g. ids
    // 12 and 34 become "[12, 34]".
    val list=ArrayList(usersList)
    Log.e(TAG, "setAllProfilePictures: ${list.size}", )
    val connectivityManager=context.getSystemService(Context.CONNECTIVITY_SERVICE)
    val activeNetworkInfo = (connectivityManager as? ConnectivityManager)?.activeNetworkInfo
    if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
        appExecutors.networkIO.execute {
            fetchMemberProfiles(list, context, api, prefs,context)
        }

    } else {
        val noNetwork=context.getString(R.string.msg_no_network)
        context.runOnUiThread { Toast.makeText(context, noNetwork, Toast.LENGTH_SHORT).apply { show() } }
    }
}



/**
 * call.execute() blocks, so this must run off the main thread, as the executor in
 * setAllProfilePictures ensures. Inside runOnUiThread, this is the receiver thisApply. Status 200
 * with a non-empty list goes to updateUrlInDB, 301 ends the session and 401 toasts the message.
 * Any other status, including a null body, toasts the message or an empty string. A response that
 * is not successful at HTTP level is ignored. Exceptions from building or running the call are
 * caught and printed.
 */
private fun fetchMemberProfiles(
    usersList: ArrayList<Int>,
    thisApply: Context,
    api: Lazy<Apis>,
    prefs: Lazy<Prefs>,
    context: Context,
) {
    try {
        val call =
            api.value
                .getMemberProfileByQB(
                    prefs.value.loginToken.toString(),
                    usersList.toString()

                )
        val response = call.execute()
        thisApply.runOnUiThread {
            Log.e("TAG", "getProfileData: $response")

            if (response.isSuccessful) {
                val data: BaseResponse<List<MemberProfileRes>>? = response.body()

                when (data?.status_code) {
                    200 -> {
                        val members = data?.data
                        if (!members.isNullOrEmpty())
                            updateUrlInDB(context, members)

                    }
                    301 -> {
                        sessionExpire(this)

                    }
                    401 -> {
                        toast(this, data?.message.toString())
                    }
                    else -> {
                        val msg = data?.message ?: ""
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                    }

                }

            }
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

/**
 * Works like setAllProfilePictures for group dialog ids, formatting them before queuing
 * fetchGroupProfiles, with the same offline toast.
 */
private fun setAllGroupProfile(context: Context,usersList: ArraySet<String>) {
    val appExecutors by lazy { AppExecutors.instanceOf() }
    val api = lazy { ServiceGenerator.createService(Apis::class.java) }
    val prefs = lazy { Prefs(context.applicationContext) }
    val list=ArrayList(usersList)
    // Dialog ids sent as a JSON-style array of quoted strings
    val finalList = list.joinToString("\",\"", "[\"", "\"]")
    val connectivityManager=context.getSystemService(Context.CONNECTIVITY_SERVICE)
    val activeNetworkInfo = (connectivityManager as? ConnectivityManager)?.activeNetworkInfo
    if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
        appExecutors.networkIO.execute {
            fetchGroupProfiles(finalList, context, api, prefs,context)
        }
    } else {
        val noNetwork=context.getString(R.string.msg_no_network)
        context.runOnUiThread { Toast.makeText(context, noNetwork, Toast.LENGTH_SHORT).apply { show() } }
    }
}

/**
 * Same blocking-call and status handling as fetchMemberProfiles. Only a 200 with non-null data
 * reaches updateGroupUrlInDB.
 */
private fun fetchGroupProfiles(
    finalList: String,
    thisApply: Context,
    api: Lazy<Apis>,
    prefs: Lazy<Prefs>,
    context: Context,
) {
    try {
        val call =
            api.value
                .getMultiGroupDetails(
                    prefs.value.loginToken.toString(),
                    finalList

                )
        val response = call.execute()
        thisApply.runOnUiThread {
            if (response.isSuccessful) {
                val data: BaseResponse<MultiGroupData>? = response.body()

                when (data?.status_code) {
                    200 -> {
                        data?.data?.let {
                            updateGroupUrlInDB(context, it)
                        }
                    }
                    301 -> {
                        sessionExpire(this)

                    }
                    401 -> {
                        toast(this, data?.message.toString())
                    }
                    else -> {
                        val msg = data?.message ?: ""
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                    }

                }

            }
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

/**
 * Works on image files. Each member with a profile_pic is downloaded under its quickblox_id. For a
 * member with an empty profile_pic, any saved <quickblox_id>.jpg is deleted, e.g. id 55 removes
 * 55.jpg, so a removed picture does not stay cached. Any exception stops the loop and is printed.
 */
private fun updateUrlInDB(
    context: Context,
    members: List<MemberProfileRes>,
) = CoroutineScope(Dispatchers.IO).launch {
    try {
        val chatDao by lazy { ChatDatabase.getDatabase(context, applicationScope).chattingDao() }
        for (i in members) {
            if (i.profile_pic.isNotEmpty()) {
                val url = i.profile_pic
                val item = i.quickblox_id
                downloadProfileImage(context, item, url)
            } else {
                val profilePath = getProfileImagePath(context)
                val file = File(profilePath, i.quickblox_id + ".jpg")
                if (file.exists()){
                    file.delete()
                }
            }
        }
    } catch (ex: Exception) {
ex.printStackTrace()
    }
}

/**
 * Skips groups without a quickbloxGroupId. Every other group gets its name updated, then either
 * stores and downloads its image URL or resets the stored URL to an empty string.
 */
private fun updateGroupUrlInDB(
    context: Context,
    members: MultiGroupData,
) = CoroutineScope(Dispatchers.IO).launch {
    val chatDao by lazy { ChatDatabase.getDatabase(context, applicationScope).chattingDao() }

    for (i in members.groupData) {
        if (!i.quickbloxGroupId.isNullOrEmpty()) {
            chatDao.updateGroupNameOnly(i.groupName, i.quickbloxGroupId.toString())
            if (i.image.isNotEmpty()) {
                val url: String = i.image
                chatDao.updateProfileUrl(url, i.quickbloxGroupId.toString())
                downloadProfileImage(context, i.quickbloxGroupId.toString(), url)

            } else {
                chatDao.updateProfileUrl("", i.quickbloxGroupId.toString())

            }
        }
    }
}

/**
 * Builds a contact row from the dialog and inserts it only when absent. For private dialogs it
 * then resolves a display name, and updateDialogInDB refreshes last message, time and unread
 * count, so existing rows still get current values. getContactNameByQb and updateDialogInDB launch
 * their own coroutines, so their writes are not ordered relative to each other.
 */
fun insertDataByDialog(
    context: Context,
    dialog: QBChatDialog,
    chatDao: ChatDao,
) = CoroutineScope(Dispatchers.IO).launch {

    try {
        Log.e(TAG, "insertDataByDialog: ${dialog.dialogId}")

        // lastMessageDateSent is a Long and is narrowed with toInt to fit the entity's Int field.
        val time = dialog.lastMessageDateSent.toInt()
        val qbId = getQBId(context,dialog)

        Log.e(TAG, "insertDataByDialog: $qbId ${dialog.name}")

        val un_read = dialog.unreadMessageCount

        val dialogId = dialog.dialogId
        Log.e(TAG, "insertDataByDialog: ${dialog.name}")

        val dialogName = dialog.name
        val lastMsg = dialog.lastMessage ?: ""
        // A null login id becomes the text "null" through toString().
        val userId = getLoginId(context).toString()

        // Private and group dialogs keep their QuickBlox type codes; any other type is stored as
        // 0.
        val dialogType = if (dialog.type == QBDialogType.PRIVATE) {
            QBDialogType.PRIVATE.code
        } else if (dialog.type == QBDialogType.GROUP) {
            QBDialogType.GROUP.code

        } else {
            0
        }

        // Arguments are positional and must follow ContactDetailsEntity's constructor order. The
        // zeros and empty strings fill fields the dialog does not provide.
        val contact = ContactDetailsEntity(
            0,
            time,
            0,
            qbId,
            0,
            un_read,
            "",
            "",
            dialogId,
            "",
            "",
            dialogName,
            lastMsg,
            "",
            userId,
            "",
            "",
            "",
            "",
            dialogType
        )

        // HomeScreen and ChatFragment both load on resume, so check and insert run as one step.
        synchronized(chatDao) { if (chatDao.isDialogIsExist(dialogId) != 1) chatDao.insertContactRow(contact) }

        // Only private dialogs get a name lookup; group names are written by updateDialogInDB
        // through updateGroupName.
        if (dialog.type.code == QBDialogType.PRIVATE.code) {

            getContactNameByQb(context, qbId, dialog.name, chatDao)
        }
        updateDialogInDB(context,dialog, chatDao)
        withContext(Dispatchers.Main) {
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

/**
 * Returns the cached userId when it is non-empty. Otherwise it calls getUserData and returns
 * whatever prefs.userId holds right after that call.
 */
private fun getLoginId(context: Context): String? {
    val prefs = App.instance.prefs
    if (!prefs.userId.isNullOrEmpty() && prefs.userId != "") {
        return prefs.userId
    } else {
        getUserData(context)
    }
    return prefs.userId
}

/**
 * Finds the first occupant whose id differs from the user's own QuickBlox id in prefs. E.g.
 * occupants [101, 202] with myQBId "101" returns 202. It returns 0 for null or empty occupants,
 * for a list holding only the user's own id, or on any exception such as a non-numeric myQBId.
 */
private fun getQBId(context: Context,dialog: QBChatDialog): Int {
    val prefs = Prefs(context)

    try {
        Timber.e("getQBId")
        Log.e(TAG, "getQBId: occupants ${dialog.occupants}", )

        if (dialog.occupants == null || dialog.occupants.isEmpty() ) {
            return 0
        } else {
            // With no stored own id, it clears isQbUpdated and calls prepareUser before looking
            // again.
            if(prefs.myQBId.isNullOrEmpty()){
                prefs.isQbUpdated = false
                prepareUser(context)
                getQBId(context,dialog)
            }else {
                val myId = prefs.myQBId!!.toInt()
                Log.e(TAG, "getQBId: my id $myId", )
                for (i in dialog.occupants) {
                    if (i != myId) {
                        val buffer = i.toString()
                        Log.e(TAG, "getQBId: return $buffer", )
                        return buffer.toInt()
                    }
                }
            }
        }

    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return 0
}

/**
 * Refreshes an existing row from the dialog's current state. A missing last-message date is stored
 * as time 0. Group rows also get the dialog name rewritten; private rows get only last message,
 * time and unread count.
 */
private fun updateDialogInDB(
    context: Context,
    dialog: QBChatDialog,
    chatDao: ChatDao,
) = CoroutineScope(Dispatchers.IO).launch {
    Log.e(TAG, "updateDialogInDB: $dialog")
    val lastMsg = dialog.lastMessage ?: ""
    val un_read = dialog.unreadMessageCount
    dialog.lastMessageDateSent
    val time = if (dialog.lastMessageDateSent != 0L)
        dialog.lastMessageDateSent.toInt()
    else 0
    if (dialog.type.code == QBDialogType.GROUP.code) {
        chatDao.updateGroupName(dialog.name, dialog.dialogId, lastMsg, time, un_read)
    } else {
        chatDao.updateDialog(dialog.dialogId, lastMsg, time, un_read)
    }

}

/**
 * Prefers a name already stored for this QuickBlox id and falls back to the dialog's own name.
 * Either way the result goes through updateDialogNameByDeviceContact.
 */
private fun getContactNameByQb(
    context: Context,
    quickBloxID: Int,
    username: String,
    chatDao: ChatDao,
) = CoroutineScope(Dispatchers.IO).launch {
    val userName=chatDao.getNameByQb(quickBloxID.toString())
    if (userName.isNullOrEmpty()){
        chatDao.updateDialogNameByDeviceContact(quickBloxID, username)
    }else{
        chatDao.updateDialogNameByDeviceContact(quickBloxID, userName)

    }

}

/**
 * Fetches the QuickBlox user and looks up their phone in the device contacts, then writes the
 * result on an IO coroutine. Because getContactName can return the phone itself, the number may be
 * stored as the name. Users without a phone are skipped.
 */
private fun updateDialogNameByContact(
    context: Context,
    quickBloxID: Int,
    loginUserId: String,
    username: String,
    chatDao: ChatDao,
) = CoroutineScope(Dispatchers.Main).launch {

        QBUsers.getUser(quickBloxID).performAsync(object : QBEntityCallback<QBUser?> {
            override fun onSuccess(user: QBUser?, p1: Bundle?) {
                Log.e(TAG, "onSuccess: $user")
                if (user != null) {
                    if (!user.phone.isNullOrEmpty()){
                    val userName = getContactName(context, user.phone)
                    userName?.let {
                        CoroutineScope(Dispatchers.IO).launch {
                            chatDao.updateNameByDeviceContact(quickBloxID, userName)
                        }
                    }
                } }
            }

            override fun onError(exception: QBResponseException?) {
                Timber.e(exception?.printStackTrace().toString())
            }
        })
}



/**
 * Returns the phone number unchanged when READ_CONTACTS is not granted, when no contact matches or
 * when the match has an empty name. It returns null when the resolver gives no cursor or the
 * matched name is null. Otherwise it returns the first match's DISPLAY_NAME.
 */
internal fun getContactName(context: Context, phoneNumber: String?): String? {
    if (!EasyPermissions.hasPermissions(context, Manifest.permission.READ_CONTACTS)) {
        return phoneNumber
    }
    val uri: Uri = Uri.withAppendedPath(
        ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
        Uri.encode(phoneNumber)
    )
    val projection = arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME)
    val cursor: Cursor? = context.contentResolver.query(uri, projection, null, null, null)
    if (cursor == null) {
        return null
    }
    var contactName: String? = ""
    if (cursor.moveToFirst()) {
        val index = cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME)
        contactName = cursor.getString(index)
    }
    if (!cursor.isClosed) {
        cursor.close()
    }
    return if (contactName != "") contactName else phoneNumber
}

/**
 * Collects admin QuickBlox ids and sets iAmAdmin when myId's text is among them. A null myId
 * becomes "null", which matches no numeric id. The row is stored with joinedGroup true and
 * membersCount taken from group_members' size. Null groupData does nothing, and exceptions are
 * printed.
 */
fun insertGroupDetails(
    myId: Int?,
    chatDao: ChatDao,
    groupData: GroupData?,
    userId: String,
) = CoroutineScope(Dispatchers.IO).launch {
    try {
        groupData?.let {
            Log.e(TAG, "insertGroupDetails: ${it.groupData.groupType} ${it.groupData.read_permissions}")
            val list = ArrayList<String>()

            it.groupData.group_admins.forEach { user ->
                list.add(user.quickblogId)
            }
            val isAdmin = list.contains(myId.toString())

            val group = GroupDetailsEntity(
                0,
                groupId = it.groupData.quickbloxGroupId.toString(),
                groupAdmins = list,
                iAmAdmin = isAdmin,
                groupType = it.groupData.groupType,
                readPermissions = it.groupData.read_permissions,
                inviteLink = it.groupData.invite_link,
                membersCount = it.groupData.group_members.size,
                userId = userId,
                joinedGroup = true
            )
            chatDao.insertGroupDetails(group)
        }

    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

/**
 * Runs on GlobalScope, so it is tied to no lifecycle. A null dialogId does nothing. When status is
 * false, it first writes message as a chat row and as the contact's last message, then records the
 * join status. When status is true, only the status changes.
 */
fun updateJoinStatus(
    context: Context,
    chatDao: ChatDao,
    dialogId: String?,
    status: Boolean,
    message: String = "Admin remove you",

) = GlobalScope.launch {
    Log.e(TAG, "updateJoinStatus: $dialogId")
    if (dialogId != null) {
        val qbId=Prefs(context).myQBId
        val userId=Prefs(context).userId.toString()
        // Seconds since the epoch, e.g. 5,999 ms gives 5.
        val currentTime = System.currentTimeMillis() / 1000
        if (!status) {
            chatDao.insertChatRow(
                0, dialogId, message, "abc",
                "123", "", "",
                qbId.toString(),
                "",
                "",
                currentTime.toString(),
                0,
                "",
                userId
            )
            // Keeps the dialog list preview in line with the chat row inserted just above.
            chatDao.updateContactExitLastMessage(message,dialogId)
        }
        val res = chatDao.updateGroupJoinStatus(dialogId, userId, status)
        Log.e(TAG, "updateJoinStatus: $res")
    }
}
