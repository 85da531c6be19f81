package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.backend.Accounts.map;
import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.Store.list;

/** Events with invitations, members, admins, roles, notification settings and ticket check-in. */
final class Events {
    static class Event {
        final int id, owner;
        final Map<String, Object> f = new LinkedHashMap<>();
        final Set<Integer> invited = new LinkedHashSet<>(), going = new LinkedHashSet<>(), admins = new LinkedHashSet<>(), muted = new LinkedHashSet<>(), checkedOut = new LinkedHashSet<>();
        final Map<Integer, String> joined = new LinkedHashMap<>(), checkedIn = new LinkedHashMap<>(), answers = new LinkedHashMap<>();
        /** How a member came in other than by invitation, from event/join-event's join_via (3 QR code, 2 link, else a request). */
        final Map<Integer, String> via = new LinkedHashMap<>();
        /** Who let a member in from pending (an admin's first and last name), as Join info shows it. */
        final Map<Integer, String> approvedBy = new LinkedHashMap<>();
        final Map<Integer, String[]> roles = new LinkedHashMap<>();

        Event(int id, int owner) { this.id = id; this.owner = owner; }
    }

    final BackendServer s;
    final Store st;
    final Map<Integer, Event> events = new LinkedHashMap<>();
    int nextEvent = 1;

    Events(BackendServer s) { this.s = s; this.st = s.store; }

