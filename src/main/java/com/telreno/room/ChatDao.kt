/*
 * Room data access for the local chat store: contact and dialog rows in contactTable, messages in
 * chatRows, scheduled messages in scheduleMessages and scheduleDeleteMessage, group details in
 * contactDetails, and notification settings in notificationManager. Flow-returning queries re-emit
 * whenever their tables change, while the others run blocking on the caller's thread. A few
 * default-method overloads take extra ids, delegate to an SQL query, and then filter or map its
 * rows in Kotlin. Many reads are scoped by loginUserID, but several updates and deletes match only
 * on qbID, dialogID or messageId, so they touch the rows of every login.
 */
package com.telreno.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Dao
interface ChatDao {

	/**
	 * Returns both contacts and dialogs for one login, newest activity first, ordered by the
	 * integer stored through updateDialog and updateGroupName.
	 */
	@Transaction
	@Query("SELECT * FROM contactTable WHERE loginUserID  == :userId ORDER BY lastMessageTimeInTimeStamp DESC")
	fun getAllContactAndDialogByUserId(userId: String): Flow<List<ContactRowHelper>>

	/**
	 * qbId is bound as one value, so IN (:qbId) matches only rows whose qbID equals that whole
	 * string, not a list of ids.
	 */
	@Transaction
	@Query("SELECT * FROM contactTable WHERE qbID IN (:qbId) AND  isDialog = 0  ORDER BY personName ASC")
	fun getAllContactsByUserId(qbId: String): Flow<List<ContactRowHelper>>
	// The callers pass (own QuickBlox id, login user id): the login user's contacts, as getAllContactsByUserId sorts them.
	fun getAllContactsByUserId(qbId: String, loginUserID: String) = getAllContactAndDialogByUserId(loginUserID)
		.map { rows -> rows.filter { it.isDialog == 0 }.sortedBy { it.fullName } }

	/**
	 * There is no loginUserID filter here, so dialogs of every login stored on the device are
	 * returned.
	 */
	@Transaction
	@Query("SELECT * FROM contactTable WHERE isDialog == 1 ORDER BY lastMessageTimeInTimeStamp DESC")
	fun getAllDialogsByUserId(): Flow<List<ContactRowHelper>>
	/**
	 * This overload keeps only isDialog 1 rows from the login-scoped query, and since filter
	 * preserves order the results stay newest first.
	 */
	fun getAllDialogsByUserId(userId: String) = getAllContactAndDialogByUserId(userId)
		.map { rows -> rows.filter { it.isDialog == 1 } }

	/**
	 * Emits only dialog ids, newest first, again without scoping to a login.
	 */
	@Transaction
	@Query("SELECT dialogID FROM contactTable WHERE isDialog == 1 ORDER BY lastMessageTimeInTimeStamp DESC")
	fun getAllDialogsId(): Flow<List<String>>

	/**
	 * A blocking read with no isDialog filter, so contact rows appear alongside dialogs.
	 */
	@Query("SELECT dialogID, dialogWith FROM contactTable  ORDER BY lastMessageTimeInTimeStamp DESC")
	fun getAllDialogsIds(): List<DialogUserIds>

	/**
	 * Rows with a null or empty personName match every query, while named rows need a prefix
	 * match. For example, "Al" matches "Alice" and unnamed groups but not "Sal"; SQLite LIKE
	 * ignores ASCII case.
	 */
	@Transaction
	@Query("SELECT * FROM contactTable WHERE isDialog == 1 AND loginUserID  == :loginUserID AND (personName IS NULL OR personName = '' OR personName LIKE :searchQuery || '%') ORDER BY lastMessageTimeInTimeStamp DESC")
	fun searchDialogsUserByName(loginUserID: String, searchQuery: String): Flow<List<ContactRowHelper>>

	/**
	 * Matches the search text anywhere in lastMessage, not personName, and type is compared with
	 * isDialog, so 0 selects contacts and 1 selects dialogs.
	 */
	@Transaction
	@Query("SELECT * FROM contactTable WHERE isDialog = :type AND loginUserID  == :loginUserID AND lastMessage LIKE '%' || :searchQuery || '%' ORDER BY lastMessageTimeInTimeStamp DESC")
	fun searchPrivateDialogsByName(loginUserID: String, searchQuery: String, type: Int): Flow<List<ContactRowHelper>>

