// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): told an upload's progress
// in percent, on the main thread.
package com.quickblox.core;

public interface QBProgressCallback {
    void onProgressUpdate(int progress);
}