    static void register(BackendServer s) {
        Events e = s.events = new Events(s);
        s.route("event/create-event", r -> {
            Event ev = r.p("event_id").isEmpty() ? null : e.events.get(r.i("event_id"));
            if (ev == null && !r.p("event_id").isEmpty() || ev != null && !ev.admins.contains(r.user.id)) return fail("Only an admin can edit this event");
            if (r.p("event_name").trim().isEmpty()) return fail("Please enter an event name");
            if (ev == null) {
                ev = new Event(e.nextEvent++, r.user.id);
                ev.going.add(r.user.id);
                ev.admins.add(r.user.id);
                ev.joined.put(r.user.id, String.valueOf(System.currentTimeMillis()));
                ev.f.put("created_at", Social.now());
                e.events.put(ev.id, ev);
                Groups.qr(s, "event", ev.id);
            }
            for (String k : new String[]{"event_name", "start_date", "end_date", "address", "latitude", "longitude", "event_type", "location_radius",
                    "is_radius_set", "is_ticket", "is_moderation", "request_note", "question_name", "question_id"}) ev.f.put(k, r.p(k));
            ev.f.put("is_ticket", "1".equals(r.p("is_ticket")) ? "on" : "off");
            if (r.p("location_radius").isEmpty()) ev.f.put("location_radius", "10");
            if (r.p("question_id").isEmpty()) ev.f.put("question_id", String.valueOf(ev.id));
            ev.f.put("description", r.p("notes"));
            ev.f.put("updated_at", Social.now());
            if (r.files.containsKey("event_image")) ev.f.put("event_image", r.files.get("event_image"));
            for (String id : r.p("friend_id").split(",")) {
                Store.User u = e.st.user(id);
                if (u != null && !ev.going.contains(u.id) && ev.invited.add(u.id)) s.notices.add(u, r.user, "event", "invited you to " + new String(java.util.Base64.getDecoder().decode(r.p("event_name")), java.nio.charset.StandardCharsets.UTF_8), "", String.valueOf(ev.id));
            }
            return ok(r.p("event_id").isEmpty() ? "Event created" : "Event updated", map(list("event_id", String.valueOf(ev.id))));
        });
        s.route("event/list-of-event", r -> {
            List<Object> l = new ArrayList<>();
            for (Event ev : e.mine(r.user)) if (r.p("date").isEmpty() || String.valueOf(ev.f.get("start_date")).startsWith(r.p("date"))) l.add(e.view(r.user, ev));
            return ok("Events", map(list("total_pages", 1, "is_next_page", "0", "next_page_index", 0, "event", l)));
        });
        BackendServer.Handler all = r -> {
            List<Object> l = new ArrayList<>();
            for (Event ev : e.mine(r.user)) l.add(e.view(r.user, ev));
            return ok("Events", map(list("event", l)));
        };
        s.route("event/get-list-of-event", all);
        s.route("event/get-list-of-events", all);
        s.route("event/get-event-detail", r -> {
            Event ev = e.find(r);
            return ev == null ? fail("Event not found") : ok("Event details", e.view(r.user, ev));
        });
        s.route("event/accept-reject-event", r -> {
            Event ev = e.find(r);
            if (ev == null) return fail("Event not found");
            e.join(ev, r.user, r.p("event_action").equalsIgnoreCase("accept"));
            if (ev.going.contains(r.user.id) && !r.p("question_answer").isEmpty()) ev.answers.put(r.user.id, r.p("question_answer"));
            return ok(r.p("event_action").equalsIgnoreCase("accept") ? "You are going" : "You are not going");
        });
        s.route("event/join-event", r -> {
            Event ev = e.events.get(r.i("event_id"));
            if (ev == null) return fail("Event not found");
            boolean newcomer = !ev.going.contains(r.user.id) && !ev.invited.contains(r.user.id);
            if (newcomer && shut(ev.f.get("event_type"), r)) return fail("This event can't be joined by QR code or link");
            if (!r.p("question_answer").isEmpty()) ev.answers.put(r.user.id, r.p("question_answer"));
            if (newcomer) ev.via.put(r.user.id, joinedVia(r));
            if ("1".equals(ev.f.get("is_moderation")) && newcomer)
                s.groups.pending("event", ev.id).put(r.user.id, Social.now());
            else e.join(ev, r.user, true);
            return ok(ev.going.contains(r.user.id) ? "You joined the event" : "Your request has been sent", map(list("event_id", String.valueOf(ev.id))));
        });
        s.route("event/leave-event", r -> {
            Event ev = e.find(r);
            if (ev == null) return fail("Event not found");
            e.join(ev, r.user, false);
            ev.invited.remove(r.user.id);
            return ok("You left the event", map(list("event_details", list(map(list("event_id", String.valueOf(ev.id)))))));
        });
        s.route("event/delete-event", r -> {
            Event ev = e.find(r);
            if (ev == null || ev.owner != r.user.id) return fail("Only the owner can delete this event");
            e.events.remove(ev.id);
            return ok("Event deleted");
        });
        s.route("event/list-of-memebers-in-event", r -> {
            Event ev = e.find(r);
            if (ev == null) return fail("Event not found");
            return ok("Members", map(list("accepted", e.members(r.user, ev, ev.going), "invited", e.members(r.user, ev, ev.invited))));
        });
        s.route("event/event-attend-user-info", r -> e.memberInfo(r, true));
        s.route("event/event-invite-user-info", r -> e.memberInfo(r, false));
        s.route("event/add-remove-admin", r -> {
            Event ev = e.find(r);
            Store.User u = e.st.user(r.p("other_id"));
            if (ev == null || u == null || !ev.admins.contains(r.user.id)) return fail("Only an admin can do this");
            if (r.p("type").toLowerCase().startsWith("rem")) ev.admins.remove(u.id); else ev.admins.add(u.id);
            return ok("Admins updated");
        });
        s.route("event/remove-member", r -> {
            Event ev = e.find(r);
            Store.User u = e.st.user(r.p("other_id"));
            if (ev == null || u == null || !ev.admins.contains(r.user.id)) return fail("Only an admin can do this");
            e.join(ev, u, false);
            ev.invited.remove(u.id);
            return ok("Member removed");
        });
        s.route("event/add-remove-members", r -> {
            Event ev = e.find(r);
            if (ev == null) return fail("Event not found");
            for (String id : r.p("member_id").split(",")) {
                Store.User u = e.st.user(id);
                if (u == null) continue;
                if (r.p("type").toLowerCase().startsWith("rem")) { e.join(ev, u, false); ev.invited.remove(u.id); } else if (!ev.going.contains(u.id)) ev.invited.add(u.id);
            }
            return ok("Members updated");
        });
        s.route("event/assign-user-role-event", r -> {
            Event ev = e.find(r);
            Store.User u = e.st.user(r.p("assign_user_id"));
            if (ev == null || u == null || !ev.admins.contains(r.user.id)) return fail("Only an admin can assign roles");
            String[] role = {r.p("role_id").isEmpty() ? ev.id + "-" + u.id : r.p("role_id"), r.p("role_name")};
            if (role[1].isEmpty()) ev.roles.remove(u.id); else ev.roles.put(u.id, role);
            return ok(role[1].isEmpty() ? "Role revoked" : "Role assigned", map(list("role_id", role[0], "role_name", role[1], "status", role[1].isEmpty() ? "revoke" : "1")));
        });
        s.route("event/set-event-notification", r -> {
            Event ev = e.find(r);
            if (ev == null) return fail("Event not found");
            if ("0".equals(r.p("status"))) ev.muted.add(r.user.id); else ev.muted.remove(r.user.id);
            return ok("Notification setting saved");
        });
        s.route("event/active-event", r -> {
            List<Object> l = new ArrayList<>();
            for (Event ev : e.mine(r.user)) if (ev.going.contains(r.user.id)) l.add(e.view(r.user, ev));
            return BackendServer.reply(1, "Active events", l);
        });
        s.route("event/list-of-active-and-past-event", r -> {
            List<Object> l = new ArrayList<>();
            for (Event ev : e.mine(r.user)) { Map<String, Object> v = e.view(r.user, ev); v.put("id", v.get("event_id")); v.put("selected", false); l.add(v); }
            return ok("Events", map(list("total_pages", 1, "is_next_page", "0", "next_page_index", 0, "event", l)));
        });
        s.route("event/list-of-attend-events", r -> {
            List<Object> l = new ArrayList<>();
            for (Event ev : e.mine(r.user))
                if (ev.going.contains(r.user.id)) l.add(map(list("event_name", ev.f.get("event_name"), "event_id", String.valueOf(ev.id), "post_id", r.p("post_id"),
                        "post_in_event", r.p("post_id").equals("") || s.posts.posts.get(Posts.num(r.p("post_id"))) == null
                                || !String.valueOf(ev.id).equals(s.posts.posts.get(Posts.num(r.p("post_id"))).f.get("event_id")) ? 0 : 1)));
            return ok("Events", map(list("event", l)));
        });
        s.route("event/scan-event-ticket", r -> {
            Event ev = e.find(r);
            Store.User u = e.st.user(r.p("event_user_id"));
            if (ev == null || u == null || !ev.admins.contains(r.user.id)) return fail("Only an admin can scan tickets");
            boolean out = "2".equals(r.p("user_status"));
            int scan = !ev.going.contains(u.id) ? 0 : !out && e.ticketStatus(ev, u.id) == 1 ? 2 : 1;
            if (scan == 1 && out) ev.checkedOut.add(u.id);
            else if (scan == 1) { ev.checkedIn.put(u.id, String.valueOf(System.currentTimeMillis() / 1000)); ev.checkedOut.remove(u.id); }
            return ok(scan == 0 ? "Invalid ticket" : scan == 2 ? "Already checked in" : out ? "Checked out" : "Checked in", map(list("event_user_id", u.s("user_id"),
                    "ticket_scan_status", scan, "user_status", e.ticketStatus(ev, u.id), "event_scanned_user", e.scanned(ev), "event_unscanned_user", ev.going.size() - e.scanned(ev))));
        });
        s.route("event/get-check-in-pending-user-list", r -> {
            Event ev = e.find(r);
            if (ev == null) return fail("Event not found");
            List<Object> l = new ArrayList<>();
            for (int id : ev.going) {
                Store.User u = e.st.users.get(id);
                l.add(map(list("event_user_id", u.s("user_id"), "event_user_name", u.name(), "event_user_image", u.s("user_image"), "event_user_phone", u.s("mobile_number"),
                        "check_in_time", ev.checkedIn.getOrDefault(id, "0"), "check_out_time", "", "scanner_user_name", r.user.name(), "user_status", e.ticketStatus(ev, id),
                        "friend", e.s.social.relation(r.user, u))));
            }
            return BackendServer.reply(1, "Ticket holders", l);
        });
    }

