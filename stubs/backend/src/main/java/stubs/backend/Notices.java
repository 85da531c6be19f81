/*
 * Notices are kept in one list in creation order, with ids taken from next. add skips notices to
 * oneself and types the recipient switched off in Notify, and unread counts entries whose status
 * is "0". The two list routes walk the list newest first and build each entry with view, which
 * gives sender_data as a map for the single list and as a one-item list for the combined one.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.backend.Accounts.map;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.Store.list;

/** The notification lists: one entry for each like, comment, tag, accepted request and event invitation. */
final class Notices {
    final BackendServer s;
    final List<Map<String, Object>> all = new ArrayList<>();
    int next = 1;

    Notices(BackendServer s) { this.s = s; }

    static void register(BackendServer s) {
        Notices n = s.notices = new Notices(s);
        java.util.function.Function<Boolean, BackendServer.Handler> list = one -> r -> {
            String type = r.p("notification_type");
            List<Object> l = new ArrayList<>();
            for (int i = n.all.size() - 1; i >= 0; i--) {
                Map<String, Object> e = n.all.get(i);
                if (e.get("to").equals(r.user.id) && (type.isEmpty() || type.equals("all") || type.equals(e.get("type")))) l.add(n.view(r.user, e, one));
            }
            return ok("Notifications", map(list("current_page_index", 0, "is_next_page", "0", "next_page_index", 0, "notifications", l, "total_items", l.size(), "total_pages", 1)));
        };
        s.route("users/list-of-combine-notification", list.apply(false));
        s.route("users/list-of-notification", list.apply(true));
    }

    /** Unread notifications of the user, of one type or ("" ) of all. */
    int unread(Store.User u, String type) {
        int c = 0;
        for (Map<String, Object> e : all) if (e.get("to").equals(u.id) && "0".equals(e.get("status")) && (type.isEmpty() || type.equals(e.get("type")))) c++;
        return c;
    }

    /** A notice of type to the user; message holds the words that follow the sender's name, which the app puts in front. */
    void add(Store.User to, Store.User from, String type, String message, String postId, String eventId) {
        if (to == from || s.notify.off(to, type)) return;
        all.add(map(list("id", String.valueOf(next++), "to", to.id, "from", from.id, "type", type, "message", message,
                "post_id", postId, "event_id", eventId, "status", "0", "created_at", Social.now())));
    }

    Map<String, Object> view(Store.User me, Map<String, Object> e, boolean one) {
        Store.User from = s.store.users.get((Integer) e.get("from"));
        Map<String, Object> m = new LinkedHashMap<>(e);
        m.remove("to");
        m.remove("from");
        m.put("total", 0);
        m.put("status", "1".equals(e.get("status")) ? "read" : "unread");
        Map<String, Object> sender = map(list("sender_id", from.s("user_id"), "friend", s.social.relation(me, from), "first_name", from.s("first_name"),
                "last_name", from.s("last_name"), "username", from.name(), "user_image", from.s("user_image"), "user_birthdate", from.birth("dd-MM-yyyy"),
                "relationship_status_updated", from.s("relationship_status"), "created_at", e.get("created_at")));
        m.put("sender_data", one ? sender : list(sender));
        m.put("receiver_data", new LinkedHashMap<>());
        m.put("post_tagged_data", "tagged_in".equals(e.get("type")) ? tagged(e) : new LinkedHashMap<>());
        Posts.Post post = s.posts.posts.get(Posts.num(String.valueOf(e.get("post_id"))));
        m.put("post_data", post == null ? map(list("post_type", "")) : s.posts.view(me, post));
        Events.Event ev = s.events.events.get(Posts.num(String.valueOf(e.get("event_id"))));
        m.put("event_data", ev == null ? new LinkedHashMap<>() : s.events.view(me, ev));
        return m;
    }

    /** A tag notice's words, "tagged you", "and N others" (the others tagged in the post) and "in a post", that the app puts after the sender's name. */
    Map<String, Object> tagged(Map<String, Object> e) {
        Posts.Post post = s.posts.posts.get(Posts.num(String.valueOf(e.get("post_id"))));
        int others = post == null ? 0 : post.tagged.size() - 1;
        return map(list("total_tagged_count", others, "initial_message", "tagged you", "total_tagged_message", "and " + others + (others == 1 ? " other" : " others"),
                "last_message", "in a post"));
    }
}
