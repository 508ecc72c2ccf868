// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): how many dialogs a list
// request returns at most (0: all).
package com.quickblox.core.request;

public class QBRequestGetBuilder {
    private int limit;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
