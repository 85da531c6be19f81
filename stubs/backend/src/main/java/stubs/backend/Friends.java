package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import static stubs.backend.Accounts.map;
import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.BackendServer.reply;
import static stubs.backend.Store.list;

/** Friend suggestions, phone-book sync, a friend's category and note, and friends grouped for the pickers. */
final class Friends {
    static void register(BackendServer s) {
        Social so = s.social;
        Store st = s.store;
        Map<String, String> notes = so.notes;
        s.route("users/list-friends-suggestion", r -> {
            List<Object> l = new ArrayList<>();
            for (Store.User u : st.users.values()) {
                if (u == r.user || !u.active || so.of(r.user.id).containsKey(u.id) || so.isBlocked(r.user.id, u.id)) continue;
                int mutual = 0;
                for (int f : so.of(u.id).keySet()) if (so.of(r.user.id).containsKey(f)) mutual++;
                l.add(map(list("user_id", u.s("user_id"), "first_name", u.s("first_name"), "last_name", u.s("last_name"), "user_image", u.s("user_image"),
                        "created_at", "", "relationship_status_updated", "", "user_birth_date", u.birth("dd-MM-yyyy"), "mutual_friend_count", mutual,
                        "friend_status", so.in(u.id).containsKey(r.user.id) ? 1 : 0)));
            }
            int size = 10, page = r.i("page_index"), pages = Math.max(1, (l.size() + size - 1) / size);
            List<Object> part = l.subList(Math.min(l.size(), page * size), Math.min(l.size(), page * size + size));
            return ok("Suggestions", map(list("current_page_index", page, "is_next_page", page + 1 < pages ? "TRUE" : "FALSE", "list", new ArrayList<>(part),
                    "next_page_index", page + 1, "total_items", l.size(), "total_pages", pages)));
        });
        s.route("users/sync-phone-book", r -> {
            List<Object> l = new ArrayList<>();
            for (JsonElement c : new JsonParser().parse(r.p("user_details").isEmpty() ? "[]" : r.p("user_details")).getAsJsonArray()) {
                int found = l.size();
                for (JsonElement n : c.getAsJsonObject().getAsJsonArray("mobile_number")) {
                    String digits = n.getAsString().replaceAll("[^0-9]", "");
                    for (Store.User u : st.users.values())
                        if (u != r.user && !u.s("phone").isEmpty() && digits.endsWith(u.s("phone"))) {
                            Map<String, Object> m = so.person(r.user, u);
                            m.put("phone_number", n.getAsString());
                            l.add(m);
                        }
                }
                JsonElement name = c.getAsJsonObject().get("first_name"), numbers = c.getAsJsonObject().get("mobile_number");
                if (found == l.size() && numbers.getAsJsonArray().size() > 0)
                    l.add(map(list("user_id", "", "first_name", name.getAsString(), "last_name", "", "user_image", "", "phone_number", numbers.getAsJsonArray().get(0).getAsString(),
                            "user_mode", "", "friend", "invite", "is_follow", "0", "user_birthdate", "", "relationship_status_updated", "")));
            }
            return reply(1, "Contacts", l);
        });
        s.route("users/edit-friend-profile", r -> {
            Store.User to = st.user(r.p("to_user_id"));
            if (to == null || !so.of(r.user.id).containsKey(to.id)) return fail("You are not friends");
            if (!r.p("category_id").isEmpty()) so.of(r.user.id).put(to.id, so.category(r.user.id, r.p("category_id")));
            notes.put(r.user.id + ":" + to.id, r.p("user_note"));
            return ok("Friend updated", map(list("friend_note", r.p("user_note"), "category_id", String.valueOf(so.of(r.user.id).get(to.id)))));
        });
        s.route("users/list-of-all-near-cat-event-group-friends", r -> {
            List<Object> l = new ArrayList<>();
            String type = r.p("type");
            if (type.equals("cat")) for (Map<String, Object> c : so.cats(r.user.id)) {
                List<Object> users = new ArrayList<>();
                for (Map.Entry<Integer, Integer> e : so.of(r.user.id).entrySet())
                    if (e.getValue().equals(c.get("category_id"))) users.add(pickerUser(so, r.user, st.users.get(e.getKey()), notes));
                l.add(map(list("combo_id", String.valueOf(c.get("category_id")), "combo_image", "", "combo_name", c.get("category_name"), "combo_type", "cat",
                        "combo_color", ((Map<?, ?>) c.get("color")).get("color_hash"), "combo_icon", c.get("icon"), "userData", users, "combo_select_all", false,
                        "can_see_location", c.get("can_see_location"), "can_see_relationship", c.get("can_see_relationship"), "can_see_date_of_birth", c.get("can_see_date_of_birth"),
                        "post_history_days", c.get("post_history_days"), "no_of_days", c.get("no_of_days"))));
            }
            else if (type.equals("group")) for (Groups.Group g : s.groups.groups.values()) {
                if (g.members.contains(r.user.id)) l.add(combo(so, r.user, notes, "group", g.id, g.f.get("group_name"), g.f.get("group_image"), g.members));
            }
            else if (type.equals("event")) for (Events.Event ev : s.events.events.values()) {
                if (ev.owner == r.user.id || ev.going.contains(r.user.id))
                    l.add(combo(so, r.user, notes, "event", ev.id, ev.f.get("event_name"), ev.f.getOrDefault("event_image", ""), ev.going));
            }
            else if (type.equals("nearby")) {
                // The friends whose place is known, nearest the place sent first, each with the miles the picker shows
                Map<Store.User, Double> miles = new LinkedHashMap<>();
                for (int id : so.of(r.user.id).keySet()) {
                    Store.User u = st.users.get(id);
                    double km = Social.distance(r.p("latitude"), r.p("longitude"), u.s("latitude"), u.s("longitude"));
                    if (km >= 0) miles.put(u, km / 1.609344);
                }
                Map<String, Object> c = combo(so, r.user, notes, type, 0, type, "", new ArrayList<Integer>());
                List<Object> users = new ArrayList<>();
                miles.entrySet().stream().sorted(Map.Entry.comparingByValue()).forEach(e -> {
                    Map<String, Object> u = pickerUser(so, r.user, e.getKey(), notes);
                    u.put("distance", String.format("%.1f", e.getValue()));
                    u.put("location_updated_at", e.getKey().s("location_updated_at"));
                    users.add(u);
                });
                c.put("userData", users);
                l.add(c);
            }
            else l.add(combo(so, r.user, notes, type, 0, type, "", so.of(r.user.id).keySet()));
            return reply(1, "Friends", l);
        });
        s.route("users/get-friends-by-near", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> c : so.cats(r.user.id)) {
                List<Object> users = new ArrayList<>();
                for (Map.Entry<Integer, Integer> e : so.of(r.user.id).entrySet()) {
                    Store.User u = st.users.get(e.getKey());
                    double km = Social.distance(r.p("latitude"), r.p("longitude"), u.s("latitude"), u.s("longitude"));
                    if (e.getValue().equals(c.get("category_id"))) users.add(map(list("cover_image", "", "distance", km < 0 ? "" : String.format("%.1f", km / 1.609344),
                            "distance_text", km < 0 ? "" : String.format("%.1f miles", km / 1.609344), "first_name", u.s("first_name"), "friend_note", notes.getOrDefault(r.user.id + ":" + u.id, ""),
                            "last_name", u.s("last_name"), "location_updated_at", u.s("location_updated_at"), "relationship_status_updated", u.s("relationship_status"),
                            "user_birthdate", u.birth("dd-MM-yyyy"), "user_id", u.s("user_id"), "user_image", u.s("user_image"))));
                }
                Map<String, Object> m = new java.util.LinkedHashMap<>(c);
                m.putAll(map(list("user_category_id", String.valueOf(c.get("category_id")), "category_position", "0", "category_open_close", 0, "posts", new ArrayList<>(), "users", users)));
                l.add(m);
            }
            return reply(1, "Friends by distance", l);
        });
    }

    /** One picker entry: the caller's friends among the given users. */
    static Map<String, Object> combo(Social so, Store.User me, Map<String, String> notes, String type, int id, Object name, Object image, Iterable<Integer> ids) {
        List<Object> users = new ArrayList<>();
        for (int u : ids) if (so.of(me.id).containsKey(u)) users.add(pickerUser(so, me, so.st.users.get(u), notes));
        return map(list("combo_id", String.valueOf(id), "combo_image", image, "combo_name", name, "combo_type", type, "combo_color", "#4CAF50",
                "combo_icon", null, "userData", users, "combo_select_all", false));
    }

    static Map<String, Object> pickerUser(Social so, Store.User me, Store.User u, Map<String, String> notes) {
        return so.person(me, u, "id", u.s("user_id"), "distance", "", "distance_text", "", "followerMode", "", "location_updated_at", "", "number_of_updates", "0",
                "updated_at", "", "user_created_at", "", "selected", false, "allReadyAdded", false, "friend_note", notes.getOrDefault(me.id + ":" + u.id, ""));
    }
}
