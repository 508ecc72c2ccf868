// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): a dialog (private: two
// users; group: a name, a photo uid, occupants and an owner) as the server describes it to the current user (its
// last message, date and unread count are that user's), and the chat actions on it, made as the user of the chat
// service given to initForChat (else the current one).
package com.quickblox.chat.model;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBServer;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.server.Performer;
import com.quickblox.users.model.QBUser;
import java.util.ArrayList;
import java.util.List;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.DiscussionHistory;

public class QBChatDialog {
    private String dialogId;
    private String name;
    private QBDialogType type;
    private String photo;
    private List<Integer> occupants;
    private Integer userId;
    private String lastMessage;
    private long lastMessageDateSent;
    private int unreadMessageCount;
    private QBChatService chat;

    public QBChatDialog() {
    }

    public QBChatDialog(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getId() {
        return dialogId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public QBDialogType getType() {
        return type;
    }

    public void setType(QBDialogType type) {
        this.type = type;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public List<Integer> getOccupants() {
        return occupants;
    }

    public List<Integer> getOccupantsIds() {
        return occupants;
    }

    public void setOccupantsIds(List<Integer> occupantsIds) {
        this.occupants = occupantsIds;
    }

    /** The owner (creator) of the dialog. */
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /** For a private dialog, the occupant who is not the current user. */
    public Integer getRecipientId() {
        if (type != QBDialogType.PRIVATE || occupants == null) return null;
        QBUser me = chat().getUser();
        Integer myId = me != null ? me.getId() : QBServer.sessionUserId();
        for (Integer id : occupants) if (!id.equals(myId)) return id;
        return null;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getLastMessageDateSent() {
        return lastMessageDateSent;
    }

    public void setLastMessageDateSent(long lastMessageDateSent) {
        this.lastMessageDateSent = lastMessageDateSent;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public boolean isJoined() {
        return QBServer.isJoined(chat(), dialogId);
    }

    public void initForChat(QBChatService chatService) {
        chat = chatService;
    }

    /**
     * The history argument is ignored in this stub, so joining never limits or requests the room's
     * past messages; the SDK's join passes it on to the group chat join.
     */
    public void join(DiscussionHistory history) throws XMPPException, SmackException {
        QBServer.join(chat(), dialogId);
    }

    public void leave() {
        QBServer.leave(chat(), dialogId);
    }

    /** Sends as the chat user; a refusal reaches the listeners' processError, as an XMPP error would. */
    public void sendMessage(QBChatMessage message) throws SmackException.NotConnectedException {
        QBChatService chatService = chat();
        if (!chatService.isLoggedIn()) throw new SmackException.NotConnectedException();
        try {
            QBServer.send(chatService, dialogId, message);
        } catch (QBResponseException e) {
            QBServer.reject(chatService, dialogId, message, e);
        }
    }

    public void sendMessage(QBChatMessage message, QBEntityCallback<Void> callback) {
        QBChatService chatService = chat();
        new Performer<Void>(() -> {
            QBServer.send(chatService, dialogId, message);
            return null;
        }).performAsync(callback);
    }

    public void deliverMessage(QBChatMessage message) throws XMPPException, SmackException.NotConnectedException {
        QBServer.receipt(chat(), this, message, false);
    }

    public void readMessage(QBChatMessage message) throws XMPPException, SmackException.NotConnectedException {
        QBServer.receipt(chat(), this, message, true);
    }

    public void sendIsTypingNotification() throws XMPPException, SmackException.NotConnectedException {
        QBServer.typing(chat(), dialogId, true);
    }

    public void sendStopTypingNotification() throws XMPPException, SmackException.NotConnectedException {
        QBServer.typing(chat(), dialogId, false);
    }

    public void addMessageListener(QBChatDialogMessageListener listener) {
        QBServer.addDialogListener(chat(), dialogId, listener);
    }

    public void removeMessageListrener(QBChatDialogMessageListener listener) {
        QBServer.removeDialogListener(chat(), dialogId, listener);
    }

    private QBChatService chat() {
        return chat != null ? chat : QBChatService.getInstance();
    }

    /** The server's copy of this dialog. */
    public QBChatDialog copy() {
        QBChatDialog d = new QBChatDialog(dialogId);
        d.name = name;
        d.type = type;
        d.photo = photo;
        d.occupants = occupants == null ? null : new ArrayList<>(occupants);
        d.userId = userId;
        d.lastMessage = lastMessage;
        d.lastMessageDateSent = lastMessageDateSent;
        d.unreadMessageCount = unreadMessageCount;
        return d;
    }

    @Override
    public String toString() {
        return "QBChatDialog{dialogId=" + dialogId + ", type=" + type + ", name=" + name + ", occupants=" + occupants
                + ", lastMessage=" + lastMessage + ", unread=" + unreadMessageCount + "}";
    }
}
