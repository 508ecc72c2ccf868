// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): told, on the main thread, of
// changes to the user's contact list and of its contacts coming online or going offline.
package com.quickblox.chat.listeners;

import com.quickblox.chat.model.QBPresence;
import java.util.Collection;

public interface QBRosterListener {
    void entriesUpdated(Collection<Integer> userIds);

    void entriesDeleted(Collection<Integer> userIds);

    void entriesAdded(Collection<Integer> userIds);

    void presenceChanged(QBPresence presence);
}
