// Stands in for the QuickBlox server, for the QuickBlox SDK stand-in (com.quickblox.*): all its state lives here,
// in this JVM: user accounts with their passwords, the REST session (token and signed-in user), dialogs with their
// message history, each user's chat-service view (QBChatService), contacts, privacy lists, uploaded files (their
// bytes on disk under the app's cache dir) and push events. The SDK classes are thin clients of it. REST calls act
// as the session's user; chat calls act as the user of the chat-service view they are made through. Everything a
// listener or callback is told is posted to the main thread.
package com.quickblox.chat;

import android.app.ActivityThread;
import android.app.Application;
import com.quickblox.auth.session.QBSession;
import com.quickblox.auth.session.QBSessionManager;
import com.quickblox.auth.session.QBSessionParameters;
import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.listeners.QBMessageStatusListener;
import com.quickblox.chat.listeners.QBRosterListener;
import com.quickblox.chat.listeners.QBSubscriptionListener;
import com.quickblox.chat.listeners.QBSystemMessageListener;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.chat.model.QBPresence;
import com.quickblox.chat.model.QBPrivacyList;
import com.quickblox.chat.model.QBPrivacyListItem;
import com.quickblox.chat.request.QBDialogRequestBuilder;
import com.quickblox.chat.request.QBMessageGetBuilder;
import com.quickblox.content.model.QBFile;
import com.quickblox.core.QBProgressCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.users.model.QBUser;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.XMPPError;

import static com.quickblox.core.server.Performer.onMain;

public final class QBServer {
    private static final class Account {
        QBUser user;
        String password;
    }

    private static final class Room {
        final QBChatDialog dialog;
        final List<QBChatMessage> messages = new ArrayList<>();
        final Set<Integer> hiddenFor = new HashSet<>();
        final Map<String, Set<Integer>> messageHiddenFor = new HashMap<>();
        final Set<Integer> typing = new HashSet<>();

        Room(QBChatDialog dialog) {
            this.dialog = dialog;
        }
    }

    private static final AtomicLong ids = new AtomicLong(UUID.randomUUID().getLeastSignificantBits());
    private static final Map<Integer, Account> users = new LinkedHashMap<>();
    private static final Map<String, Room> rooms = new LinkedHashMap<>();
    private static final Map<String, QBFile> files = new LinkedHashMap<>();
    private static final List<QBEvent> events = new ArrayList<>();
    private static final Map<Integer, Map<String, QBPrivacyList>> privacyLists = new HashMap<>();
    private static final Map<Integer, Set<Integer>> contacts = new HashMap<>();
    private static final Map<Integer, QBChatService> chats = new HashMap<>();
    private static final List<QBSessionManager.QBSessionListener> sessionListeners = new CopyOnWriteArrayList<>();
    private static String token;
    private static Integer sessionUserId;
    private static int nextUserId = 1001;
    private static int nextFileId = 1;
    private static int nextEventId = 1;

    private QBServer() {
    }

    /** A new 24-hex-digit id (seconds, then a counter), as the server gives dialogs and messages. */
    public static String newId() {
        return String.format("%08x%016x", System.currentTimeMillis() / 1000, ids.incrementAndGet());
    }

    /** Forgets everything (for tests). */
    public static synchronized void reset() {
        users.clear();
        rooms.clear();
        files.clear();
        events.clear();
        privacyLists.clear();
        contacts.clear();
        chats.clear();
        sessionListeners.clear();
        token = null;
        sessionUserId = null;
        QBChatService.current = new QBChatService();
    }

    /** The push events created so far (for tests). */
    public static synchronized List<QBEvent> events() {
        return new ArrayList<>(events);
    }

    /** The users typing in a dialog now (for tests). */
    public static synchronized Set<Integer> typing(String dialogId) {
        Room r = rooms.get(dialogId);
        return r == null ? Collections.emptySet() : new HashSet<>(r.typing);
    }

