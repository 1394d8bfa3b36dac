// Stand-in for the app's backend: every route the app calls, doing its work on the Store.
package standin.backend;

import static standin.backend.Store.a;
import static standin.backend.Store.digits;
import static standin.backend.Store.fileUrl;
import static standin.backend.Store.i;
import static standin.backend.Store.now14;
import static standin.backend.Store.objs;
import static standin.backend.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import standin.backend.BackendServer.Req;

/** Codes: 100 success, 201 taken / not found, 200 wrong old password, 400 wrong SMS code, 900 login required. */
final class Routes {
    private final Store store;

    Routes(Store store) {
        this.store = store;
    }

    static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject ok(JsonElement data) {
        return envelope(100, "OK", data);
    }

    static JsonObject ok(JsonElement data, String message) {
        return envelope(100, message, data);
    }

    static JsonObject fail(int code, String message) {
        return envelope(code, message, null);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            if (v instanceof JsonElement e) o.add((String) kv[k], e);
            else if (v instanceof Number n) o.addProperty((String) kv[k], n);
            else o.addProperty((String) kv[k], v == null ? null : v.toString());
        }
        return o;
    }

    private static int num(String v, int def) {
        try {
            return (int) Math.round(Double.parseDouble(v.trim()));
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** A comma list filter; "0" and blanks mean "any". */
    private static Set<String> csv(String v) {
        Set<String> out = new HashSet<>();
        if (v != null) for (String x : v.split(",")) if (!x.isBlank() && !x.trim().equals("0")) out.add(x.trim());
        return out;
    }

    JsonObject handle(Req r) {
        String p = r.path.length() > 1 ? r.path.replaceAll("/+$", "") : r.path;
        String route = r.method + " " + p;
        r.user = store.userByToken(r.token);
        JsonObject reply = switch (route) {
            case "POST /api/v1/login" -> login(r);
            case "POST /api/v1/sign-up" -> signUp(r);
            case "POST /api/v1/refresh_token" -> refreshToken(r);
            case "GET /api/v1/check_nick" -> store.userByNick(r.p("nick", "").trim()) != null
                    ? fail(201, "This nickname is already in use.") : ok(new JsonObject(), "This nickname is free.");
            case "POST /api/v1/auth_sms" -> sendSms(r);
            case "GET /api/v1/auth_sms" -> verifySms(r);
            case "GET /api/v1/find_password" -> findPassword(r);
            case "GET /api/v2/version" -> ok(store.version);
            case "GET /api/v1/notice_popup" -> store.popup.isEmpty() ? fail(201, "There is no popup.")
                    : ok(obj("notice", fileUrl(r.base, store.popup)));
            default -> null;
        };
        if (reply != null) return reply;
        if (r.user == null) return fail(900, "Please log in.");
        reply = switch (route) {
            case "POST /api/v1/reset_password" -> resetPassword(r);
            case "POST /api/v1/change_password" -> changePassword(r);
            case "PUT /api/v1/users" -> updateUser(r);
            case "PUT /api/v1/user_profile_image" -> profileImage(r);
            case "POST /api/v1/user_categories" -> userCategories(r);
            case "POST /api/v1/update_vision_user" -> visionUser(r);
            case "DELETE /api/v1/sign-out" -> {
                store.deleteUser(i(r.user, "id"));
                yield ok(new JsonObject(), "The account has been deleted.");
            }
            case "GET /api/v1/players" -> {
                JsonArray list = new JsonArray();
                store.playersOf(i(r.user, "id")).forEach(pl -> list.add(Store.playerView(pl)));
                yield ok(obj("players", list));
            }
            case "POST /api/v1/players" -> savePlayer(r, null);
            case "POST /api/v1/default_player" -> {
                JsonObject pl = ownPlayer(r, num(r.p("player_id", ""), -1));
                if (pl == null) yield fail(201, "No such player.");
                makeDefault(pl);
                yield ok(obj("player", Store.playerView(pl)));
            }
            case "GET /api/v1/main2" -> contentList(r, c -> store.visibleTo(c, r.user) && matches(c, r), true);
            case "GET /api/v1/main_list" -> mainList(r);
            case "GET /api/v1/user_contents" -> contentList(r, c -> i(c, "user_id") == i(r.user, "id"), false);
            case "POST /api/v1/contents" -> r.obj() == null ? fail(203, "The training could not be read.")
                    : ok(obj("content_id", i(store.saveContent(r.obj(), r.user, null), "id")), "Saved.");
            case "POST /api/v1/likes", "POST /api/v1/unlikes" -> like(r, route.endsWith("/likes"));
            case "POST /api/v1/subscribe" -> subscribe(r);
            case "POST /api/v1/plays", "POST /api/v1/play_circuits" -> r.obj() == null ? fail(203, "The result could not be read.")
                    : ok(obj("play_id", i(store.savePlay(r.obj(), r.user, route.endsWith("circuits")), "id")), "Saved.");
            case "GET /api/v1/plays" -> playList(r);
            case "GET /api/v1/plays_by_content" -> playsByContent(r);
            case "GET /api/v1/rank/contents" -> rankContents(r);
            case "GET /api/v1/rank/users" -> rankUsers(r);
            case "GET /api/v1/circuits" -> {
                JsonArray list = new JsonArray();
                store.circuits.values().forEach(k -> list.add(store.circuitListView(k, r.base)));
                yield ok(obj("circuits", list));
            }
            case "GET /api/v1/tap_order" -> {
                JsonArray list = new JsonArray();
                for (JsonObject t : store.tapOrders.values()) {
                    if (i(t, "user_id") != i(r.user, "id")) continue;
                    list.add(obj("tap_order_id", s(t, "id"), "name", s(t, "name"), "tap_order", a(t, "tap_order")));
                }
                yield ok(obj("result", list));
            }
            case "POST /api/v1/create_tap_order" -> createTapOrder(r);
            case "GET /api/v1/notice_list" -> page(r, new ArrayList<>(store.notices.descendingMap().values()), "notice", n -> n);
            case "GET /api/v1/qna_confirm_list" -> {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject q : store.qna.descendingMap().values()) if (i(q, "user_id") == i(r.user, "id")) mine.add(q);
                yield page(r, mine, "qnaConfirm", Routes::qaPost);
            }
            case "POST /api/v1/qna" -> postQna(r);
            default -> null;
        };
        if (reply != null) return reply;
        String[] seg = p.split("/");
        if (seg.length == 5 && seg[1].equals("api") && seg[2].equals("v1")) {
            int id = num(seg[4], -1);
            reply = switch (r.method + " " + seg[3]) {
                case "GET players" -> {
                    JsonObject pl = ownPlayer(r, id);
                    yield pl == null ? fail(201, "No such player.") : ok(obj("player", Store.playerView(pl)));
                }
                case "PUT players" -> ownPlayer(r, id) == null ? fail(201, "No such player.") : savePlayer(r, ownPlayer(r, id));
                case "DELETE players" -> deletePlayer(r, id);
                case "GET contents" -> {
                    JsonObject c = store.contents.get(id);
                    if (c == null || !store.visibleTo(c, r.user)) yield fail(201, "No such training.");
                    store.reads.merge(id, 1, Integer::sum);
                    yield ok(obj("content", store.contentView(c, r.user, r.base)));
                }
                case "PUT contents", "DELETE contents" -> changeContent(r, id);
                case "GET plays" -> store.plays.containsKey(id) ? ok(store.playSummary(store.plays.get(id))) : fail(201, "No such record.");
                case "GET play_circuits" -> store.plays.containsKey(id) && i(store.plays.get(id), "circuit_id") > 0
                        ? ok(store.circuitPlayView(store.plays.get(id))) : fail(201, "No such circuit record.");
                case "GET circuits" -> store.circuits.containsKey(id)
                        ? ok(obj("circuit", store.circuitDetailView(store.circuits.get(id), r.user, r.base))) : fail(201, "No such circuit.");
                case "DELETE delete_tap_order" -> {
                    JsonObject t = store.tapOrders.get(id);
                    if (t == null || i(t, "user_id") != i(r.user, "id")) yield fail(204, "No such tap order.");
                    store.tapOrders.remove(id);
                    yield ok(new JsonObject(), "Deleted.");
                }
                case "GET notice" -> store.notices.containsKey(id) ? ok(store.notices.get(id)) : fail(201, "No such notice.");
                case "GET qna_confirm" -> qnaConfirm(r, id);
                default -> null;
            };
        }
        return reply != null ? reply : fail(404, "Unknown route: " + route);
    }

    // ---- accounts -----------------------------------------------------------------------------

    private JsonObject login(Req r) {
        String phone = Aes.decrypt(Aes.LOGIN, r.p("phone")), password = Aes.decrypt(Aes.LOGIN, r.p("password"));
        JsonObject u = store.userByPhone(phone);
        if (u == null || password == null || !password.equals(s(u, "password"))) {
            return fail(201, "The phone number or password is wrong.");
        }
        return session(r, u);
    }

    /** A new token and the user; login_cnt counts the logins before this one. */
    private JsonObject session(Req r, JsonObject u) {
        u.addProperty("device_id", r.p("device_id", s(u, "device_id")));
        u.addProperty("registration_id", r.p("registration_id", s(u, "registration_id")));
        JsonObject data = obj("access_token", store.issueToken(i(u, "id")), "user", store.userView(u, r.base));
        u.addProperty("login_cnt", i(u, "login_cnt") + 1);
        return ok(data);
    }

    private JsonObject refreshToken(Req r) {
        if (r.user == null) return fail(900, "Please log in again.");
        store.tokens.remove(r.token);
        return session(r, r.user);
    }

    private JsonObject signUp(Req r) {
        String phone = Aes.decrypt(Aes.SIGN_UP, r.p("phone")), password = Aes.decrypt(Aes.SIGN_UP, r.p("password"));
        if (phone == null || digits(phone).isEmpty() || password == null || password.isEmpty()) {
            return fail(203, "The phone number or password could not be read.");
        }
        if (store.userByPhone(phone) != null) return fail(201, "This phone number is already registered.");
        String nick = r.p("nick_name", "").trim();
        if (nick.isEmpty() || store.userByNick(nick) != null) return fail(201, "This nickname is already in use.");
        String vision = "N", secret = r.p("secret_code", "").trim();
        if (!secret.isEmpty()) {
            if (!store.secretCodes.contains(Aes.decrypt(Aes.SIGN_UP, secret))) return fail(202, "The secret code is not valid.");
            vision = "Y";
        }
        JsonObject u = obj("id", store.nextId(), "phone", digits(phone), "password", password, "nick_name", nick,
                "vision_yn", vision, "img_path", "", "login_cnt", 0, "created_at", now14(), "categories", new JsonArray());
        for (String k : new String[]{"country_code", "user_tp", "email", "height", "weight", "dob", "sex", "marketing_yn",
            "search_yn", "device_id", "registration_id", "trainer_adv_text", "trainer_tp", "trainer_working_company", "link_url"}) {
            u.addProperty(k, r.p(k, "").trim());
        }
        store.users.put(i(u, "id"), u);
        store.addDefaultPlayer(u);
        JsonObject user = obj("id", i(u, "id"), "nick_name", nick, "img_path", "");
        return ok(obj("access_token", store.issueToken(i(u, "id")), "user", user), "Welcome.");
    }

    private JsonObject sendSms(Req r) {
        String phone = r.p("phone", ""), callType = r.p("call_type", "1").trim();
        if (digits(phone).isEmpty()) return fail(203, "A phone number is required.");
        boolean registered = store.userByPhone(phone) != null;
        if (callType.equals("1") && registered) return fail(201, "This phone number is already registered.");
        if (callType.equals("2") && !registered) return fail(201, "No account uses this phone number.");
        store.newSmsCode(phone, callType);
        return ok(new JsonObject(), "The code has been sent.");
    }

    private static JsonObject smsFailure(int check) {
        return fail(400, check == 1 ? "Request a code first." : check == 3 ? "The code has expired." : "The code is wrong.");
    }

    private JsonObject verifySms(Req r) {
        int check = store.checkSms(r.p("phone", ""), r.p("auth_number", ""), "1");
        return check == 0 ? ok(new JsonObject(), "The phone number is verified.") : smsFailure(check);
    }

    private JsonObject findPassword(Req r) {
        String phone = r.p("phone", "");
        JsonObject u = store.userByPhone(phone);
        if (u == null) return fail(201, "No account uses this phone number.");
        int check = store.checkSms(phone, r.p("auth_number", ""), "2");
        if (check != 0) return smsFailure(check);
        store.sms.remove(digits(phone));
        return ok(obj("access_token", store.issueToken(i(u, "id"))), "The phone number is verified.");
    }

    private JsonObject resetPassword(Req r) {
        String password = Aes.decrypt(Aes.RESET_PASSWORD, r.p("password"));
        if (password == null || password.isEmpty()) return fail(203, "The new password could not be read.");
        r.user.addProperty("password", password);
        return ok(new JsonObject(), "The password has been changed.");
    }

    /** Plain passwords, or ones encrypted with any of the app's keys (the new one with the same key). */
    private JsonObject changePassword(Req r) {
        String current = s(r.user, "password"), old = r.p("old_password", ""), neu = r.p("new_password", "");
        String key = null;
        if (!old.equals(current)) {
            for (String k : new String[]{Aes.LOGIN, Aes.SIGN_UP, Aes.RESET_PASSWORD, Aes.VISION}) {
                if (current.equals(Aes.decrypt(k, old))) key = k;
            }
            if (key == null) return fail(200, "The current password is wrong.");
        }
        String plain = key == null ? neu : Aes.decrypt(key, neu) != null ? Aes.decrypt(key, neu) : neu;
        if (plain.isEmpty()) return fail(202, "A new password is required.");
        r.user.addProperty("password", plain);
        return ok(new JsonObject(), "The password has been changed.");
    }

    private JsonObject updateUser(Req r) {
        String nick = r.p("nick_name");
        JsonObject other = nick == null ? null : store.userByNick(nick.trim());
        if (other != null && other != r.user) {
            JsonObject reply = fail(201, "This nickname is already in use.");
            reply.add("data", new JsonObject());
            return reply;
        }
        for (String k : new String[]{"nick_name", "email", "height", "weight", "dob", "sex", "marketing_yn", "search_yn"}) {
            if (r.p(k) != null) r.user.addProperty(k, r.p(k).trim());
        }
        return ok(store.userView(r.user, r.base), "Saved.");
    }

    private JsonObject profileImage(Req r) {
        String name = store.saveUpload("profile" + i(r.user, "id"), r.p("file_name", ""), r.p("file_src", ""));
        if (name == null) {
            JsonObject reply = fail(203, "The image could not be read.");
            reply.add("data", obj("img_path", fileUrl(r.base, s(r.user, "img_path"))));
            return reply;
        }
        r.user.addProperty("img_path", name);
        return ok(obj("img_path", fileUrl(r.base, name)), "Saved.");
    }

    private JsonObject userCategories(Req r) {
        JsonArray chosen = new JsonArray();
        for (JsonObject c : objs(a(r.obj(), "categories"))) {
            String second = s(c, "category_second");
            String first = second.isEmpty() ? "" : second.substring(0, 1);
            for (JsonObject known : objs(store.categories)) if (s(known, "category_second").equals(second)) first = s(known, "category_first");
            chosen.add(obj("category_first", first, "category_second", second));
        }
        r.user.add("categories", chosen);
        return ok(new JsonObject(), "Saved.");
    }

    private JsonObject visionUser(Req r) {
        String code = Aes.decrypt(Aes.VISION, r.p("secret_code"));
        if (code == null || !store.secretCodes.contains(code)) return fail(201, "The secret code is not valid.");
        r.user.addProperty("vision_yn", "Y");
        return ok(new JsonObject(), "The account can now use vision contents.");
    }

    // ---- players ------------------------------------------------------------------------------

    private JsonObject ownPlayer(Req r, int id) {
        JsonObject pl = store.players.get(id);
        return pl != null && i(pl, "user_id") == i(r.user, "id") ? pl : null;
    }

    private void makeDefault(JsonObject pl) {
        for (JsonObject other : store.playersOf(i(pl, "user_id"))) other.addProperty("default_yn", other == pl ? "Y" : "N");
    }

    private JsonObject savePlayer(Req r, JsonObject pl) {
        if (pl == null) {
            pl = obj("id", store.nextId(), "user_id", s(r.user, "id"), "default_yn", "N", "init_tp", "N");
            store.players.put(i(pl, "id"), pl);
        }
        for (String k : new String[]{"name", "color", "sex", "age_tp"}) if (r.p(k) != null) pl.addProperty(k, r.p(k));
        if ("Y".equals(r.p("default_yn")) || store.defaultPlayer(i(r.user, "id")) == pl) makeDefault(pl);
        else if (!"Y".equals(s(pl, "default_yn"))) pl.addProperty("default_yn", "N");
        return ok(obj("player", Store.playerView(pl)), "Saved.");
    }

    private JsonObject deletePlayer(Req r, int id) {
        JsonObject pl = ownPlayer(r, id);
        if (pl == null) return fail(201, "No such player.");
        if (store.playersOf(i(r.user, "id")).size() == 1) return fail(202, "The last player cannot be deleted.");
        store.players.remove(id);
        if ("Y".equals(s(pl, "default_yn"))) makeDefault(store.playersOf(i(r.user, "id")).get(0));
        return ok(new JsonObject(), "Deleted.");
    }

    // ---- contents -----------------------------------------------------------------------------

    private boolean matches(JsonObject c, Req r) {
        List<JsonObject> cats = objs(a(c, "categories"));
        String first = r.p("category_first", "").trim(), second = r.p("category_second", "").trim();
        if (!second.isEmpty() && !second.matches("0+")) {
            if (cats.stream().noneMatch(k -> s(k, "category_second").equals(second))) return false;
        } else if (!first.isEmpty() && !first.equals("0")) {
            if (cats.stream().noneMatch(k -> s(k, "category_first").equals(first))) return false;
        }
        Map<String, String> single = Map.of("user_tp", store.makerTp(c, r.user), "tap_cnt", String.valueOf(i(c, "tap_cnt")),
                "player_cnt", String.valueOf(i(c, "player_cnt")), "game_mode", s(c, "game_mode", "1"));
        for (Map.Entry<String, String> e : single.entrySet()) {
            Set<String> want = csv(r.p(e.getKey()));
            if (!want.isEmpty() && !want.contains(e.getValue())) return false;
        }
        Set<String> elements = csv(r.p("exer_elements"));
        if (!elements.isEmpty() && objs(a(c, "exer_elements")).stream().noneMatch(x -> elements.contains(s(x, "exer_tp")))) return false;
        return "Y".equalsIgnoreCase(r.p("vision_yn", "").trim()) == "Y".equals(s(c, "vision_yn"));
    }

    private JsonObject contentList(Req r, java.util.function.Predicate<JsonObject> which, boolean byRank) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : store.contents.values()) if (which.test(c)) list.add(c);
        list.sort(byRank ? Comparator.comparingInt((JsonObject c) -> c.has("sort_rank") ? i(c, "sort_rank") : i(c, "id"))
                : Comparator.comparingInt((JsonObject c) -> -i(c, "id")));
        JsonArray out = new JsonArray();
        list.forEach(c -> out.add(store.summaryView(c, r.user, r.base)));
        return ok(obj("contents", out));
    }

    /** The trainings the user has records of, latest first (the chart screen's picker). */
    private JsonObject mainList(Req r) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonObject p : store.plays.descendingMap().values()) {
            if (i(p, "user_id") == i(r.user, "id") && i(p, "circuit_id") == 0) ids.add(i(p, "content_id"));
        }
        JsonArray out = new JsonArray();
        for (int id : ids) if (store.contents.containsKey(id)) out.add(store.summaryView(store.contents.get(id), r.user, r.base));
        return ok(obj("contents", out));
    }

    private JsonObject changeContent(Req r, int id) {
        JsonObject c = store.contents.get(id);
        if (c == null) return fail(201, "No such training.");
        if (i(c, "user_id") != i(r.user, "id")) return fail(202, "Only its author can change this training.");
        if (r.method.equals("DELETE")) {
            store.deleteContent(id);
            return ok(new JsonObject(), "Deleted.");
        }
        if (r.obj() == null) return fail(203, "The training could not be read.");
        store.saveContent(r.obj(), r.user, c);
        return ok(obj("content_id", id), "Saved.");
    }

    private JsonObject like(Req r, boolean on) {
        int id = num(r.p("content_id", ""), -1);
        if (!store.contents.containsKey(id)) return fail(201, "No such training.");
        String key = i(r.user, "id") + ":" + id;
        if (on) store.likes.add(key);
        else store.likes.remove(key);
        return ok(obj("like_yn", on ? "Y" : "N", "like_cnt", store.likeCount(id)));
    }

    private JsonObject subscribe(Req r) {
        int target = num(r.p("subscribe_user_id", ""), -1);
        if (!store.users.containsKey(target)) return fail(201, "No such user.");
        String key = i(r.user, "id") + ":" + target;
        boolean on = store.subscriptions.add(key);
        if (!on) store.subscriptions.remove(key);
        return ok(obj("subscribe_yn", on ? "Y" : "N", "subscribe_cnt", store.subscriberCount(target)));
    }

    // ---- plays and rankings -------------------------------------------------------------------

    private static boolean inDates(JsonObject p, Req r) {
        String day = Store.stamp14(s(p, "start_date", s(p, "saved_at"))).substring(0, 8);
        String from = digits(r.p("start_date", "")), to = digits(r.p("end_date", ""));
        return (from.length() != 8 || day.compareTo(from) >= 0) && (to.length() != 8 || day.compareTo(to) <= 0);
    }

    private static boolean hasPlayer(JsonObject p, Set<String> players) {
        return players.isEmpty() || objs(a(p, "rows")).stream().anyMatch(row -> players.contains(s(row, "player_id")));
    }

    private JsonObject playList(Req r) {
        Set<String> players = csv(r.p("player_id")), forms = csv(r.p("form_tp")), userTps = csv(r.p("user_tp"));
        int count = Math.max(1, num(r.p("query_cnt", ""), 20)), next = num(r.p("next_key", ""), 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : store.plays.descendingMap().values()) {
            if (i(p, "user_id") != i(r.user, "id") || (next > 0 && i(p, "id") >= next) || !inDates(p, r) || !hasPlayer(p, players)) continue;
            JsonObject item = store.playListItem(p);
            if (!forms.isEmpty() && !forms.contains(s(item, "form_tp"))) continue;
            if (!userTps.isEmpty() && !userTps.contains(s(item, "user_tp"))) continue;
            found.add(item);
        }
        boolean more = found.size() > count;
        JsonArray out = new JsonArray();
        found.stream().limit(count).forEach(out::add);
        int nextKey = more ? i(found.get(count - 1), "play_id") : 0;
        return ok(obj("play", out, "next_key", nextKey, "next_yn", more ? "Y" : "N"));
    }

    private JsonObject playsByContent(Req r) {
        int content = num(r.p("content_id", ""), 0), player = num(r.p("player_id", ""), 0);
        int count = Math.max(1, num(r.p("query_cnt", ""), 100)), after = num(r.p("next_key", ""), 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : store.plays.values()) {
            if (i(p, "user_id") != i(r.user, "id") || i(p, "circuit_id") != 0 || !inDates(p, r)) continue;
            if (content > 0 && i(p, "content_id") != content) continue;
            List<JsonObject> ranked = store.rankedRows(Store.rankKey(p));
            for (JsonObject row : objs(a(p, "rows"))) {
                if ((player <= 0 || i(row, "player_id") == player) && i(row, "id") > after) found.add(store.contentPlayResult(p, row, ranked));
            }
        }
        boolean more = found.size() > count;
        JsonArray out = new JsonArray();
        found.stream().limit(count).forEach(out::add);
        return ok(obj("play", out, "next_key", more ? i(found.get(count - 1), "play_results_id") : 0, "next_yn", more ? "Y" : "N"));
    }

    /** Trainings by number of plays in the term, then likes. */
    private JsonObject rankContents(Req r) {
        String term = r.p("term_tp", "4");
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (JsonObject p : store.plays.values()) {
            if (i(p, "circuit_id") == 0 && store.inTerm(p, term)) counts.merge(i(p, "content_id"), 1, Integer::sum);
        }
        List<JsonObject> list = new ArrayList<>();
        for (int id : counts.keySet()) {
            JsonObject c = store.contents.get(id);
            if (c != null && store.visibleTo(c, r.user)) list.add(c);
        }
        list.sort(Comparator.comparingInt((JsonObject c) -> -counts.get(i(c, "id")))
                .thenComparingInt(c -> -store.likeCount(i(c, "id"))).thenComparingInt(c -> i(c, "id")));
        JsonArray out = new JsonArray();
        for (JsonObject c : list) {
            JsonObject v = store.summaryView(c, r.user, r.base);
            v.addProperty("play_cnt", counts.get(i(c, "id")));
            out.add(v);
        }
        return ok(obj("contents", out));
    }

    /** Each user's best training result in the term, best first. */
    private JsonObject rankUsers(Req r) {
        String term = r.p("term_tp", "4");
        Map<Integer, JsonObject[]> best = new LinkedHashMap<>();
        Map<Integer, long[]> reacts = new LinkedHashMap<>();
        for (JsonObject p : store.plays.values()) {
            if (i(p, "circuit_id") != 0 || !store.inTerm(p, term) || !store.users.containsKey(i(p, "user_id"))) continue;
            for (JsonObject row : objs(a(p, "rows"))) {
                JsonObject[] b = best.computeIfAbsent(i(p, "user_id"), u -> new JsonObject[2]);
                if (b[1] == null || Store.SCORE.compare(row, b[1]) < 0) {
                    b[0] = p;
                    b[1] = row;
                }
                long[] acc = reacts.computeIfAbsent(i(p, "user_id"), u -> new long[2]);
                acc[0] += i(row, "react_time");
                acc[1]++;
            }
        }
        List<Integer> order = new ArrayList<>(best.keySet());
        order.sort((x, y) -> Store.SCORE.compare(best.get(x)[1], best.get(y)[1]));
        JsonArray out = new JsonArray();
        for (int uid : order) {
            JsonObject p = best.get(uid)[0], row = best.get(uid)[1], u = store.users.get(uid), item = store.playListItem(p);
            long[] acc = reacts.get(uid);
            JsonObject v = obj("play_id", i(p, "id"), "content_id", i(p, "content_id"), "title", s(item, "title"),
                    "start_date", s(item, "start_date"), "end_date", s(item, "end_date"), "player_cnt", i(item, "player_cnt"),
                    "set_cnt", i(p, "set_cnt"), "exer_end_tp", s(item, "exer_end_tp"), "exer_time", i(p, "exer_time"),
                    "break_time", i(p, "break_time"), "tot_touch_cnt", i(row, "tot_touch_cnt"), "touch_succ_cnt", i(row, "succ_cnt"),
                    "touch_miss_cnt", i(row, "miss_cnt"), "react_time", i(row, "react_time"),
                    "avg_react_time", Math.round((double) acc[0] / acc[1]), "total_player", order.size(),
                    "exer_tp", s(item, "exer_tp"), "user_id", uid, "nick_name", s(u, "nick_name"),
                    "img_path", fileUrl(r.base, s(u, "img_path")), "user_tp", s(u, "user_tp", "1"),
                    "exer_touch_cnt", i(p, "exer_touch_cnt"));
            out.add(v);
        }
        return ok(obj("plays", out));
    }

    // ---- tap orders, notices, Q&A -------------------------------------------------------------

    private JsonObject createTapOrder(Req r) {
        if (r.obj() == null) return fail(203, "The tap order could not be read.");
        JsonArray taps = new JsonArray();
        for (JsonObject t : objs(a(r.obj(), "tap_order"))) taps.add(obj("tap_no", i(t, "tap_no"), "tap_mac_addr", s(t, "tap_mac_addr")));
        int id = store.nextId();
        store.tapOrders.put(id, obj("id", id, "user_id", i(r.user, "id"), "name", s(r.obj(), "name"), "tap_order", taps));
        return ok(obj("tap_order_id", String.valueOf(id)), "Saved.");
    }

    /** query_cnt items after the id in next_key (blank = from the newest). */
    private JsonObject page(Req r, List<JsonObject> newestFirst, String key, Function<JsonObject, JsonObject> view) {
        int count = Math.max(1, num(r.p("query_cnt", ""), 10)), after = num(r.p("next_key", ""), 0);
        List<JsonObject> rest = new ArrayList<>();
        for (JsonObject o : newestFirst) if (after <= 0 || i(o, "id") < after) rest.add(o);
        boolean more = rest.size() > count;
        JsonArray out = new JsonArray();
        rest.stream().limit(count).forEach(o -> out.add(view.apply(o)));
        String nextKey = more ? s(rest.get(count - 1), "id") : "";
        return ok(obj(key, out, "next_yn", more ? "Y" : "N", "next_key", nextKey));
    }

    private static JsonObject qaPost(JsonObject q) {
        return obj("id", i(q, "id"), "category", s(q, "category"), "title", s(q, "title"), "contents", s(q, "contents"),
                "user_id", i(q, "user_id"), "qa_status", q.has("answer") ? "2" : "1", "created_at", s(q, "created_at"));
    }

    private JsonObject qnaConfirm(Req r, int id) {
        JsonObject q = store.qna.get(id);
        if (q == null || i(q, "user_id") != i(r.user, "id")) return fail(201, "No such question.");
        JsonArray out = new JsonArray();
        out.add(qaPost(q));
        if (q.has("answer")) {
            JsonObject a = q.getAsJsonObject("answer");
            out.add(obj("id", i(a, "id"), "category", s(q, "category"), "title", s(a, "title"), "contents", s(a, "contents"),
                    "user_id", 0, "qa_status", "2", "created_at", s(a, "created_at")));
        }
        return ok(out);
    }

    private JsonObject postQna(Req r) {
        String title = r.p("title", ""), contents = r.p("contents", "");
        if (title.isEmpty() || contents.isEmpty()) return fail(203, "A title and a question are required.");
        int id = store.nextId();
        store.qna.put(id, obj("id", id, "user_id", i(r.user, "id"), "category", r.p("category", ""), "title", title,
                "contents", contents, "created_at", now14()));
        return ok(new JsonObject(), "Your question has been sent.");
    }
}
