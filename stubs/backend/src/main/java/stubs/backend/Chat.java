package stubs.backend;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.backend.Accounts.map;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.BackendServer.reply;
import static stubs.backend.Store.list;

/**
 * The chat side the back end keeps: the roster, uploaded chat media, deleted message ids, badge
 * counts and the history lists (a user's one-to-one history and a group's room history are read from the chat
 * server's archives); it makes a new group's room and a chat video's thumbnail (ffmpeg).
 */
final class Chat {
    /** The user's one-to-one messages in the chat server's archive (XEP-0313), read over XMPP as the user; each body is the app's message JSON, turned to the user's side. */
    static List<Object> archive(Store st, Store.User u, String domain) {
        List<Object> l = new ArrayList<>();
        String me = "socialapp_" + u.id;
        String b = session(u, domain, new String[]{"<iq type='set' id='q'><query xmlns='urn:xmpp:mam:2'/></iq>", "<fin"});
        Matcher m = Pattern.compile("<body[^>]*>([^<]*)</body>").matcher(b);
        while (m.find()) {
            Map<String, Object> msg = BackendServer.GSON.fromJson(m.group(1).replace("&quot;", "\"").replace("&apos;", "'").replace("&lt;", "<")
                    .replace("&gt;", ">").replace("&amp;", "&"), Map.class);
            String from = String.valueOf(msg.get("from_xmpp_id"));
            if (!from.startsWith(me + "@")) {
                Store.User sender = st.user(from.replaceAll("^socialapp_(\\d+)@.*", "$1"));
                msg.put("opponent_xmpp_id", from);
                msg.put("opponent_display_name", sender == null ? "" : sender.name());
            }
            l.add(0, msg);
        }
        return l;
    }

    /** Signs in to the chat server as the user, then sends each step's stanza and reads until its answer's mark; returns all it read, or "" when the server can't be reached or refuses. */
    static String session(Store.User u, String domain, String[]... more) {
        String me = "socialapp_" + u.id, open = "<stream:stream to='" + domain + "' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>";
        List<String[]> steps = new ArrayList<>(Arrays.asList(new String[][]{{open, "</stream:features>"}, {"<auth xmlns='urn:ietf:params:xml:ns:xmpp-sasl' mechanism='PLAIN'>" + Base64.getEncoder().encodeToString(("\0" + me + "\0"
                + System.getProperty("cybetix.chatPassword", "XMPP_PASSWORD_PLACEHOLDER")).getBytes(StandardCharsets.UTF_8)) + "</auth>", "<success"}, {open, "</stream:features>"},
                {"<iq type='set' id='b'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/></iq>", "</iq>"}}));
        steps.addAll(Arrays.asList(more));
        StringBuilder b = new StringBuilder();
        try (Socket so = new Socket(System.getProperty("cybetix.chatHost", "127.0.0.1"), 5222)) {
            so.setSoTimeout(5000);
            Writer w = new OutputStreamWriter(so.getOutputStream(), StandardCharsets.UTF_8);
            Reader in = new InputStreamReader(so.getInputStream(), StandardCharsets.UTF_8);
            char[] c = new char[8192];
            for (String[] step : steps) {
                int from = b.length();
                w.write(step[0]);
                w.flush();
                for (int n; b.indexOf(step[1], from) < 0 && b.indexOf("<failure", from) < 0 && (n = in.read(c)) > 0; ) b.append(c, 0, n);
                if (b.indexOf("<failure", from) >= 0) return "";
            }
        } catch (Exception e) {
            return "";
        }
        return b.toString();
    }

    /** Makes a group's room on the chat server as its owner enters it (the server keeps rooms once made), so that the app's invitations find it. */
    static void createRoom(Store.User owner, int groupId) {
        String domain = System.getProperty("cybetix.chatDomain", "localhost");
        session(owner, domain, new String[]{"<presence to='group_" + groupId + "@socialappgroup." + domain + "/socialapp_" + owner.id
                + "'><x xmlns='http://jabber.org/protocol/muc'/></presence>", "</presence>"});
    }

    /** A group's last messages in its room's archive (XEP-0313, read over XMPP as the user), newest first as the app's history reads them, those before the cursor time when it names one. */
    static List<Object> roomArchive(Store.User u, String domain, String groupId, String before) {
        List<Object> l = new ArrayList<>();
        Matcher m = Pattern.compile("<body[^>]*>([^<]*)</body>").matcher(session(u, domain, new String[]{"<iq type='set' id='r' to='group_" + groupId + "@socialappgroup." + domain
                + "'><query xmlns='urn:xmpp:mam:2'><set xmlns='http://jabber.org/protocol/rsm'><max>50</max><before/></set></query></iq>", "<fin"}));
        while (m.find()) {
            Map<String, Object> msg = BackendServer.GSON.fromJson(m.group(1).replace("&quot;", "\"").replace("&apos;", "'").replace("&lt;", "<")
                    .replace("&gt;", ">").replace("&amp;", "&"), Map.class);
            String time = String.valueOf(msg.get("message_time"));
            // Likes travel in the room too; the history's messages are the rest.
            if (!msg.containsKey("master_type") && (!before.matches("[1-9]\\d*") || time.matches("\\d+") && Long.parseLong(time) < Long.parseLong(before))) l.add(0, msg);
        }
        return l;
    }

