package stubs.backend;

import java.util.HashMap;
import java.util.Map;

import static stubs.backend.Accounts.map;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.Store.list;

/** The like, comment and tag notification switches of each user ("1" on, "0" off; on until set). */
final class Notify {
    final Map<Integer, Map<String, String>> settings = new HashMap<>();

    static void register(BackendServer s) {
        Notify n = s.notify = new Notify();
        s.route("post/get-like-comment-tag-notification", r -> ok("Notification settings", map(list("like", n.get(r.user, "like"), "comment", n.get(r.user, "comment"), "tagged", n.get(r.user, "tagged")))));
        s.route("post/set-like-comment-tag-notification", r -> {
            n.settings.computeIfAbsent(r.user.id, k -> new HashMap<>()).put(r.p("type"), r.p("status"));
            return ok("Notification settings updated", map(list("like", n.get(r.user, "like"), "comment", n.get(r.user, "comment"), "tagged", n.get(r.user, "tagged"))));
        });
    }

    String get(Store.User u, String type) { return settings.getOrDefault(u.id, new HashMap<>()).getOrDefault(type, "1"); }

    /** Whether the user turned off notifications of this list type (like, comment, tagged_in). */
    boolean off(Store.User u, String type) { return "0".equals(get(u, "tagged_in".equals(type) ? "tagged" : type)); }
}
