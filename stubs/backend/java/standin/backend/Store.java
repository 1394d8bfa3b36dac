// Stand-in for the app's backend: the in-memory store, the seed data, and the read views and rankings built from it.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** All records are Gson objects keyed by id; callers hold the store's lock. */
final class Store {
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final String[] COLOR_KEYS = {null, "red_count", "green_count", "blue_count", "yellow_count", "magenta_count", "cyan_count", "white_count"};
    static final long SMS_LIFETIME_MS = 180_000;

    final SecureRandom random = new SecureRandom();
    final boolean verbose;
    final Path filesDir;
    final TreeMap<Integer, JsonObject> users = new TreeMap<>(), players = new TreeMap<>(), contents = new TreeMap<>(),
            plays = new TreeMap<>(), tapOrders = new TreeMap<>(), notices = new TreeMap<>(), qna = new TreeMap<>(),
            circuits = new TreeMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Set<String> likes = new HashSet<>(), subscriptions = new HashSet<>(), secretCodes = new HashSet<>();
    final Map<Integer, Integer> reads = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    JsonObject version = new JsonObject();
    JsonArray categories = new JsonArray();
    String popup = "";
    private int seq = 1000;

    record Sms(String code, String callType, long at) {
    }

    Store(Path seedFile, boolean verbose) throws IOException {
        this.verbose = verbose;
        Path dir = seedFile.toAbsolutePath().getParent();
        this.filesDir = dir.resolve("files");
        JsonObject seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
        if (seed.has("version")) version = seed.getAsJsonObject("version");
        categories = a(seed, "categories");
        popup = s(seed, "popup");
        for (JsonElement e : a(seed, "secret_codes")) secretCodes.add(e.getAsString());
        load(seed, "users", users);
        load(seed, "players", players);
        load(seed, "contents", contents);
        load(seed, "circuits", circuits);
        load(seed, "notices", notices);
        load(seed, "qna", qna);
        for (JsonObject u : users.values()) {
            if (playersOf(i(u, "id")).isEmpty()) addDefaultPlayer(u);
        }
    }

    private void load(JsonObject seed, String key, Map<Integer, JsonObject> into) {
        for (JsonObject o : objs(a(seed, key))) {
            into.put(i(o, "id"), o);
            seq = Math.max(seq, i(o, "id"));
        }
    }

    int nextId() {
        return ++seq;
    }

    // ---- small JSON helpers -------------------------------------------------------------------

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The text, or def when it is blank or the word null (how the app prints a null field). */
    static String s(JsonObject o, String k, String def) {
        String v = s(o, k).trim();
        return v.isEmpty() || v.equals("null") ? def : v;
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int i(JsonObject o, String k) {
        return (int) Math.round(d(o, k));
    }

    static JsonArray a(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<JsonObject> objs(JsonArray arr) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    static String digits(String v) {
        return v == null ? "" : v.replaceAll("\\D", "");
    }

    static String now14() {
        return LocalDateTime.now().format(STAMP);
    }

    /** Milliseconds of a yyyyMMddHHmmss[SSS] stamp, or -1. */
    static long millis(String stamp) {
        String t = digits(stamp);
        if (t.length() < 14) return -1;
        try {
            LocalDateTime dt = LocalDateTime.parse(t.substring(0, 14), STAMP);
            long ms = dt.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            return t.length() >= 17 ? ms + Integer.parseInt(t.substring(14, 17)) : ms;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** A stored file name becomes an absolute URL on the host the request came to. */
    static String fileUrl(String base, String path) {
        if (path == null || path.isBlank() || path.equals("null")) return "";
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        return base + "/files/" + path;
    }

    byte[] file(String name) {
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.contains("..")) return null;
        byte[] up = uploads.get(name);
        if (up != null) return up;
        Path p = filesDir.resolve(name);
        try {
            return Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
        } catch (IOException e) {
            return null;
        }
    }

    String saveUpload(String prefix, String fileName, String base64) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (bytes.length == 0) return null;
        String ext = fileName != null && fileName.matches(".*\\.[A-Za-z0-9]{1,5}") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String name = prefix + "_" + nextId() + ext.toLowerCase();
        uploads.put(name, bytes);
        return name;
    }

    // ---- accounts, tokens, SMS ----------------------------------------------------------------

    String issueToken(int userId) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        tokens.put(token, userId);
        return token;
    }

    JsonObject userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    JsonObject userByPhone(String phone) {
        String p = digits(phone);
        if (p.isEmpty()) return null;
        for (JsonObject u : users.values()) if (digits(s(u, "phone")).equals(p)) return u;
        return null;
    }

    JsonObject userByNick(String nick) {
        for (JsonObject u : users.values()) if (s(u, "nick_name").equals(nick)) return u;
        return null;
    }

    String newSmsCode(String phone, String callType) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        sms.put(digits(phone), new Sms(code, callType, System.currentTimeMillis()));
        if (verbose) System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    String smsCode(String phone) {
        Sms m = sms.get(digits(phone));
        return m == null ? null : m.code();
    }

    /** 0 = matches, 1 = no code was sent (for this call type), 2 = wrong, 3 = expired. */
    int checkSms(String phone, String code, String callType) {
        Sms m = sms.get(digits(phone));
        if (m == null || !m.callType().equals(callType)) return 1;
        if (!m.code().equals(code == null ? "" : code.trim())) return 2;
        return System.currentTimeMillis() - m.at() > SMS_LIFETIME_MS ? 3 : 0;
    }

    /** The twelve user keys the app copies into its session. */
    JsonObject userView(JsonObject u, String base) {
        JsonObject v = new JsonObject();
        v.addProperty("id", i(u, "id"));
        for (String k : new String[]{"nick_name", "dob", "sex", "email", "height", "weight", "marketing_yn", "search_yn"}) {
            v.addProperty(k, s(u, k));
        }
        v.addProperty("img_path", fileUrl(base, s(u, "img_path")));
        v.addProperty("login_cnt", i(u, "login_cnt"));
        v.addProperty("vision_yn", s(u, "vision_yn", "N"));
        v.addProperty("user_tp", s(u, "user_tp"));
        return v;
    }

    static String ageType(String dob) {
        String t = digits(dob);
        if (t.length() < 4) return "0";
        int age = LocalDate.now().getYear() - Integer.parseInt(t.substring(0, 4));
        return String.valueOf(Math.max(0, Math.min(9, age / 10)));
    }

    JsonObject addDefaultPlayer(JsonObject u) {
        JsonObject p = new JsonObject();
        p.addProperty("id", nextId());
        p.addProperty("user_id", s(u, "id"));
        p.addProperty("name", s(u, "nick_name"));
        p.addProperty("color", "1");
        p.addProperty("default_yn", "Y");
        p.addProperty("sex", s(u, "sex", "1"));
        p.addProperty("age_tp", ageType(s(u, "dob")));
        p.addProperty("init_tp", "Y");
        players.put(i(p, "id"), p);
        return p;
    }

    List<JsonObject> playersOf(int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : players.values()) if (i(p, "user_id") == userId) out.add(p);
        return out;
    }

