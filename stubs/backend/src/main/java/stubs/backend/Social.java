package stubs.backend;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import static stubs.backend.Accounts.map;
import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.BackendServer.reply;
import static stubs.backend.Store.list;

/** Friends, friend requests, categories, blocks, search and the badge counts. */
final class Social {
    static final String[] DEFAULT_CATEGORIES = {"Friends", "Family", "Work"};
    final Store st;
    /** user -> friend -> the category the user keeps the friend in */
    final Map<Integer, Map<Integer, Integer>> friends = new HashMap<>();
    /** receiver -> sender -> {category_id, user_note, created_at} */
    final Map<Integer, Map<Integer, String[]>> requests = new HashMap<>();
    final Map<Integer, Set<Integer>> blocked = new HashMap<>(), follows = new HashMap<>();
    final Map<Integer, List<Map<String, Object>>> categories = new HashMap<>();
    /** "user:friend" -> the note the user keeps on the friend */
    final Map<String, String> notes = new HashMap<>();
    int nextCategory = 1;

    Social(Store st) { this.st = st; }

    static void register(BackendServer s) {
        Social so = s.social = new Social(s.store);
        Store st = s.store;
        s.route("chat/get-inital-counts", r -> ok("Counts", map(list("general_counts",
                String.valueOf("friend_request".equals(r.p("notification_type")) ? so.in(r.user.id).size() : s.notices.unread(r.user, ""))))));
        s.route("users/list-of-category", r -> {
            for (Map<String, Object> c : so.cats(r.user.id)) c.put("number_of_friends", (int) so.of(r.user.id).values().stream().filter(v -> v.equals(c.get("category_id"))).count());
            return reply(1, "Categories", so.cats(r.user.id));
        });
        s.route("users/list-of-friends", r -> {
            List<Object> l = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : so.of(r.user.id).entrySet())
                l.add(so.person(r.user, st.users.get(e.getKey()), "category_id", String.valueOf(e.getValue())));
            return reply(1, "Friends", l);
        });
        s.route("users/add-friend", r -> {
            Store.User to = st.user(r.p("to_user_id"));
            if (to == null || to == r.user) return fail("User not found");
            if (so.of(r.user.id).containsKey(to.id)) return fail("You are already friends");
            if (so.isBlocked(r.user.id, to.id)) return fail("You can't send a request to this user");
            so.in(to.id).put(r.user.id, new String[]{r.p("category_id"), r.p("user_note"), now()});
            return ok("Friend request sent");
        });
        s.route("users/cancel-friend-request", r -> {
            Store.User to = st.user(r.p("to_user_id"));
            return to != null && so.in(to.id).remove(r.user.id) != null ? ok("Friend request cancelled") : fail("No request to cancel");
        });
        s.route("users/accept-reject-friend", r -> {
            Store.User from = st.user(r.p("to_user_id"));
            String[] req = from == null ? null : so.in(r.user.id).remove(from.id);
            if (req == null) return fail("No friend request from this user");
            if (!r.p("type").equalsIgnoreCase("accept")) return ok("Friend request rejected");
            so.of(r.user.id).put(from.id, so.category(r.user.id, r.p("category_id")));
            so.of(from.id).put(r.user.id, so.category(from.id, req[0]));
            so.notes.put(r.user.id + ":" + from.id, r.p("user_note"));
            so.notes.put(from.id + ":" + r.user.id, req[1]);
            so.count(r.user); so.count(from);
            ChatAccounts.befriend(r.user, from);
            s.notices.add(from, r.user, "accept_friend_request", "accepted your friend request", "", "");
            return ok("Friend request accepted");
        });
        s.route("users/unfriend", r -> {
            Store.User to = st.user(r.p("to_user_id"));
            if (to == null || so.of(r.user.id).remove(to.id) == null) return fail("You are not friends");
            so.of(to.id).remove(r.user.id);
            so.count(r.user); so.count(to);
            ChatAccounts.unfriend(r.user, to);
            return ok("Unfriended");
        });
        s.route("users/list-of-pending-requests", r -> {
            List<Object> l = new ArrayList<>();
            for (Map.Entry<Integer, String[]> e : so.in(r.user.id).entrySet()) {
                Store.User u = st.users.get(e.getKey());
                l.add(map(list("to_user_id", u.s("user_id"), "user_id", u.s("user_id"), "first_name", u.s("first_name"), "last_name", u.s("last_name"),
                        "user_image", u.s("user_image"), "user_note", e.getValue()[1], "created_at", e.getValue()[2])));
            }
            return ok("Pending requests", map(list("total_pages", 1, "is_next_page", "0", "next_page_index", 0, "friends", l)));
        });
        s.route("users/search-users", r -> {
            String k = r.p("keyword").toLowerCase();
            List<Object> l = new ArrayList<>();
            for (Store.User u : st.users.values())
                if (u != r.user && u.active && !so.isBlocked(r.user.id, u.id) && (u.name().toLowerCase().contains(k) || u.s("email").equalsIgnoreCase(k) || u.s("phone").equals(k)))
                    l.add(so.person(r.user, u));
            return ok("Users", map(list("is_next_page", "0", "next_page_index", 0, "users", l)));
        });
        s.route("users/block-unblock-user", r -> {
            Store.User to = st.user(r.p("to_user_id"));
            if (to == null) return fail("User not found");
            Set<Integer> b = so.blocked.computeIfAbsent(r.user.id, k -> new HashSet<>());
            if (r.p("type").toLowerCase().startsWith("un")) { b.remove(to.id); return ok("User unblocked"); }
            b.add(to.id);
            so.of(r.user.id).remove(to.id); so.of(to.id).remove(r.user.id);
            so.in(r.user.id).remove(to.id); so.in(to.id).remove(r.user.id);
            return ok("User blocked");
        });
        s.route("users/list-of-blocked-users", r -> {
            List<Object> l = new ArrayList<>();
            for (int id : so.blocked.getOrDefault(r.user.id, new HashSet<>())) l.add(so.person(r.user, st.users.get(id)));
            return reply(1, "Blocked users", l);
        });
    }

    static void profile(BackendServer s) {
        Social so = s.social;
        Store st = s.store;
        s.route("users/get-user-details", r -> {
            Store.User u = st.user(r.p("other_id"));
            if (u == null) return fail("User not found");
            // birth_date in the form the profile screen (MeTabFragment) reads, user_birthdate in the friend rows' form
            Map<String, Object> m = so.person(r.user, u, "other_id", u.s("user_id"), "friend_count", String.valueOf(so.of(u.id).size()), "follower_count", "0",
                    "other_user_is_blocked", so.blocked.getOrDefault(r.user.id, new HashSet<>()).contains(u.id) ? "1" : "0",
                    "user_is_blocked", so.blocked.getOrDefault(u.id, new HashSet<>()).contains(r.user.id) ? "1" : "0",
                    "category_id", so.of(r.user.id).containsKey(u.id) ? String.valueOf(so.of(r.user.id).get(u.id)) : "", "friend_note", so.notes.getOrDefault(r.user.id + ":" + u.id, ""),
                    "category_array", so.cats(r.user.id), "can_see_relationship", "yes", "can_see_date_of_birth", "yes", "birth_date", u.birth("yyyy-MM-dd HH:mm:ss"));
            return ok("User details", m);
        });
        s.route("users/edit-profile", r -> {
            Store.User u = r.user;
            for (String k : new String[]{"first_name", "last_name", "relationship_status", "birth_date", "email", "country_image", "start_time"})
                if (r.params.containsKey(k)) u.f.put(k, r.p(k));
            if (!r.p("phone_number").isEmpty()) Accounts.setPhone(u, r.p("country_phone_code"), r.p("phone_number"));
            for (String k : new String[]{"user_image", "cover_image"}) if (r.files.containsKey(k)) u.f.put(k, r.files.get(k));
            return ok("Profile updated", Store.view(u));
        });
        s.route("users/update-device-token", r -> { r.user.f.put("device_token", r.p("device_token")); r.user.f.put("device_type", r.p("device_type")); return ok("Device token updated"); });
        s.route("users/update-latitude-longitude", r -> {
            for (String k : new String[]{"latitude", "longitude", "time_zone"}) r.user.f.put(k, r.p(k));
            r.user.f.put("location_updated_at", now());
            return ok("Location updated");
        });
        s.openRoute("users/get-app-version", r -> ok("App version", map(list("is_forced", "0", "current_version", r.p("current_version")))));
        s.route("users/get-user-qr-details", r -> ok("QR code", map(list("share_link", link(s, r.user, "user_id"), "qr_image", qr(s, r.user, "user_id")))));
    }

    static final String[] COLORS = {"#4A90E2", "#E94E77", "#50C878", "#F5A623", "#9B59B6", "#1ABC9C"};

    static void categories(BackendServer s) {
        Social so = s.social;
        s.route("users/list-of-category-icon-color", r -> {
            List<Object> colors = new ArrayList<>(), icons = new ArrayList<>();
            for (int i = 0; i < COLORS.length; i++) {
                colors.add(map(list("id", String.valueOf(i + 1), "color_hash", COLORS[i])));
                icons.add(map(list("id", String.valueOf(i + 1), "white_icon", "", "blue_icon", "")));
            }
            return ok("Colours and icons", map(list("color", colors, "icon", icons)));
        });
        s.route("users/add-edit-friends-category-and-permission", r -> {
            Map<String, Object> c = null;
            for (Map<String, Object> x : so.cats(r.user.id)) if (String.valueOf(x.get("category_id")).equals(r.p("category_id"))) c = x;
            if (c == null) { c = map(list("category_id", so.nextCategory++, "number_of_friends", 0)); so.cats(r.user.id).add(c); }
            int color = Math.max(1, Math.min(COLORS.length, r.i("category_color_id")));
            c.putAll(map(list("category_name", r.p("category_name"), "can_see_location", r.p("can_see_location"), "can_see_relationship", r.p("can_see_relationship"),
                    "can_see_date_of_birth", r.p("can_see_birthdate"), "post_history_days", r.p("history_permission"), "no_of_days", r.p("number_of_days_permission"),
                    "color", map(list("id", String.valueOf(color), "color_hash", COLORS[color - 1])), "icon", map(list("id", r.p("category_icon_id"), "white_icon", "", "blue_icon", "")))));
            return ok("Category saved", map(list("category_id", c.get("category_id"))));
        });
        s.route("users/delete-user-categoery", r -> {
            List<Map<String, Object>> cats = so.cats(r.user.id);
            if (cats.size() < 2 || !cats.removeIf(c -> String.valueOf(c.get("category_id")).equals(r.p("category_id")))) return fail("This category can't be deleted");
            int first = (Integer) cats.get(0).get("category_id");
            so.of(r.user.id).replaceAll((k, v) -> String.valueOf(v).equals(r.p("category_id")) ? first : v);
            return ok("Category deleted");
        });
        s.route("users/change-user-categoery-position", r -> {
            List<Map<String, Object>> cats = so.cats(r.user.id), sorted = new ArrayList<>();
            for (String id : r.p("new_position_categoery").split(","))
                for (Map<String, Object> c : cats) if (String.valueOf(c.get("category_id")).equals(id.trim())) sorted.add(c);
            for (Map<String, Object> c : cats) if (!sorted.contains(c)) sorted.add(c);
            cats.clear();
            cats.addAll(sorted);
            return ok("Categories reordered");
        });
        s.route("users/move-friednds-into-another-categoery", r -> {
            int to = so.category(r.user.id, r.p("other_category_id"));
            so.of(r.user.id).replaceAll((k, v) -> String.valueOf(v).equals(r.p("category_id")) ? to : v);
            return ok("Friends moved");
        });
        BackendServer.Handler friendsWithPosts = r -> {
            List<Object> l = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : so.of(r.user.id).entrySet()) {
                List<Object> posts = new ArrayList<>();
                for (Posts.Post p : s.posts.posts.values()) if (p.owner == e.getKey() && s.posts.visible(r.user, p)) posts.add(Posts.tile(s.posts.view(r.user, p)));
                if (!posts.isEmpty()) l.add(so.person(r.user, s.store.users.get(e.getKey()), "category_id", String.valueOf(e.getValue()), "post", posts, "allIsRead", "0"));
            }
            return reply(1, "Friends", l);
        };
        s.route("users/list-of-featured-posts-friends", friendsWithPosts);
        s.route("users/get-near-by-friends", r -> {
            List<Object> l = new ArrayList<>(), all = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : so.of(r.user.id).entrySet()) {
                Store.User u = s.store.users.get(e.getKey());
                double km = distance(r.p("latitude"), r.p("longitude"), u.s("latitude"), u.s("longitude"));
                Map<String, Object> p = so.person(r.user, u, "category_id", String.valueOf(e.getValue()), "distance", km < 0 ? "" : String.format("%.1f", km / 1.609344), "id", u.s("user_id"),
                        "updated_at", u.s("location_updated_at"));
                all.add(p);
                if (km >= 0) l.add(p);
            }
            return r.params.containsKey("set_nearby_friends") ? ok("Friends", map(list("all_friends", all, "nearby_friends", l))) : reply(1, "Friends nearby", l);
        });
    }

    static void follows(BackendServer s) {
        Social so = s.social;
        Store st = s.store;
        Map<Integer, Set<Integer>> follows = so.follows;
        Map<Integer, List<Integer>> topSix = new HashMap<>();
        s.route("users/follow-friend", r -> {
            Store.User to = st.user(r.p("to_user_id"));
            if (to == null) return fail("User not found");
            Set<Integer> f = follows.computeIfAbsent(r.user.id, k -> new HashSet<>());
            if (r.p("type").toLowerCase().startsWith("un")) f.remove(to.id);
            else if (f.add(to.id)) s.notices.add(to, r.user, "follow", "started following you", "", "");
            return ok(f.contains(to.id) ? "Following" : "Unfollowed");
        });
        s.route("users/check-follow-unfollow", r -> {
            Store.User u = st.user(r.p("other_id"));
            return ok("Follow status", map(list("is_follow", u != null && follows.getOrDefault(r.user.id, new HashSet<>()).contains(u.id) ? "1" : "0")));
        });
        s.route("users/set-and-get-follower-mode-details", r -> {
            if ("set".equals(r.p("action"))) r.user.f.put("follower_mode", r.p("follower_mode"));
            return ok("Follower mode", map(list("is_follower_mode", r.user.s("follower_mode").isEmpty() ? "0" : r.user.s("follower_mode"),
                    "share_link", link(s, r.user, "follower_id"), "user_qr_image", qr(s, r.user, "follower_id"), "show_link", link(s, r.user, "follower_id"))));
        });
        s.route("users/get-user-top-six-friend", r -> {
            List<Object> l = new ArrayList<>();
            // Until the user saves a list, the top friends are the first six friends, each one the app can replace
            for (int id : topSix.getOrDefault(r.user.id, new ArrayList<>(so.of(r.user.id).keySet()).subList(0, Math.min(6, so.of(r.user.id).size())))) if (so.of(r.user.id).containsKey(id)) l.add(so.person(r.user, st.users.get(id), "followerMode", ""));
            return reply(1, "Top friends", l);
        });
        s.route("users/set-user-top-six-friend", r -> {
            List<Integer> l = new ArrayList<>();
            for (String id : r.p("friend_id").split(",")) { Store.User u = st.user(id); if (u != null && so.of(r.user.id).containsKey(u.id) && l.size() < 6) l.add(u.id); }
            topSix.put(r.user.id, l);
            return ok("Top friends saved");
        });
    }

    /** The link a user's QR code holds, as the scanner reads it: the id under the given name, then the name. */
    static String link(BackendServer s, Store.User u, String key) { return s.root + "user?" + key + "=" + u.id + "&name=" + u.name().replace(' ', '_'); }

    /** Draws the user's QR picture, uploads/qr_<id>.png, holding the link under the given name (replaced whole, so a download never reads half of it); returns its address. */
    static String qr(BackendServer s, Store.User u, String key) throws Exception {
        File tmp = File.createTempFile("qr_" + u.id + "_", ".png", s.uploads);
        ImageIO.write(Outside.qrImage(link(s, u, key), 300, 300, 0, 0xFFFFFF), "png", tmp);
        Files.move(tmp.toPath(), new File(s.uploads, "qr_" + u.id + ".png").toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        return u.s("qr_image");
    }

    /** Kilometres between two points, -1 when either is unknown. */
    static double distance(String lat1, String lng1, String lat2, String lng2) {
        try {
            double a = Math.toRadians(Double.parseDouble(lat1)), b = Math.toRadians(Double.parseDouble(lat2));
            double d = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            return 6371 * Math.acos(Math.min(1, Math.sin(a) * Math.sin(b) + Math.cos(a) * Math.cos(b) * Math.cos(d)));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    Map<Integer, Integer> of(int id) { return friends.computeIfAbsent(id, k -> new LinkedHashMap<>()); }

    Map<Integer, String[]> in(int id) { return requests.computeIfAbsent(id, k -> new LinkedHashMap<>()); }

    boolean isBlocked(int a, int b) {
        return blocked.getOrDefault(a, new HashSet<>()).contains(b) || blocked.getOrDefault(b, new HashSet<>()).contains(a);
    }

    void count(Store.User u) { u.f.put("friend_count", String.valueOf(of(u.id).size())); }

    List<Map<String, Object>> cats(int id) {
        return categories.computeIfAbsent(id, k -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String n : DEFAULT_CATEGORIES)
                l.add(map(list("category_id", nextCategory++, "category_name", java.util.Base64.getEncoder().encodeToString(n.getBytes(java.nio.charset.StandardCharsets.UTF_8)), "can_see_location", "true", "can_see_relationship", "true",
                        "can_see_date_of_birth", "true", "post_history_days", "infinite", "no_of_days", "0", "number_of_friends", 0,
                        "color", map(list("id", "1", "color_hash", "#4A90E2")), "icon", map(list("id", "1", "white_icon", "", "blue_icon", "")))));
            return l;
        });
    }

    /** The given category of the user's, or the user's first category. */
    int category(int id, String categoryId) {
        for (Map<String, Object> c : cats(id)) if (String.valueOf(c.get("category_id")).equals(categoryId)) return (Integer) c.get("category_id");
        return (Integer) cats(id).get(0).get("category_id");
    }

    String relation(Store.User me, Store.User u) {
        if (of(me.id).containsKey(u.id)) return "friends";
        if (in(u.id).containsKey(me.id)) return "requested";
        if (in(me.id).containsKey(u.id)) return "pending";
        return "no_friends";
    }

    /** Another user as the friend lists read them, under each name the models use. */
    Map<String, Object> person(Store.User me, Store.User u, Object... extra) {
        Map<String, Object> m = Store.view(u, "user_firstname", u.s("first_name"), "user_lastname", u.s("last_name"), "user_birthdate", u.birth("dd-MM-yyyy"),
                "user_phone", u.s("phone"), "relationship_status_updated", u.s("relationship_status"), "to_user_id", u.s("user_id"),
                "friend", relation(me, u), "is_follow", follows.getOrDefault(me.id, new HashSet<>()).contains(u.id) ? "1" : "0", "user_mode", "1".equals(u.s("follower_mode")) ? "business" : "", "friend_note", notes.getOrDefault(me.id + ":" + u.id, ""), "post", new ArrayList<>());
        for (int i = 0; i + 1 < extra.length; i += 2) m.put((String) extra[i], extra[i + 1]);
        return m;
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
}