	/**
	 * Unnamed contacts are excluded, names must start with the query, and results come back in
	 * alphabetical order.
	 */
	@Transaction
	@Query("SELECT * FROM contactTable WHERE isDialog == 0 AND loginUserID  == :loginUserID AND (personName IS NOT NULL AND personName <> '' ) AND personName LIKE :searchQuery || '%' ORDER BY personName ASC")
	fun searchUserByName(loginUserID: String, searchQuery: String): Flow<List<ContactRowHelper>>

	/**
	 * Matches a name containing the query or a number starting with it, and sorts by onlineStatus
	 * ascending.
	 */
	@Transaction
	@Query("SELECT * FROM contactTable WHERE isDialog == 0 AND loginUserID  == :loginUserID AND (personName LIKE '%' || :searchQuery || '%' OR personContactNo LIKE  :searchQuery  || '%') ORDER BY onlineStatus")
	fun searchContactByName(loginUserID: String, searchQuery: String): Flow<List<ContactRowHelper>>

	/**
	 * Same match as searchContactByName, but rows with isBlocked set are dropped.
	 */
	@Transaction
	@Query("SELECT * FROM contactTable WHERE isDialog == 0 AND loginUserID = :loginUserID  AND  (personName LIKE '%' || :searchQuery || '%' OR personContactNo LIKE  :searchQuery  || '%') AND  isBlocked == 0 ORDER BY onlineStatus")
	fun searchContactByNameBlockFilter(loginUserID: String, searchQuery: String): Flow<List<ContactRowHelper>>

	/**
	 * Reads a single row by dialogID; if several rows share it, Room returns the first.
	 */
	@Transaction
	@Query("SELECT * FROM contactTable WHERE dialogID == :dialogId ")
	fun getCurrentDialogDetails(dialogId: String): ContactRowHelper

	/**
	 * Returns null when no row has that dialogID.
	 */
	@Query("SELECT * FROM contactTable WHERE dialogID == :dialogId")
	fun getDialogById(dialogId: String): ContactRowHelper?

	@Query("SELECT * FROM contactDetails WHERE groupId == :groupId")
	fun getGroupDetails(groupId: String): GroupDetailsEntity
	/**
	 * userId is ignored; the lookup uses groupId only.
	 */
	fun getGroupDetails(groupId: String, userId: String) = getGroupDetails(groupId)


	/**
	 * EXISTS yields 1 when the login already has that qbID and 0 otherwise.
	 */
	@Query("SELECT EXISTS(SELECT * FROM contactTable WHERE qbID == :qbUserId AND loginUserID == :loginUserID)")
	fun isUserIsExist(qbUserId: String, loginUserID: String): Int

	/**
	 * Returns only type-15 messages, newest first, and re-emits on any chatRows change.
	 */
	@Query("SELECT * FROM chatRows WHERE messageType == 15 AND dialogId == :dialogId ORDER BY timeInMilliSeconds DESC")
	fun getAllAttachmentsByDialogId(dialogId: String): Flow<List<AttachmentSelectionHelper>>

	/**
	 * Returns types 15 and 20 that already have a localPath, capped at six rows.
	 */
	@Query("SELECT * FROM chatRows WHERE (messageType == 15 OR messageType == 20) AND dialogId == :dialogId  AND localPath IS NOT NULL LIMIT 6")
	fun getTopTenAttachmentsByDialogId(dialogId: String): List<AttachmentSelectionHelper>

	/**
	 * Returns only type-17 messages for the dialog, newest first.
	 */
	@Query("SELECT * FROM chatRows WHERE messageType == 17 AND dialogId == :dialogId ORDER BY timeInMilliSeconds DESC")
	fun getDocsAttachmentsByDialogId(dialogId: String): Flow<List<AttachmentSelectionHelper>>

	/**
	 * A blocking substring match on message text, limited to type 17.
	 */
	@Query("SELECT * FROM chatRows WHERE messageType == 17 AND message LIKE '%' || :query || '%' AND dialogId == :dialogId ORDER BY timeInMilliSeconds DESC")
	fun searchDocsInSharedMedia(query: String, dialogId: String): List<AttachmentSelectionHelper>

	/**
	 * A blocking substring match on message text for types 15 and 20.
	 */
	@Query("SELECT * FROM chatRows WHERE (messageType == 15 OR messageType == 20) AND message LIKE '%' || :query || '%' AND dialogId == :dialogId ORDER BY timeInMilliSeconds DESC")
	fun searchMediaInSharedMedia(query: String, dialogId: String): List<AttachmentSelectionHelper>


