// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): whether reading a dialog's
// history also marks its messages read by the user.
package com.quickblox.chat.request;

public class QBMessageGetBuilder {
    private boolean markAsRead;

    public void markAsRead(boolean markAsRead) {
        this.markAsRead = markAsRead;
    }

    public boolean isMarkAsRead() {
        return markAsRead;
    }
}
