// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): the listeners told when the
// user's messages are delivered to or read by others.
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBMessageStatusListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class QBMessageStatusesManager {
    final List<QBMessageStatusListener> listeners = new CopyOnWriteArrayList<>();

    public void addMessageStatusListener(QBMessageStatusListener listener) {
        listeners.add(listener);
    }

    public void removeMessageStatusListener(QBMessageStatusListener listener) {
        listeners.remove(listener);
    }
}