    /** A video's first frame as a JPEG beside it in the uploads (made by ffmpeg), its URL; "" when ffmpeg makes none. */
    static String videoThumb(BackendServer s, String videoUrl) {
        String name = videoUrl.substring(videoUrl.lastIndexOf('/') + 1);
        File thumb = new File(s.uploads, name + "_thumb.jpg");
        try {
            Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-i", new File(s.uploads, name).getPath(), "-frames:v", "1", thumb.getPath())
                    .redirectErrorStream(true).redirectOutput(new File("/dev/null")).start();
            return p.waitFor() == 0 && thumb.length() > 0 ? s.root + "uploads/" + thumb.getName() : "";
        } catch (Exception e) {
            return "";
        }
    }

    static void register(BackendServer s) {
        Store st = s.store;
        List<String> deleted = new ArrayList<>();
        String domain = System.getProperty("cybetix.chatDomain", "localhost");
        s.route("chat/roser-list", r -> {
            List<Object> l = new ArrayList<>();
            for (int id : s.social.of(r.user.id).keySet()) {
                Store.User u = st.users.get(id);
                l.add(map(list("jabber_id", "socialapp_" + id + "@" + domain, "user_id", u.s("user_id"), "opponent_name", u.name(),
                        "user_image", u.s("user_image"), "relationship_status_updated", u.s("relationship_status"), "user_birthdate", u.birth("dd-MM-yyyy"), "friend_note", "")));
            }
            return reply(1, "Roster", l);
        });
        s.route("chat/upload-images-and-videos", r -> {
            if (r.files.containsKey("edited_video") && r.files.getOrDefault("thumb", "").isEmpty()) r.files.put("thumb", videoThumb(s, r.files.get("edited_video")));
            return ok("Uploaded", map(list("original_image", r.files.getOrDefault("original_image", ""),
                "edited_image", r.files.getOrDefault("edited_image", ""), "thumb", r.files.getOrDefault("thumb", ""),
                "edited_video", r.files.getOrDefault("edited_video", ""), "video_thumb", r.files.getOrDefault("video_thumb", ""))));
        });
        BackendServer.Handler delete = r -> { deleted.add(r.p("message_id")); return ok("Message deleted", map(list("message_id", r.p("message_id")))); };
        s.route("chat/destory-msg", delete);
        s.route("chat/destory-group-event-msg", delete);
        s.route("chat/acknowledge-load-chat-history", r -> ok("Acknowledged"));
        s.route("chat/all-chat-history-with-pagination", r -> ok("History", map(list("is_next_history", "0", "p2p_messages", archive(st, r.user, domain)))));
        s.route("chat/load-chat-history", r -> ok("History", map(list("is_next_history", "0", "p2p_messages", new ArrayList<>()))));
        s.route("chat/load-chat-history-with-pagination", r -> ok("History", map(list("is_next_history", "0", "group_messages", "group".equals(r.p("chat_type"))
                && s.groups.member(r.user, r.p("chat_id")) ? roomArchive(r.user, domain, r.p("chat_id"), r.p("time_stamp")) : new ArrayList<>(),
                "event_messages", new ArrayList<>(), "p2p_messages", new ArrayList<>(), "like_messages", new ArrayList<>()))));
        s.route("chat/reset-badge-counts", r -> {
            for (Map<String, Object> e : s.notices.all) if (e.get("to").equals(r.user.id) && (r.p("notification_type").isEmpty() || r.p("notification_type").equals(e.get("type")))
                    && (r.p("notification_id").isEmpty() || r.p("notification_id").equals(e.get("id")))) e.put("status", "1");
            return ok("Badge count reset");
        });
        s.route("chat/get-notifications-count", r -> ok("Counts", map(list("general_counts", String.valueOf(s.notices.unread(r.user, "")),
                "friends_request_counts", map(list("pending_requests_count", String.valueOf(s.social.in(r.user.id).size()), "request_info_count", "0")),
                "post_notifications_counts", map(list("all_post_count", String.valueOf(s.notices.unread(r.user, "")), "post_comment_count", String.valueOf(s.notices.unread(r.user, "comment")),
                        "post_like_count", String.valueOf(s.notices.unread(r.user, "like")), "post_tag_count", String.valueOf(s.notices.unread(r.user, "tagged_in"))))))));
    }
}
