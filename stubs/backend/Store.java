// Stands in for the app's own REST backend (network/Apis.kt): the records BackendServer keeps in memory.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Everything the server knows, held in memory for the life of the process. */
class Store {
    int nextId = 1;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new LinkedHashMap<>();
    final Map<Integer, Upload> uploads = new LinkedHashMap<>();
    final Map<Integer, Folder> folders = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<Integer, JoinRequest> joinRequests = new LinkedHashMap<>();
    final Map<Integer, Poll> polls = new LinkedHashMap<>();
    final Map<Integer, Event> events = new LinkedHashMap<>();
    final List<Map<String, Object>> supportMessages = new ArrayList<>();
    final List<Map<String, Object>> subscriptions = new ArrayList<>();
    final List<Map<String, Object>> scheduled = new ArrayList<>();
    final Map<String, String> contactGroups = new LinkedHashMap<>();

    int id() {
        return nextId++;
    }

    static class User {
        int id;
        String firstName = "", lastName = "", userName = "", email = "", countryCode = "", mobile = "";
        String password = "", otp = "", quickbloxId = "", deviceToken = "";
        boolean verified;
        String profilePic = "", friendPic = "", workPic = "", familyPic = "";
        String friendFirst = "", friendLast = "", workFirst = "", workLast = "", familyFirst = "", familyLast = "";
    }

    static class Upload {
        String name, type;
        byte[] bytes;
        String url;
    }

    static class Folder {
        int id, userId;
        String name;
        final List<FileRec> files = new ArrayList<>();
    }

    static class FileRec {
        int id, directoryId;
        String name, type, url, uid = "";
        long size;
    }

    static class Group {
        int id;
        String qbId, creatorQbId, name = "", image = "", type = "0", permissions = "open";
        String readPermissions = "read_participate", inviteLink = "";
        final Set<String> members = new LinkedHashSet<>();
        /** Admin quickblox id to its permission flags (edit_group_info, remove_member, delete_chat, add_new_admin). */
        final Map<String, Map<String, String>> admins = new LinkedHashMap<>();
    }

    static class JoinRequest {
        int id, userId;
        String groupQbId, status = "pending";
    }

    static class Poll {
        int id, userId, time;
        String question;
        java.time.LocalDateTime createdAt;
        final List<PollOption> options = new ArrayList<>();
    }

    static class PollOption {
        int id;
        String text;
        final Set<Integer> voters = new LinkedHashSet<>();
    }

    static class Event {
        int id, userId;
        String title, description, location, image = "";
        java.time.LocalDate date;
        java.time.LocalTime start, end;
        final List<String> reminders = new ArrayList<>();
    }
}
