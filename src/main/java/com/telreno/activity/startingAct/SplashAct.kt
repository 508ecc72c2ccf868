/*
 * Shows the splash layout, then runs two independent jobs. An IO coroutine reads scheduled
 * messages from the chat DAO, arms an exact alarm for each one still due, and moves each overdue
 * one into the main chat table. In parallel, Firebase Dynamic Links checks the launch intent for a
 * link, and that result picks the next screen. A link sends a logged-in user to HomeScreen with a
 * group id and anyone else to SignIn. No link, or a failed lookup, waits 3000 ms and then opens
 * HomeScreen or TutorialAct depending on login state.
 */
package com.telreno.activity.startingAct

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.activity.auth.SignIn
import com.telreno.activity.homeScreen.HomeScreen
import com.telreno.room.ChatDao
import com.telreno.room.ChatDatabase
import com.telreno.room.ScheduleMessageHelper
import com.telreno.services.MessageSchedulerBroadcastReceiver
import com.telreno.utils.applicationScope
import com.telreno.utils.toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashAct : BaseAct() {
    private val JOB_ID=101
    val TAG=javaClass.name
    lateinit var chatDao: ChatDao
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
            // Must run before doJob, whose coroutine reads chatDao and would throw if it were
            // still uninitialized.
            chatDao=ChatDatabase.getDatabase(this, applicationScope).chattingDao()
            doJob()

        Log.e("isLogin", "onCreate: "+prefs.isLogin )
        getDataByDeepLink()
    }

    private fun doJob() = CoroutineScope(Dispatchers.IO).launch {
        CoroutineScope(Dispatchers.IO).launch {
            val haveScheduleMessages = chatDao.haveScheduleMessages()
            Log.e(TAG, "onCreate: service $haveScheduleMessages")
            if (haveScheduleMessages){
                val allScheduleMessage = chatDao.getAllScheduleMessage(1)
                // Stored timestamps are in seconds, so the clock is divided to match; for example
                // 1,700,000,500,123 ms becomes 1,700,000,500.
                val currentTime=System.currentTimeMillis()/1000
                for (message in allScheduleMessage){

                    var messageTime=message.timestamp.toLong()
                    if (messageTime>currentTime){  //message which have to send in future
                        Log.e(TAG, "doJob: schedule job" )
                        // A timestamp of 1,700,000,600 is later than 1,700,000,500, so an alarm is
                        // set; a timestamp equal to the current second falls to the else branch
                        // instead.
                        scheduleTaskWithAlarmManager(messageTime)
                    }else{   //message which have to send in previous
                        Log.e(TAG, "doJob:expire ${message.message} ${message.timestamp}" )
                       // Each overdue message gets its own launch, so the loop does not wait for
                       // an insert before moving on.
                       insertMessageInMainTable(message)
                    }
                }
            }
        }

    }

    /**
     * The request code is the due second, so each future timestamp keeps its own alarm.
     */
    fun scheduleTaskWithAlarmManager(timeStamp: Long) {
        Log.e(TAG, "scheduleTaskWithAlarmManager: ", )
        val alarmManager = (getSystemService(ALARM_SERVICE) as AlarmManager)
        val intent = Intent(this, MessageSchedulerBroadcastReceiver::class.java)
        // The intent carries no extras, so the receiver learns only that a scheduled time arrived,
        // not which message is due.
        val pendingIntent = PendingIntent.getBroadcast(this,timeStamp.toInt(), intent, PendingIntent.FLAG_IMMUTABLE)

        //For set exact task execution time
        alarmManager.setExact(
            AlarmManager.RTC_WAKEUP,
            timeStamp*1000,
            pendingIntent)
        // This method is called from an IO coroutine, so the toast is posted to the UI thread.
        runOnUiThread { toast("alarm set") }
    }

    fun insertMessageInMainTable(item: ScheduleMessageHelper) = CoroutineScope(Dispatchers.IO).launch {
        Log.e(TAG, "insertMessageInMainTable: ", )
        val myId=prefs.userId.toString()
                   chatDao.insertChatRow(
                        item.deliveryStatus, item.dialogId, item.message,
                        item.messageId, item.receiverId, item.receiverImage,
                        item.receiverName, item.senderId, item.senderImage,
                        item.senderName, item.timestamp, item.messageType,"",
                        myId
                    )
                    // Runs after the insert in the same coroutine and uses the timestamp as the
                    // key for the scheduled row to delete.
                    chatDao.removeScheduleMessage(item.timestamp)
    }

    private fun getDataByDeepLink() {
        Log.e(TAG, "getDataByDeepLink: ")
        try {
            // Reads the link from the intent that launched this activity; the listeners run on the
            // main thread, so they can start activities directly.
            FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                    .addOnSuccessListener { pendingDynamicLinkData: PendingDynamicLinkData? ->
                        //deep link url
                        Log.e(TAG, "getDataByDeepLink: success")
                        if (pendingDynamicLinkData != null && pendingDynamicLinkData.link!=null) {

                            if (prefs.isLogin){
                                val deepLink = pendingDynamicLinkData.link
                                // groupId is null when the link has no such query parameter, and
                                // it is passed on as is.
                                val groupId = deepLink?.getQueryParameter("groupId")
                                val intent = Intent(this, HomeScreen::class.java)
                                intent.putExtra("isGroupJoin", true)
                                intent.putExtra("groupId", groupId)
                                startActivity(intent)
                                finish()

                            }else{
                                // A user who is not logged in and opens a link goes to SignIn with
                                // no delay, and the group id is not forwarded.
                                startActivity(Intent(this,SignIn::class.java))
                                finish()
                            }

                        } else {
                            if (prefs.isLogin){
                                // The 3000 ms delay applies only when no link was found and keeps
                                // the splash visible before moving on.
                                Handler().postDelayed({
                                    startActivity(Intent(this@SplashAct, HomeScreen::class.java))
                                    finish()
                                }, 3000)
                            }else{
                                Handler().postDelayed({
                                    startActivity(Intent(this@SplashAct, TutorialAct::class.java))
                                    finish()
                                }, 3000)
                            }

                        }
                    }
                    .addOnFailureListener { e: Exception -> e.printStackTrace()

                        // A failed lookup falls back to the same delayed routing as a launch
                        // without a link.
                        if (prefs.isLogin){
                            Handler().postDelayed({
                                startActivity(Intent(this@SplashAct, HomeScreen::class.java))
                                finish()
                            }, 3000)
                        }else{
                            Handler().postDelayed({
                                startActivity(Intent(this@SplashAct, TutorialAct::class.java))
                                finish()
                            }, 3000)
                        }

                    }
        } catch (e: Exception) {
            // Catches exceptions thrown while setting up the request; errors from the lookup
            // itself reach the failure listener instead.
            e.printStackTrace()
        }
    }
}
