package stubs.backend;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import static stubs.backend.Accounts.map;
import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.BackendServer.reply;
import static stubs.backend.Store.list;

/** Groups with members, admins, roles and permissions, the polls of groups and events, and their QR codes. */
final class Groups {
    static final String[] PERMISSIONS = {"add-member", "remove-member", "add-moderator", "post-text", "post-image", "post-video", "post-gif",
            "edit-group", "add-poll", "delete-others-messages", "delete-own-messages", "view-members"};

    static class Group {
        final int id;
        final Map<String, Object> f = new LinkedHashMap<>();
        final Set<Integer> members = new LinkedHashSet<>(), admins = new LinkedHashSet<>(), muted = new LinkedHashSet<>();
        final Map<Integer, String[]> roles = new LinkedHashMap<>();
        Map<String, Object> admin = perms("1"), member = perms("1");
        int owner;
        /** How each member came in: when (ms), group/join-group's join_via (3 QR code, 2 link, else a request; added by an admin: invite) and who approved a request. */
        final Map<Integer, String> joined = new LinkedHashMap<>(), via = new LinkedHashMap<>(), approvedBy = new LinkedHashMap<>();

        Group(int id) { this.id = id; }

        void add(int u) { if (members.add(u)) joined.put(u, String.valueOf(System.currentTimeMillis())); }

        void remove(int u) { members.remove(u); admins.remove(u); joined.remove(u); via.remove(u); approvedBy.remove(u); }
    }

    static class Poll {
        final Map<String, Object> f = new LinkedHashMap<>();
        final List<String> options = new ArrayList<>();
        final Map<Integer, Integer> votes = new LinkedHashMap<>();
    }

    final Store st;
    final BackendServer s;
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final Map<Integer, Poll> polls = new LinkedHashMap<>();
    int nextGroup = 1, nextPoll = 1;

    Groups(BackendServer s) { this.s = s; this.st = s.store; }

