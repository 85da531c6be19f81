package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.backend.Accounts.map;
import static stubs.backend.Store.list;

/** Posts area: nearby places, taken from the locations that shared posts name; a post's comments, likes, tags and views changed since the server last sent them to the caller; sharing a post into an event; the text-post background themes. */
final class PostsArea {
    static void register(BackendServer s) {
        s.route("users/get-near-location-place", r -> {
            Map<String, Object> places = new LinkedHashMap<>();
            for (Posts.Post post : s.posts.posts.values()) {
                String name = String.valueOf(post.f.get("post_location"));
                if (!name.isEmpty() && !"null".equals(name) && name.toLowerCase().contains(r.p("place_name").toLowerCase()))
                    places.putIfAbsent(name, map(list("name", name, "geometry", map(list("location", map(list("lat", num(post.f.get("post_lat")), "lng", num(post.f.get("post_lng")))))))));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("results", new ArrayList<>(places.values()));
            return m;
        });
        s.route("post/share-delete-post-in-event", r -> {
            Posts.Post post = s.posts.find(r);
            if (post == null || post.owner != r.user.id) return BackendServer.fail("Post not found");
            post.f.put("event_id", "Add".equalsIgnoreCase(r.p("action_type")) ? r.p("event_id") : "");
            return BackendServer.ok("Add".equalsIgnoreCase(r.p("action_type")) ? "Post shared in the event" : "Post removed from the event");
        });
        s.route("post/list-of-post-background-image", r -> {
            List<Object> l = new ArrayList<>();
            int[] colours = {0x3F51B5, 0xE91E63, 0x009688};
            for (int i = 0; i < colours.length; i++) {
                java.io.File f = new java.io.File(s.uploads, "theme-" + (i + 1) + ".png");
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 256; x++) img.setRGB(x % 16, x / 16, colours[i]);
                try { javax.imageio.ImageIO.write(img, "png", f); } catch (java.io.IOException e) { throw new RuntimeException(e); }
                l.add(map(list("id", String.valueOf(i + 1), "background_image_url", s.root + "uploads/" + f.getName())));
            }
            return BackendServer.ok("Themes", l.toArray());
        });
        Map<String, Map<String, Map<String, Object>>> sent = new LinkedHashMap<>();
        s.route("post/post-sync-details", r -> {
            Posts p = s.posts;
            Posts.Post post = p.find(r);
            if (post == null) return BackendServer.fail("Post not found");
            Map<String, Map<String, Object>> now = new LinkedHashMap<>();
            for (Map<String, Object> c : post.comments) {
                Map<String, Object> row = p.comment(r.user, c);
                row.put("post_status", "1");
                now.put("comment_data" + c.get("comment_id"), row);
            }
            for (Map.Entry<Integer, String> l : post.likes.entrySet())
                now.put("like_data" + l.getKey(), row(p, r.user, post, l.getKey(), "like_id", post.id * 100000 + l.getKey(), "like_status", l.getValue()));
            for (int id : post.tagged) now.put("tag_data" + id, row(p, r.user, post, id, "tag_id", post.id + "_" + id));
            for (int id : post.views) now.put("view_data" + id, row(p, r.user, post, id, "view_id", post.id * 100000 + id, "post_count", ""));
            Map<String, Map<String, Object>> before = sent.getOrDefault(r.user.id + ":" + post.id, new LinkedHashMap<>());
            Map<String, Object> d = map(list("comment_data", new ArrayList<>(), "like_data", new ArrayList<>(), "tag_data", new ArrayList<>(), "view_data", new ArrayList<>()));
            for (Map.Entry<String, Map<String, Object>> e : now.entrySet())
                if (!e.getValue().equals(before.get(e.getKey()))) add(d, e.getKey(), e.getValue());
            for (Map.Entry<String, Map<String, Object>> e : before.entrySet())
                if (!now.containsKey(e.getKey())) { Map<String, Object> gone = new LinkedHashMap<>(e.getValue()); gone.put("post_status", "3"); add(d, e.getKey(), gone); }
            sent.put(r.user.id + ":" + post.id, now);
            return BackendServer.ok("Synced", d);
        });
    }

    @SuppressWarnings("unchecked")
    static void add(Map<String, Object> d, String key, Map<String, Object> row) {
        ((List<Object>) d.get(key.substring(0, key.indexOf("_data") + 5))).add(row);
    }

    static Map<String, Object> row(Posts p, Store.User me, Posts.Post post, int userId, Object... extra) {
        Store.User u = p.st.users.get(userId);
        Map<String, Object> m = map(list("post_id", String.valueOf(post.id), "post_status", "1", "user_id", u.s("user_id"), "first_name", u.s("first_name"),
                "last_name", u.s("last_name"), "user_image", u.s("user_image"), "created_at", post.f.get("created_at"), "friend", p.s.social.relation(me, u),
                "friend_note", "", "relationship_status_updated", u.s("relationship_status"), "user_birthdate", u.birth("dd-MM-yyyy")));
        m.putAll(map(list(extra)));
        return m;
    }

    static double num(Object o) {
        try { return Double.parseDouble(String.valueOf(o)); } catch (NumberFormatException e) { return 0; }
    }
}
