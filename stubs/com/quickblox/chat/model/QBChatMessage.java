// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): a chat message. It gets its
// id when made; dateSent is in seconds; custom properties travel as text, as they do over XMPP (the copies the
// server keeps and hands out hold them as strings); the server fills in who has had it delivered and read it.
package com.quickblox.chat.model;

import com.quickblox.chat.QBServer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class QBChatMessage {
    private String id = QBServer.newId();
    private String body;
    private String dialogId;
    private Integer senderId;
    private Integer recipientId;
    private long dateSent;
    private boolean saveToHistory;
    private boolean markable;
    private final Map<String, Object> properties = new HashMap<>();
    private final ArrayList<QBAttachment> attachments = new ArrayList<>();
    private final ArrayList<Integer> readIds = new ArrayList<>();
    private final ArrayList<Integer> deliveredIds = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public Integer getSenderId() {
        return senderId;
    }

    public void setSenderId(Integer senderId) {
        this.senderId = senderId;
    }

    public Integer getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(Integer recipientId) {
        this.recipientId = recipientId;
    }

    public long getDateSent() {
        return dateSent;
    }

    public void setDateSent(long dateSent) {
        this.dateSent = dateSent;
    }

    public boolean isSaveToHistory() {
        return saveToHistory;
    }

    public void setSaveToHistory(boolean saveToHistory) {
        this.saveToHistory = saveToHistory;
    }

    public boolean isMarkable() {
        return markable;
    }

    public void setMarkable(boolean markable) {
        this.markable = markable;
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value == null ? null : value.toString());
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public Collection<QBAttachment> getAttachments() {
        return attachments;
    }

    public void addAttachment(QBAttachment attachment) {
        attachments.add(attachment);
    }

    public Collection<Integer> getReadIds() {
        return readIds;
    }

    public Collection<Integer> getDeliveredIds() {
        return deliveredIds;
    }

    /** A copy of this message as the server stores and hands it out. */
    public QBChatMessage copy() {
        QBChatMessage m = new QBChatMessage();
        m.id = id;
        m.body = body;
        m.dialogId = dialogId;
        m.senderId = senderId;
        m.recipientId = recipientId;
        m.dateSent = dateSent;
        m.saveToHistory = saveToHistory;
        m.markable = markable;
        for (Map.Entry<String, Object> p : properties.entrySet()) m.setProperty(p.getKey(), p.getValue());
        for (QBAttachment a : attachments) m.attachments.add(a.copy());
        m.readIds.addAll(readIds);
        m.deliveredIds.addAll(deliveredIds);
        return m;
    }

    @Override
    public String toString() {
        return "QBChatMessage{id=" + id + ", dialogId=" + dialogId + ", senderId=" + senderId + ", body=" + body
                + ", properties=" + properties + ", attachments=" + attachments.size() + "}";
    }
}
