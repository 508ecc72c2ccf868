// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): a request to the server.
// perform() runs it on the calling thread and returns its result or throws; performAsync() runs it the same way
// and hands the result or error to the callback on the main thread.
package com.quickblox.core.server;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

public class Performer<T> {
    public interface Request<T> {
        T run() throws QBResponseException;
    }

    private final Request<T> request;

    public Performer(Request<T> request) {
        this.request = request;
    }

    public T perform() throws QBResponseException {
        return request.run();
    }

    public void performAsync(QBEntityCallback<T> callback) {
        try {
            T result = request.run();
            onMain(() -> callback.onSuccess(result, new Bundle()));
        } catch (QBResponseException e) {
            onMain(() -> callback.onError(e));
        }
    }

    public static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
