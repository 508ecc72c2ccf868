// Stands in for the QuickBlox SDK (and its server, see com.quickblox.chat.QBServer): the users REST API. Sign-up and
// look-ups need no session; update, delete and sign-out act on the signed-in user only.
package com.quickblox.users;

import com.quickblox.chat.QBServer;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.core.server.Performer;
import com.quickblox.users.model.QBUser;
import java.util.ArrayList;
import java.util.Collection;

public class QBUsers {
    public static Performer<QBUser> signUp(QBUser user) {
        return new Performer<>(() -> QBServer.signUp(user));
    }

    /** By login (or email) and password; starts a new session for the user. */
    public static Performer<QBUser> signIn(QBUser user) {
        return new Performer<>(() -> QBServer.signIn(user));
    }

    /** Keeps the session, without its user. */
    public static Performer<Void> signOut() {
        return new Performer<>(() -> {
            QBServer.signOut();
            return null;
        });
    }

    public static Performer<QBUser> getUser(int id) {
        return new Performer<>(() -> QBServer.getUser(id));
    }

    public static Performer<ArrayList<QBUser>> getUsersByIDs(Collection<Integer> ids, QBPagedRequestBuilder builder) {
        return new Performer<>(() -> QBServer.getUsersByIds(ids, builder));
    }

    /** Users whose phone is one of the numbers, or who carry one of them as an "m"-prefixed tag. */
    public static Performer<ArrayList<QBUser>> getUsersByPhoneNumbers(Collection<String> numbers,
            QBPagedRequestBuilder builder) {
        return new Performer<>(() -> QBServer.getUsersByPhoneNumbers(numbers, builder));
    }

    /** Changes the fields that are set (a null password keeps the old one). */
    public static Performer<QBUser> updateUser(QBUser user) {
        return new Performer<>(() -> QBServer.updateUser(user));
    }

    public static Performer<Void> deleteUser(int id) {
        return new Performer<>(() -> {
            QBServer.deleteUser(id);
            return null;
        });
    }
}
