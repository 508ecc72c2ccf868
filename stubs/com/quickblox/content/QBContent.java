// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): the content REST API: an upload
// copies the file's bytes to the server's folder (under the app's cache dir) and reports progress on the main
// thread; a download (by uid or id) streams them back. Both need a signed-in user.
package com.quickblox.content;

import com.quickblox.chat.QBServer;
import com.quickblox.content.model.QBFile;
import com.quickblox.core.QBProgressCallback;
import com.quickblox.core.server.Performer;
import java.io.File;
import java.io.InputStream;

public class QBContent {
    public static Performer<QBFile> uploadFileTask(File file, boolean publicAccess, String tags,
            QBProgressCallback progressCallback) {
        return new Performer<>(() -> QBServer.upload(file, progressCallback));
    }

    public static Performer<InputStream> downloadFile(String uid) {
        return new Performer<>(() -> QBServer.download(uid));
    }
}