    JsonObject defaultPlayer(int userId) {
        List<JsonObject> mine = playersOf(userId);
        for (JsonObject p : mine) if ("Y".equals(s(p, "default_yn"))) return p;
        return mine.isEmpty() ? null : mine.get(0);
    }

    /** Player fields are all strings except id: the app casts them straight to String. */
    static JsonObject playerView(JsonObject p) {
        JsonObject v = new JsonObject();
        v.addProperty("id", i(p, "id"));
        for (String k : new String[]{"user_id", "name", "color", "default_yn", "sex", "age_tp", "init_tp"}) v.addProperty(k, s(p, k));
        return v;
    }

    /** Removes an account and everything it owns. */
    void deleteUser(int uid) {
        users.remove(uid);
        tokens.values().removeIf(id -> id == uid);
        players.values().removeIf(p -> i(p, "user_id") == uid);
        tapOrders.values().removeIf(t -> i(t, "user_id") == uid);
        plays.values().removeIf(p -> i(p, "user_id") == uid);
        qna.values().removeIf(q -> i(q, "user_id") == uid);
        List<Integer> own = new ArrayList<>();
        for (JsonObject c : contents.values()) if (i(c, "user_id") == uid) own.add(i(c, "id"));
        for (int cid : own) deleteContent(cid);
        likes.removeIf(k -> k.startsWith(uid + ":"));
        subscriptions.removeIf(k -> k.startsWith(uid + ":") || k.endsWith(":" + uid));
    }

    // ---- contents -----------------------------------------------------------------------------

    boolean visibleTo(JsonObject c, JsonObject viewer) {
        return !"9".equals(s(c, "public_tp")) || (viewer != null && i(c, "user_id") == i(viewer, "id"));
    }

