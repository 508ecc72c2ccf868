// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): which push environment an event
// is for.
package com.quickblox.messages.model;

public enum QBEnvironment {
    DEVELOPMENT
}
