// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): the result callback of a request.
package com.quickblox.core;

import android.os.Bundle;
import com.quickblox.core.exception.QBResponseException;

public interface QBEntityCallback<T> {
    void onSuccess(T result, Bundle bundle);

    void onError(QBResponseException e);
}
