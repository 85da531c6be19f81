package stubs.backend;

import java.util.LinkedHashMap;
import java.util.Map;

import static stubs.backend.Accounts.map;
import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.Store.list;

/** An event's admin settings (radius, approval, public/private, ticketing) and its admin and member permissions. */
final class EventAdmin {
    static final String[] PERMISSIONS = {"post-text", "post-image", "post-video", "delete-own-post", "delete-other-post", "post-gif", "edit-event",
            "add-attendees", "remove-attendees", "moderate-attendees", "delete-own-messages", "delete-others-messages", "add-poll", "view-attendees"};

    static void register(BackendServer s) {
        Map<Integer, Map<String, Object>> admin = new LinkedHashMap<>(), member = new LinkedHashMap<>();
        s.route("event/update-event", r -> {
            Events.Event ev = s.events.find(r);
            if (ev == null || !ev.admins.contains(r.user.id)) return fail("Only an admin can edit this event");
            for (String k : new String[]{"is_radius_set", "location_radius", "is_moderation", "event_type", "is_ticket"}) ev.f.put(k, r.p(k));
            ev.f.put("is_ticket", "1".equals(r.p("is_ticket")) ? "on" : "off");
            return ok("Event updated", map(list("event_id", String.valueOf(ev.id))));
        });
        s.route("event/get-event-permission", r -> {
            Events.Event ev = s.events.find(r);
            if (ev == null) return fail("Event not found");
            return ok("Permissions", map(list("event_id", String.valueOf(ev.id), "user_id", r.user.s("user_id"), "name", r.user.name(), "profile_pic", r.user.s("user_image"),
                    "user_type", ev.owner == r.user.id ? "owner" : ev.admins.contains(r.user.id) ? "admin" : "member",
                    "Admin", admin.computeIfAbsent(ev.id, k -> perms("1")), "Member", member.computeIfAbsent(ev.id, k -> perms("0")))));
        });
        s.route("event/set-event-permission", r -> {
            Events.Event ev = s.events.find(r);
            if (ev == null || !ev.admins.contains(r.user.id)) return fail("Only an admin can change the permissions");
            if (!r.p("admin_setting").isEmpty()) admin.put(ev.id, BackendServer.GSON.fromJson(r.p("admin_setting"), Map.class));
            if (!r.p("member_setting").isEmpty()) member.put(ev.id, BackendServer.GSON.fromJson(r.p("member_setting"), Map.class));
            return ok("Permissions saved");
        });
    }

    static Map<String, Object> perms(String v) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String p : PERMISSIONS) m.put(p, v);
        return m;
    }
}