    /**
     * Keeps the uploaded body as given, except that files carrying Base64 images are stored as
     * files and listed under images, and the other files (links) under videos.
     */
    JsonObject saveContent(JsonObject body, JsonObject user, JsonObject old) {
        JsonObject c = body.deepCopy();
        int id = old != null ? i(old, "id") : nextId();
        c.addProperty("id", id);
        c.addProperty("user_id", old != null ? i(old, "user_id") : i(user, "id"));
        c.addProperty("created_at", old != null ? s(old, "created_at") : now14());
        c.addProperty("updated_at", now14());
        JsonArray images = new JsonArray(), videos = new JsonArray();
        for (JsonObject f : objs(a(c, "files"))) {
            String src = s(f, "file_src", "");
            if (src.isEmpty()) continue;
            boolean link = src.startsWith("http://") || src.startsWith("https://");
            JsonObject entry = new JsonObject();
            entry.addProperty("id", nextId());
            entry.addProperty("content_id", id);
            if ("1".equals(s(f, "file_tp")) && !link) {
                String name = saveUpload("content" + id, s(f, "file_name"), src);
                if (name == null) continue;
                entry.addProperty("file_path", name);
                images.add(entry);
            } else {
                entry.addProperty("file_path", src);
                ("1".equals(s(f, "file_tp")) ? images : videos).add(entry);
            }
        }
        String videoUrl = s(c, "video_url", "");
        if (!videoUrl.isEmpty() && !videos.toString().contains(videoUrl)) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", nextId());
            entry.addProperty("file_path", videoUrl);
            videos.add(entry);
        }
        if (images.size() == 0) images = old != null ? a(old, "images") : a(c, "images");
        c.remove("files");
        c.add("images", images);
        if (videos.size() > 0 || !c.has("videos")) c.add("videos", videos);
        contents.put(id, c);
        return c;
    }

    void deleteContent(int id) {
        contents.remove(id);
        likes.removeIf(k -> k.endsWith(":" + id));
    }

    int likeCount(int contentId) {
        int n = 0;
        for (String k : likes) if (k.endsWith(":" + contentId)) n++;
        return n;
    }

    int subscriberCount(int userId) {
        int n = 0;
        for (String k : subscriptions) if (k.endsWith(":" + userId)) n++;
        return n;
    }

    private static JsonArray withUrls(JsonArray in, String key, String base) {
        JsonArray out = new JsonArray();
        for (JsonObject o : objs(in)) {
            JsonObject c = o.deepCopy();
            c.addProperty(key, fileUrl(base, s(o, key)));
            out.add(c);
        }
        return out;
    }

    private static final String[][] STRING_DEFAULTS = {{"title", ""}, {"description", ""}, {"game_mode", "1"},
        {"sens_mode", "1"}, {"exer_end_tp", "1"}, {"form_tp", "1"}, {"body_part_tp", "1"}, {"recom_sex_tp", "3"},
        {"public_tp", "1"}, {"copy_tp", "1"}, {"exer_tp", "1"}, {"start_tp", "1"}, {"competition_tp", "1"},
        {"tap_sens_tp", "1"}, {"fail_inc_yn", "N"}, {"vision_yn", "N"}};
    private static final String[] INT_KEYS = {"sensitivity", "player_cnt", "tap_cnt", "set_cnt", "exer_time",
        "exer_touch_cnt", "light_time", "break_time", "start_delay_time", "end_delay_time", "laser_sens", "touch_sens",
        "copy_org_id"};
    private static final String[] ARRAY_KEYS = {"picks", "homeaways", "reverses", "categories", "exer_elements", "ages",
        "tap_sens_details"};

    /** Who made a training, as the records filter labels it: 1 an official (user_tp 1) user, 2 another user, 3 the viewer. */
    String makerTp(JsonObject c, JsonObject viewer) {
        if (viewer != null && i(c, "user_id") == i(viewer, "id")) return "3";
        return "1".equals(s(users.get(i(c, "user_id")), "user_tp")) ? "1" : "2";
    }

    /** The content object the app reads (GameConfig and ExerciseProgram share it). */
    JsonObject contentView(JsonObject c, JsonObject viewer, String base) {
        int id = i(c, "id"), owner = i(c, "user_id");
        JsonObject v = c.deepCopy();
        for (String k : new String[]{"files", "randomMulticolors", "video_url", "pic_file_name", "updated_at"}) v.remove(k);
        v.addProperty("id", id);
        v.addProperty("user_id", owner);
        JsonObject creator = users.get(owner), cu = new JsonObject();
        cu.addProperty("user_id", owner);
        cu.addProperty("nick_name", s(creator, "nick_name"));
        cu.addProperty("user_tp", s(creator, "user_tp"));
        cu.addProperty("img_path", fileUrl(base, s(creator, "img_path")));
        v.add("create_user", cu);
        v.addProperty("user_tp", makerTp(c, viewer));
        for (String[] kd : STRING_DEFAULTS) v.addProperty(kd[0], s(c, kd[0], kd[1]));
        for (String k : INT_KEYS) v.addProperty(k, i(c, k));
        // colors: a comma list of colour codes (the upload sends [{color:..}])
        JsonElement colors = c.get("colors");
        if (colors != null && colors.isJsonArray()) {
            List<String> codes = new ArrayList<>();
            for (JsonElement e : colors.getAsJsonArray()) {
                codes.add(e.isJsonObject() ? s(e.getAsJsonObject(), "color") : e.isJsonNull() ? "" : e.getAsString());
            }
            v.addProperty("colors", String.join(",", codes));
        } else {
            v.addProperty("colors", s(c, "colors", ""));
        }
        v.add("sequences", sequences(a(c, "sequences"), id));
        // the upload calls the competition colours randomMulticolors
        JsonArray comp = c.has("competition") ? a(c, "competition") : a(c, "randomMulticolors");
        JsonArray competition = new JsonArray();
        for (JsonObject o : objs(comp)) {
            JsonObject e = new JsonObject();
            e.addProperty("player_index", i(o, "player_index"));
            e.addProperty("color", s(o, "color"));
            if (o.has("player_id")) e.addProperty("player_id", i(o, "player_id"));
            competition.add(e);
        }
        v.add("competition", competition);
        for (String k : ARRAY_KEYS) v.add(k, a(c, k));
        v.add("images", withUrls(a(c, "images"), "file_path", base));
        v.add("animation", withUrls(a(c, "animation"), "file_path", base));
        v.add("videos", withUrls(a(c, "videos"), "file_path", base));
        v.add("sound_details", withUrls(a(c, "sound_details"), "url", base));
        int viewerId = viewer == null ? -1 : i(viewer, "id");
        v.addProperty("like_yn", likes.contains(viewerId + ":" + id) ? "Y" : "N");
        v.addProperty("subscribe_yn", subscriptions.contains(viewerId + ":" + owner) ? "Y" : "N");
        v.addProperty("like_cnt", String.valueOf(likeCount(id)));
        v.addProperty("subscribe_cnt", String.valueOf(subscriberCount(owner)));
        return v;
    }

    /** Steps in the GameConfig form: one entry per step_seq, taps and colours comma-joined. */
    private static JsonArray sequences(JsonArray in, int contentId) {
        Map<Integer, JsonObject> steps = new LinkedHashMap<>();
        for (JsonObject o : objs(in)) {
            int seqNo = i(o, "step_seq");
            JsonObject step = steps.get(seqNo);
            if (step == null) {
                step = new JsonObject();
                step.addProperty("content_id", contentId);
                step.addProperty("step_seq", seqNo);
                step.addProperty("step_seq_no", i(o, "step_seq_no"));
                step.addProperty("tap_no", s(o, "tap_no"));
                step.addProperty("color", s(o, "color"));
                steps.put(seqNo, step);
            } else {
                step.addProperty("tap_no", s(step, "tap_no") + "," + s(o, "tap_no"));
                step.addProperty("color", s(step, "color") + "," + s(o, "color"));
            }
        }
        JsonArray out = new JsonArray();
        steps.values().forEach(out::add);
        return out;
    }

    /** The list form (ContentSummary plus the ranking fields). */
    JsonObject summaryView(JsonObject c, JsonObject viewer, String base) {
        JsonObject full = contentView(c, viewer, base), v = new JsonObject();
        int id = i(c, "id");
        v.addProperty("id", id);
        v.addProperty("title", s(full, "title"));
        v.addProperty("desc", s(full, "description"));
        v.addProperty("description", s(full, "description"));
        JsonArray images = a(full, "images");
        String pic = images.size() > 0 ? s(images.get(0).getAsJsonObject(), "file_path") : fileUrl(base, s(c, "pic_file_name"));
        v.addProperty("pic_file_name", pic);
        v.addProperty("file_path", pic); // the own-trainings list (GameUtils.mapToSession) reads these two names
        v.addProperty("created_date", s(c, "created_at"));
        for (String k : new String[]{"game_mode", "sens_mode", "exer_end_tp", "user_tp", "form_tp", "copy_tp", "vision_yn", "like_yn", "exer_tp"}) {
            v.addProperty(k, s(full, k));
        }
        for (String k : new String[]{"player_cnt", "exer_time", "exer_touch_cnt", "tap_cnt", "set_cnt", "sensitivity"}) {
            v.addProperty(k, i(full, k));
        }
        v.addProperty("like_cnt", likeCount(id));
        v.addProperty("subscribe_cnt", subscriberCount(i(c, "user_id")));
        v.addProperty("read_cnt", reads.getOrDefault(id, 0));
        v.addProperty("play_cnt", (int) plays.values().stream().filter(p -> i(p, "circuit_id") == 0 && i(p, "content_id") == id).count());
        long created = millis(s(c, "created_at"));
        v.addProperty("new_yn", created > 0 && System.currentTimeMillis() - created < 7L * 86_400_000 ? "Y" : "N");
        v.addProperty("sort_rank", String.valueOf(c.has("sort_rank") ? i(c, "sort_rank") : id));
        v.addProperty("created_at", s(c, "created_at"));
        v.add("categories", a(full, "categories"));
        v.add("exer_elements", a(full, "exer_elements"));
        return v;
    }

    // ---- circuits -----------------------------------------------------------------------------

    List<JsonObject> circuitContents(JsonObject circuit) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a(circuit, "contents")) {
            JsonObject c = contents.get(e.getAsInt());
            if (c != null) out.add(c);
        }
        return out;
    }

    JsonObject circuitListView(JsonObject k, String base) {
        JsonObject v = new JsonObject();
        v.addProperty("id", i(k, "id"));
        v.addProperty("title", s(k, "title"));
        v.addProperty("sens_mode", s(k, "sens_mode", "1"));
        v.addProperty("step_seq", circuitContents(k).size());
        v.addProperty("exer_end_tp", s(k, "exer_end_tp", "1"));
        v.addProperty("exer_touch_cnt", i(k, "exer_touch_cnt"));
        v.addProperty("exer_time", i(k, "exer_time"));
        v.addProperty("image", fileUrl(base, s(k, "image")));
        v.addProperty("max_tap_no", i(k, "max_tap_no"));
        v.addProperty("level", s(k, "level", "1"));
        return v;
    }

    JsonObject circuitDetailView(JsonObject k, JsonObject viewer, String base) {
        JsonObject v = new JsonObject();
        v.addProperty("id", i(k, "id"));
        v.addProperty("title", s(k, "title"));
        v.addProperty("description", s(k, "description"));
        v.addProperty("exer_end_tp", s(k, "exer_end_tp", "1"));
        for (String f : new String[]{"exer_touch_cnt", "exer_time", "break_time", "set_cnt", "set_break_time", "max_tap_no", "level"}) {
            v.addProperty(f, i(k, f));
        }
        v.addProperty("image", fileUrl(base, s(k, "image")));
        v.addProperty("video", s(k, "video"));
        JsonArray details = new JsonArray();
        for (JsonObject c : circuitContents(k)) details.add(contentView(c, viewer, base));
        v.add("details", details);
        return v;
    }

    // ---- plays: per-player results, rankings, views -------------------------------------------

    /** Sums of one player's touches in one set (and per circuit content when parts != null). */
    private static final class Acc {
        final int player, set;
        int tot, succ, miss, playTime;
        double reactSum, reactMax;
        long first = Long.MAX_VALUE, last = Long.MIN_VALUE;
        final int[] colors = new int[8];
        final Acc[] parts;

        Acc(int player, int set, int partCount) {
            this.player = player;
            this.set = set;
            this.parts = partCount > 0 ? new Acc[partCount] : null;
            for (int k = 0; k < partCount; k++) parts[k] = new Acc(player, set, 0);
        }

        void touch(JsonObject d, int part) {
            tot++;
            if ("Y".equalsIgnoreCase(s(d, "succ_yn"))) {
                succ++;
                double rt = d(d, "react_time");
                reactSum += rt;
                reactMax = Math.max(reactMax, rt);
                int color = i(d, "color");
                if (color >= 1 && color <= 7) colors[color]++;
            } else {
                miss++;
            }
            long t0 = millis(s(d, "send_time")), t1 = millis(s(d, "receive_time"));
            if (t0 > 0) first = Math.min(first, t0);
            if (t1 > 0) last = Math.max(last, t1);
            if (parts != null && part >= 0 && part < parts.length) parts[part].touch(d, -1);
        }

        void totals(JsonObject r, int part) {
            int t = i(r, "tot_touch_cnt");
            int ok = r.has("succ_cnt") ? i(r, "succ_cnt") : t;
            tot += t;
            succ += ok;
            miss += r.has("miss_cnt") ? i(r, "miss_cnt") : t - ok;
            reactSum += d(r, "react_time") * Math.max(ok, 1);
            reactMax = Math.max(reactMax, d(r, "react_time"));
            playTime += i(r, "play_time");
            if (parts != null && part >= 0 && part < parts.length) parts[part].totals(r, -1);
        }

        /** Reaction times are seconds with a fraction, as the games measure them; kept to the millisecond. */
        double react() {
            return succ == 0 ? 0 : Math.round(reactSum / succ * 1000) / 1000.0;
        }

        int seconds(int fallback) {
            if (playTime > 0) return playTime;
            return first != Long.MAX_VALUE && last >= first ? (int) Math.round((last - first) / 1000.0) : fallback;
        }
    }

    private List<Integer> playerIdsOf(JsonObject body, int userId) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject o : objs(a(body, "competitions"))) if (o.has("player_id")) ids.add(i(o, "player_id"));
        if (ids.isEmpty()) {
            JsonObject p = defaultPlayer(userId);
            ids.add(p == null ? 0 : i(p, "id"));
        }
        return ids;
    }

    /**
     * Per player and set: touches, successes, misses, reaction times and colours, taken from the
     * play_details tap events, else from play_results entries, else one empty row for the default
     * player. Circuit plays also get one part per circuit content.
     */
    JsonArray computeRows(JsonObject body, int userId, int parts) {
        Map<String, Acc> rows = new LinkedHashMap<>();
        List<JsonObject> details = objs(a(body, "play_details"));
        int seqBase = details.stream().anyMatch(d -> i(d, "circuit_seq") == 0) ? 0 : 1;
        for (JsonObject d : details) {
            int player = i(d, "player_id"), set = i(d, "set_no");
            rows.computeIfAbsent(player + "/" + set, k -> new Acc(player, set, parts)).touch(d, i(d, "circuit_seq") - seqBase);
        }
        if (rows.isEmpty()) {
            List<JsonObject> results = objs(a(body, "play_results"));
            List<Integer> ids = playerIdsOf(body, userId);
            for (int k = 0; k < results.size(); k++) {
                JsonObject r = results.get(k);
                int player = r.has("player_id") ? i(r, "player_id") : ids.get(k % ids.size());
                int set = r.has("set_no") ? i(r, "set_no") : 1;
                int part = r.has("circuit_seq") ? i(r, "circuit_seq") : (parts > 0 ? k % parts : -1);
                rows.computeIfAbsent(player + "/" + set, key -> new Acc(player, set, parts)).totals(r, part);
            }
        }
        if (rows.isEmpty()) {
            int player = playerIdsOf(body, userId).get(0);
            rows.put("", new Acc(player, 1, parts));
        }
        int fallbackTime = i(body, "exer_time");
        String start = s(body, "start_date"), end = s(body, "end_date");
        JsonArray out = new JsonArray();
        for (Acc acc : rows.values()) {
            JsonObject r = new JsonObject();
            r.addProperty("id", nextId());
            r.addProperty("player_id", acc.player);
            r.addProperty("set_no", acc.set);
            r.addProperty("tot_touch_cnt", acc.tot);
            r.addProperty("succ_cnt", acc.succ);
            r.addProperty("miss_cnt", acc.miss);
            r.addProperty("react_time", acc.react());
            r.addProperty("max_react_time", acc.reactMax);
            r.addProperty("play_time", acc.seconds(fallbackTime));
            r.addProperty("start_time", acc.first != Long.MAX_VALUE ? stamp(acc.first) : stamp14(start));
            r.addProperty("end_time", acc.last != Long.MIN_VALUE ? stamp(acc.last) : stamp14(end));
            for (int c = 1; c <= 7; c++) r.addProperty(COLOR_KEYS[c], acc.colors[c]);
            if (acc.parts != null) {
                JsonArray ps = new JsonArray();
                for (Acc p : acc.parts) {
                    JsonObject e = new JsonObject();
                    e.addProperty("play_time", p.seconds(0));
                    e.addProperty("react_time", p.react());
                    e.addProperty("tot_touch_cnt", p.tot);
                    e.addProperty("succ_cnt", p.succ);
                    ps.add(e);
                }
                r.add("contents", ps);
            }
            out.add(r);
        }
        return out;
    }

    private static String stamp(long ms) {
        return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(ms), ZoneId.systemDefault()).format(STAMP);
    }

    /** The first 14 digits of a stamp, right-padded with zeros; now when there are none. */
    static String stamp14(String v) {
        String t = digits(v);
        if (t.length() < 8) return now14();
        return t.length() >= 14 ? t.substring(0, 14) : (t + "000000").substring(0, 14);
    }

    JsonObject savePlay(JsonObject body, JsonObject user, boolean circuit) {
        JsonObject p = body.deepCopy();
        int id = nextId();
        p.addProperty("id", id);
        p.addProperty("user_id", i(user, "id"));
        p.addProperty("saved_at", now14());
        if (!circuit) p.addProperty("circuit_id", 0);
        JsonObject k = circuits.get(i(p, "circuit_id"));
        int parts = 0;
        if (circuit) {
            parts = k != null ? circuitContents(k).size() : 0;
            for (JsonObject d : objs(a(body, "play_details"))) parts = Math.max(parts, i(d, "circuit_seq") + 1);
            parts = Math.max(parts, 1);
        }
        p.add("rows", computeRows(body, i(user, "id"), parts));
        plays.put(id, p);
        return p;
    }

    static String rankKey(JsonObject play) {
        return i(play, "circuit_id") > 0 ? "c" + i(play, "circuit_id") : "p" + i(play, "content_id");
    }

    /** Best first: more successes, then quicker reactions, then more touches. */
    static final Comparator<JsonObject> SCORE = Comparator.<JsonObject>comparingInt(r -> -i(r, "succ_cnt"))
            .thenComparingDouble(r -> d(r, "react_time") > 0 ? d(r, "react_time") : Double.MAX_VALUE)
            .thenComparingInt(r -> -i(r, "tot_touch_cnt"))
            .thenComparingInt(r -> i(r, "id"));

    /** Every result row of plays of the same content (or circuit), best first. */
    List<JsonObject> rankedRows(String key) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : plays.values()) if (rankKey(p).equals(key)) rows.addAll(objs(a(p, "rows")));
        rows.sort(SCORE);
        return rows;
    }

    static int rankOf(List<JsonObject> ranked, JsonObject row) {
        for (int k = 0; k < ranked.size(); k++) if (i(ranked.get(k), "id") == i(row, "id")) return k + 1;
        return ranked.size();
    }

    String playTitle(JsonObject play) {
        JsonObject k = circuits.get(i(play, "circuit_id"));
        if (k != null) return s(k, "title");
        return s(contents.get(i(play, "content_id")), "title");
    }

    private String contentField(JsonObject play, String key, String def) {
        JsonObject c = contents.get(i(play, "content_id"));
        if (key.equals("exer_tp") && c != null && s(c, "exer_tp", "").isEmpty()) {
            List<JsonObject> el = objs(a(c, "exer_elements"));
            return el.isEmpty() ? def : s(el.get(0), "exer_tp", def);
        }
        return s(c, key, def);
    }

    private JsonObject playerOf(JsonObject row) {
        return players.get(i(row, "player_id"));
    }

    private String playerName(JsonObject row) {
        JsonObject p = playerOf(row);
        return p == null ? "Player " + i(row, "player_id") : s(p, "name");
    }

    /** An item of GET /api/v1/plays: the numbers the app casts to Double are JSON numbers. */
    JsonObject playListItem(JsonObject p) {
        JsonObject v = new JsonObject();
        List<JsonObject> ranked = rankedRows(rankKey(p));
        int best = 0;
        for (JsonObject r : objs(a(p, "rows"))) {
            int rk = rankOf(ranked, r);
            best = best == 0 ? rk : Math.min(best, rk);
        }
        v.addProperty("play_id", i(p, "id"));
        v.addProperty("content_id", i(p, "content_id"));
        for (String k : new String[]{"player_cnt", "set_cnt", "exer_touch_cnt", "exer_time", "break_time", "circuit_id"}) {
            v.addProperty(k, i(p, k));
        }
        v.addProperty("ranking", best);
        v.addProperty("total_player", ranked.size());
        v.addProperty("title", playTitle(p));
        v.addProperty("start_date", stamp14(s(p, "start_date", s(p, "saved_at"))));
        v.addProperty("end_date", stamp14(s(p, "end_date", s(p, "saved_at"))));
        v.addProperty("exer_end_tp", s(p, "exer_end_tp", contentField(p, "exer_end_tp", "1")));
        v.addProperty("user_tp", circuits.containsKey(i(p, "circuit_id")) ? s(circuits.get(i(p, "circuit_id")), "user_tp", "1")
                : makerTp(contents.get(i(p, "content_id")), users.get(i(p, "user_id"))));
        v.addProperty("exer_tp", contentField(p, "exer_tp", "1"));
        v.addProperty("form_tp", contentField(p, "form_tp", "1"));
        v.addProperty("circuit_level", s(circuits.get(i(p, "circuit_id")), "level"));
        return v;
    }

    private JsonArray statistics(List<JsonObject> ranked, String field) {
        Map<String, double[]> groups = new TreeMap<>();
        for (JsonObject r : ranked) {
            JsonObject pl = playerOf(r);
            String g = field.equals("age_tp") ? s(pl, "age_tp", "0") : s(pl, "sex", "1");
            double[] acc = groups.computeIfAbsent(g, x -> new double[4]);
            acc[0] += i(r, "succ_cnt");
            acc[1] += d(r, "play_time");
            acc[2] += d(r, "react_time");
            acc[3]++;
        }
        JsonArray out = new JsonArray();
        groups.forEach((g, acc) -> {
            JsonObject e = new JsonObject();
            e.addProperty(field, g);
            e.addProperty("avg_touch_cnt", acc[0] / acc[3]);
            e.addProperty("play_time", acc[1] / acc[3]);
            e.addProperty("react_time", acc[2] / acc[3]);
            e.addProperty("tot_cnt", (int) acc[3]);
            out.add(e);
        });
        return out;
    }

    /** GET /api/v1/plays/{id}: the play with its per-player rows, ranks and age/sex averages. */
    JsonObject playSummary(JsonObject p) {
        List<JsonObject> ranked = rankedRows(rankKey(p));
        List<JsonObject> rows = objs(a(p, "rows"));
        JsonObject v = new JsonObject();
        v.addProperty("play_id", i(p, "id"));
        v.addProperty("content_id", i(p, "content_id"));
        v.addProperty("circuit_id", i(p, "circuit_id"));
        v.addProperty("title", playTitle(p));
        v.addProperty("start_date", stamp14(s(p, "start_date", s(p, "saved_at"))));
        v.addProperty("end_date", stamp14(s(p, "end_date", s(p, "saved_at"))));
        v.addProperty("player_cnt", i(p, "player_cnt") > 0 ? i(p, "player_cnt") : rows.size());
        v.addProperty("tot_ranking", ranked.size());
        v.addProperty("ranking", rows.isEmpty() ? 0 : rankOf(ranked, rows.get(0)));
        for (String k : new String[]{"tap_cnt", "set_cnt", "sensitivity", "exer_touch_cnt", "break_time", "exer_time"}) {
            v.addProperty(k, i(p, k));
        }
        v.addProperty("set_no", rows.isEmpty() ? 1 : i(rows.get(0), "set_no"));
        v.addProperty("sex", rows.isEmpty() ? "1" : s(playerOf(rows.get(0)), "sex", "1"));
        v.addProperty("game_mode", s(p, "game_mode", contentField(p, "game_mode", "1")));
        v.addProperty("sens_mode", s(p, "sens_mode", contentField(p, "sens_mode", "1")));
        v.addProperty("exer_end_tp", s(p, "exer_end_tp", contentField(p, "exer_end_tp", "1")));
        v.addProperty("exer_tp", contentField(p, "exer_tp", "1"));
        JsonArray results = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject e = new JsonObject();
            e.addProperty("player_id", i(r, "player_id"));
            for (String k : new String[]{"tot_touch_cnt", "succ_cnt", "miss_cnt", "set_no", "red_count", "green_count",
                "blue_count", "yellow_count", "magenta_count", "cyan_count", "white_count", "react_time", "max_react_time", "play_time"}) {
                e.addProperty(k, k.endsWith("_time") ? d(r, k) : i(r, k));
            }
            e.addProperty("ranking", rankOf(ranked, r));
            e.addProperty("tot_ranking", ranked.size());
            e.addProperty("name", playerName(r));
            e.addProperty("age_tp", s(playerOf(r), "age_tp", "0"));
            e.addProperty("sex", s(playerOf(r), "sex", "1"));
            results.add(e);
        }
        v.add("play_results", results);
        v.add("by_ages", statistics(ranked, "age_tp"));
        v.add("by_sex", statistics(ranked, "sex"));
        JsonArray colors = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject e = new JsonObject();
            e.addProperty("player_id", i(r, "player_id"));
            String color = s(playerOf(r), "color", "1");
            for (JsonObject c : objs(a(p, "competitions"))) if (i(c, "player_id") == i(r, "player_id")) color = s(c, "color", color);
            e.addProperty("color", color);
            colors.add(e);
        }
        v.add("setting_color", colors);
        return v;
    }

    /** One ContentPlayResult per row, for GET /api/v1/plays_by_content. */
    JsonObject contentPlayResult(JsonObject p, JsonObject r, List<JsonObject> ranked) {
        JsonObject v = new JsonObject();
        v.addProperty("play_results_id", i(r, "id"));
        v.addProperty("play_id", i(p, "id"));
        v.addProperty("ranking", rankOf(ranked, r));
        v.addProperty("player_id", i(r, "player_id"));
        v.addProperty("player_name", playerName(r));
        v.addProperty("content_id", i(p, "content_id"));
        v.addProperty("title", playTitle(p));
        v.addProperty("set_cnt", i(p, "set_cnt"));
        v.addProperty("exer_end_tp", s(p, "exer_end_tp", contentField(p, "exer_end_tp", "1")));
        v.addProperty("exer_touch_cnt", i(r, "tot_touch_cnt"));
        v.addProperty("exer_time", i(p, "exer_time"));
        v.addProperty("total_player", ranked.size());
        v.addProperty("start_date", stamp14(s(p, "start_date", s(p, "saved_at"))));
        v.addProperty("end_date", stamp14(s(p, "end_date", s(p, "saved_at"))));
        v.addProperty("play_time", i(r, "play_time"));
        v.addProperty("exer_tp", contentField(p, "exer_tp", "1"));
        v.addProperty("break_time", String.valueOf(i(p, "break_time")));
        v.addProperty("user_tp", makerTp(contents.get(i(p, "content_id")), users.get(i(p, "user_id"))));
        v.addProperty("react_time", d(r, "react_time"));
        v.addProperty("player_cnt", i(p, "player_cnt"));
        v.addProperty("succ_cnt", i(r, "succ_cnt"));
        v.addProperty("miss_cnt", i(r, "miss_cnt"));
        v.addProperty("circuit_id", i(p, "circuit_id"));
        v.addProperty("circuit_level", s(circuits.get(i(p, "circuit_id")), "level"));
        return v;
    }

    /** GET /api/v1/play_circuits/{id}: one column per player and set, one row per circuit content. */
    JsonObject circuitPlayView(JsonObject p) {
        JsonObject k = circuits.get(i(p, "circuit_id"));
        List<JsonObject> rows = objs(a(p, "rows"));
        List<JsonObject> ranked = rankedRows(rankKey(p));
        JsonObject first = rows.get(0);
        JsonObject v = new JsonObject();
        v.addProperty("play_id", i(p, "id"));
        v.addProperty("play_results_id", i(first, "id"));
        v.addProperty("player_id", i(first, "player_id"));
        v.addProperty("player_name", playerName(first));
        v.addProperty("content_id", i(p, "content_id"));
        v.addProperty("title", playTitle(p));
        v.addProperty("set_cnt", i(p, "set_cnt"));
        v.addProperty("start_date", stamp14(s(p, "start_date", s(p, "saved_at"))));
        v.addProperty("end_date", stamp14(s(p, "end_date", s(p, "saved_at"))));
        v.addProperty("exer_end_tp", s(p, "exer_end_tp", s(k, "exer_end_tp", "1")));
        v.addProperty("exer_touch_cnt", i(p, "exer_touch_cnt"));
        v.addProperty("exer_time", i(p, "exer_time"));
        v.addProperty("total_player", ranked.size());
        v.addProperty("ranking", rankOf(ranked, first));
        v.addProperty("play_time", i(first, "play_time"));
        v.addProperty("break_time", String.valueOf(i(p, "break_time")));
        v.addProperty("user_tp", s(k, "user_tp", "1"));
        v.addProperty("circuit_id", i(p, "circuit_id"));
        v.addProperty("circuit_level", s(k, "level"));
        int parts = a(first, "contents").size();
        List<JsonObject> cc = k == null ? List.of() : circuitContents(k);
        JsonArray circuitContents = new JsonArray();
        for (int n = 0; n < parts; n++) {
            JsonObject c = n < cc.size() ? cc.get(n) : null, e = new JsonObject();
            e.addProperty("id", c == null ? 0 : i(c, "id"));
            e.addProperty("title", c == null ? "Step " + (n + 1) : s(c, "title"));
            e.addProperty("description", s(c, "description"));
            e.addProperty("circuit_seq", n + 1);
            circuitContents.add(e);
        }
        v.add("circuit_contents", circuitContents);
        JsonArray results = new JsonArray();
        Map<Integer, JsonArray> previous = new HashMap<>();
        for (JsonObject r : rows) {
            JsonObject e = new JsonObject();
            e.addProperty("play_id", i(p, "id"));
            e.addProperty("play_result_id", i(r, "id"));
            e.addProperty("player_id", i(r, "player_id"));
            e.addProperty("start_time", s(r, "start_time"));
            e.addProperty("end_time", s(r, "end_time"));
            e.addProperty("play_time", i(r, "play_time"));
            e.addProperty("set_no", i(r, "set_no"));
            e.addProperty("name", playerName(r));
            // vary_touch_cnt: the change from the same player's previous set, else from their last
            // earlier play of this circuit
            JsonArray before = previous.computeIfAbsent(i(r, "player_id"), pl -> lastCircuitParts(p, pl));
            JsonArray parts2 = new JsonArray();
            List<JsonObject> mine = objs(a(r, "contents"));
            for (int n = 0; n < mine.size(); n++) {
                JsonObject part = mine.get(n), x = new JsonObject();
                x.addProperty("play_time", i(part, "play_time"));
                x.addProperty("react_time", d(part, "react_time"));
                x.addProperty("tot_touch_cnt", i(part, "tot_touch_cnt"));
                int prev = before != null && n < before.size() ? i(before.get(n).getAsJsonObject(), "tot_touch_cnt") : i(part, "tot_touch_cnt");
                x.addProperty("vary_touch_cnt", i(part, "tot_touch_cnt") - prev);
                parts2.add(x);
            }
            previous.put(i(r, "player_id"), a(r, "contents"));
            e.add("contents", parts2);
            results.add(e);
        }
        v.add("play_circuit_results", results);
        return v;
    }

    private JsonArray lastCircuitParts(JsonObject play, int playerId) {
        JsonArray found = null;
        for (JsonObject p : plays.headMap(i(play, "id")).values()) {
            if (i(p, "circuit_id") != i(play, "circuit_id") || i(p, "circuit_id") == 0) continue;
            for (JsonObject r : objs(a(p, "rows"))) if (i(r, "player_id") == playerId) found = a(r, "contents");
        }
        return found;
    }

    /** term_tp 1 = a day, 2 = a week, 3 = a month, anything else = all time. */
    boolean inTerm(JsonObject play, String termTp) {
        long days = switch (termTp == null ? "" : termTp.trim()) {
            case "1" -> 1;
            case "2" -> 7;
            case "3" -> 30;
            default -> -1;
        };
        if (days < 0) return true;
        long at = millis(s(play, "start_date"));
        if (at < 0) at = millis(s(play, "saved_at"));
        return System.currentTimeMillis() - at <= days * 86_400_000L;
    }
}
