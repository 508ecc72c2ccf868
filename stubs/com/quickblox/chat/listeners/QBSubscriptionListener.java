// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): told, on the main thread, that a
// user asks to be added to the user's contacts (in manual subscription mode).
package com.quickblox.chat.listeners;

public interface QBSubscriptionListener {
    void subscriptionRequested(int userId);
}
