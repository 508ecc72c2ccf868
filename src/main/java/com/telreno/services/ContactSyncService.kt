/*
 * Runs a foreground service that reads the device's contact phone numbers, looks them up as
 * QuickBlox users and saves the matches in the local chat database. onStartCommand starts a
 * 60-second timer, posts the notification and launches getContactList, which cleans the numbers
 * and passes them on in batches once 90 or more have collected. filterNumbers then drops short
 * numbers, strips country codes from '+' numbers, removes duplicates and calls getUsersFromQB.
 * Each successful lookup inserts its users one at a time, then renames their rows from device
 * contact names. The counters scanFinished, pendingBatches, totalFoundUser and insertMethodCalled
 * are shared by these coroutines under the service's monitor, and stopIfSyncComplete reads them to
 * decide when to stop; otherwise the timer stops the service.
 */
package com.telreno.services

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.IBinder
import android.provider.ContactsContract
import android.util.Log

import androidx.core.app.NotificationCompat

import com.synelix.bushpig.utils.Prefs
import com.telreno.R
import com.telreno.activity.homeScreen.HomeScreen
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
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jetbrains.anko.runOnUiThread
import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

class ContactSyncService : Service() {

    /**
     * Fetched from the system on the first notification build and reused after that.
     */
    var mNotificationManager: NotificationManager? = null
    internal val TAG = this.javaClass.name
    private val mNotificationId = 123
    private var notification: Notification? = null
    /**
     * Buffer shared by the scan and splitArrayList; the scan clears it at its start and after
     * handing off each batch, so it only holds numbers that have not been sent yet.
     */
    internal val numberList = ArrayList<String>()
    private var filtersList: ArrayList<String> = ArrayList()
    private var iconNotification: Bitmap? = null
    internal var totalFoundUser = 0
    /**
     * Lazy because the service Context is needed to open the database, and it is not ready until
     * the service has been created.
     */
    private val chatDao by lazy {
        ChatDatabase.getDatabase(this, applicationScope).chattingDao()
    }
    /**
     * Parent of every coroutine scope in this service. Because it is a SupervisorJob, one failed
     * child does not cancel its siblings, and cancelling it in onDestroy stops all of them.
     */
    private val serviceJob = SupervisorJob()
    /**
     * Holds the running scan so that a repeated start command can cancel it. Batch lookups are
     * children of serviceJob, not of this job, so they keep running after the scan is cancelled.
     */
    private var scanJob: Job? = null

    override fun onCreate() {
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.e(TAG, "onStartCommand: Contact syncing")
        startCounter()
        generateForegroundNotification()
        ServiceHelper.getInstance()?.setRunningService(true)
        // A new start command cancels the previous scan first, so two scans never fill the shared
        // numberList at once.
        scanJob?.cancel()
        scanJob = getContactList()
        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // not read, so a restart with a null intent simply runs a fresh scan.
        return START_STICKY
    }

    private fun startCounter() {
        timer.start()
    }

    val prefs by lazy { Prefs(applicationContext) }