    private static QBResponseException error(int status, String message) {
        return new QBResponseException(status, message);
    }

    private static QBResponseException notFound() {
        return error(404, "Entity you are looking for was not found.");
    }

    // ---- users and session

    public static void addSessionListener(QBSessionManager.QBSessionListener listener) {
        sessionListeners.add(listener);
    }

    public static void removeSessionListener(QBSessionManager.QBSessionListener listener) {
        sessionListeners.remove(listener);
    }

    public static synchronized String sessionToken() {
        return token;
    }

    public static synchronized Integer sessionUserId() {
        return sessionUserId;
    }

    private static int me() throws QBResponseException {
        if (sessionUserId == null) throw error(401, "Unauthorized");
        return sessionUserId;
    }

    private static Account find(QBUser u) {
        for (Account a : users.values()) {
            if (u.getLogin() != null ? u.getLogin().equals(a.user.getLogin())
                    : u.getEmail() != null && u.getEmail().equals(a.user.getEmail())) return a;
        }
        return null;
    }

    private static boolean taken(QBUser u, Integer except) {
        for (Account a : users.values()) {
            if (!a.user.getId().equals(except) && (u.getLogin() != null && u.getLogin().equals(a.user.getLogin())
                    || u.getEmail() != null && u.getEmail().equals(a.user.getEmail()))) return true;
        }
        return false;
    }

    public static synchronized QBUser signUp(QBUser u) throws QBResponseException {
        if (u.getLogin() == null && u.getEmail() == null) throw error(422, "login or email is required");
        if (u.getPassword() == null || u.getPassword().length() < 8) {
            throw error(422, "password is too short (minimum is 8 characters)");
        }
        if (taken(u, null)) throw error(422, "login or email has already been taken");
        Account a = new Account();
        a.user = u.copy();
        a.user.setId(nextUserId++);
        a.password = u.getPassword();
        users.put(a.user.getId(), a);
        return a.user.copy();
    }

    public static synchronized QBUser signIn(QBUser u) throws QBResponseException {
        Account a = find(u);
        if (a == null || !a.password.equals(u.getPassword())) throw error(401, "Unauthorized");
        token = UUID.randomUUID().toString().replace("-", "");
        sessionUserId = a.user.getId();
        QBSession session = new QBSession(token, sessionUserId);
        for (QBSessionManager.QBSessionListener l : sessionListeners) onMain(() -> l.onSessionCreated(session));
        return a.user.copy();
    }

    /** Signing out when no user is signed in changes nothing. */
    public static synchronized void signOut() {
        if (sessionUserId == null) return;
        sessionUserId = null;
        QBSessionParameters parameters = new QBSessionParameters(token, null);
        for (QBSessionManager.QBSessionListener l : sessionListeners) onMain(() -> l.onSessionUpdated(parameters));
    }

    public static synchronized void deleteSession() throws QBResponseException {
        if (token == null) throw error(401, "Token is required");
        token = null;
        sessionUserId = null;
        for (QBSessionManager.QBSessionListener l : sessionListeners) onMain(l::onSessionDeleted);
    }

    public static synchronized QBUser getUser(int id) throws QBResponseException {
        Account a = users.get(id);
        if (a == null) throw notFound();
        return a.user.copy();
    }

