/*
 * Exposes the chat repository to UI code as an Android ViewModel. Reads come back as LiveData
 * converted from repository Flows, and writes are fired as coroutines on the IO dispatcher. Most
 * writes launch in a fresh CoroutineScope that is not tied to this ViewModel, so they keep running
 * after it is cleared. insertContactRow and removeContactRow use viewModelScope and are cancelled
 * with it. Lookups that need a value either block the caller or suspend it, and instances are
 * built by the nested factory, which supplies the repository.
 */
package com.telreno.room

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class ChatViewModel(private val chatRepository: ChatRepository) : ViewModel() {
    /**
     * Converted once at construction; asLiveData collects the underlying flow only while the
     * LiveData has an active observer, so the query stays idle when no screen watches it.
     */
    val dialogsId = chatRepository.dialogIds.asLiveData()

    /**
     * Handed back as the repository's own property with no conversion, so every caller shares the
     * same LiveData instance.
     */
    fun getAllScheduleMessages(): LiveData<List<ScheduleMessageHelper>> {
        return chatRepository.allScheduleMessages
    }

    /**
     * The Job lets a caller join or cancel the insert; because it runs in viewModelScope, clearing
     * the ViewModel before it finishes cancels it.
     */
    fun insertContactRow(contact: ContactDetailsEntity): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            chatRepository.insertContactRow(contact)
        }
    }

    /**
     * All fourteen values are forwarded to the repository in the same order, so adding or
     * reordering a parameter must be mirrored there. The returned Job belongs to an unowned scope
     * and outlives the ViewModel.
     */
    fun insertChatRow(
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
    ) = CoroutineScope(Dispatchers.IO).launch {
        chatRepository.insertChatRow(
            deliveryStatus,
            dialogId,
            message,
            messageId,
            receiverId,
            receiverImage,
            receiverName,
            senderId,
            senderImage,
            senderName,
            timestamp,
            messageType,
            mediaUrl,
            userId
        )
    }

    fun insertScheduleMessage(scheduleMessageHelper1: ScheduleMessageEntity) = CoroutineScope(Dispatchers.IO).launch {
        chatRepository.insertScheduleMessage(scheduleMessageHelper1)
    }

    fun removeContactRow(userId: Int): Job {
        // No dispatcher is given, so this runs on viewModelScope's main dispatcher rather than IO,
        // unlike insertContactRow.
        return viewModelScope.launch {
            chatRepository.removeContactRow(userId)
        }
    }

    fun updateMessageDeliveryStatus(messageId: String, deliveryStatus: Int) = CoroutineScope(Dispatchers.IO).launch {
        chatRepository.updateMessageDeliveryStatus(messageId, deliveryStatus)
    }

    fun updateImagePathInDB(messageID: String, path: String) = CoroutineScope(Dispatchers.IO).launch {
        chatRepository.updateImagePathInDB(messageID, path)
    }

    fun updateNameByDeviceContact(quickBloxID: Int, loginUserID: String, name: String) = CoroutineScope(Dispatchers.IO).launch {
        chatRepository.updateNameByDeviceContact(quickBloxID, loginUserID, name)
    }

    fun updateDialogByMessage(dialogId: String, lastMessage: String, lastMessageTimestamp: Int) = CoroutineScope(Dispatchers.IO).launch {
        chatRepository.updateDialogByMessage(dialogId, lastMessage, lastMessageTimestamp)
    }

    fun deleteMessageFromDB(messageID: String) = CoroutineScope(Dispatchers.IO).launch {
        chatRepository.deleteMessageFromDB(messageID)
    }

    // The lookup runs on IO and the caller waits for it, so the value returned is the lookup's result.
    fun isUserIsExist(qbUserId: String, loginUserID: String): Int {
        // runBlocking holds the calling thread until the query returns, including the main thread
        // when called from UI code.
        return runBlocking(Dispatchers.IO) {
            chatRepository.isUserIsExist(qbUserId, loginUserID)
        }
    }

    fun updateCustomData(dialogId: String, customData: String) = CoroutineScope(Dispatchers.IO).launch {
        chatRepository.updateCustomData(dialogId, customData)
    }

    /**
     * Each call builds a new LiveData, so changing the search text means observing the newly
     * returned object.
     */
    fun searchDialogsUserByName(loginUserID: String, searchQuery: String): LiveData<List<ContactRowHelper>> {
        return chatRepository.searchDialogsUserByName(loginUserID, searchQuery).asLiveData()
    }

    fun searchDialogsByName(loginUserID: String, searchQuery: String, type: Int): LiveData<List<ContactRowHelper>> {
        // Passes type through to the repository's private-dialog search.
        return chatRepository.searchPrivateDialogsByName(loginUserID, searchQuery,type).asLiveData()
    }

    fun searchUserByName(loginUserID: String, searchQuery: String): LiveData<List<ContactRowHelper>> {
        return chatRepository.searchUserByName(loginUserID, searchQuery).asLiveData()
    }

    fun searchContactByName(loginUserID: String, searchQuery: String): LiveData<List<ContactRowHelper>> {
        return chatRepository.searchContactByName(loginUserID, searchQuery).asLiveData()
    }
    fun searchContactByNameBlockFilter(loginUserID: String, searchQuery: String): LiveData<List<ContactRowHelper>> {
        return chatRepository.searchContactByNameBlockFilter(loginUserID, searchQuery).asLiveData()
    }

    fun getStarredMessages(userId: String): LiveData<List<ChatRowHelper>> {
        return chatRepository.getStarredMessages(userId).asLiveData()
    }

    fun getAllAttachmentsByDialogId(dialogId: String): LiveData<List<AttachmentSelectionHelper>> {
        return chatRepository.getAllAttachmentsByDialogId(dialogId).asLiveData()
    }

    fun getDocsAttachmentsByDialogId(dialogId: String): LiveData<List<AttachmentSelectionHelper>> {
        return chatRepository.getDocsAttachmentsByDialogId(dialogId).asLiveData()
    }

    /**
     * Only returns the Flow; the query runs when the caller collects it, on the caller's
     * dispatcher.
     */
    suspend fun searchMessage(messageStr: String, dialogID: String?): Flow<List<ChatRowHelper>> =
        chatRepository.searchMessage(messageStr, dialogID)

    suspend fun getAttachmentRowCount(dialogId: String): Int {
        // withContext moves the count query to IO and resumes the caller on its original
        // dispatcher with the resulting number.
        return withContext(Dispatchers.IO) {
            chatRepository.getAttachmentRowCount(dialogId)
        }
    }

    fun getScheduleMessages(dialogId: String) = CoroutineScope(Dispatchers.IO).launch {
        chatRepository.getScheduleMessages(dialogId)
    }

    fun removeScheduleMessage(messageId: String) = CoroutineScope(Dispatchers.IO).launch {
        chatRepository.removeScheduleMessage(messageId)
    }

    fun updateProfileUrl(imageUrl: String, dialogId: String) = CoroutineScope(Dispatchers.IO).launch {
        chatRepository.updateProfileUrl(imageUrl, dialogId)
    }

    fun updateProfileUrlQBId(imageUrl: String, qbUserId: String) = CoroutineScope(Dispatchers.IO).launch {
        chatRepository.updateProfileUrlQBId(imageUrl, qbUserId)
    }


    /**
     * Needed because the ViewModel takes a constructor argument that the default provider cannot
     * supply.
     */
    class ChatViewModelFactory(private val repository: ChatRepository) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom is true when the requested class is ChatViewModel or one of its
            // supertypes, such as ViewModel. Any unrelated class falls through to the exception.
            // The cast is unchecked, hence the suppression.
            if (modelClass.isAssignableFrom(ChatViewModel::class.java)) {
                return ChatViewModel(repository) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
