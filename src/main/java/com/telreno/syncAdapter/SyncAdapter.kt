/*
 * Matches the phone numbers in the device's contacts against QuickBlox users and stores each match
 * in the local chat database. onPerformSync starts a chain of coroutines: createSession signs in,
 * then getContactList reads every phone number, then splitArrayList cuts the list into batches of
 * up to 100 and normalizes them, then getUsersFromQB looks up users by those numbers, and each
 * user found is inserted and then renamed after the device contact. The numberList field is the
 * hand-off between scanning and batching. Each stage launches the next in a new scope without
 * waiting on it, so onPerformSync returns before any of this work has run.
 */
package com.telreno.syncAdapter

import android.Manifest
import android.accounts.Account
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.Context
import android.content.SyncResult
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.util.Log
import com.synelix.bushpig.utils.Prefs
import com.telreno.App
import com.telreno.quickbloxHelpers.SharedPrefsHelper
import com.telreno.room.ChatDatabase
import com.telreno.room.ContactDetailsEntity
import com.telreno.utils.applicationScope
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.core.request.QBPagedRequestBuilder
import com.quickblox.users.QBUsers
import com.quickblox.users.model.QBUser
import com.vmadalin.easypermissions.EasyPermissions
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class SyncAdapter @JvmOverloads constructor(
    private var mContext: Context,
    autoInitialize: Boolean,
    allowParallelSyncs: Boolean = false,
    val mContentResolver: ContentResolver = mContext.contentResolver
) :
    AbstractThreadedSyncAdapter(mContext, autoInitialize, allowParallelSyncs) {

    /**
     * Written by getContactList once a scan completes and read by splitArrayList when its
     * coroutine starts, so it always holds the most recent complete scan.
     */
    private var numberList = ArrayList<String>()
    private var numberList1 = ArrayList<String>()
    val TAG = javaClass.name
    /**
     * Read when the class is built and read again at the start of every sync, so the inserted rows
     * carry the current userId.
     */
    private var prefs: Prefs = App.instance.prefs

    init {
        Log.e("TAG", "sync adpter called: ")
    }

    override fun onPerformSync(
        account: Account?,
        extras: Bundle?,
        authority: String?,
        provider: ContentProviderClient?,
        syncResult: SyncResult?
    ) {
        // The coroutine is launched and this method returns at once, so the work outlives the
        // framework's call and syncResult is left unchanged.
        prefs = App.instance.prefs
        CoroutineScope(Dispatchers.IO).launch {
            createSession()
        }
    }

    private fun createSession() = CoroutineScope(Dispatchers.IO).launch {
        try {
            // The signed-in user as prepareUser saved it (login = user id, password <user_name>_telreno)
            val user = SharedPrefsHelper.getQbUser() ?: QBUser()
            // perform() runs the sign-in on this IO thread. If it fails, the exception is caught
            // below and the contact scan never starts.
            val myUser: QBUser? = QBUsers.signIn(user).perform()

            if (myUser != null) {
                getContactList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getContactList() = CoroutineScope(Dispatchers.IO).launch {
        Log.e(TAG, "getContactList: ")
        Timber.e("GetContactList")
        // Each scan fills its own list, which replaces the one shared with splitArrayList only
        // when complete, so numbers are not carried over from an earlier sync.
        if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.READ_CONTACTS)) return@launch
        // The cleaned numbers of every contact are collected in display-name order, and duplicates
        // are kept.
        val scannedNumbers = ArrayList<String>()
        val uri = ContactsContract.Contacts.CONTENT_URI
        val cursor = mContext.contentResolver?.query(uri, null, null, null, "display_name")



        if (cursor != null && cursor.count > 0) {
            cursor.moveToFirst()
            // The outer cursor is walked by count with moveToNext. Each contact then opens a
            // second query on the Phone table, filtered by that contact's _ID, for all of its
            // numbers.
            for (i in 0 until cursor.count) {

                val id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                val name =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                val phoneUri: Uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                val phoneCursor = mContext.contentResolver?.query(
                    phoneUri,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                    arrayOf(id),
                    null
                )
                if (phoneCursor != null) {
                    phoneCursor.moveToFirst()
                    for (j in 0 until phoneCursor.count) {
                        val number =
                            phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                        // Spaces, dashes and parentheses are stripped, but '+' is kept so
                        // splitArrayList can tell international numbers apart. For example, "+1
                        // (555) 010-0100" becomes "+15550100100".
                        val splitMobileNumber = number.filterNot { it.isWhitespace() }
                        val substring = splitMobileNumber.replace("-", "")
                        val substring1 = substring.replace("(", "")
                        val substring2 = substring1.replace(")", "")
                        scannedNumbers.add(substring2)

                        phoneCursor.moveToNext()
                    }
                    phoneCursor.close()
                }

                cursor.moveToNext()
            }
        }
        cursor?.close()
        // The field is replaced only here, after both cursors are closed.
        numberList = scannedNumbers
        // With no numbers nothing is queried. Up to 100 numbers go out in one request, and larger
        // lists are sent in batches; either way each is reduced to its national number first.
        if (numberList.size == 0) {

        } else {
            splitArrayList()
        }
    }

    private fun splitArrayList() = CoroutineScope(Dispatchers.IO).launch {
        // The parser instance is created once per batching run and reused for every number.
        val phoneUtil = PhoneNumberUtil.createInstance(mContext)
        val partitionNumberModelData =
            LinkedList<List<String>>()
        val finalPartitionNumberModelArrayList =
            LinkedList<List<String>>()
        try {
            val numberList = this@SyncAdapter.numberList
            var i = 0
            // subList gives views into numberList in steps of 100. With 250 numbers it yields
            // [0,100), [100,200) and [200,250), and i ends at 300.
            while (i < numberList.size) {
                partitionNumberModelData.add(
                    numberList.subList(i, Math.min(i + 100, numberList.size)))
                i += 100
            }
            var lessData = i
            val lessValues: ArrayList<String> = ArrayList()
            if (lessData > 0 && lessData < numberList.size) {
                for (i in lessData until numberList.size - 1) {
                    lessValues.add(numberList[i])
                }
            }
            if (lessValues.isNotEmpty()) {
                partitionNumberModelData.add(lessValues)
            }
            var count = 0
            for (nums in partitionNumberModelData) {
                val currentNumber: ArrayList<String> = ArrayList()
                for (k in nums) {
                    // A number that contains '+' is parsed with an empty default region, so its
                    // country code comes from the number itself, and only the national part is
                    // kept. "+15550100100" is sent as "5550100100". A number that fails to parse
                    // is logged and dropped, and numbers without '+' are sent as they are.
                    if (k.contains('+')) {
                        try {
                            val phoneNumber = phoneUtil.parse(k, "")
                            // count ends as the number of entries that went into batches, which
                            // leaves out any that failed to parse.
                            count++
                            currentNumber.add(phoneNumber.nationalNumber.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        count++
                        currentNumber.add(k)
                    }
                }
                finalPartitionNumberModelArrayList.add(currentNumber)
            }
            Log.e(TAG, "splitArrayList: $count")
            for (k in finalPartitionNumberModelArrayList) {
                // A request is started for every batch, one after another, without waiting for the
                // replies.
                getUsersFromQB(k)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only logs the size and hands the whole list to getUsersFromQB in one request, with no
     * batching or normalization.
     */
    private fun getQbList(numberList: ArrayList<String>) {
        Log.e("TAG", "getQbList: ${numberList.size}")
        getUsersFromQB(numberList)
    }

    private fun getUsersFromQB(numberListSplit: List<String>) =
        CoroutineScope(Dispatchers.Main).launch {
            Log.e(TAG, "getUsersFromQB: sync adapter ${numberListSplit.size}")
            Timber.e("getting users by number")
            try {
                val qbPagedRequestBuilder = QBPagedRequestBuilder()
                // A single page of up to 200 users is requested per batch, while a batch holds at
                // most 100 numbers.
                qbPagedRequestBuilder.page = 1
                qbPagedRequestBuilder.perPage = 200
                // performAsync returns at once, and the reply arrives in the callback. onSuccess
                // moves the database work back onto an IO coroutine.
                QBUsers.getUsersByPhoneNumbers(numberListSplit, qbPagedRequestBuilder)
                    .performAsync(object : QBEntityCallback<ArrayList<QBUser>> {
                        override fun onSuccess(result: ArrayList<QBUser>?, params: Bundle?) {
                            Log.e(TAG, "onSuccess: $result ${result?.size}")
                            CoroutineScope(Dispatchers.IO).launch {
                                // The inserts are awaited first, so the rows exist when the name
                                // updates run.
                                result?.forEach {
                                    insertDataByUser(it).join()
                                }
                                updateNameByDeviceContact(result)
                            }
                        }

                        override fun onError(e: QBResponseException?) {
                            // Errors are only logged, so the users in a failed batch are not
                            // stored in this sync.
                            Timber.e(e?.printStackTrace().toString())
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    internal fun insertDataByUser(user: QBUser) = CoroutineScope(Dispatchers.IO).launch {
        try {


            val chatDao =
                ChatDatabase.getDatabase(mContext, applicationScope).chattingDao()
            // The check uses both the QuickBlox id and the signed-in user's id, so the same
            // contact can hold one row for each local account. The row is written only when the
            // check does not return 1.
            val isExist = chatDao.isUserIsExist("${user.id}", "${prefs.userId}")
            if (isExist != 1) {
                Log.e(TAG, "insertDataByUser: ${user.fullName} ")
                val cntCode =
                    if (null != user.customData) {
                        try {
                            // countryCode is read from the user's customData JSON. Malformed JSON,
                            // or JSON without that key, throws JSONException and leaves the code
                            // empty.
                            JSONObject(user.customData).getString("countryCode")
                        } catch (e: JSONException) {
                            Log.d("Error", e.toString())
                            ""
                        }
                    } else {
                        ""
                    }
                val customData = user.customData
                val email = user.email ?: ""
                val name = user.fullName ?: ""
                // The device contact's name is not known here. updateNameByDeviceContact fills it
                // in separately.
                chatDao.insertContactRow(
                    ContactDetailsEntity(
                        id = 0, lastMessageTimestamp = 0, messageType = 0,
                        quickBloxID = user.id,
                        starMessageCount = 0, unreadMessageCount = 0,
                        countryCode = cntCode,
                        customData = customData ?: "",
                        dialogId = "",
                        emailAddress = email,
                        firstName = "",
                        fullName = name,
                        lastMessage = "", lastName = "",
                        loginUserID = prefs.userId.toString(),
                        phoneNumber = user.phone ?: "",
                        userDescription = "", userProfileImageUrl = "", lastMessageId = "", contactType = 0,
                    )
                )
            }
            // hops to the main thread without doing any work there
            withContext(Dispatchers.Main) {
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }


    internal fun updateNameByDeviceContact(users: List<QBUser>?) =
        CoroutineScope(Dispatchers.IO).launch {
            val chatDB =
                ChatDatabase.getDatabase(mContext, applicationScope)
            val chatDao = chatDB.chattingDao()
            if (users?.isNotEmpty() == true) {
                users.forEach {
                    if (!it.phone.isNullOrEmpty()) {
                        // A row is renamed only when a name comes back. Without contacts
                        // permission, or when no contact matches, getContactName returns the phone
                        // number itself, so that number becomes the stored name.
                        val name = getContactName(mContext, it.phone)
                        if (name != null) {
                            chatDao
                                .updateNameByDeviceContact(
                                    it.id,
                                    name
                                )
                        }
                    }
                }
            }
        }

    private fun getContactName(context: Context, phoneNumber: String): String? {
        if (!EasyPermissions.hasPermissions(
                context,
                Manifest.permission.READ_CONTACTS
            )
        ) {
            // Without permission the caller gets the number back as the name.
            return phoneNumber
        }
        val uri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(phoneNumber)
        )
        val projection = arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME)
        val cursor = context.contentResolver.query(uri, projection, null, null, null)
            ?: return null
        // name stays "" when no contact matches. It is set to null only when the matched row's
        // DISPLAY_NAME is null. That null passes the check below and is returned, while "" is
        // replaced by phoneNumber.
        var name: String? = ""
        if (cursor.moveToFirst()) {
            name =
                cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME))
        }
        if (!cursor.isClosed) cursor.close()
        return if (name != "") name else phoneNumber
    }
}