    private static ArrayList<QBUser> page(List<QBUser> all, QBPagedRequestBuilder b) {
        int from = Math.min(all.size(), Math.max(0, (b.getPage() - 1) * b.getPerPage()));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + b.getPerPage())));
    }

    public static synchronized ArrayList<QBUser> getUsersByIds(Collection<Integer> ids, QBPagedRequestBuilder b) {
        List<QBUser> found = new ArrayList<>();
        for (Account a : users.values()) if (ids.contains(a.user.getId())) found.add(a.user.copy());
        return page(found, b);
    }

    public static synchronized ArrayList<QBUser> getUsersByPhoneNumbers(Collection<String> numbers,
            QBPagedRequestBuilder b) {
        List<QBUser> found = new ArrayList<>();
        for (Account a : users.values()) {
            boolean match = a.user.getPhone() != null && numbers.contains(a.user.getPhone());
            for (String n : numbers) match |= a.user.getTags() != null && a.user.getTags().contains("m" + n);
            if (match) found.add(a.user.copy());
        }
        return page(found, b);
    }

    public static synchronized QBUser updateUser(QBUser u) throws QBResponseException {
        if (u.getId() == null || u.getId() != me()) throw error(403, "Forbidden");
        if (taken(u, u.getId())) throw error(422, "login or email has already been taken");
        Account a = users.get(u.getId());
        QBUser s = a.user;
        if (u.getLogin() != null) s.setLogin(u.getLogin());
        if (u.getFullName() != null) s.setFullName(u.getFullName());
        if (u.getEmail() != null) s.setEmail(u.getEmail());
        if (u.getPhone() != null) s.setPhone(u.getPhone());
        if (u.getCustomData() != null) s.setCustomData(u.getCustomData());
        if (u.getExternalId() != null) s.setExternalId(u.getExternalId());
        if (u.getTags() != null) s.setTags(u.copy().getTags());
        if (u.getPassword() != null) a.password = u.getPassword();
        return s.copy();
    }

    public static synchronized void deleteUser(int id) throws QBResponseException {
        if (id != me()) throw error(403, "Forbidden");
        users.remove(id);
        sessionUserId = null;
        QBChatService chat = chats.get(id);
        if (chat != null) chatDestroy(chat);
    }

    // ---- chat connection, contacts and privacy

    private static void connected(QBChatService chat) throws SmackException.NotConnectedException {
        if (!chat.loggedIn) throw new SmackException.NotConnectedException();
    }

    /** Logs the user in to chat through the view {@code x}, or through the user's own view (see QBChatService). */
    static synchronized void chatLogin(QBChatService x, QBUser u) throws QBResponseException {
        Account a = u.getId() != null ? users.get(u.getId()) : find(u);
        boolean byToken = a != null && token != null && token.equals(u.getPassword())
                && a.user.getId().equals(sessionUserId);
        if (a == null || !(a.password.equals(u.getPassword()) || byToken)) throw error(401, "Unauthorized");
        Integer id = a.user.getId();
        QBChatService own = chats.get(id);
        QBChatService chat = x.user != null && id.equals(x.user.getId()) ? x
                : own != null && own.loggedIn ? own : !x.loggedIn ? x : own != null ? own : new QBChatService();
        if (chat == x && x.user != null && !id.equals(x.user.getId())) chats.remove(x.user.getId(), x);
        chats.put(id, chat);
        QBChatService.current = chat;
        if (chat.loggedIn) return;
        chat.user = a.user.copy();
        chat.loggedIn = true;
        presenceChanged(id);
        for (ConnectionListener l : chat.connectionListeners) {
            onMain(() -> {
                l.connected(null);
                l.authenticated(null, false);
            });
        }
    }

    static synchronized void chatLogout(QBChatService chat) {
        if (!chat.loggedIn) return;
        chat.loggedIn = false;
        chat.joined.clear();
        presenceChanged(chat.user.getId());
        for (ConnectionListener l : chat.connectionListeners) onMain(l::connectionClosed);
    }

    static synchronized void chatDestroy(QBChatService chat) {
        chatLogout(chat);
        if (chat.user != null) chats.remove(chat.user.getId(), chat);
        if (QBChatService.current == chat) QBChatService.current = new QBChatService();
    }

    private static QBChatService online(Integer userId) {
        QBChatService chat = chats.get(userId);
        return chat != null && chat.loggedIn ? chat : null;
    }

    static synchronized QBPresence presence(int userId) {
        return new QBPresence(userId, online(userId) != null ? QBPresence.Type.online : QBPresence.Type.unavailable);
    }

    private static Set<Integer> contactsOf(Integer userId) {
        return contacts.computeIfAbsent(userId, k -> new HashSet<>());
    }

    private static void presenceChanged(Integer userId) {
        QBPresence p = presence(userId);
        for (Integer contact : contactsOf(userId)) {
            QBChatService chat = online(contact);
            if (chat != null) for (QBRosterListener l : chat.roster.listeners) onMain(() -> l.presenceChanged(p));
        }
    }

    static synchronized void subscribe(QBChatService chat, int userId) throws SmackException.NotConnectedException {
        connected(chat);
        QBChatService other = online(userId);
        if (other == null) return;
        if (other.roster.getSubscriptionMode() == QBRoster.SubscriptionMode.mutual) {
            confirmSubscription(other, chat.user.getId());
            return;
        }
        int from = chat.user.getId();
        for (QBSubscriptionListener l : other.roster.subscriptionListeners) onMain(() -> l.subscriptionRequested(from));
    }

    static synchronized void confirmSubscription(QBChatService chat, int userId)
            throws SmackException.NotConnectedException {
        connected(chat);
        Integer me = chat.user.getId();
        for (Integer[] pair : new Integer[][] {{me, userId}, {userId, me}}) {
            if (!contactsOf(pair[0]).add(pair[1])) continue;
            QBChatService c = online(pair[0]);
            if (c == null) continue;
            QBPresence p = presence(pair[1]);
            for (QBRosterListener l : c.roster.listeners) {
                onMain(() -> {
                    l.entriesAdded(Collections.singletonList(pair[1]));
                    l.presenceChanged(p);
                });
            }
        }
    }

    static synchronized QBPrivacyList getPrivacyList(QBChatService chat, String name)
            throws SmackException.NotConnectedException, XMPPException {
        connected(chat);
        QBPrivacyList list = privacyLists.computeIfAbsent(chat.user.getId(), k -> new HashMap<>()).get(name);
        if (list == null) throw new XMPPException.XMPPErrorException(new XMPPError(XMPPError.Condition.item_not_found));
        return list.copy();
    }

    static synchronized void setPrivacyList(QBChatService chat, QBPrivacyList list)
            throws SmackException.NotConnectedException {
        connected(chat);
        privacyLists.computeIfAbsent(chat.user.getId(), k -> new HashMap<>()).put(list.getName(), list.copy());
    }

    private static boolean denies(Integer owner, Integer userId, boolean mutualOnly) {
        for (QBPrivacyList list : privacyLists.getOrDefault(owner, Collections.emptyMap()).values()) {
            if (list.getItems() == null) continue;
            for (QBPrivacyListItem i : list.getItems()) {
                if (!i.isAllow() && i.getType() == QBPrivacyListItem.Type.USER_ID
                        && String.valueOf(userId).equals(i.getValueForType()) && (!mutualOnly || i.isMutualBlock())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean blocked(Integer from, Integer to) {
        return denies(to, from, false) || denies(from, to, true);
    }

    // ---- dialogs (REST)

    private static Room room(String dialogId) throws QBResponseException {
        Room r = dialogId == null ? null : rooms.get(dialogId);
        if (r == null) throw notFound();
        return r;
    }

    private static void occupant(Room r, Integer userId) throws QBResponseException {
        if (!r.dialog.getOccupants().contains(userId)) throw error(403, "You don't have appropriate permissions");
    }

    private static List<QBChatMessage> visible(Room r, Integer userId) {
        List<QBChatMessage> seen = new ArrayList<>();
        for (QBChatMessage m : r.messages) {
            if (!r.messageHiddenFor.getOrDefault(m.getId(), Collections.emptySet()).contains(userId)) seen.add(m);
        }
        seen.sort(Comparator.comparingLong(QBChatMessage::getDateSent));
        return seen;
    }

    /** The dialog as its occupant {@code userId} sees it. */
    private static QBChatDialog view(Room r, Integer userId) {
        QBChatDialog d = r.dialog.copy();
        List<QBChatMessage> seen = visible(r, userId);
        if (!seen.isEmpty()) {
            d.setLastMessage(seen.get(seen.size() - 1).getBody());
            d.setLastMessageDateSent(seen.get(seen.size() - 1).getDateSent());
        }
        int unread = 0;
        for (QBChatMessage m : seen) if (!userId.equals(m.getSenderId()) && !m.getReadIds().contains(userId)) unread++;
        d.setUnreadMessageCount(unread);
        if (d.getType() == QBDialogType.PRIVATE) {
            for (Integer id : d.getOccupants()) {
                Account a = users.get(id);
                if (!id.equals(userId) && a != null) {
                    d.setName(a.user.getFullName() != null ? a.user.getFullName() : a.user.getLogin());
                }
            }
        }
        return d;
    }

    public static synchronized QBChatDialog createDialog(QBChatDialog d) throws QBResponseException {
        Integer me = me();
        if (d.getType() == null) throw error(422, "type is required");
        List<Integer> occupants = new ArrayList<>(Collections.singletonList(me));
        if (d.getOccupants() != null) {
            for (Integer id : d.getOccupants()) if (!occupants.contains(id)) occupants.add(id);
        }
        for (Integer id : occupants) if (!users.containsKey(id)) throw error(422, "occupant " + id + " not found");
        if (d.getType() == QBDialogType.PRIVATE) {
            if (occupants.size() != 2) throw error(422, "a private dialog has exactly one other occupant");
            for (Room r : rooms.values()) {
                if (r.dialog.getType() == QBDialogType.PRIVATE && r.dialog.getOccupants().containsAll(occupants)) {
                    r.hiddenFor.remove(me);
                    return view(r, me);
                }
            }
        }
        QBChatDialog s = new QBChatDialog(newId());
        s.setType(d.getType());
        s.setName(d.getName());
        s.setPhoto(d.getPhoto());
        s.setOccupantsIds(occupants);
        s.setUserId(me);
        Room r = new Room(s);
        rooms.put(s.getDialogId(), r);
        return view(r, me);
    }

    public static synchronized QBChatDialog updateDialog(QBChatDialog d, QBDialogRequestBuilder b)
            throws QBResponseException {
        Integer me = me();
        Room r = room(d == null ? null : d.getDialogId());
        occupant(r, me);
        List<Integer> occupants = r.dialog.getOccupants();
        for (Integer id : b.getAdded()) {
            if (!users.containsKey(id)) throw error(422, "occupant " + id + " not found");
            if (!occupants.contains(id)) occupants.add(id);
        }
        if (d.getName() != null) r.dialog.setName(d.getName());
        if (d.getPhoto() != null) r.dialog.setPhoto(d.getPhoto());
        for (Integer id : b.getRemoved()) {
            occupants.remove(id);
            if (chats.containsKey(id)) chats.get(id).joined.remove(r.dialog.getDialogId());
        }
        return view(r, me);
    }

    /**
     * QuickBlox's server API as an application's own server calls it (with the application's rights, not as one of
     * its users): the dialog takes these occupants and this name, and a photo of these bytes as a new public file
     * (empty bytes: no photo; null: the photo stays). A removed occupant leaves the room.
     */
    public static void serverUpdateDialog(String dialogId, List<Integer> occupants, String name, byte[] photo)
            throws QBResponseException {
        QBFile file = null;
        if (photo != null && photo.length > 0) {
            String uid = UUID.randomUUID().toString().replace("-", "");
            File stored = new File(contentDir(), uid);
            stored.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(stored)) {
                out.write(photo);
            } catch (IOException e) {
                throw error(422, "The file could not be uploaded: " + e.getMessage());
            }
            file = keep(uid, "photo", stored);
        }
        synchronized (QBServer.class) {
            Room r = room(dialogId);
            for (Integer id : occupants) if (!users.containsKey(id)) throw error(422, "occupant " + id + " not found");
            for (Integer id : r.dialog.getOccupants()) {
                if (!occupants.contains(id) && chats.containsKey(id)) chats.get(id).joined.remove(dialogId);
            }
            r.dialog.setOccupantsIds(new ArrayList<>(occupants));
            r.dialog.setName(name);
            if (photo != null) r.dialog.setPhoto(file == null ? null : file.getUid());
        }
    }

    /** Any signed-in user may read a dialog's details; only occupants its history. */
    public static synchronized QBChatDialog getDialog(String dialogId) throws QBResponseException {
        Integer me = me();
        return view(room(dialogId), me);
    }

    public static synchronized ArrayList<QBChatDialog> getDialogs(QBDialogType type, QBRequestGetBuilder b)
            throws QBResponseException {
        Integer me = me();
        ArrayList<QBChatDialog> list = new ArrayList<>();
        for (Room r : rooms.values()) {
            if (r.dialog.getOccupants().contains(me) && !r.hiddenFor.contains(me)
                    && (type == null || r.dialog.getType() == type)) list.add(view(r, me));
        }
        list.sort(Comparator.comparingLong(QBChatDialog::getLastMessageDateSent).reversed());
        if (b != null && b.getLimit() > 0 && list.size() > b.getLimit()) {
            list.subList(b.getLimit(), list.size()).clear();
        }
        return list;
    }

    /** The history in order of dateSent; markAsRead marks the others' messages read by the user. */
    public static synchronized ArrayList<QBChatMessage> getDialogMessages(QBChatDialog d, QBMessageGetBuilder b)
            throws QBResponseException {
        Integer me = me();
        Room r = room(d == null ? null : d.getDialogId());
        occupant(r, me);
        ArrayList<QBChatMessage> list = new ArrayList<>();
        for (QBChatMessage m : visible(r, me)) {
            if (b != null && b.isMarkAsRead() && !me.equals(m.getSenderId()) && !m.getReadIds().contains(me)) {
                m.getReadIds().add(me);
                if (!m.getDeliveredIds().contains(me)) m.getDeliveredIds().add(me);
            }
            list.add(m.copy());
        }
        return list;
    }

    public static synchronized void deleteMessages(Set<String> messageIds, boolean force) throws QBResponseException {
        Integer me = me();
        for (Room r : rooms.values()) {
            if (!r.dialog.getOccupants().contains(me)) continue;
            for (Iterator<QBChatMessage> it = r.messages.iterator(); it.hasNext(); ) {
                String id = it.next().getId();
                if (!messageIds.contains(id)) continue;
                if (force) {
                    it.remove();
                } else {
                    r.messageHiddenFor.computeIfAbsent(id, k -> new HashSet<>()).add(me);
                }
            }
        }
    }

    /** Force: the dialog is gone for everyone (a group only by its owner); else it leaves the user's list. */
    public static synchronized void deleteDialog(String dialogId, boolean force) throws QBResponseException {
        Integer me = me();
        Room r = room(dialogId);
        occupant(r, me);
        if (!force) {
            r.hiddenFor.add(me);
        } else if (r.dialog.getType() == QBDialogType.GROUP && !me.equals(r.dialog.getUserId())) {
            throw error(403, "You don't have appropriate permissions");
        } else {
            rooms.remove(dialogId);
        }
    }

    // ---- chat (XMPP)

    static List<QBChatDialogMessageListener> dialogListeners(QBChatService chat, String dialogId) {
        return chat.dialogListeners.computeIfAbsent(dialogId, k -> new CopyOnWriteArrayList<>());
    }

    public static void addDialogListener(QBChatService chat, String dialogId, QBChatDialogMessageListener listener) {
        if (dialogId != null) dialogListeners(chat, dialogId).add(listener);
    }

    public static void removeDialogListener(QBChatService chat, String dialogId, QBChatDialogMessageListener listener) {
        if (dialogId != null) dialogListeners(chat, dialogId).remove(listener);
    }

    public static boolean isJoined(QBChatService chat, String dialogId) {
        return dialogId != null && chat.joined.contains(dialogId);
    }

    public static synchronized void join(QBChatService chat, String dialogId)
            throws SmackException.NotConnectedException, XMPPException {
        connected(chat);
        Room r = rooms.get(dialogId);
        if (r == null) throw new XMPPException.XMPPErrorException(new XMPPError(XMPPError.Condition.item_not_found));
        if (!r.dialog.getOccupants().contains(chat.user.getId())) {
            throw new XMPPException.XMPPErrorException(new XMPPError(XMPPError.Condition.forbidden));
        }
        chat.joined.add(dialogId);
    }

    public static void leave(QBChatService chat, String dialogId) {
        if (dialogId != null) chat.joined.remove(dialogId);
    }

    /**
     * Sends as the chat user: stamps dialog, sender and (if unset) date, keeps the message in the history if asked,
     * and hands a copy to the incoming-message and dialog listeners of every other occupant who is connected and
     * has not blocked the sender (nor been blocked mutually).
     */
    public static synchronized void send(QBChatService chat, String dialogId, QBChatMessage m)
            throws QBResponseException {
        if (!chat.loggedIn) throw error(401, "Chat is not connected");
        Integer me = chat.user.getId();
        Room r = room(dialogId);
        occupant(r, me);
        m.setDialogId(dialogId);
        m.setSenderId(me);
        if (m.getDateSent() == 0) m.setDateSent(System.currentTimeMillis() / 1000);
        QBChatMessage stored = m.copy();
        if (m.isSaveToHistory()) {
            r.messages.add(stored);
            r.hiddenFor.clear();
        }
        r.typing.remove(me);
        for (Integer id : r.dialog.getOccupants()) {
            QBChatService other = online(id);
            if (id.equals(me) || other == null || blocked(me, id)) continue;
            QBChatMessage copy = stored.copy();
            onMain(() -> {
                for (QBChatDialogMessageListener l : other.incomingMessagesManager.listeners) {
                    l.processMessage(dialogId, copy, me);
                }
                for (QBChatDialogMessageListener l : dialogListeners(other, dialogId)) {
                    l.processMessage(dialogId, copy, me);
                }
            });
        }
    }

    /** Tells the sender's listeners that the server refused a message. */
    public static void reject(QBChatService chat, String dialogId, QBChatMessage m, QBResponseException e) {
        if (dialogId == null) return;
        QBChatException error = new QBChatException(e.getMessage());
        Integer me = chat.user.getId();
        onMain(() -> {
            for (QBChatDialogMessageListener l : chat.incomingMessagesManager.listeners) {
                l.processError(dialogId, error, m, me);
            }
            for (QBChatDialogMessageListener l : dialogListeners(chat, dialogId)) {
                l.processError(dialogId, error, m, me);
            }
        });
    }

    /**
     * Marks the message delivered to (and, if read, read by) the chat user and tells the sender's status
     * listeners; a message not in the history is reported to the dialog's other occupants given.
     */
    public static synchronized void receipt(QBChatService chat, QBChatDialog d, QBChatMessage m, boolean read)
            throws SmackException.NotConnectedException {
        connected(chat);
        if (m == null) return;
        Integer me = chat.user.getId();
        Room r = rooms.get(d.getDialogId());
        QBChatMessage stored = null;
        if (r != null) for (QBChatMessage s : r.messages) if (s.getId().equals(m.getId())) stored = s;
        List<Integer> to = new ArrayList<>();
        if (stored != null) {
            if (!stored.getDeliveredIds().contains(me)) stored.getDeliveredIds().add(me);
            if (read && !stored.getReadIds().contains(me)) stored.getReadIds().add(me);
            to.add(stored.getSenderId());
        } else if (d.getOccupants() != null) {
            to.addAll(d.getOccupants());
        }
        for (Integer id : to) {
            QBChatService other = online(id);
            if (id == null || id.equals(me) || other == null) continue;
            for (QBMessageStatusListener l : other.messageStatusesManager.listeners) {
                onMain(() -> {
                    if (read) {
                        l.processMessageRead(m.getId(), d.getDialogId(), me);
                    } else {
                        l.processMessageDelivered(m.getId(), d.getDialogId(), me);
                    }
                });
            }
        }
    }

    public static synchronized void typing(QBChatService chat, String dialogId, boolean typing)
            throws SmackException.NotConnectedException {
        connected(chat);
        Room r = rooms.get(dialogId);
        if (r == null) return;
        if (typing) {
            r.typing.add(chat.user.getId());
        } else {
            r.typing.remove(chat.user.getId());
        }
    }

    /** To the message's recipient, if connected; not stored. */
    static synchronized void sendSystemMessage(QBChatService chat, QBChatMessage m)
            throws SmackException.NotConnectedException {
        connected(chat);
        QBChatMessage copy = m.copy();
        copy.setSenderId(chat.user.getId());
        if (copy.getDateSent() == 0) copy.setDateSent(System.currentTimeMillis() / 1000);
        QBChatService other = online(m.getRecipientId());
        if (other == null) return;
        for (QBSystemMessageListener l : other.systemMessagesManager.listeners) onMain(() -> l.processMessage(copy));
    }

    // ---- content and push

    private static File contentDir() {
        Application app = ActivityThread.currentApplication();
        File base = app != null ? app.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, "quickblox-content");
    }

    public static QBFile upload(File file, QBProgressCallback progress) throws QBResponseException {
        synchronized (QBServer.class) {
            me();
        }
        String uid = UUID.randomUUID().toString().replace("-", "");
        File stored = new File(contentDir(), uid);
        stored.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(stored)) {
            byte[] buffer = new byte[64 * 1024];
            long total = file.length();
            long done = 0;
            int last = -1;
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                int percent = (int) (done * 100 / total);
                if (percent != last && progress != null) onMain(() -> progress.onProgressUpdate(percent));
                last = percent;
            }
        } catch (IOException e) {
            throw error(422, "The file could not be uploaded: " + e.getMessage());
        }
        return keep(uid, file.getName(), stored);
    }

    private static synchronized QBFile keep(String uid, String name, File stored) {
        QBFile f = new QBFile();
        f.setUid(uid);
        f.setName(name);
        f.setSize(stored.length());
        // The public URL is a file: URI pointing at the copy in the cache folder on this device,
        // unlike QuickBlox, whose public file URLs are https addresses on its content servers.
        f.setPublicUrl(stored.toURI().toString());
        f.setId(nextFileId++);
        files.put(uid, f);
        return f;
    }

    /** By uid, or by the file's numeric id. */
    public static synchronized InputStream download(String uid) throws QBResponseException {
        me();
        QBFile f = files.get(uid);
        for (QBFile other : files.values()) if (f == null && String.valueOf(other.getId()).equals(uid)) f = other;
        if (f == null) throw notFound();
        try {
            return new FileInputStream(new File(java.net.URI.create(f.getPublicUrl())));
        } catch (IOException e) {
            throw notFound();
        }
    }

    public static synchronized String fileUrl(String uid) {
        QBFile f = files.get(uid);
        return f != null ? f.getPublicUrl() : new File(contentDir(), String.valueOf(uid)).toURI().toString();
    }

    public static synchronized QBEvent createEvent(QBEvent event) throws QBResponseException {
        me();
        event.setId(nextEventId++);
        // The event is only numbered and kept in the list that events() returns, and no push
        // notification reaches any device; QuickBlox, by contrast, delivers the event's push to
        // its recipients.
        events.add(event);
        return event;
    }
}
