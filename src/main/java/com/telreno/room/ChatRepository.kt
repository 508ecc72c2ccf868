/*
 * Wraps a ChatDao and forwards almost every call to it unchanged: suspend functions for writes and
 * single counts, and Flow-returning functions for searches and listings, which are handed straight
 * back to callers. Scheduled messages work differently. getScheduleMessages loads the list for one
 * dialog and posts it into a private MutableLiveData, which callers observe through the read-only
 * allScheduleMessages. Observers therefore see nothing until getScheduleMessages has run at least
 * once, and see a new list only when it is called again.
 */
package com.telreno.room

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.flow.Flow

class ChatRepository(private val chatDao: ChatDao, dialogId: String) {

    var dialogID: String = ""
    /**
     * Backing holder for allScheduleMessages; only getScheduleMessages writes to it, so its value
     * stays null until that call completes.
     */
    private val scheduleMessages = MutableLiveData<List<ScheduleMessageHelper>>()

    init {
        Log.e("TAG", ":$dialogId ")
    }

    /**
     * Exposes the holder as read-only LiveData so that only this class can post new lists into it.
     */
    val allScheduleMessages: LiveData<List<ScheduleMessageHelper>>
        get() = scheduleMessages

    /**
     * Obtained once when the repository is built, so every reader of this property shares the same
     * Flow instance.
     */
    val dialogIds: Flow<List<String>> = chatDao.getAllDialogsId()

    suspend fun updateNameByDeviceContact(
        quickBloxID: Int,
        loginUserID: String,
        name: String
    ) {
        chatDao.updateNameByDeviceContact(quickBloxID, name)
    }

    suspend fun updateCustomData(dialogId: String, customData: String) {
        chatDao.updateCustomData(dialogId, customData)
    }

    suspend fun updateDialogByMessage(
        dialogId: String,
        lastMessage: String,
        lastMessageTimestamp: Int
    ) {
        chatDao.updateDialogByMessage(dialogId, lastMessage, lastMessageTimestamp)
    }

    suspend fun deleteMessageFromDB(messageID: String) {
        chatDao.deleteMessageFromDB(messageID)
    }

    suspend fun updateImagePathInDB(messageID: String, path: String) {
        chatDao.updateImagePathInDB(messageID, path)
    }

    suspend fun removeContactRow(userId: Int) {
       chatDao.removeFromContactList(userId)
    }

    suspend fun updateMessageDeliveryStatus(messageId: String, deliveryStatus: Int) {
        Log.e("TAG", "updateMessageDeliveryStatus: $messageId $deliveryStatus", )
        chatDao.updateMessageDeliveryStatus(messageId,deliveryStatus)
    }

    /**
     * Returns the DAO's Int as is; what each value means is decided by the DAO query.
     */
    suspend fun isUserIsExist(qbUserId:String, loginUserID:String): Int {
        return chatDao.isUserIsExist(qbUserId,loginUserID)
    }

    /**
     * Unlike the other writes this is not suspend, so the DAO call runs on whatever thread calls
     * it.
     */
    fun insertContactRow(contact: ContactDetailsEntity) {
        chatDao.insertContactRow(contact)
    }

    suspend fun insertChatRow(
        deliveryStatus: Int,
        dialogId: String,
        message: String,
        messageId: String,
        receiverId: String,
        receiverImage: String,
        receiverName: String,
        senderId: String,
        senderImage: String,
        senderName: String,
        timestamp: String,
        messageType: Int,
        mediaUrl: String,
        userId: String
    ) {
        // Arguments are passed in the same order as this function's parameters; many of them are
        // Strings, so swapping two would still compile but would store values in the wrong
        // columns.
        chatDao.insertChatRow(deliveryStatus, dialogId, message, messageId, receiverId, receiverImage, receiverName, senderId, senderImage,senderName, timestamp, messageType, mediaUrl, userId)

    }

    suspend fun insertScheduleMessage(scheduleMessage: ScheduleMessageEntity) {
        chatDao.insertScheduleMessage(scheduleMessage)
    }

    fun searchDialogsUserByName(loginUserID: String, searchQuery: String): Flow<List<ContactRowHelper>> {
        return chatDao.searchDialogsUserByName(loginUserID,searchQuery)
    } fun searchPrivateDialogsByName(loginUserID: String, searchQuery: String, type:Int): Flow<List<ContactRowHelper>> {
        return chatDao.searchPrivateDialogsByName(loginUserID,searchQuery, type)
    }
    fun searchUserByName(loginUserID: String, searchQuery: String): Flow<List<ContactRowHelper>> {
        return chatDao.searchUserByName(loginUserID,searchQuery)
    }
    fun searchContactByName(loginUserID: String, searchQuery: String): Flow<List<ContactRowHelper>> {
        return chatDao.searchContactByName(loginUserID,searchQuery)
    }
    fun searchContactByNameBlockFilter(loginUserID: String, searchQuery: String): Flow<List<ContactRowHelper>> {
        return chatDao.searchContactByNameBlockFilter(loginUserID,searchQuery)
    }

    fun getStarredMessages(userId:String): Flow<List<ChatRowHelper>> {
        return chatDao.getStarredMessages(userId)
    }
    fun getAllAttachmentsByDialogId(dialogId:String): Flow<List<AttachmentSelectionHelper>> {
            return chatDao.getAllAttachmentsByDialogId(dialogId)
    }
    fun getDocsAttachmentsByDialogId(dialogId:String): Flow<List<AttachmentSelectionHelper>> {
        return chatDao.getDocsAttachmentsByDialogId(dialogId)
    }

    /**
     * The dialog id may be null here and is forwarded unchanged, so any handling of null is left
     * to the DAO.
     */
    fun searchMessage(messageStr: String, dialogID: String?): Flow<List<ChatRowHelper>> {
        return chatDao.searchMessage(messageStr, dialogID)
    }

    suspend fun getAttachmentRowCount(dialogId: String): Int {
        return chatDao.getAttachmentRowCount(dialogId)
    }
    /**
     * postValue can be called from a background coroutine; if two calls land before the main
     * thread runs, observers may receive only the later list.
     */
    suspend fun getScheduleMessages( dialogId: String) {
        val scheduleMessage = chatDao.getScheduleMessage(dialogId)
        scheduleMessages.postValue(scheduleMessage)
    }

    suspend fun removeScheduleMessage(messageId: String) {
        chatDao.removeScheduleMessage(messageId)
    }

    suspend fun updateProfileUrl(imageUrl: String, dialogId: String) {
        chatDao.updateProfileUrl(imageUrl,dialogId)
    }
    suspend fun updateProfileUrlQBId(imageUrl: String, qbUserId: String) {
        chatDao.updateProfileUrlQBId(imageUrl,qbUserId)
    }


}