	/**
	 * Counts only type-15 rows with a localPath, so type-20 rows that
	 * getTopTenAttachmentsByDialogId returns are not counted.
	 */
	@Query("SELECT COUNT(messageType) FROM chatRows WHERE messageType == 15 AND dialogId == :dialogId  AND localPath is NOT NULL")
	fun getAttachmentRowCount(dialogId: String): Int


	/**
	 * Looks up a message row by its messageId.
	 */
	@Transaction
	@Query("SELECT * FROM chatRows WHERE messageId == :messageId ")
	fun getMessageRowById(messageId: String): ChatRowHelper


	/**
	 * Returns the dialog's messages for one login, newest first by timeInMilliSeconds.
	 */
	@Transaction
	@Query("SELECT * FROM chatRows WHERE dialogId == :dialogId  AND loginUserID = :userId ORDER BY timeInMilliSeconds DESC")
	fun getAllChatByDialogId(dialogId: String, userId: String): Flow<List<ChatRowHelper>>


	/**
	 * INSERT OR REPLACE deletes any row that conflicts on a unique key and inserts a fresh one.
	 * Columns not listed here, such as localPath, take their column defaults rather than the old
	 * row's values, and starMessage falls back to 0 unless it is passed.
	 */
	@Query("INSERT OR REPLACE INTO chatRows(deliveryStatus,dialogId,message,messageId,receiverId,receiverImage,receiverName,senderId,senderImage,senderName,timestamp,messageType,mediaUrl,loginUserID,starMessage,systemMessage) VALUES (:deliveryStatus,:dialogId,:message,:messageId,:receiverId,:receiverImage,:receiverName,:senderId,:senderImage,:senderName,:timestamp,:messageType,:mediaUrl,:userId,:starMessage,:systemMessage)")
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
		userId: String,
		starMessage: Int = 0,
		systemMessage: Boolean = false
	)

	/**
	 * Does nothing if no row has that messageId.
	 */
	@Query("UPDATE chatRows SET deliveryStatus = :deliveryStatus WHERE messageId = :messageId")
	fun updateMessageDeliveryStatus(
		messageId: String,
		deliveryStatus: Int
	)

	/**
	 * Changes only lastMessage and leaves the ordering timestamp alone, so the row keeps its place
	 * in the lists.
	 */
	@Query("UPDATE contactTable SET lastMessage = :lastMessage WHERE dialogID = :dialogId")
	fun updateContactExitLastMessage(
		lastMessage: String,
		dialogId: String
	)


	/**
	 * A row that conflicts on the key replaces the stored schedule entry.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insertScheduleMessage(scheduleMessageEntity: ScheduleMessageEntity)

	/**
	 * Reads the table's rows through the ScheduleMessageHelper shape, for one dialog.
	 */
	@Query("SELECT * FROM scheduleMessages WHERE dialogId == :dialogId")
	fun getScheduleMessage(dialogId: String): List<ScheduleMessageHelper>

	@Query("SELECT * FROM scheduleMessages")
	fun haveScheduleMessages(): Boolean


	/**
	 * COUNT(*) is read as a Boolean: any nonzero count gives true, and 0 gives false.
	 */
	@Query("SELECT COUNT(*) FROM scheduleMessages WHERE dialogId == :dialogId")
	fun haveScheduleMessages(dialogId: String): Boolean

	/**
	 * The messageId argument is compared against the timeStamp column, not a message id.
	 */
	@Query("DELETE FROM scheduleMessages WHERE timeStamp == :messageId")
	fun removeScheduleMessage(messageId: String)

	/**
	 * Schedule rows whose timeStamp equals the given value.
	 */
	@Query("SELECT * FROM scheduleMessages WHERE timeStamp = :timestamp")
	fun getScheduleMessageByTimestamp(timestamp: String): List<ScheduleMessageHelper>


	/**
	 * Reads scheduleDeleteMessage, the same source as getAllScheduleDeleteMessage.
	 */
	@Query("SELECT * FROM scheduleDeleteMessage")
	fun getAllScheduleMessage(): List<ScheduleMessageHelper>

	// The rows of one kind: 1 = scheduled sends (the query above reads the delete view)
	@Query("SELECT * FROM scheduleMessages WHERE scheduleMessageORDelete = :kind")
	fun getAllScheduleMessage(kind: Int): List<ScheduleMessageHelper>

	@Query("SELECT * FROM scheduleDeleteMessage")
	fun haveScheduleDeleteMessages(): Boolean

	/**
	 * Returns every row of scheduleDeleteMessage.
	 */
	@Query("SELECT * FROM scheduleDeleteMessage")
	fun getAllScheduleDeleteMessage(): List<ScheduleMessageHelper>

	/**
	 * Filters scheduleDeleteMessage by timeStamp.
	 */
	@Query("SELECT * FROM scheduleDeleteMessage WHERE timeStamp = :timestamp")
	fun getScheduleDeleteMessageByTimestamp(timestamp: String): List<ScheduleMessageHelper>

	@Query("SELECT * FROM scheduleDeleteMessage WHERE timeStamp == :messageId")
	fun isScheduleMessageIsExist(messageId: String): Int

	/**
	 * Matches mediaUrl text only, for messages sent by that user; there is no messageType filter.
	 */
	@Query("SELECT * FROM chatRows WHERE mediaUrl LIKE '%' || :searchQuery || '%' AND senderId == :userQbId ORDER BY timeInMilliSeconds DESC")
	fun searchFile(userQbId: String, searchQuery: String): Flow<List<ChatRowHelper>>

	/**
	 * Same query text as searchFile.
	 */
	@Query("SELECT * FROM chatRows WHERE mediaUrl LIKE '%' || :searchQuery || '%' AND senderId == :userQbId ORDER BY timeInMilliSeconds DESC")
	fun searchImageVideo(userQbId: String, searchQuery: String): Flow<List<ChatRowHelper>>

	/**
	 * Same query text as searchFile.
	 */
	@Query("SELECT * FROM chatRows WHERE mediaUrl LIKE '%' || :searchQuery || '%' AND senderId == :userQbId ORDER BY timeInMilliSeconds DESC")
	fun searchAudio(userQbId: String, searchQuery: String): Flow<List<ChatRowHelper>>

	/**
	 * Skips starred messages, system messages and type 7, matching text anywhere in message. A
	 * null dialogID makes dialogId = NULL never true, so nothing is returned.
	 */
	@Query("SELECT * FROM chatRows WHERE dialogId = :dialogID AND starMessage = 0 AND message LIKE '%'|| :messageStr ||'%'" +
			" AND systemMessage = 0 AND messageType <> '7' ORDER BY timeInMilliSeconds DESC")
	fun searchMessage(messageStr: String, dialogID: String?): Flow<List<ChatRowHelper>>

	/**
	 * Only device-contact rows are renamed, and the return value is the count of rows changed.
	 */
	@Query("UPDATE contactTable SET personName = :name WHERE qbID = :quickBloxID AND isDeviceContact = 1")
	fun updateNameByDeviceContact(quickBloxID: Int, name: String): Int


	/**
	 * Reads the qbIds column for every row of that login.
	 */
	@Query("SELECT qbIds FROM contactTable WHERE loginUserID == :loginId")
	fun getQbIdsOfPerson(loginId: String): List<Int>

	@Query("SELECT qbIds FROM contactTable WHERE loginUserID == :loginId")
	fun getQbIdsOfDialog(loginId: String): List<Int>

	/**
	 * Sets groupName on device-contact rows and returns the count changed.
	 */
	@Query("UPDATE contactTable SET groupName = :name WHERE qbID = :quickBloxID AND isDeviceContact = 1")
	fun updateDialogNameByDeviceContact(quickBloxID: Int, name: String): Int


	/**
	 * Writes blockedMe, not the isBlocked column that searchContactByNameBlockFilter filters on,
	 * and only on contact rows.
	 */
	@Query("UPDATE contactTable SET blockedMe = :isBlocked WHERE qbID = :quickBloxId AND isDialog = 0")
	fun updateBlockUserStatusContact(isBlocked: Boolean, quickBloxId: Int)

	/**
	 * Same blockedMe flag, but selected by dialogID, so either a contact or a dialog row can
	 * match.
	 */
	@Query("UPDATE contactTable SET blockedMe = :isBlocked WHERE dialogID = :dialogId")
	fun updateBlockUserStatus(isBlocked: Boolean, dialogId: String)

	/**
	 * Sets isMute on every row with that qbID, both contacts and dialogs, for all logins.
	 */
	@Query("UPDATE contactTable SET isMute = :isBlocked WHERE qbID = :userId")
	fun updateNotificationStatus(isBlocked: Boolean, userId: Int)

	/**
	 * Replaces customData for the row with that dialog id.
	 */
	@Query("UPDATE contactTable SET customData = :customData WHERE dialogID = :dialogId")
	fun updateCustomData(dialogId: String, customData: String)

	/**
	 * Renames the group in contactDetails only; contactTable's groupName is left untouched.
	 */
	@Query("UPDATE contactDetails SET groupName = :fullName WHERE groupId = :dialogId")
	fun updateGroupNameOnly(fullName: String, dialogId: String)

	/**
	 * A return of 0 means no row matched that group and user pair.
	 */
	@Query("UPDATE contactDetails SET isJoined = :status WHERE groupId = :dialogId AND userId = :userId")
	fun updateGroupJoinStatus(dialogId: String, userId: String, status: Boolean): Int

	/**
	 * The Int timestamp drives the list ordering, and the unread count is stored in
	 * updatedNotification.
	 */
	@Query("UPDATE contactTable SET groupName = :fullName,lastMessage = :lastMessage,lastMessageTimeInTimeStamp = :lastMessageTimestamp, updatedNotification = :unreadMessageCount WHERE dialogID = :dialogId")
	fun updateGroupName(
		fullName: String,
		dialogId: String,
		lastMessage: String,
		lastMessageTimestamp: Int,
		unreadMessageCount: Int
	)

	/**
	 * Same as updateGroupName but keeps the existing name.
	 */
	@Query("UPDATE contactTable SET lastMessage = :lastMessage,lastMessageTimeInTimeStamp = :lastMessageTimestamp, updatedNotification = :unreadMessageCount WHERE dialogID = :dialogId")
	fun updateDialog(
		dialogId: String,
		lastMessage: String,
		lastMessageTimestamp: Int,
		unreadMessageCount: Int
	)

	/**
	 * Leaves updatedNotification unchanged.
	 */
	@Query("UPDATE contactTable SET lastMessage = :lastMessage,lastMessageTimeInTimeStamp = :lastMessageTimestamp WHERE dialogID = :dialogId")
	fun updateDialogByMessage(
		dialogId: String,
		lastMessage: String,
		lastMessageTimestamp: Int
	)

	/**
	 * Deletes rows with that qbID under every login; removeUserFromDB is the login-scoped version.
	 */
	@Query("DELETE FROM contactTable WHERE qbID = :userId")
	fun removeFromContactList(userId: Int)

	/**
	 * A null messageId matches no row.
	 */
	@Query("UPDATE chatRows SET starMessage = 0 WHERE messageId = :messageId")
	fun removeStarredMessage(messageId: String?)

	/**
	 * A conflicting key replaces the stored group details.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insertGroupDetails(groupDetailsEntity: GroupDetailsEntity)

	/**
	 * A conflicting key replaces the stored notification row.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insertNotificationManagerRow(notificationRow: NotificationsEntity)


	@Query("SELECT * FROM contactDetails WHERE groupId == :dialogId")
	fun haveGroupDetails(dialogId: String): Boolean
	/**
	 * userId is ignored and the check uses dialogId only.
	 */
	fun haveGroupDetails(dialogId: String, userId: String) = haveGroupDetails(dialogId)


	/**
	 * Writes a ContactDetailsEntity into ContactRowHelper's table as a partial entity: properties
	 * map to columns by name, missing columns take their defaults, and a conflicting row is
	 * replaced.
	 */
	@Insert(entity = ContactRowHelper::class, onConflict = OnConflictStrategy.REPLACE)
	fun insertContactRow(contact: ContactDetailsEntity)

	/**
	 * Room matches the row by primary key; if no row matches, nothing changes.
	 */
	@Update
	fun updateContactRow(contact: ContactRowHelper)

	/**
	 * Matches any notification type for that chatUserId.
	 */
	@Query("SELECT * FROM notificationManager WHERE chatUserId == :dialogId")
	fun getNotificationStatusGroup(dialogId: String): NotificationsEntity?

	@Query("SELECT * FROM notificationManager WHERE chatUserId == :dialogId AND type = 0")
	fun getNotificationStatus(dialogId: String): NotificationsEntity?

	@Query("DELETE FROM chatRows WHERE messageId == :messageID")
	fun deleteMessageFromDB(messageID: String)

	/**
	 * Deletes the dialog's messages for every login.
	 */
	@Query("DELETE FROM chatRows WHERE dialogId == :dialogId")
	fun deleteChatFromDB(dialogId: String)

	/**
	 * Once localPath is set, the row qualifies for getTopTenAttachmentsByDialogId and
	 * getAttachmentRowCount.
	 */
	@Query("UPDATE chatRows SET localPath = :path WHERE messageId = :messageID")
	fun updateImagePathInDB(messageID: String, path: String)

	/**
	 * Only non-device contacts are renamed, so names written by updateNameByDeviceContact survive.
	 */
	@Query("UPDATE contactTable SET personName = :name WHERE qbID = :qbId AND isDeviceContact = 0")
	fun updateNameInDB(qbId: String, name: String)

	/**
	 * Updates the image on the row with that dialog id.
	 */
	@Query("UPDATE contactTable SET profileImage = :imageUrl WHERE dialogID = :dialogId")
	fun updateProfileUrl(imageUrl: String, dialogId: String)

	/**
	 * Updates contact rows only, not dialogs.
	 */
	@Query("UPDATE contactTable SET profileImage = :imageUrl WHERE qbID = :qbUserId AND isDialog = 0")
	fun updateProfileUrlQBId(imageUrl: String, qbUserId: String)

	/**
	 * Yields 1 or 0, scoped to the login.
	 */
	@Query("SELECT EXISTS(SELECT * FROM chatRows WHERE messageId == :messageId AND loginUserID = :userId)")
	fun isMessageIsExist(messageId: String, userId: String): Int

	/**
	 * Checks across all logins and returns a Boolean.
	 */
	@Query("SELECT EXISTS(SELECT * FROM chatRows WHERE messageId == :messageId)")
	fun isMessageIsExistById(messageId: String): Boolean

	/**
	 * Yields 1 or 0, with no login or type filter.
	 */
	@Query("SELECT EXISTS(SELECT * FROM contactTable WHERE dialogID == :dialogId)")
	fun isDialogIsExist(dialogId: String): Int

	/**
	 * There is no WHERE clause, so every contactTable row is moved to the given login.
	 */
	@Query("UPDATE contactTable SET loginUserID = :loginId")
	fun updateLoginId(loginId: String)

	/**
	 * Removes a contact for one login only.
	 */
	@Query("DELETE FROM contactTable WHERE qbID == :qbUserId AND loginUserID = :loginUserID")
	fun removeUserFromDB(qbUserId: Int, loginUserID: String)

	/**
	 * getBlockStatus maps this row to 1 when isBlocked is true, 0 when false, and null when no row
	 * exists.
	 */
	@Query("SELECT * FROM contactTable WHERE qbId = :qbId AND loginUserID == :loginUserID")
	fun getBlockStatusRow(qbId: String, loginUserID: String): ContactRowHelper?
	fun getBlockStatus(qbId: String, loginUserID: String): Int? = getBlockStatusRow(qbId, loginUserID)?.let { if (it.isBlocked) 1 else 0 }

	/**
	 * There is no login filter; if several rows share the qbId, the first is returned.
	 */
	@Query("SELECT profileImage FROM contactTable WHERE qbId = :qbId")
	fun getProfileImagePath(qbId: String): String?

	@Query("SELECT personName FROM contactTable WHERE qbId = :qbId")
	fun getNameByQb(qbId: String): String?

	@Query("SELECT meenId FROM contactTable WHERE qbId = :qbId ")
	fun getMeenIdByQbId(qbId: String): String?

	@Query("SELECT * FROM chatRows WHERE loginUserID = :userId AND starMessage = 1")
	fun getStarredMessages(userId: String): Flow<List<ChatRowHelper>>

	/**
	 * Sets starMessage to 1, which hides the message from searchMessage and adds it to
	 * getStarredMessages.
	 */
	@Query("UPDATE chatRows SET starMessage = 1 WHERE messageId = :messageId")
	fun addStarredMessage(messageId: String)

	/**
	 * Returns the stored starMessage value, 1 or 0.
	 */
	@Query("SELECT starMessage FROM chatRows WHERE messageId = :messageId")
	fun isStarredMessage(messageId: String): Int

	/**
	 * For each timestamp, keeps the row with the smallest messageId and deletes the rest, across
	 * all dialogs and logins. For example, rows (a, t1), (b, t1) and (c, t2) keep a and c and
	 * delete b; NULL timestamps form a single group.
	 */
	@Query("DELETE FROM chatRows WHERE messageId NOT IN (SELECT MIN(messageId) FROM chatRows GROUP BY timestamp)")
	fun deleteDuplicatesFromDetails()

}