    /** A checked-out ticket keeps its check-in time. */
    int ticketStatus(Event ev, int id) { return ev.checkedOut.contains(id) ? 2 : ev.checkedIn.containsKey(id) ? 1 : 0; }

    int scanned(Event ev) { return (int) ev.going.stream().filter(id -> ticketStatus(ev, id) == 1).count(); }

    /** "Upcoming", "Active" or "Past" from the event's start and end, UTC "yyyy-MM-dd HH:mm:ss" as the app sends them. */
    static String status(Event ev) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis(), start = 0, end = Long.MAX_VALUE;
        try { start = f.parse(String.valueOf(ev.f.get("start_date"))).getTime(); } catch (java.text.ParseException ignored) { }
        try { end = f.parse(String.valueOf(ev.f.get("end_date"))).getTime(); } catch (java.text.ParseException ignored) { }
        return now < start ? "Upcoming" : now > end ? "Past" : "Active";
    }

    List<Event> mine(Store.User me) {
        List<Event> l = new ArrayList<>();
        for (Event ev : events.values()) if (ev.going.contains(me.id) || ev.invited.contains(me.id)) l.add(ev);
        return l;
    }

    Event find(BackendServer.Req r) {
        Event ev = events.get(r.i("event_id"));
        return ev != null && (ev.going.contains(r.user.id) || ev.invited.contains(r.user.id)) ? ev : null;
    }

    /** How a join request came in, in Join info's words: join_via 3 is the QR code, 2 the link, anything else a request. */
    static String joinedVia(BackendServer.Req r) { return "3".equals(r.p("join_via")) ? "QR code" : "2".equals(r.p("join_via")) ? "link" : "request"; }

    /** Whether a join by QR code or link is refused: "Join by QR or link" is off (event_type / group_type "private"). */
    static boolean shut(Object type, BackendServer.Req r) { return "private".equals(type) && !"request".equals(joinedVia(r)); }

    void join(Event ev, Store.User u, boolean going) {
        if (going) { ev.going.add(u.id); ev.invited.remove(u.id); ev.joined.put(u.id, String.valueOf(System.currentTimeMillis())); }
        else if (u.id != ev.owner) { ev.going.remove(u.id); ev.admins.remove(u.id); ev.joined.remove(u.id); ev.answers.remove(u.id); ev.via.remove(u.id); ev.approvedBy.remove(u.id); }
    }

    Map<String, Object> view(Store.User me, Event ev) {
        Map<String, Object> m = new LinkedHashMap<>(ev.f);
        Store.User owner = st.users.get(ev.owner);
        List<Object> tagged = new ArrayList<>();
        for (int id : ev.going) {
            Store.User u = st.users.get(id);
            tagged.add(map(list("user_type", ev.admins.contains(id) ? "admin" : "member", "user_id", u.s("user_id"), "is_going", "yes",
                    "first_name", u.s("first_name"), "last_name", u.s("last_name"), "user_image", u.s("user_image"))));
        }
        List<Object> posts = new ArrayList<>();
        for (Posts.Post post : s.posts.posts.values())
            if (String.valueOf(ev.id).equals(post.f.get("event_id")) && s.posts.visible(me, post)) posts.add(s.posts.view(me, post));
        m.putAll(map(list("event_id", String.valueOf(ev.id), "user_id", owner.s("user_id"), "is_going", ev.going.contains(me.id) ? "yes" : "no",
                "status", status(ev), "time_exceed", false, "qr_image", s.root + "uploads/event_qr_" + ev.id + ".png",
                "smart_link", s.root + "event?event_id=" + ev.id, "event_notification_status", ev.muted.contains(me.id) ? "off" : "on",
                "event_owner_data", map(list("user_id", owner.s("user_id"), "first_name", owner.s("first_name"), "last_name", owner.s("last_name"), "user_image", owner.s("user_image"))),
                "chat_history_loaded", "1", "current_user_timestamp", String.valueOf(System.currentTimeMillis()), "tagged_friend", tagged, "posts", posts,
                "countPendingRequest", String.valueOf(s.groups.pending("event", ev.id).size()), "countInviteFriend", String.valueOf(ev.invited.size()), "countAttendanceFriend", String.valueOf(ev.going.size()),
                "event_scanned_user", scanned(ev), "event_unscanned_user", ev.going.size() - scanned(ev),
                "is_ticket_scanned", ticketStatus(ev, me.id) == 1 ? 1 : 0, "is_ans_given", ev.answers.containsKey(me.id), "intUnreadMessageCount", 0)));
        m.putIfAbsent("event_image", "");
        return m;
    }

    List<Object> members(Store.User me, Event ev, Set<Integer> ids) {
        List<Object> l = new ArrayList<>();
        for (int id : ids) l.add(member(me, ev, st.users.get(id)));
        return l;
    }

    Map<String, Object> member(Store.User me, Event ev, Store.User u) {
        String[] role = ev.roles.getOrDefault(u.id, new String[]{"", ""});
        String in = ev.checkedIn.get(u.id);
        return map(list("user_id", u.s("user_id"), "first_name", u.s("first_name"), "last_name", u.s("last_name"), "user_image", u.s("user_image"),
                "user_type", u.id == ev.owner ? "owner" : ev.admins.contains(u.id) ? "admin" : "member", "is_admin", ev.admins.contains(u.id),
                "friend", s.social.relation(me, u), "friend_note", "", "role_id", role[0], "role_name", role[1],
                "join_info", list(map(list("join_by", ev.approvedBy.getOrDefault(u.id, ""), "join_time", ev.joined.getOrDefault(u.id, ""), "join_type", u.id == ev.owner ? "owner" : ev.via.getOrDefault(u.id, "invite")))),
                "position_info", role[1].isEmpty() ? new ArrayList<>() : list(map(list("event_user_role_id", role[0], "role_name", role[1]))),
                "question_info", "".equals(ev.f.get("question_name")) ? new ArrayList<>() : list(map(list("que_id", ev.f.get("question_id"), "queans_id", ev.id + "-" + u.id,
                        "question_answer", ev.answers.getOrDefault(u.id, ""), "question_content", ev.f.get("question_name")))),
                "ticket_info", list(map(list("check_in_time", in == null ? "" : in + "000", "check_out_time", "", "scanner_user_fname", "", "scanner_user_lname", "",
                        "ticket_status", in == null ? "0" : "1", "user_status", in == null ? "pending" : "in"))),
                "countAttendanceFriend", String.valueOf(ev.going.size()), "countInviteFriend", String.valueOf(ev.invited.size())));
    }

    Object memberInfo(BackendServer.Req r, boolean attending) {
        Event ev = find(r);
        if (ev == null) return fail("Event not found");
        List<Object> l = members(r.user, ev, attending ? ev.going : ev.invited);
        if (r.p("export_type").isEmpty()) return BackendServer.reply(1, "Members", l);
        String k = r.p("export_filter_type") + "_info", by = r.p("export_sort_type");
        l.removeIf(o -> ((Map<?, ?>) o).get(k) instanceof List && ((List<?>) ((Map<?, ?>) o).get(k)).isEmpty());
        if (by.endsWith("_name")) l.sort(java.util.Comparator.comparing(o -> String.valueOf(((Map<?, ?>) o).get(by))));
        return BackendServer.table(l, "first_name", "last_name", "user_type", "role_name");
    }
}
