// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): the occupants to add to and
// remove from a dialog in an update.
package com.quickblox.chat.request;

import com.quickblox.users.model.QBUser;
import java.util.ArrayList;
import java.util.List;

public class QBDialogRequestBuilder {
    private final List<Integer> added = new ArrayList<>();
    private final List<Integer> removed = new ArrayList<>();

    public void addUsers(QBUser... users) {
        for (QBUser u : users) added.add(u.getId());
    }

    public void removeUsers(QBUser... users) {
        for (QBUser u : users) removed.add(u.getId());
    }

    public List<Integer> getAdded() {
        return added;
    }

    public List<Integer> getRemoved() {
        return removed;
    }
}
