// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): the chat REST API, acting as the
// signed-in user: dialogs (one private dialog per pair of users; groups), their history, and deletions (force:
// for everyone, else for the user only).
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.chat.request.QBDialogRequestBuilder;
import com.quickblox.chat.request.QBMessageGetBuilder;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.core.server.Performer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public class QBRestChatService {
    public static Performer<QBChatDialog> createChatDialog(QBChatDialog dialog) {
        return new Performer<>(() -> QBServer.createDialog(dialog));
    }

    /** Sets the dialog's name and photo if given, and adds and removes the builder's users. */
    public static Performer<QBChatDialog> updateChatDialog(QBChatDialog dialog, QBDialogRequestBuilder builder) {
        return new Performer<>(() -> QBServer.updateDialog(dialog, builder));
    }

    public static Performer<QBChatDialog> getChatDialogById(String dialogId) {
        return new Performer<>(() -> QBServer.getDialog(dialogId));
    }

    /** The user's dialogs (of the type, if given), latest activity first. */
    public static Performer<ArrayList<QBChatDialog>> getChatDialogs(QBDialogType type, QBRequestGetBuilder builder) {
        return new Performer<>(() -> QBServer.getDialogs(type, builder));
    }

    public static Performer<ArrayList<QBChatMessage>> getDialogMessages(QBChatDialog dialog,
            QBMessageGetBuilder builder) {
        return new Performer<>(() -> QBServer.getDialogMessages(dialog, builder));
    }

    public static Performer<Void> deleteMessages(Set<String> messageIds, boolean force) {
        return new Performer<>(() -> {
            QBServer.deleteMessages(messageIds, force);
            return null;
        });
    }

    public static Performer<Void> deleteMessage(String messageId, boolean force) {
        return deleteMessages(Collections.singleton(messageId), force);
    }

    public static Performer<Void> deleteDialog(String dialogId, boolean force) {
        return new Performer<>(() -> {
            QBServer.deleteDialog(dialogId, force);
            return null;
        });
    }
}