    static Map<String, Object> perms(String v) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String p : PERMISSIONS) m.put(p, v);
        return m;
    }

    static void register(BackendServer s) {
        Groups g = s.groups = new Groups(s);
        s.route("group/create-group", r -> {
            if (r.p("group_name").trim().isEmpty()) return fail("Please enter a group name");
            Group gr = new Group(g.nextGroup++);
            gr.owner = r.user.id;
            gr.add(r.user.id);
            gr.admins.add(r.user.id);
            for (String id : r.p("members_id").split(",")) { Store.User u = g.st.user(id); if (u != null) gr.add(u.id); }
            for (String k : new String[]{"group_name", "is_moderation", "group_type", "request_note", "question_name"}) gr.f.put(k, r.p(k));
            gr.f.put("ticket_status", r.p("is_ticket"));
            gr.f.put("group_image", r.files.getOrDefault("group_image", ""));
            gr.f.put("created_at", Social.now());
            g.groups.put(gr.id, gr);
            qr(s, "group", gr.id);
            Chat.createRoom(r.user, gr.id);
            return ok("Group created", map(list("group_id", String.valueOf(gr.id), "group_name", gr.f.get("group_name"), "group_image", gr.f.get("group_image"))));
        });
        s.route("group/list-of-group-optimized", r -> reply(1, "Groups", g.mine(r.user, false)));
        s.route("group/list-of-group", r -> reply(1, "Groups", g.mine(r.user, true)));
        s.route("group/group-details-optimized", r -> {
            Group gr = g.member(r);
            return gr == null ? fail("Group not found") : ok("Group details", g.details(r.user, gr));
        });
        s.route("group/group-details", r -> {
            Group gr = g.member(r);
            if (gr == null) return fail("Group not found");
            Map<String, Object> d = g.details(r.user, gr);
            d.put("group_details", list(new LinkedHashMap<>(d)));
            return ok("Group details", d);
        });
        s.route("group/edit-group-details", r -> {
            Group gr = g.admin(r);
            if (gr == null) return fail("Only an admin can edit the group");
            if (!r.p("group_name").trim().isEmpty()) gr.f.put("group_name", r.p("group_name"));
            if (r.files.containsKey("group_image")) gr.f.put("group_image", r.files.get("group_image"));
            for (String k : new String[]{"is_moderation", "group_type", "request_note", "question_name"}) if (!r.p(k).isEmpty()) gr.f.put(k, r.p(k));
            if (!r.p("is_ticket").isEmpty()) gr.f.put("ticket_status", r.p("is_ticket").equals("1") ? "on" : "off");
            return ok("Group updated", g.details(r.user, gr));
        });
        s.route("group/get-group-permission", r -> {
            Group gr = g.member(r);
            if (gr == null) return fail("Group not found");
            return ok("Permissions", map(list("group_id", String.valueOf(gr.id), "Admin", gr.admin, "Member", gr.member, "user_id", r.user.s("user_id"),
                    "name", r.user.name(), "profile_pic", r.user.s("user_image"), "user_type", gr.admins.contains(r.user.id) ? "admin" : "member")));
        });
        s.route("group/set-group-permission", r -> {
            Group gr = g.admin(r);
            if (gr == null) return fail("Only an admin can change the permissions");
            if (!r.p("admin_setting").isEmpty()) gr.admin = BackendServer.GSON.fromJson(r.p("admin_setting"), Map.class);
            if (!r.p("member_setting").isEmpty()) gr.member = BackendServer.GSON.fromJson(r.p("member_setting"), Map.class);
            return ok("Permissions saved");
        });
        s.route("group/add-remove-members", r -> {
            Group gr = g.member(r);
            if (gr == null) return fail("Group not found");
            for (String id : r.p("member_id").split(",")) {
                Store.User u = g.st.user(id);
                if (u == null) continue;
                if (r.p("type").toLowerCase().startsWith("rem")) gr.remove(u.id); else gr.add(u.id);
            }
            return ok("Members updated");
        });
        s.route("group/add-remove-admin", r -> {
            Group gr = g.admin(r);
            Store.User u = g.st.user(r.p("member_id"));
            if (gr == null || u == null) return fail("Only an admin can do this");
            if (r.p("type").toLowerCase().startsWith("rem")) gr.admins.remove(u.id); else gr.admins.add(u.id);
            return ok("Admins updated");
        });
        s.route("group/assign-user-role-group", r -> {
            Group gr = g.admin(r);
            Store.User u = g.st.user(r.p("assign_user_id"));
            if (gr == null || u == null) return fail("Only an admin can assign roles");
            gr.roles.put(u.id, new String[]{r.p("role_id"), r.p("role_name")});
            return ok("Role assigned", map(list("user_id", u.s("user_id"), "role_id", r.p("role_id"), "role_name", r.p("role_name"), "status", "1")));
        });
        s.route("group/leave-group", r -> {
            Group gr = g.member(r);
            if (gr == null) return fail("Group not found");
            Store.User u = r.p("member_id").isEmpty() ? r.user : g.st.user(r.p("member_id"));
            if (u != null) gr.remove(u.id);
            return ok("You left the group");
        });
        s.route("group/group-attend-user-info", r -> {
            Group gr = g.member(r);
            if (gr == null) return fail("Group not found");
            List<Object> l = new ArrayList<>();
            for (Object o : (List<?>) g.details(r.user, gr).get("group_members")) {
                Map<String, Object> m = new LinkedHashMap<>((Map<String, Object>) o);
                int u = Posts.num((String) m.get("user_id"));
                m.put("is_admin", "1".equals(m.get("is_admin")));
                m.putAll(map(list("join_info", list(map(list("join_by", gr.approvedBy.getOrDefault(u, ""), "join_time", gr.joined.getOrDefault(u, ""),
                        "join_type", u == gr.owner ? "owner" : gr.via.getOrDefault(u, "invite")))), "position_info", new ArrayList<>(), "question_info", new ArrayList<>(), "ticket_info", new ArrayList<>(),
                        "countAttendanceFriend", String.valueOf(gr.members.size()), "countInviteFriend", "0")));
                l.add(m);
            }
            return r.p("export_type").isEmpty() ? reply(1, "Members", l) : BackendServer.table(l, "first_name", "last_name", "user_type", "role_name");
        });
        s.route("users/list-of-pending-requests-of-join-group-event", r -> {
            List<Object> l = new ArrayList<>();
            for (Map.Entry<Integer, String> e : g.pending(r.p("type"), r.i("id")).entrySet()) {
                Store.User u = g.st.users.get(e.getKey());
                l.add(map(list("user_id", u.s("user_id"), "first_name", u.s("first_name"), "last_name", u.s("last_name"), "email", u.s("email"),
                        "user_image", u.s("user_image"), "birth_date", u.s("birth_date"), "user_birthdate", u.birth("dd-MM-yyyy"),
                        "relationship_status_updated", u.s("relationship_status"), "group_id", "group".equals(r.p("type")) ? r.p("id") : "",
                        "event_id", "event".equals(r.p("type")) ? r.p("id") : "", "join_by", "", "join_time", e.getValue(), "question_content", "",
                        "question_id", "", "question_ans", "event".equals(r.p("type")) ? s.events.events.get(r.i("id")).answers.getOrDefault(u.id, "") : "", "question_ans_image", "", "friend_note", "", "friend", s.social.relation(r.user, u),
                        "countPendingRequest", String.valueOf(g.pending(r.p("type"), r.i("id")).size()))));
            }
            return r.p("export_type").isEmpty() ? reply(1, "Pending requests", l) : BackendServer.table(l, "first_name", "last_name", "join_time");
        });
        s.route("users/accept-reject-join-request-group-event", r -> {
            Store.User u = g.st.user(r.p("to_user_id"));
            Events.Event ev = s.events.events.get(r.i("id"));
            Group gr = g.groups.get(r.i("id"));
            if ("event".equals(r.p("type")) ? ev == null || !ev.admins.contains(r.user.id) : gr == null || !gr.admins.contains(r.user.id))
                return fail("Only an admin can answer join requests");
            if (u == null || g.pending(r.p("type"), r.i("id")).remove(u.id) == null) return fail("No request from this user");
            if (r.p("action").equalsIgnoreCase("accept")) {
                String by = r.user.name();
                if ("event".equals(r.p("type"))) { s.events.join(ev, u, true); ev.approvedBy.put(u.id, by); } else { gr.add(u.id); gr.approvedBy.put(u.id, by); }
            } else if ("event".equals(r.p("type"))) ev.via.remove(u.id); else gr.via.remove(u.id);
            return ok(r.p("action").equalsIgnoreCase("accept") ? "Request accepted" : "Request rejected");
        });
        s.route("group/join-group", r -> {
            Group gr = g.groups.get(r.i("group_id"));
            if (gr == null) return fail("Group not found");
            boolean newcomer = !gr.members.contains(r.user.id);
            if (newcomer && Events.shut(gr.f.get("group_type"), r)) return fail("This group can't be joined by QR code or link");
            if (newcomer) gr.via.put(r.user.id, Events.joinedVia(r));
            if ("1".equals(gr.f.get("is_moderation")) && newcomer) g.pending("group", gr.id).put(r.user.id, Social.now());
            else gr.add(r.user.id);
            return ok(gr.members.contains(r.user.id) ? "You joined the group" : "Your request has been sent", map(list("is_moderation", gr.f.get("is_moderation"))));
        });
        s.route("group/set-group-notification", r -> {
            Group gr = g.member(r);
            if (gr == null) return fail("Group not found");
            if ("0".equals(r.p("status"))) gr.muted.add(r.user.id); else gr.muted.remove(r.user.id);
            return ok("Notification setting saved");
        });
        s.route("group/get-group-event-qr-details", r -> {
            String kind = r.p("group_id").isEmpty() ? "event" : "group";
            return ok("QR code", map(list("smart_link", s.root + "uploads/" + kind + "_qr_" + r.p(kind + "_id") + ".png")));
        });
        s.route("group/check-event-group-request-note-status", r -> {
            Events.Event ev = s.events.events.get(r.i("event_id"));
            return ok("Note status", map(list("status", ev != null && "1".equals(ev.f.get("request_note")) && !ev.answers.containsKey(r.user.id) ? 1 : 0)));
        });
        s.route("group/questions-list", r -> {
            Events.Event ev = s.events.events.get(r.i("event_id"));
            List<Object> l = new ArrayList<>();
            if (ev != null && !String.valueOf(ev.f.getOrDefault("question_name", "")).isEmpty())
                l.add(map(list("que_id", ev.f.get("question_id"), "question_content", ev.f.get("question_name"), "name", ev.f.get("event_name"))));
            return reply(1, l.isEmpty() ? "No question" : "Questions", l);
        });
        s.route("group/add-answers", r -> {
            for (com.google.gson.JsonElement a : new com.google.gson.JsonParser().parse(r.p("answer")).getAsJsonArray()) {
                String[] id = a.getAsJsonObject().get("id").getAsString().split("-");
                Events.Event ev = id.length == 2 ? s.events.events.get(Posts.num(id[0])) : null;
                if (ev != null && a.getAsJsonObject().has("answer") && (ev.admins.contains(r.user.id) || id[1].equals(r.user.s("user_id"))))
                    ev.answers.put(Posts.num(id[1]), a.getAsJsonObject().get("answer").getAsString());
            }
            return ok("Answers saved");
        });
        s.route("group/create-poll", r -> {
            Poll p = new Poll();
            int id = g.nextPoll++;
            p.f.put("poll_id", String.valueOf(id));
            p.f.put("group_id", r.p("group_id"));
            p.f.put("event_id", r.p("event_id"));
            p.f.put("poll_question", r.p("poll_name"));
            p.f.put("poll_owner_id", r.user.s("user_id"));
            p.f.put("poll_owner_name", r.user.name());
            p.f.put("poll_owner_profile_pic", r.user.s("user_image"));
            p.f.put("poll_start_date", Social.now());
            // The poll screen sends dd-MM-yyyy HH:mm:ss; the chat reads yyyy-MM-dd HH:mm:ss.
            p.f.put("poll_end_date", r.p("end_date").replaceAll("^(\\d{2})-(\\d{2})-(\\d{4})", "$3-$2-$1"));
            p.f.put("poll_status", "open");
            p.f.put("poll_message_time", r.p("poll_message_time"));
            for (String o : r.p("poll_options").split(",")) if (!o.trim().isEmpty()) p.options.add(o.trim());
            g.polls.put(id, p);
            return ok("Poll created", g.poll(r.user, p));
        });
        s.route("group/list-of-poll", r -> reply(1, "Polls", g.pollsOf(r, null)));
        s.route("group/list-of-active-completed-polls", r -> {
            List<Object> l = g.pollsOf(r, "completed".equalsIgnoreCase(r.p("poll_type")) ? "end" : "open");
            // Pages of ten from page 1; page_index 0 also asks for the first.
            int size = 10, page = Math.max(1, r.i("page_index")), pages = Math.max(1, (l.size() + size - 1) / size);
            return ok("Polls", map(list("total_items", l.size(), "total_pages", pages, "current_page_index", page, "next_page_index", page + 1, "is_next_page", page < pages ? "TRUE" : "FALSE",
                    "polls", new ArrayList<>(l.subList(Math.min(l.size(), (page - 1) * size), Math.min(l.size(), page * size))))));
        });
        s.route("group/vote-poll", r -> {
            Poll p = g.polls.get(r.i("poll_id"));
            if (p == null || !"open".equals(p.f.get("poll_status"))) return fail("This poll has ended");
            int option = r.i("poll_option_id");
            if (option < 1 || option > p.options.size()) return fail("Unknown option");
            p.votes.put(r.user.id, option);
            return ok("Vote saved", g.poll(r.user, p));
        });
        s.route("group/end-poll", r -> {
            Poll p = g.polls.get(r.i("poll_id"));
            if (p == null || !r.user.s("user_id").equals(p.f.get("poll_owner_id"))) return fail("Only the poll's owner can end it");
            if (!"open".equals(p.f.get("poll_status"))) return fail("This poll has ended");
            p.f.put("poll_status", "end");
            p.f.put("poll_end_date", Social.now());
            return ok("Poll ended", g.poll(r.user, p));
        });
    }

    /** Draws a group's or event's QR picture, uploads/<kind>_qr_<id>.png (its qr_image), holding the link the scanner reads. */
    static void qr(BackendServer s, String kind, int id) throws Exception {
        ImageIO.write(Outside.qrImage(s.root + kind + "?" + kind + "_id=" + id, 300, 300, 0, 0xFFFFFF), "png", new File(s.uploads, kind + "_qr_" + id + ".png"));
    }

    final Map<String, Map<Integer, String>> requests = new LinkedHashMap<>();

    /** Requests to join a moderated group or event: user -> time asked. */
    Map<Integer, String> pending(String type, int id) { return requests.computeIfAbsent(type + id, k -> new LinkedHashMap<>()); }

    Group member(BackendServer.Req r) {
        Group gr = groups.get(r.i("group_id"));
        return gr != null && gr.members.contains(r.user.id) ? gr : null;
    }

    boolean member(Store.User u, String groupId) {
        Group gr = groups.get(Posts.num(groupId));
        return gr != null && gr.members.contains(u.id);
    }

    Group admin(BackendServer.Req r) {
        Group gr = member(r);
        return gr != null && gr.admins.contains(r.user.id) ? gr : null;
    }

    List<Object> mine(Store.User me, boolean withMembers) {
        List<Object> l = new ArrayList<>();
        for (Group gr : groups.values())
            if (gr.members.contains(me.id)) l.add(withMembers ? details(me, gr) : head(gr));
        return l;
    }

    Map<String, Object> head(Group gr) {
        Map<String, Object> m = new LinkedHashMap<>(gr.f);
        m.put("group_id", String.valueOf(gr.id));
        m.put("group_notification_status", "1");
        m.put("question_id", "".equals(gr.f.getOrDefault("question_name", "")) ? "" : String.valueOf(gr.id));
        return m;
    }

    Map<String, Object> details(Store.User me, Group gr) {
        Map<String, Object> m = head(gr);
        m.put("group_notification_status", gr.muted.contains(me.id) ? "0" : "1");
        List<Object> members = new ArrayList<>();
        Social so = s.social;
        for (int id : gr.members) {
            Store.User u = st.users.get(id);
            String[] role = gr.roles.getOrDefault(id, new String[]{"", ""});
            String type = id == gr.owner ? "owner" : gr.admins.contains(id) ? "admin" : "member";
            members.add(map(list("user_id", u.s("user_id"), "first_name", u.s("first_name"), "last_name", u.s("last_name"), "user_image", u.s("user_image"),
                    "user_birthdate", u.birth("dd-MM-yyyy"), "relationship_status_updated", u.s("relationship_status"), "friend", so.relation(me, u),
                    "is_admin", gr.admins.contains(id) ? "1" : "0", "role_id", role[0], "role_name", role[1], "user_type", type,
                    "user_type_sort", id == gr.owner ? "1" : gr.admins.contains(id) ? "2" : "3", "friend_note", "")));
        }
        m.put("group_members", members);
        m.put("countGroupMembers", String.valueOf(gr.members.size()));
        m.put("countGroupPendingRequest", String.valueOf(pending("group", gr.id).size()));
        m.put("group_admin_id", String.valueOf(gr.owner));
        m.put("group_owner_id", String.valueOf(gr.owner));
        m.put("moderation_mode", gr.f.get("is_moderation"));
        m.put("qr_image", s.root + "uploads/group_qr_" + gr.id + ".png");
        m.put("smart_link", s.root + "group/" + gr.id);
        m.put("chat_history_loaded", "1");
        m.put("current_user_timestamp", String.valueOf(System.currentTimeMillis()));
        return m;
    }

    List<Object> pollsOf(BackendServer.Req r, String status) {
        List<Object> l = new ArrayList<>();
        for (Poll p : polls.values())
            if ((status == null || status.equals(p.f.get("poll_status")))
                    && (r.p("group_id").isEmpty() || r.p("group_id").equals(p.f.get("group_id")))
                    && (r.p("event_id").isEmpty() || r.p("event_id").equals(p.f.get("event_id"))))
                l.add(poll(r.user, p));
        return l;
    }

    Map<String, Object> poll(Store.User me, Poll p) {
        Map<String, Object> m = new LinkedHashMap<>(p.f);
        List<Object> options = new ArrayList<>();
        for (int i = 1; i <= p.options.size(); i++) {
            List<String> voters = new ArrayList<>();
            for (Map.Entry<Integer, Integer> v : p.votes.entrySet()) if (v.getValue() == i) voters.add(String.valueOf(v.getKey()));
            options.add(map(list("option_id", String.valueOf(i), "option_name", p.options.get(i - 1), "option_vote_count", String.valueOf(voters.size()),
                    "option_vote_users_id", String.join(",", voters))));
        }
        m.put("poll_options", options);
        m.put("is_your_vote", p.votes.containsKey(me.id) ? String.valueOf(p.votes.get(me.id)) : "0");
        m.put("poll_total_vote", String.valueOf(p.votes.size()));
        return m;
    }
}