    /**
     * Caps the service at 60 seconds with 1-second ticks. onFinish stops the service whatever
     * state the sync is in, which is the only way it stops when no user is found or a batch never
     * finishes.
     */
    val timer = object : CountDownTimer(60000, 1000) {
        // Counts the ticks only for the log line.
        var timer = 0
        override fun onTick(millisUntilFinished: Long) {
            ++timer
            Log.e(TAG, "onTick: $timer")
        }

        override fun onFinish() {
            stopSelf()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine launched with serviceJob, including scans and lookups still in
        // flight.
        serviceJob.cancel()
        ServiceHelper.getInstance()?.setRunningService(false)
    }


    /**
     * Reads every contact sorted by display name, queries that contact's phone rows and collects
     * the cleaned numbers. After each contact, a full buffer is copied and sent to filterNumbers.
     * Any remainder is sent once the cursor is exhausted.
     */
    fun getContactList() = CoroutineScope(Dispatchers.IO + serviceJob).launch {
        try {
            Log.e(TAG, "getContactList: ")
            Timber.e("GetContactList")
            numberList.clear()
            // Cleared under the lock so stopIfSyncComplete cannot report completion while the scan
            // is still running.
            synchronized(this@ContactSyncService) { scanFinished = false }
            val uri = ContactsContract.Contacts.CONTENT_URI
            val phones = contentResolver?.query(uri, null, null, null, "display_name")
            phones?.use { phones ->
                if (phones.count > 0) {
                    phones.moveToFirst()
                    for (i in 0 until phones.count) {
                        // Lets a cancel from onStartCommand or onDestroy end the scan between
                        // contacts.
                        ensureActive()
                        val id = phones.getString(phones.getColumnIndex(ContactsContract.Contacts._ID))
                        phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                        val phoneNumber = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                        val phoneWhere = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?"
                        val phoneArgs = arrayOf(id)
                        val cursorInstance = contentResolver?.query(phoneNumber, null, phoneWhere, phoneArgs, null)
                        if (cursorInstance != null) {
                            // On an empty cursor, moveToFirst fails and count is 0, so the inner
                            // loop reads nothing.
                            cursorInstance.moveToFirst()
                            for (j in 0 until cursorInstance.count) {
                                val number = cursorInstance.getString(cursorInstance.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                                // Removes whitespace, dashes and parentheses only, so "(415)
                                // 555-0123" becomes "4155550123" and "+1 415-555-0123" becomes
                                // "+14155550123".
                                val number1 = number.filter { !it.isWhitespace() }
                                val withoutDashes = number1.replace("-", "")
                                val withoutOpenParen = withoutDashes.replace("(", "")
                                val cleanNumber = withoutOpenParen.replace(")", "")
                                numberList.add(cleanNumber)
                                cursorInstance.moveToNext()
                            }
                            cursorInstance.close()
                        }
                        // Checked once per contact, so a batch can pass 90: 89 numbers plus a
                        // contact with 3 numbers sends 92.
                        if (numberList.size >= 90) {
                            val clonedList = ArrayList<String>()
                            clonedList.addAll(numberList)
                            // Counted before the handoff so the batch is still pending while its
                            // lookup runs; getUsersFromQB's success path takes it back off.
                            synchronized(this@ContactSyncService) { pendingBatches++ }
                            filterNumbers(clonedList)
                            numberList.clear()
                        }
                        phones.moveToNext()
                    }
                    phones.close()
                }
            }
            // The tail batch is counted under the same lock that sets scanFinished, so a
            // completion check never sees a finished scan without its last batch.
            synchronized(this@ContactSyncService) {
                if (numberList.isNotEmpty()) pendingBatches++
                scanFinished = true
            }
            // Covers the case where every earlier batch has already finished and there is no tail,
            // since no later lookup would then run the check.
            stopIfSyncComplete()
            runOnUiThread {
                Timber.e("Total Scanned contacts: " + numberList.size.toString())
                Log.e(TAG, "Total Scanned contacts: " + numberList.size.toString())
            }
            // An empty remainder means every number has already been sent in full batches.
            if (numberList.size == 0) {
                return@launch
            }

            if (!numberList.isEmpty()) {
                Log.e(TAG, "getContactList:rest " + numberList.toString() + ".")
                // A copy is passed so the batch keeps its numbers even if a new scan clears
                // numberList.
                val clonedList = ArrayList<String>()
                clonedList.addAll(numberList)
                filterNumbers(clonedList)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Splits numberList into chunks, normalizes and dedupes each one the same way filterNumbers
     * does, and starts a lookup per chunk without waiting for the results.
     */
    private fun splitArrayList() = CoroutineScope(Dispatchers.IO + serviceJob).launch {
        val phoneUtil = PhoneNumberUtil.createInstance(this@ContactSyncService)
        val partition: MutableList<List<String>> = LinkedList()
        val setOfNumberList: MutableList<List<String>> = LinkedList()
        try {
            var i = 0
            while (i < numberList.size) {
                // Each chunk is a subList view of numberList, at most 100 long: 250 numbers give
                // [0,100), [100,200) and [200,250), leaving i at 300.
                partition.add(numberList.subList(i, Math.min(i + 100, numberList.size)))
                i += 100
            }

            val filteredList = ArrayList<String>()
            if (i - 100 > 0 && i - 100 < numberList.size) {
                i -= 100
                while (i < numberList.size - 1) {
                    filteredList.add(numberList[i])
                    i++
                }
            }
            if (filteredList.isNotEmpty()) {
                partition.add(filteredList)
            }

            for (iterator in partition) {
                val list = ArrayList<String>()
                for (item in iterator) {
                    if (item.contains('+') && item.length > 5) {
                        try {
                            // No default region is given, so only numbers starting with '+' are
                            // parsed; the national number drops the country code, turning
                            // "+14155550123" into 4155550123.
                            val phoneNumber = phoneUtil.parse(item, "")
                            list.add(phoneNumber.nationalNumber.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (item.length > 5) {
                        list.add(item)
                    }
                }

                if (!list.isNullOrEmpty()) {
                    val hashSet = HashSet<String>()
                    hashSet.addAll(list)
                    list.clear()
                    list.addAll(hashSet)
                }
                setOfNumberList.add(list)
            }

            for (numberListSplit in setOfNumberList) {
                async { getUsersFromQB(numberListSplit) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Turns a batch into lookup keys. '+' numbers longer than 5 characters become national
     * numbers, other numbers longer than 5 are kept as they are, and numbers of 5 characters or
     * fewer, or that fail to parse, are dropped. The result is then deduplicated and sent to
     * getUsersFromQB.
     */
    private fun filterNumbers(numberList1: ArrayList<String>) = CoroutineScope(Dispatchers.IO + serviceJob).async {
        try {
            val phoneUtil = PhoneNumberUtil.createInstance(this@ContactSyncService)
            val list = ArrayList<String>()
            for (item in numberList1) {
                if (item.contains('+') && item.length > 5) {
                    try {
                        val phoneNumber = phoneUtil.parse(item, "")
                        list.add(phoneNumber.nationalNumber.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (item.length > 5) {
                    list.add(item)
                }
            }

            // The HashSet removes duplicates, such as a number stored under two contacts, but does
            // not keep the list's order.
            if (!list.isNullOrEmpty()) {
                val hashSet = HashSet<String>()
                hashSet.addAll(list)
                list.clear()
                list.addAll(hashSet)
            }
            getUsersFromQB(list)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * These three counters and totalFoundUser are only changed inside synchronized blocks on the
     * service, because batches run in parallel on IO threads.
     */
    private var insertMethodCalled = 0
    private var pendingBatches = 0
    private var scanFinished = false
    /**
     * Only page 1 is requested, with 100 users per page, so at most 100 matches come back per
     * batch.
     */
    internal fun getUsersFromQB(numberListSplit: List<String>) = CoroutineScope(Dispatchers.Main + serviceJob).async {
        Timber.e("getting users by number")
        try {
            val requestBuilder = QBPagedRequestBuilder()
            requestBuilder.setPage(1)
            requestBuilder.setPerPage(100)

            QBUsers.getUsersByPhoneNumbers(numberListSplit, requestBuilder)
                    .performAsync(object : QBEntityCallback<ArrayList<QBUser>> {
                        override fun onSuccess(users: ArrayList<QBUser>?, params: Bundle?) {
                            runOnUiThread {
                                Timber.e("Found users from contact list ${users?.size}")
                            }
                            if (users != null) {
                                // Adds to a total for the whole run; stopIfSyncComplete compares
                                // it with insertMethodCalled.
                                synchronized(this@ContactSyncService) { totalFoundUser = totalFoundUser.plus(users.size) }
                            }

                            val scope = CoroutineScope(Dispatchers.IO + serviceJob)
                            scope.launch {
                                if (users != null) {
                                    for (user in users) {
                                        // join runs the inserts one after another, so every user
                                        // of this batch has been counted before pendingBatches is
                                        // lowered.
                                        insertDataByUser(user).join()
                                    }
                                }
                                updateNameByDeviceContact(users).join()
                                // Lowered only after all inserts and renames for the batch are
                                // done. The error callback never lowers it, so a failed batch
                                // leaves completion to the timer.
                                synchronized(this@ContactSyncService) { pendingBatches-- }
                                stopIfSyncComplete()
                            }
                        }

                        override fun onError(responseException: QBResponseException?) {
                            Timber.e("${responseException?.printStackTrace()}")
                        }
                    })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Counts the call, then inserts a row for the user unless the row already exists for the
     * current login or the user is the logged-in QuickBlox account. Either way, it then checks for
     * completion.
     */
    internal fun insertDataByUser(user: QBUser) = CoroutineScope(Dispatchers.IO + serviceJob).async {
        try {
            synchronized(this@ContactSyncService) { insertMethodCalled += 1 }
            Log.e(TAG, "insertDataByUser:" + totalFoundUser + " and " + insertMethodCalled)

            // A row is written only when the existence check returns something other than 1 and
            // the user is not the account in prefs.myQBId.
            if (chatDao.isUserIsExist(user.id.toString(), prefs.userId.toString()) != 1 && user.id.toString() != prefs.myQBId) {
                val userItem = ContactDetailsEntity(
                        0,
                        0,
                        0,
                        user.id,
                        0,
                        0,
                        if (user.customData != null) {
                            // The country code comes from the "countryCode" key of the user's
                            // custom data JSON. Invalid JSON or a missing key gives an empty
                            // string, and so does null custom data.
                            try {
                                val myJSON = JSONObject(user.customData)
                                myJSON.getString("countryCode")
                            } catch (e: JSONException) {
                                Log.d("Error", e.toString())
                                ""
                            }
                        } else {
                            ""
                        },
                        user.customData,
                        "",
                        if (user.email == null) {
                            ""
                        } else {
                            user.email
                        },
                        "",
                        if (user.fullName == null) {
                            ""
                        } else {
                            user.fullName
                        },
                        "",
                        "",
                        getLoginId(),
                        user.phone,
                        "",
                        "",
                        "",
                        0
                )
                chatDao.insertContactRow(userItem)
            }

            // The sync counts as done, the timer is cancelled and the service stops once the
            // scan has finished, every batch has been handled and the insert calls made so far
            // equal the users found so far. Both counters add up across every batch.
            stopIfSyncComplete()
            withContext(Dispatchers.Main) {
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Example: the scan ends with 2 batches pending, and they find 3 and 2 users. The five inserts
     * bring insertMethodCalled to 5, but the check stays false until both batches have lowered
     * pendingBatches to 0. If zero users are found, the check is never true.
     */
    private fun stopIfSyncComplete() {
        val complete = synchronized(this) {
            scanFinished && pendingBatches == 0 && totalFoundUser > 0 && totalFoundUser == insertMethodCalled
        }
        if (complete) {
            prefs.isContactSync = true
            // Cancelled so the timer's onFinish does not call stopSelf a second time.
            timer.cancel()
            stopSelf()
        }
    }

    private fun getLoginId(): String {
        // Both branches return prefs.userId.toString(), so a null id is stored as the text "null".
        return if (!prefs.userId.isNullOrEmpty() && prefs.userId != "") {
            prefs.userId.toString()
        } else {
            prefs.userId.toString()
        }
    }

    /**
     * update contact rows name by device contact name details
     */
    fun updateNameByDeviceContact(users: List<QBUser>?) = CoroutineScope(Dispatchers.IO + serviceJob).launch {
        try {
            prefs.userId
            // A null or empty list, as passed when the lookup returned no users, renames nothing.
            if (!users.isNullOrEmpty()) {
                for (user in users) {
                    if (!user.phone.isNullOrEmpty()) {
                        // If custom data is null, or has no "countryCode", an empty country code
                        // is used and the remaining users in this list are still renamed.
                        val countryCode = try {
                            JSONObject(user.customData).getString("countryCode")
                        } catch (e: Exception) {
                            ""
                        }
                        // Only a null result skips the update. A number with no device match comes
                        // back as the number itself, so the row's name becomes the phone number.
                        val contactName = getContactName(this@ContactSyncService, user.phone.toString(), countryCode) //contact name from device
                        when {
                            contactName != null -> {
                                chatDao.updateNameByDeviceContact(user.id, contactName)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getContactName(context: Context, phoneNumber: String, countryCode: String): String? {

        // Without READ_CONTACTS the number itself is returned and used as the name.
        if (!EasyPermissions.hasPermissions(this@ContactSyncService, Manifest.permission.READ_CONTACTS))
            return phoneNumber

        val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber))
        val projection = arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME)
        // A null cursor gives null, the only case in which updateNameByDeviceContact leaves the
        // row unchanged.
        val cursor = context.contentResolver.query(uri, projection, null, null, null) ?: return null
        var contactName = ""
        if (cursor.moveToFirst()) {
            contactName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME))
        }
        if (!cursor.isClosed) {
            cursor.close()
        }
        // If the plain number finds no contact, the lookup is retried with the stored countryCode
        // text placed directly in front of it.
        return if (contactName == "") {
            getContactNameWithCountryCode(context, phoneNumber, countryCode)
        } else {
            contactName
        }
    }

    private fun getContactNameWithCountryCode(context: Context, phoneNumber: String, countryCode: String): String? {
        if (!EasyPermissions.hasPermissions(this@ContactSyncService, Manifest.permission.READ_CONTACTS))
            return phoneNumber

        // Looks up countryCode + phoneNumber; for example, countryCode "+1" with "4155550123"
        // looks up "+14155550123".
        val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(countryCode + phoneNumber))
        val projection = arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME)
        val cursor = context.contentResolver.query(uri, projection, null, null, null) ?: return null
        var contactName = ""
        if (cursor.moveToFirst()) {
            contactName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME))
        }
        if (!cursor.isClosed) {
            cursor.close()
        }
        // Falls back to the raw phone number, so this method returns null only when the query
        // itself fails.
        return if (contactName != "") {
            contactName
        } else {
            phoneNumber
        }
    }

    private fun generateForegroundNotification() {
        try {
            // Below Android O nothing is built and startForeground is not called, so the service
            // runs as a plain started service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                val intent = Intent(this, HomeScreen::class.java)
                val pendingIntent = PendingIntent.getActivity(this, 0,
                        intent, PendingIntent.FLAG_IMMUTABLE)


                iconNotification = BitmapFactory.decodeResource(resources,
                        R.mipmap.icon_circle)
                var builder: NotificationCompat.Builder? = null

                if (mNotificationManager == null) {
                    mNotificationManager = getSystemService(
                            Context.NOTIFICATION_SERVICE
                    ) as NotificationManager
                }
                // Always true under the outer check, so builder is set before the `!!` below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mNotificationManager?.createNotificationChannelGroup(
                            NotificationChannelGroup("com.meen", "Contact Sync")
                    )
                    val notificationChannel =
                            NotificationChannel(
                                    "service_channel", "Contact Sync Notifications",
                                    NotificationManager.IMPORTANCE_MIN
                            )
                    notificationChannel.enableLights(false)
                    notificationChannel.lockscreenVisibility = Notification.VISIBILITY_SECRET
                    mNotificationManager?.createNotificationChannel(notificationChannel)
                    builder = NotificationCompat.Builder(this, "service_channel")
                }
                builder!!.setContentTitle("Contact Syncing")
                        .setTicker("Contact Syncing")
                        .setContentText("Performing contact syncing")
                        .setSmallIcon(R.mipmap.icon_circle)
                        .setPriority(Notification.PRIORITY_LOW)
                        .setWhen(0)
                        .setOnlyAlertOnce(true)
                        .setContentIntent(pendingIntent)
                        .setOngoing(true)
                builder.setColor(resources.getColor(R.color.colorPrimary))
                notification = builder.build()
                // Promotes the service to the foreground under the fixed ID 123; on repeated start
                // commands, the same ID replaces the earlier notification.
                startForeground(mNotificationId, notification!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
