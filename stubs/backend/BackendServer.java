// Stands in for the app's own REST backend (every path in network/Apis.kt and network/NConstant.kt): a plain
// HTTP server on 127.0.0.1 that keeps users, OTPs, tokens, profiles, groups, join requests, polls, events,
// folders and files, ringtones, help subjects and plans in memory (Store) and answers each call under /api/
// in the JSON shapes the app's pojos parse: {status_code, message, error, data}; status_code 301 = session
// expired (network/SessionExpire.kt). Keys of pojos missing from the tree follow what their callers read:
// GroupData {group}, GroupDetails {quickblox_group_id, quickblox_user_id, group_name, image, group_type,
// permissions, read_permissions, invite_link, group_members, group_admins}, GroupMembers {quickblog_id,
// first_name, last_name, profile_pic (+ permissions for admins)}, GroupJoinRequests {id, user_detail},
// RequestResponse {requests}, GroupRes {group_name, image}, MyFoldersRes {id, directory_name, total_files,
// total_size}, MyFolderFile {id, directory_id, file_name, file_size, file_type, file_path, file_uid}, Events
// {id, title, description, date, time, end_time, image, location, reminder[{reminder_time}]}, GetPolls {polls},
// GetPollOptions {id, option, selection_percentage, users[{user_id}]}, GetPollCreationDetails {first_name,
// last_name}, PlanDetails {id, name, amount, validity}, RingtonesData {ringtones[{name, audio, duration_time}]},
// SubjectList {subject_list[{id, subject}]}, termsAndServiceRes {description, auth_users}, RegisterRes {id},
// ResentOtp / SentOtpForgetPass {user_id}.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DATE_IN = DateTimeFormatter.ofPattern("uuuu-M-d");
    private static final DateTimeFormatter TIME_OUT = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    private static final List<DateTimeFormatter> TIME_IN = List.of(
            DateTimeFormatter.ofPattern("H:m:s"), DateTimeFormatter.ofPattern("H:m"),
            new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern("h:m a").toFormatter(Locale.US));
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?i)content-type:\\s*(\\S+)");
    private static final String[] PICS = {"profile_pic", "friend_profile_pic", "work_profile_pic", "family_profile_pic"};
    private static final List<Map<String, Object>> SUBJECTS = List.of(
            map("id", 1, "subject", "Account not opening"), map("id", 2, "subject", "Payment issue"),
            map("id", 3, "subject", "Chat problem"), map("id", 4, "subject", "Other"));
    private static final List<Map<String, Object>> PLANS = List.of(
            map("id", 1, "name", "Basic", "amount", "0.99", "validity", "30"),
            map("id", 2, "name", "Standard", "amount", "4.99", "validity", "180"),
            map("id", 3, "name", "Premium", "amount", "8.99", "validity", "365"));

    /** One route: the request, and the user its Authorization token names (null when none). */
    private interface Handler {
        Object handle(Req r, Store.User u);
    }

    /** A parsed request: path segments after /api/, query, form fields and multipart files. */
    private static class Req {
        String method, token;
        final List<String> seg = new ArrayList<>();
        final Map<String, String> q = new HashMap<>(), f = new HashMap<>();
        final Map<String, Store.Upload> files = new LinkedHashMap<>();

        String seg(int i) {
            return i < seg.size() ? seg.get(i) : "";
        }

        String fs(String k) {
            String v = f.get(k);
            return v == null ? "" : v.trim();
        }

        int fi(String k) {
            try {
                return Integer.parseInt(fs(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    private final HttpServer http;
    private final Store db = new Store();
    private final List<String> log = new ArrayList<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    private final List<Map<String, Object>> ringtones = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        on("register", true, this::register);
        on("otp", true, this::verifyOtp);
        on("resendOTP", true, this::resendOtp);
        on("login", true, this::login);
        on("forgotPassword", true, this::forgotPassword);
        on("updatePassword", true, this::updatePassword);
        on("static-content", true, this::staticContent);
        on("ringtones", true, (r, u) -> ok(map("ringtones", ringtones), "Ringtones"));
        on("files", true, (r, u) -> db.uploads.get(num(r.seg(1))));
        on("myProfile", false, (r, u) -> ok(userJson(u), "Profile details"));
        on("editProfile", false, this::editProfile);
        on("getuser", false, (r, u) -> ok(map("quickblog_id", u.quickbloxId, "selected", !u.quickbloxId.isEmpty()), "User details"));
        on("memberProfile", false, this::memberProfile);
        on("myFolders", false, (r, u) -> ok(map("directory", folders(u, "")), "Folders"));
        on("searchFolder", false, (r, u) -> ok(map("directory", folders(u, r.seg(1))), "Folders"));
        on("addFolder", false, this::addFolder);
        on("directoryfileListing", false, (r, u) -> files(u, r.seg(1), ""));
        on("searchFile", false, (r, u) -> files(u, r.q.getOrDefault("directory_id", ""), r.seg(1)));
        on("fileUpload", false, this::fileUpload);
        on("fileDelete", false, this::fileDelete);
        on("updateFileId", false, this::updateFileId);
        on("addChatGroup", false, this::addChatGroup);
        on("groupDetail", false, this::groupDetail);
        on("updateChatGroup", false, this::updateChatGroup);
        on("removeAdmin", false, this::updateChatGroup);
        on("updateAdminPermissions", false, this::updateAdminPermissions);
        on("leaveGroup", false, this::leaveGroup);
        on("joinGroupRequest", false, this::joinGroupRequest);
        on("joinGroupRequestList", false, this::joinGroupRequestList);
        on("acceptGroupRequest", false, this::acceptGroupRequest);
        on("addPoll", false, this::addPoll);
        on("updatePoll", false, this::updatePoll);
        on("myPollList", false, (r, u) -> ok(map("polls", polls(u, "")), "Polls"));
        on("searchPoll", false, (r, u) -> ok(map("polls", polls(u, r.seg(1))), "Polls"));
        on("pollDetail", false, this::pollDetail);
        on("sendMyAnswer", false, this::sendMyAnswer);
        on("deletePoll", false, this::deletePoll);
        on("addEvent", false, this::saveEvent);
        on("updateEvent", false, this::saveEvent);
        on("myEventList", false, (r, u) -> ok(map("events", events(u, r.q.getOrDefault("type", ""), "")), "Events"));
        on("searchEvent", false, (r, u) -> ok(map("events", events(u, "", r.seg(1))), "Events"));
        on("eventDetail", false, this::eventDetail);
        on("deleteEvent", false, this::deleteEvent);
        on("subjectList", false, (r, u) -> ok(map("subject_list", SUBJECTS), "Subjects"));
        on("helpSupport", false, this::helpSupport);
        on("planListing", false, (r, u) -> ok(PLANS, "Plans"));
        on("subscribePlan", false, this::subscribePlan);
        on("secheduleMessageSend", false, this::schedule);
        on("secheduleMessageDelete", false, this::schedule);
        on("assignContactGroup", false, this::assignContactGroup);
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            s.seedRingtones();
            s.log("Backend listening on " + s.baseUrl());
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public void stop() {
        http.stop(0);
        ((ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** A copy of the log lines so far (OTP lines read "OTP for <phone-or-email>: 1234"). */
    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 18089));
    }

    private synchronized void log(String line) {
        System.out.println(line);
        log.add(line);
    }

    /** A call that needs a login but carries no token at all (the app sends "null" while it holds none, as in
     *  sign-up before the OTP) is refused by HTTP 401, as an auth guard does; only a token that names no
     *  session (any more) is a session expiry (301). */
    private static final Map<String, Object> UNAUTHENTICATED = Map.of("status_code", 401, "message", "Unauthenticated.");

    private static boolean noToken(Req r) {
        return r.token == null || r.token.isEmpty() || r.token.equals("null");
    }

    private void on(String path, boolean isOpen, Handler h) {
        routes.put(path, h);
        open.put(path, isOpen);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = parse(ex);
            Object res;
            synchronized (this) {
                Handler h = routes.get(r.seg(0));
                Store.User u = r.token == null ? null : db.users.get(db.tokens.get(r.token));
                try {
                    res = h == null ? null : u == null && !open.get(r.seg(0)) ? (noToken(r) ? UNAUTHENTICATED : fail(301, "Session expired, please login again")) : h.handle(r, u);
                } catch (RuntimeException e) {
                    res = fail(400, "Bad request: " + e.getMessage());
                }
            }
            byte[] out;
            if (res instanceof Store.Upload) {
                out = ((Store.Upload) res).bytes;
                ex.getResponseHeaders().set("Content-Type", ((Store.Upload) res).type);
            } else {
                out = gson.toJson(res == null ? fail(404, "Not found") : res).getBytes(UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                log(r.method + " /api/" + String.join("/", r.seg) + " -> " + (res == null ? 404 : ((Map<?, ?>) res).get("status_code")));
            }
            ex.sendResponseHeaders(res == null ? 404 : res == UNAUTHENTICATED ? 401 : 200, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
        } finally {
            ex.close();
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        URI uri = ex.getRequestURI();
        for (String s : uri.getRawPath().substring("/api/".length()).split("/")) {
            if (!s.isEmpty()) r.seg.add(URLDecoder.decode(s.replace("+", "%2B"), UTF_8));
        }
        form(uri.getRawQuery(), r.q);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null) r.token = auth.replaceFirst("^Bearer ", "").trim();
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) form(new String(body, UTF_8), r.f);
        if (type.startsWith("multipart/form-data")) multipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        return r;
    }

    private static void form(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
    }

    /** Splits a multipart body: parts with a filename become uploads, the others form fields. */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0 && pos + delim.length + 2 <= body.length && body[pos + delim.length] != '-') {
            int start = pos + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd + 4);
            if (headEnd < 0 || next < 0) return;
            String head = new String(body, start, headEnd - start, UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = NAME.matcher(head), file = FILENAME.matcher(head), type = TYPE.matcher(head);
            if (name.find()) {
                if (file.find()) {
                    Store.Upload up = new Store.Upload();
                    up.name = file.group(1);
                    up.bytes = content;
                    String guess = URLConnection.guessContentTypeFromName(up.name);
                    up.type = guess != null ? guess : type.find() ? type.group(1) : "application/octet-stream";
                    r.files.put(name.group(1), up);
                } else {
                    r.f.put(name.group(1), new String(content, UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- answers ----

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> answer(int code, String message, Object data) {
        Map<String, Object> m = map("status_code", code, "message", message, "error", code != 200);
        if (data != null) m.put("data", data);
        return m;
    }

    private static Map<String, Object> ok(Object data, String message) {
        return answer(200, message, data);
    }

    private static Map<String, Object> fail(int code, String message) {
        return answer(code, message, null);
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Reads an id list as the app sends it: "[12, 34]", "[\"a\",\"b\"]" or "12". */
    private static List<String> ids(String s) {
        List<String> out = new ArrayList<>();
        for (String p : s.replaceAll("[\\[\\]\"]", "").split(",")) if (!p.isBlank()) out.add(p.trim());
        return out;
    }

    private static boolean has(String text, String part) {
        return text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    /** Keeps an upload's bytes and returns the URL that serves them back. */
    private String keep(Store.Upload up) {
        int id = db.id();
        up.url = baseUrl() + "files/" + id + "/" + URLEncoder.encode(up.name, UTF_8).replace("+", "%20");
        db.uploads.put(id, up);
        return up.url;
    }

    private String newToken(Store.User u) {
        String t = String.format("%032x", new java.math.BigInteger(128, random));
        db.tokens.put(t, u.id);
        return t;
    }

    private void sendOtp(Store.User u) {
        u.otp = String.format("%04d", random.nextInt(10000));
        log("OTP for " + (u.email.isEmpty() ? u.countryCode + u.mobile : u.email) + ": " + u.otp);
    }

    // ---- users and profiles ----

    private Map<String, Object> userJson(Store.User u) {
        return map("id", String.valueOf(u.id), "name", (u.firstName + " " + u.lastName).trim(),
                "first_name", u.firstName, "last_name", u.lastName, "user_name", u.userName, "email", u.email,
                "country_code", u.countryCode, "mobile_number", u.mobile, "quickblog_id", u.quickbloxId,
                "status", u.verified ? "active" : "inactive", "is_otp_verified", u.verified ? "1" : "0",
                "device_token", u.deviceToken, "profile_pic", u.profilePic,
                "friend_first_name", u.friendFirst, "friend_last_name", u.friendLast, "friend_profile_pic", u.friendPic,
                "work_first_name", u.workFirst, "work_last_name", u.workLast, "work_profile_pic", u.workPic,
                "family_first_name", u.familyFirst, "family_last_name", u.familyLast, "family_profile_pic", u.familyPic);
    }

    /** Finds the account by email when one is given, else by country code and mobile number. */
    private Store.User byContact(String countryCode, String mobile, String email) {
        for (Store.User u : db.users.values()) {
            if (!email.isEmpty() ? u.email.equalsIgnoreCase(email)
                    : !mobile.isEmpty() && u.mobile.equals(mobile) && u.countryCode.replace("+", "").equals(countryCode.replace("+", ""))) return u;
        }
        return null;
    }

    private Store.User byQb(String quickbloxId) {
        for (Store.User u : db.users.values()) if (!u.quickbloxId.isEmpty() && u.quickbloxId.equals(quickbloxId)) return u;
        return null;
    }

    private Object register(Req r, Store.User none) {
        String email = r.fs("email"), mobile = r.fs("mobile_number"), cc = r.fs("country_code");
        if (email.isEmpty() && mobile.isEmpty()) return fail(401, "Email or mobile number is required");
        if (r.fs("password").isEmpty()) return fail(401, "Password is required");
        if (byContact(cc, mobile, email) != null)
            return fail(401, email.isEmpty() ? "This mobile number is already registered" : "This email is already registered");
        Store.User u = new Store.User();
        u.id = db.id();
        u.firstName = r.fs("first_name");
        u.lastName = r.fs("last_name");
        u.userName = r.fs("user_name");
        u.email = email;
        u.mobile = mobile;
        u.countryCode = cc;
        u.password = r.f.get("password");
        db.users.put(u.id, u);
        sendOtp(u);
        return ok(map("id", String.valueOf(u.id)), "Registered successfully, OTP sent");
    }

    private Object verifyOtp(Req r, Store.User none) {
        Store.User u = db.users.get(r.fi("user_id"));
        if (u == null) return fail(401, "User not found");
        if (u.otp.isEmpty() || !u.otp.equals(r.fs("otp"))) return fail(401, "Invalid OTP");
        u.otp = "";
        u.verified = true;
        Map<String, Object> data = userJson(u);
        data.put("token", newToken(u));
        return ok(data, "OTP verified successfully");
    }

    private Object resendOtp(Req r, Store.User none) {
        Store.User u = db.users.get(r.fi("user_id"));
        if (u == null) return fail(401, "User not found");
        sendOtp(u);
        return ok(map("user_id", String.valueOf(u.id)), "OTP sent again");
    }

    /** A right password on an account not yet verified answers status "inactive" and sends a new OTP. */
    private Object login(Req r, Store.User none) {
        Store.User u = byContact(r.fs("country_code"), r.fs("mobile_number"), r.fs("email"));
        if (u == null) return fail(401, "No account found with these details");
        if (!u.password.equals(String.valueOf(r.f.get("password")))) return fail(401, "Invalid password");
        u.deviceToken = r.fs("device_token");
        if (!u.verified) {
            sendOtp(u);
            return ok(userJson(u), "Account not verified, OTP sent");
        }
        Map<String, Object> data = userJson(u);
        data.put("token", newToken(u));
        return ok(data, "Login successful");
    }

    private Object forgotPassword(Req r, Store.User none) {
        Store.User u = byContact(r.fs("country_code"), r.fs("mobile_number"), r.fs("email"));
        if (u == null) return fail(401, "No account found with these details");
        sendOtp(u);
        return ok(map("user_id", String.valueOf(u.id)), "OTP sent");
    }

    private Object updatePassword(Req r, Store.User none) {
        Store.User u = db.users.get(r.fi("user_id"));
        if (u == null) return fail(401, "User not found");
        String pass = String.valueOf(r.f.get("new_password"));
        if (r.fs("new_password").isEmpty()) return fail(401, "Password is required");
        if (!pass.equals(r.f.get("confirm_password"))) return fail(401, "Password and confirm password do not match");
        u.password = pass;
        return ok(map("data", List.of()), "Password updated successfully");
    }

    /** Names and the quickblox id change when sent; a picture part replaces that picture, a plain field of its name removes it. */
    private Object editProfile(Req r, Store.User u) {
        if (!r.fs("first_name").isEmpty()) u.firstName = r.fs("first_name");
        if (!r.fs("last_name").isEmpty()) u.lastName = r.fs("last_name");
        if (r.f.containsKey("friend_first_name")) u.friendFirst = r.fs("friend_first_name");
        if (r.f.containsKey("friend_last_name")) u.friendLast = r.fs("friend_last_name");
        if (r.f.containsKey("work_first_name")) u.workFirst = r.fs("work_first_name");
        if (r.f.containsKey("work_last_name")) u.workLast = r.fs("work_last_name");
        if (r.f.containsKey("family_first_name")) u.familyFirst = r.fs("family_first_name");
        if (r.f.containsKey("family_last_name")) u.familyLast = r.fs("family_last_name");
        if (!r.fs("quickblog_id").isEmpty()) u.quickbloxId = r.fs("quickblog_id");
        for (String pic : PICS) {
            String url = r.files.containsKey(pic) ? keep(r.files.get(pic)) : r.f.containsKey(pic) ? "" : null;
            if (url == null) continue;
            switch (pic) {
                case "profile_pic": u.profilePic = url; break;
                case "friend_profile_pic": u.friendPic = url; break;
                case "work_profile_pic": u.workPic = url; break;
                default: u.familyPic = url;
            }
        }
        return ok(userJson(u), "Profile updated successfully");
    }

    /** Profiles by quickblox ids (quickblog_id) or by user ids (user_id), each with the groups it shares with the caller. */
    private Object memberProfile(Req r, Store.User me) {
        boolean byQb = r.f.containsKey("quickblog_id");
        List<String> wanted = ids(r.fs(byQb ? "quickblog_id" : "user_id"));
        List<Object> out = new ArrayList<>();
        for (Store.User m : db.users.values()) {
            if (!wanted.contains(byQb ? m.quickbloxId : String.valueOf(m.id))) continue;
            List<Object> common = new ArrayList<>();
            for (Store.Group g : db.groups.values()) {
                if (g.members.contains(m.quickbloxId) && g.members.contains(me.quickbloxId))
                    common.add(map("quickblox_group_id", g.qbId, "group_name", g.name, "image", g.image));
            }
            out.add(map("id", String.valueOf(m.id), "first_name", m.firstName, "last_name", m.lastName,
                    "user_name", m.userName, "email", m.email, "country_code", m.countryCode, "mobile_number", m.mobile,
                    "profile_pic", m.profilePic, "notifications", "1", "ringtone_id", "", "type_of_user", "",
                    "quickblog_id", m.quickbloxId, "common_group", common, "shared_media", List.of()));
        }
        return ok(out, "Member profiles");
    }

    // ---- folders and files ----

    private Store.Folder folder(Store.User u, String id) {
        Store.Folder f = db.folders.get(num(id));
        return f != null && f.userId == u.id ? f : null;
    }

    private List<Object> folders(Store.User u, String search) {
        List<Object> out = new ArrayList<>();
        for (Store.Folder f : db.folders.values()) {
            if (f.userId != u.id || !has(f.name, search)) continue;
            long bytes = 0;
            for (Store.FileRec x : f.files) bytes += x.size;
            out.add(map("id", String.valueOf(f.id), "directory_name", f.name, "total_files", f.files.size(),
                    "total_size", kilobytes(bytes)));
        }
        return out;
    }

    private Object addFolder(Req r, Store.User u) {
        String name = r.fs("directory_name");
        if (name.isEmpty()) return fail(401, "Folder name is required");
        for (Store.Folder f : db.folders.values())
            if (f.userId == u.id && f.name.equalsIgnoreCase(name)) return fail(401, "A folder with this name already exists");
        Store.Folder f = new Store.Folder();
        f.id = db.id();
        f.userId = u.id;
        f.name = name;
        db.folders.put(f.id, f);
        return ok(map("data", List.of()), "Folder created successfully");
    }

    /** Sizes go out in kilobytes, rounded up, as the app reads them. */
    private static long kilobytes(long bytes) {
        return (bytes + 1023) / 1024;
    }

    private static Map<String, Object> fileJson(Store.FileRec x) {
        return map("id", x.id, "directory_id", x.directoryId, "file_name", x.name, "file_size", String.valueOf(kilobytes(x.size)),
                "file_type", x.type, "file_path", x.url, "file_uid", x.uid);
    }

    private Object files(Store.User u, String folderId, String search) {
        Store.Folder f = folder(u, folderId);
        if (f == null) return fail(401, "Folder not found");
        List<Object> out = new ArrayList<>();
        for (Store.FileRec x : f.files) if (has(x.name, search)) out.add(fileJson(x));
        return ok(map("file", out), "Files");
    }

    private Object fileUpload(Req r, Store.User u) {
        Store.Folder f = folder(u, r.fs("directory_id"));
        if (f == null) return fail(401, "Folder not found");
        if (r.files.isEmpty()) return fail(401, "File is required");
        Store.Upload up = r.files.values().iterator().next();
        Store.FileRec x = new Store.FileRec();
        x.id = db.id();
        x.directoryId = f.id;
        x.name = up.name;
        x.size = up.bytes.length;
        x.type = up.name.contains(".") ? up.name.substring(up.name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        x.url = keep(up);
        x.uid = r.fs("fileUid");
        f.files.add(x);
        return ok(null, "File uploaded successfully");
    }

    private Object fileDelete(Req r, Store.User u) {
        Store.Folder f = folder(u, r.fs("directory_id"));
        if (f == null || !f.files.removeIf(x -> x.id == r.fi("id"))) return fail(401, "File not found");
        return ok(null, "File deleted successfully");
    }

    private Object updateFileId(Req r, Store.User u) {
        for (Store.Folder f : db.folders.values()) {
            for (Store.FileRec x : f.files) {
                if (f.userId == u.id && x.id == r.fi("file_id")) {
                    x.uid = r.fs("file_uid");
                    return ok(fileJson(x), "File updated successfully");
                }
            }
        }
        return fail(401, "File not found");
    }

    // ---- groups ----

    private static Map<String, String> perms(String flag) {
        Map<String, String> p = new LinkedHashMap<>();
        for (String k : List.of("edit_group_info", "remove_member", "delete_chat", "add_new_admin")) p.put(k, flag);
        return p;
    }

    private Map<String, Object> memberJson(String quickbloxId) {
        Store.User m = byQb(quickbloxId);
        return map("quickblog_id", quickbloxId, "first_name", m == null ? "" : m.firstName,
                "last_name", m == null ? "" : m.lastName, "profile_pic", m == null ? "" : m.profilePic);
    }

    private Map<String, Object> groupJson(Store.Group g) {
        List<Object> members = new ArrayList<>(), admins = new ArrayList<>();
        for (String m : g.members) members.add(memberJson(m));
        for (Map.Entry<String, Map<String, String>> a : g.admins.entrySet()) {
            Map<String, Object> p = map("id", g.id, "group_id", g.qbId, "admin_id", a.getKey());
            p.putAll(a.getValue());
            Map<String, Object> m = memberJson(a.getKey());
            m.put("permissions", p);
            admins.add(m);
        }
        return map("id", g.id, "quickblox_group_id", g.qbId, "quickblox_user_id", g.creatorQbId, "group_name", g.name,
                "image", g.image, "group_type", g.type, "permissions", g.permissions, "read_permissions", g.readPermissions,
                "invite_link", g.inviteLink, "group_members", members, "group_admins", admins);
    }

    /**
     * The app's server keeps a group's QuickBlox room in step with the group (occupants = members, name, and the
     * photo: {@code photo} the new image's bytes, empty when it was removed, null when unchanged) through QuickBlox's
     * server API: here the QuickBlox stand-in's server, where it is on the class path (this server also runs alone).
     */
    private void syncRoom(Store.Group g, byte[] photo) {
        List<Integer> occupants = new ArrayList<>();
        for (String m : g.members) if (m.matches("[0-9]+")) occupants.add(Integer.valueOf(m));
        try {
            Class.forName("com.quickblox.chat.QBServer").getMethod("serverUpdateDialog", String.class, List.class,
                    String.class, byte[].class).invoke(null, g.qbId, occupants, g.name, photo);
        } catch (ClassNotFoundException e) {
            // no QuickBlox here
        } catch (ReflectiveOperationException e) {
            log("QuickBlox room " + g.qbId + " not updated: " + (e.getCause() != null ? e.getCause() : e));
        }
    }

    private Object addChatGroup(Req r, Store.User u) {
        String id = r.fs("quickblox_group_id");
        if (id.isEmpty()) return fail(401, "Group id is required");
        if (db.groups.containsKey(id)) return fail(401, "This group already exists");
        Store.Group g = new Store.Group();
        g.id = db.id();
        g.qbId = id;
        g.creatorQbId = r.fs("quickblox_user_id").isEmpty() ? u.quickbloxId : r.fs("quickblox_user_id");
        g.name = r.fs("group_name");
        g.inviteLink = r.fs("invite_link");
        if (!r.fs("group_type").isEmpty()) g.type = r.fs("group_type");
        if (r.files.containsKey("image")) g.image = keep(r.files.get("image"));
        g.members.add(g.creatorQbId);
        g.members.addAll(ids(r.fs("members")));
        g.admins.put(g.creatorQbId, perms("1"));
        db.groups.put(id, g);
        return ok(groupJson(g), "Group created successfully");
    }

    /** GET groupDetail/{id}/{flag}: one group (both flag values answer the same); POST: the groups listed. */
    private Object groupDetail(Req r, Store.User u) {
        if (r.method.equals("POST")) {
            List<Object> out = new ArrayList<>();
            for (String id : ids(r.fs("quickblox_group_id"))) if (db.groups.containsKey(id)) out.add(groupJson(db.groups.get(id)));
            return ok(map("group", out), "Group details");
        }
        Store.Group g = db.groups.get(r.seg(1));
        return g == null ? fail(401, "Group not found") : ok(map("group", groupJson(g)), "Group details");
    }

    /**
     * updateChatGroup (multipart or form) and removeAdmin. Only admins change a group, each change needing its
     * admin permission: info (name, image, type, permissions, link) edit_group_info, removing members
     * remove_member, adding or removing admins add_new_admin; the creator holds them all.
     */
    private Object updateChatGroup(Req r, Store.User u) {
        Store.Group g = db.groups.get(r.fs("quickblox_group_id"));
        if (g == null) return fail(401, "Group not found");
        Map<String, String> mine = g.admins.get(u.quickbloxId);
        if (mine == null) return fail(401, "Only group admins can change the group");
        boolean info = r.files.containsKey("image") || r.f.containsKey("image") || r.f.containsKey("group_name")
                || r.f.containsKey("group_type") || r.f.containsKey("permissions") || r.f.containsKey("read_permissions")
                || r.f.containsKey("invite_link");
        if (info && !"1".equals(mine.get("edit_group_info"))) return fail(401, "You are not allowed to edit group info");
        if (r.f.containsKey("remove_members") && !"1".equals(mine.get("remove_member")))
            return fail(401, "You are not allowed to remove members");
        if ((r.f.containsKey("add_admin") || r.f.containsKey("remove_admin")) && !"1".equals(mine.get("add_new_admin")))
            return fail(401, "You are not allowed to manage admins");
        if (r.f.containsKey("group_name")) g.name = r.fs("group_name");
        if (r.f.containsKey("group_type")) g.type = r.fs("group_type");
        if (r.f.containsKey("permissions")) g.permissions = r.fs("permissions");
        if (r.f.containsKey("read_permissions")) g.readPermissions = r.fs("read_permissions");
        if (r.f.containsKey("invite_link")) g.inviteLink = r.fs("invite_link");
        if (r.files.containsKey("image")) g.image = keep(r.files.get("image"));
        else if (r.f.containsKey("image")) g.image = "";
        g.members.addAll(ids(r.fs("add_members")));
        for (String id : ids(r.fs("remove_members"))) {
            if (id.equals(g.creatorQbId)) continue;
            g.members.remove(id);
            g.admins.remove(id);
        }
        for (String id : ids(r.fs("add_admin"))) if (g.members.contains(id)) g.admins.putIfAbsent(id, perms("0"));
        for (String id : ids(r.fs("remove_admin"))) if (!id.equals(g.creatorQbId)) g.admins.remove(id);
        syncRoom(g, r.files.containsKey("image") ? r.files.get("image").bytes : r.f.containsKey("image") ? new byte[0] : null);
        return ok(groupJson(g), "Group updated successfully");
    }

    private Object updateAdminPermissions(Req r, Store.User u) {
        Store.Group g = db.groups.get(r.fs("quickblox_group_id"));
        if (g == null) return fail(401, "Group not found");
        Map<String, String> mine = g.admins.get(u.quickbloxId);
        if (mine == null || !"1".equals(mine.get("add_new_admin"))) return fail(401, "You are not allowed to manage admins");
        Map<String, String> p = g.admins.get(r.fs("admin_id"));
        if (p == null) return fail(401, "This member is not an admin");
        p.put("edit_group_info", r.fi("group_info") == 1 ? "1" : "0");
        p.put("remove_member", r.fi("remove_member") == 1 ? "1" : "0");
        p.put("delete_chat", r.fi("delete_chat") == 1 ? "1" : "0");
        p.put("add_new_admin", r.fi("add_new_admin") == 1 ? "1" : "0");
        Map<String, Object> out = map("id", g.id, "group_id", g.qbId, "admin_id", r.fs("admin_id"));
        out.putAll(p);
        return ok(map("id", out), "Admin permissions updated");
    }

    private Object leaveGroup(Req r, Store.User u) {
        Store.Group g = db.groups.get(r.fs("quickblox_group_id"));
        String who = r.fs("quickblox_id").isEmpty() ? u.quickbloxId : r.fs("quickblox_id");
        if (g == null || !g.members.remove(who)) return fail(401, "You are not a member of this group");
        g.admins.remove(who);
        syncRoom(g, null);
        return ok(null, "You left the group");
    }

    /** A public group (type 0) or an open private one takes the caller in at once; otherwise the admins get a request. */
    private Object joinGroupRequest(Req r, Store.User u) {
        Store.Group g = db.groups.get(r.seg(1));
        if (g == null) return fail(401, "Group not found");
        if (g.members.contains(u.quickbloxId)) return fail(401, "You are already a member of this group");
        if (g.type.equals("0") || g.permissions.equals("open")) {
            g.members.add(u.quickbloxId);
            syncRoom(g, null);
            return ok(null, "You joined the group");
        }
        for (Store.JoinRequest q : db.joinRequests.values())
            if (q.userId == u.id && q.groupQbId.equals(g.qbId) && q.status.equals("pending")) return fail(401, "Join request already sent");
        Store.JoinRequest q = new Store.JoinRequest();
        q.id = db.id();
        q.userId = u.id;
        q.groupQbId = g.qbId;
        db.joinRequests.put(q.id, q);
        return ok(null, "Join request sent");
    }

    private Object joinGroupRequestList(Req r, Store.User u) {
        Store.Group g = db.groups.get(r.seg(1));
        if (g == null) return fail(401, "Group not found");
        if (!g.admins.containsKey(u.quickbloxId)) return fail(401, "Only group admins can see join requests");
        List<Object> out = new ArrayList<>();
        for (Store.JoinRequest q : db.joinRequests.values()) {
            if (q.groupQbId.equals(g.qbId) && q.status.equals("pending")) {
                Store.User m = db.users.get(q.userId);
                out.add(map("id", q.id, "user_detail", map("quickblog_id", m.quickbloxId, "first_name", m.firstName,
                        "last_name", m.lastName, "profile_pic", m.profilePic)));
            }
        }
        return ok(map("requests", out), "Join requests");
    }

    private Object acceptGroupRequest(Req r, Store.User u) {
        Store.JoinRequest q = db.joinRequests.get(r.fi("request_id"));
        if (q == null || !q.status.equals("pending")) return fail(401, "Request not found");
        Store.Group g = db.groups.get(q.groupQbId);
        if (!g.admins.containsKey(u.quickbloxId)) return fail(401, "Only group admins can answer join requests");
        String status = r.fs("status");
        if (!status.equals("accepted") && !status.equals("rejected")) return fail(401, "Invalid status");
        q.status = status;
        if (status.equals("accepted")) {
            g.members.add(db.users.get(q.userId).quickbloxId);
            syncRoom(g, null);
        }
        return ok(null, "Request " + status);
    }

    // ---- polls ----

    private Map<String, Object> pollJson(Store.Poll p) {
        int total = 0;
        for (Store.PollOption o : p.options) total += o.voters.size();
        List<Object> options = new ArrayList<>();
        for (Store.PollOption o : p.options) {
            List<Object> users = new ArrayList<>();
            for (int id : o.voters) {
                Store.User v = db.users.get(id);
                users.add(map("user_id", String.valueOf(id), "first_name", v.firstName, "last_name", v.lastName));
            }
            options.add(map("id", String.valueOf(o.id), "option", o.text, "count", o.voters.size(),
                    "selection_percentage", total == 0 ? 0.0 : Math.round(o.voters.size() * 10000.0 / total) / 100.0, "users", users));
        }
        Store.User by = db.users.get(p.userId);
        return map("id", String.valueOf(p.id), "user_id", String.valueOf(p.userId), "question", p.question,
                "time", String.valueOf(p.time), "status", p.createdAt.plusMinutes(p.time).isAfter(LocalDateTime.now()) ? "active" : "closed",
                "created_at", p.createdAt.format(STAMP), "created_by", map("first_name", by.firstName, "last_name", by.lastName),
                "options", options);
    }

    private List<Object> polls(Store.User u, String search) {
        List<Object> out = new ArrayList<>();
        for (Store.Poll p : db.polls.values()) if (p.userId == u.id && has(p.question, search)) out.add(pollJson(p));
        return out;
    }

    private Store.Poll myPoll(Store.User u, int id) {
        Store.Poll p = db.polls.get(id);
        return p != null && p.userId == u.id ? p : null;
    }

    /** addPoll sends options as a JSON array of texts. */
    private Object addPoll(Req r, Store.User u) {
        if (r.fs("question").isEmpty()) return fail(401, "Question is required");
        Store.Poll p = new Store.Poll();
        p.id = db.id();
        p.userId = u.id;
        p.question = r.fs("question");
        p.time = r.fi("time");
        p.createdAt = LocalDateTime.now().withNano(0);
        for (JsonElement e : JsonParser.parseString(r.fs("options").isEmpty() ? "[]" : r.fs("options")).getAsJsonArray()) {
            Store.PollOption o = new Store.PollOption();
            o.id = db.id();
            o.text = e.getAsString();
            p.options.add(o);
        }
        db.polls.put(p.id, p);
        return ok(map("polls", List.of()), "Poll created successfully");
    }

    /** updatePoll sends options as [{option_id, text}]: a known option id keeps its answers, 0 adds an option. */
    private Object updatePoll(Req r, Store.User u) {
        Store.Poll p = myPoll(u, r.fi("id"));
        if (p == null) return fail(401, "Poll not found");
        if (!r.fs("question").isEmpty()) p.question = r.fs("question");
        if (r.fi("time") > 0) p.time = r.fi("time");
        if (!r.fs("options").isEmpty()) {
            List<Store.PollOption> old = new ArrayList<>(p.options);
            p.options.clear();
            for (JsonElement e : JsonParser.parseString(r.fs("options")).getAsJsonArray()) {
                int id = num(e.getAsJsonObject().get("option_id").getAsString());
                Store.PollOption o = old.stream().filter(x -> x.id == id).findFirst().orElseGet(Store.PollOption::new);
                if (o.id == 0) o.id = db.id();
                o.text = e.getAsJsonObject().get("text").getAsString();
                p.options.add(o);
            }
        }
        return ok(null, "Poll updated successfully");
    }

    private Object pollDetail(Req r, Store.User u) {
        Store.Poll p = db.polls.get(num(r.seg(1)));
        return p == null ? fail(401, "Poll not found") : ok(pollJson(p), "Poll details");
    }

    /** One answer per user: a new answer replaces the caller's earlier one. Also carries status/msg, which callers read raw. */
    private Object sendMyAnswer(Req r, Store.User u) {
        Store.Poll p = db.polls.get(r.fi("poll_id"));
        if (p == null) return fail(401, "Poll not found");
        Store.PollOption chosen = p.options.stream().filter(o -> o.id == r.fi("option_id")).findFirst().orElse(null);
        if (chosen == null) return fail(401, "Option not found");
        for (Store.PollOption o : p.options) o.voters.remove(u.id);
        chosen.voters.add(u.id);
        Map<String, Object> poll = pollJson(p);
        Map<String, Object> res = ok(map("poll_id", p.id, "option_id", chosen.id, "options", poll.get("options")), "Answer saved");
        res.put("status", true);
        res.put("msg", "Answer saved");
        return res;
    }

    private Object deletePoll(Req r, Store.User u) {
        if (myPoll(u, r.fi("poll_id")) == null) return fail(401, "Poll not found");
        db.polls.remove(r.fi("poll_id"));
        return ok(map("polls", List.of()), "Poll deleted successfully");
    }

    // ---- events ----

    private static LocalTime time(String s) {
        for (DateTimeFormatter f : TIME_IN) {
            try {
                return LocalTime.parse(s.trim(), f);
            } catch (RuntimeException ignored) {
            }
        }
        return null;
    }

    private Map<String, Object> eventJson(Store.Event e) {
        List<Object> reminders = new ArrayList<>();
        for (String t : e.reminders) reminders.add(map("reminder_time", t));
        return map("id", e.id, "title", e.title, "description", e.description, "date", e.date.toString(),
                "time", e.start.format(TIME_OUT), "end_time", e.end.format(TIME_OUT), "image", e.image,
                "location", e.location, "reminder", reminders);
    }

    /** type: upcoming (not started), ongoing (started, not ended) or overdue (ended); any other type lists all. */
    private List<Object> events(Store.User u, String type, String search) {
        LocalDateTime now = LocalDateTime.now();
        List<Object> out = new ArrayList<>();
        for (Store.Event e : db.events.values()) {
            LocalDateTime start = e.date.atTime(e.start), end = e.date.atTime(e.end);
            boolean keep = type.equals("upcoming") ? start.isAfter(now) : type.equals("ongoing") ? !start.isAfter(now) && !end.isBefore(now)
                    : type.equals("overdue") ? end.isBefore(now) : true;
            if (e.userId == u.id && keep && has(e.title, search)) out.add(eventJson(e));
        }
        return out;
    }

    /** addEvent and updateEvent (event_id): date as y-M-d, times as H:mm or hh:mm a, reminder a JSON array of "H:m:s". */
    private Object saveEvent(Req r, Store.User u) {
        boolean update = r.seg(0).equals("updateEvent");
        Store.Event e = update ? db.events.get(r.fi("event_id")) : new Store.Event();
        if (e == null || update && e.userId != u.id) return fail(401, "Event not found");
        if (!update && r.fs("title").isEmpty()) return fail(401, "Title is required");
        LocalDate date;
        LocalTime start = time(r.fs("time")), end = time(r.fs("end_time"));
        try {
            date = LocalDate.parse(r.fs("date"), DATE_IN);
        } catch (RuntimeException ex) {
            date = null;
        }
        if (date == null || start == null || end == null) return fail(401, "Invalid date or time");
        if (!update) {
            e.id = db.id();
            e.userId = u.id;
        }
        if (!r.fs("title").isEmpty()) e.title = r.fs("title");
        e.description = r.fs("description");
        e.location = r.fs("location");
        e.date = date;
        e.start = start;
        e.end = end;
        e.reminders.clear();
        for (JsonElement t : JsonParser.parseString(r.fs("reminder").isEmpty() ? "[]" : r.fs("reminder")).getAsJsonArray()) {
            LocalTime rt = time(t.getAsString());
            if (rt != null) e.reminders.add(rt.toString().length() == 5 ? rt + ":00" : rt.toString());
        }
        if (r.files.containsKey("image")) e.image = keep(r.files.get("image"));
        db.events.put(e.id, e);
        return update ? ok(null, "Event updated successfully") : ok(map("polls", List.of()), "Event created successfully");
    }

    private Object eventDetail(Req r, Store.User u) {
        Store.Event e = db.events.get(num(r.seg(1)));
        return e == null ? fail(401, "Event not found") : ok(eventJson(e), "Event details");
    }

    private Object deleteEvent(Req r, Store.User u) {
        Store.Event e = db.events.get(r.fi("event_id"));
        if (e == null || e.userId != u.id) return fail(401, "Event not found");
        db.events.remove(e.id);
        return ok(map("polls", List.of()), "Event deleted successfully");
    }

    // ---- help, content, plans, ringtones, schedules ----

    private Object staticContent(Req r, Store.User none) {
        switch (r.seg(1)) {
            case "about-us":
                return ok(map("content", map("description", "TelreNo is a chat app: one-to-one and group chats, polls, events and cloud folders.",
                        "auth_users", "Made for everyone who signs up with a phone number or an email address.")), "About us");
            case "privacy-policy":
                return ok(map("content", map("description", "We keep your profile, groups and files only to run the service.",
                        "auth_users", "Only you and the people you chat with see your messages.")), "Privacy policy");
            case "terms-condition":
                return ok(map("content", map("description", "Use TelreNo lawfully and respect other users.",
                        "auth_users", "Accounts that break these terms may be closed.")), "Terms and conditions");
            default:
                return null;
        }
    }

    private Object helpSupport(Req r, Store.User u) {
        if (SUBJECTS.stream().noneMatch(s -> s.get("id").equals(r.fi("subject_id")))) return fail(401, "Please select a valid subject");
        if (r.fs("message").isEmpty()) return fail(401, "Message is required");
        String file = r.files.isEmpty() ? "" : keep(r.files.values().iterator().next());
        db.supportMessages.add(map("id", db.id(), "user_id", u.id, "subject_id", r.fi("subject_id"), "message", r.fs("message"), "file", file));
        return ok(null, "Your query has been submitted");
    }

    /**
     * Stands in for the billing service: the subscription is recorded but never paid. No paid flag is ever set and
     * no validity date is given, so the answer is status 402 (unpaid) with the unpaid record.
     */
    private Object subscribePlan(Req r, Store.User u) {
        Map<String, Object> plan = PLANS.stream().filter(p -> p.get("id").equals(r.fi("plan_id"))).findFirst().orElse(null);
        if (plan == null) return fail(401, "Plan not found");
        String now = LocalDateTime.now().format(STAMP);
        Map<String, Object> sub = map("id", db.id(), "user_id", u.id, "plan_id", String.valueOf(plan.get("id")),
                "amount", r.fs("amount"), "created_at", now, "updated_at", now);
        db.subscriptions.add(sub);
        return answer(402, "Payment not completed: the plan is not paid", sub);
    }

    private Object schedule(Req r, Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>(r.f);
        m.put("user_id", u.id);
        m.put("kind", r.seg(0));
        if (!r.files.isEmpty()) m.put("attachment", keep(r.files.values().iterator().next()));
        db.scheduled.add(m);
        return ok(null, r.seg(0).equals("secheduleMessageSend") ? "Message scheduled successfully" : "Message delete scheduled successfully");
    }

    private Object assignContactGroup(Req r, Store.User u) {
        if (r.fs("contact_user_id").isEmpty()) return fail(401, "Contact is required");
        db.contactGroups.put(u.id + ":" + r.fs("contact_user_id"), r.fs("group_name"));
        return ok(null, "Contact group assigned");
    }

    /** Three short tones (8 kHz, 8-bit mono WAV) served as the ringtone list. */
    private synchronized void seedRingtones() {
        Object[][] tones = {{"Classic", 440.0}, {"Chime", 660.0}, {"Bell", 880.0}};
        for (Object[] t : tones) {
            int rate = 8000, n = rate * 2;
            ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
            b.put("RIFF".getBytes(ISO_8859_1)).putInt(36 + n).put("WAVEfmt ".getBytes(ISO_8859_1)).putInt(16)
                    .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                    .put("data".getBytes(ISO_8859_1)).putInt(n);
            for (int i = 0; i < n; i++) b.put((byte) (128 + 100 * Math.sin(2 * Math.PI * (double) t[1] * i / rate)));
            Store.Upload up = new Store.Upload();
            up.name = t[0] + ".wav";
            up.type = "audio/wav";
            up.bytes = b.array();
            ringtones.add(map("name", t[0], "audio", keep(up), "duration_time", "00:02"));
        }
    }
}
