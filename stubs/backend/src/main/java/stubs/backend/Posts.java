/*
 * Keeps posts in memory in creation order. Each post holds its fields in f, a map of user id to
 * like action, and sets of viewers, tagged, muted and sent-to users, while comment likes sit in
 * commentLikes by comment id. register sets s.posts and adds the post routes, and stories reads
 * s.posts and s.social, so it has to run after register. Most routes go through find, which hides
 * posts that visible rejects, so such a post gets "Post not found". Lists come back as one page.
 */
package stubs.backend;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubs.backend.Accounts.map;
import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.BackendServer.reply;
import static stubs.backend.Store.list;

/** Posts and stories: sharing with media, likes, comments with likes, tags, views, reports, edits and deletes. */
final class Posts {
    static final String[] MEDIA = {"original_image", "edited_image", "original_video", "edited_video", "video_thumb", "post_text_thumb"};

    static class Post {
        final int id, owner;
        final Map<String, Object> f = new LinkedHashMap<>();
        final Map<Integer, String> likes = new LinkedHashMap<>();
        final List<Map<String, Object>> comments = new ArrayList<>();
        final Set<Integer> views = new LinkedHashSet<>(), tagged = new LinkedHashSet<>(), muted = new LinkedHashSet<>(), shared = new LinkedHashSet<>();

        Post(int id, int owner) { this.id = id; this.owner = owner; }
    }

    final BackendServer s;
    final Store st;
    final Map<Integer, Post> posts = new LinkedHashMap<>();
    final Map<Integer, Set<Integer>> commentLikes = new LinkedHashMap<>();
    int nextPost = 1, nextComment = 1;

    Posts(BackendServer s) { this.s = s; this.st = s.store; }

    static void register(BackendServer s) {
        Posts p = s.posts = new Posts(s);
        s.route("post/share-post", r -> {
            Post post = new Post(p.nextPost++, r.user.id);
            for (String k : new String[]{"share_type", "post_text", "post_text_subtype", "post_link_url", "post_link_url_description", "post_background_id",
                    "category_id", "featured_type", "event_id", "post_lat", "post_lng", "post_location", "is_high_light", "is_post_discover"}) post.f.put(k, r.p(k));
            post.f.put("post_type", r.p("share_type"));
            // The composer sends a text post's subtype as a number (1 text, 2 image, 3 video, 4 theme); the readers read the word
            if (r.p("post_text_subtype").matches("[1-4]")) post.f.put("post_text_subtype", new String[]{"text", "image", "video", "theme"}[r.i("post_text_subtype") - 1]);
            for (String k : MEDIA) post.f.put(k, r.files.getOrDefault(k, r.p(k)));
            post.f.put("background_image_url", r.p("post_background_id").isEmpty() ? "" : s.root + "uploads/theme-" + r.p("post_background_id") + ".png"); // the theme's picture (PostsArea)
            post.f.put("created_at", Social.now());
            for (String id : r.p("tagged_friend").split(",")) {
                Store.User u = p.st.user(id);
                if (u != null && post.tagged.add(u.id)) s.notices.add(u, r.user, "tagged_in", "tagged you in a post", String.valueOf(post.id), "");
            }
            // People the post is sent to (the send-to list) see it and get a notice of it.
            for (String id : r.p("share_user_id").split(",")) {
                Store.User u = p.st.user(id.trim());
                if (u != null && post.shared.add(u.id)) s.notices.add(u, r.user, "general_message", "shared a post with you", String.valueOf(post.id), "");
            }
            p.posts.put(post.id, post);
            Map<String, Object> m = new LinkedHashMap<>(post.f);
            m.put("post_id", String.valueOf(post.id));
            m.put("user_id", r.user.s("user_id"));
            m.put("tagged_friend", r.p("tagged_friend"));
            return ok("Post shared", m);
        });
        s.route("post/get-user-post", r -> {
            Store.User other = r.p("other_user_id").isEmpty() ? r.user : p.st.user(r.p("other_user_id"));
            List<Object> l = new ArrayList<>();
            for (Post post : p.posts.values())
                if (other != null && (post.owner == other.id || post.tagged.contains(other.id)) && p.visible(r.user, post) && p.filtered(r, post)
                        && (r.p("post_type").isEmpty() || r.p("post_type").equals("all") || r.p("post_type").equals(post.f.get("post_type"))))
                    l.add(p.view(r.user, post));
            return ok("Posts", map(list("current_page_index", 0, "is_next_page", "0", "next_page_index", 0, "total_items", l.size(), "total_pages", 1, "posts", l)));
        });
        s.route("post/get-post-details", r -> {
            Post post = p.find(r);
            if (post == null) return fail("Post not found");
            return ok("Post", map(list("first_name", p.st.users.get(post.owner).s("first_name"), "posts", list(p.view(r.user, post)))));
        });
        s.route("post/like-dislike-post", r -> {
            Post post = p.find(r);
            if (post == null) return fail("Post not found");
            if (r.p("action").isEmpty() || r.p("action").equals("none")) post.likes.remove(r.user.id); else post.likes.put(r.user.id, r.p("action"));
            if (r.p("action").equals("like")) s.notices.add(p.st.users.get(post.owner), r.user, "like", "liked your post", String.valueOf(post.id), "");
            return ok("Updated", map(list("message", "", "likebyme", p.likeBy(r.user, post), "total_likes", String.valueOf(p.count(post, "like")))));
        });
        s.route("post/add-post-comments", r -> {
            Post post = p.find(r);
            if (post == null) return fail("Post not found");
            Map<String, Object> c = map(list("comment_id", String.valueOf(p.nextComment++), "post_id", String.valueOf(post.id), "user_id", r.user.s("user_id"),
                    "comment_text", r.p("comment_text"), "created_at", Social.now()));
            post.comments.add(c);
            s.notices.add(p.st.users.get(post.owner), r.user, "comment", "commented on your post", String.valueOf(post.id), "");
            return ok("Comment added", p.comment(r.user, c));
        });
        s.route("post/edit-post-comment", r -> {
            Map<String, Object> c = p.ownComment(r);
            if (c == null) return fail("Comment not found");
            c.put("comment_text", r.p("comment_text"));
            return ok("Comment updated", p.comment(r.user, c));
        });
        s.route("post/delete-post-comment", r -> {
            Map<String, Object> c = p.ownComment(r);
            if (c == null) return fail("Comment not found");
            p.find(r).comments.remove(c);
            return ok("Comment deleted", map(list("comment_id", c.get("comment_id"))));
        });
        s.route("post/like-dislike-comment", r -> {
            Post post = p.find(r);
            if (post == null) return fail("Post not found");
            for (Map<String, Object> c : post.comments)
                if (r.p("comment_id").equals(c.get("comment_id"))) {
                    Set<Integer> likes = p.commentLikes.computeIfAbsent(Integer.parseInt(r.p("comment_id")), k -> new LinkedHashSet<>());
                    if (!likes.remove(r.user.id)) likes.add(r.user.id);
                    return ok("Updated", p.comment(r.user, c));
                }
            return fail("Comment not found");
        });
        s.route("post/get-all-post-comments", r -> {
            Post post = p.find(r);
            if (post == null) return fail("Post not found");
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> c : post.comments) l.add(p.comment(r.user, c));
            return ok("Comments", map(list("is_next_page", "0", "next_page_index", 0, "total_pages", 1, "posts", l)));
        });
        s.route("post/add-post-view", r -> {
            for (String id : r.p("post_id").split(",")) { Post post = p.posts.get(num(id)); if (post != null && post.owner != r.user.id) post.views.add(r.user.id); }
            return ok("Viewed");
        });
        s.route("post/view-post-count", r -> p.people(r, "views"));
        s.route("post/listof-user-who-likes", r -> p.people(r, "like"));
        s.route("post/listof-user-who-dis-likes", r -> p.people(r, "dislike"));
        s.route("post/list-of-tagged-friends", r -> p.people(r, "tagged"));
        s.route("post/tag-untag-friend", r -> {
            Post post = p.find(r);
            Store.User u = p.st.user(r.p("friend_id"));
            if (post == null || u == null) return fail("Post not found");
            if (r.p("type").toLowerCase().startsWith("un")) post.tagged.remove(u.id); else post.tagged.add(u.id);
            return ok("Tags updated");
        });
        s.route("post/tag-multiple-untag-friend", r -> {
            Post post = p.find(r);
            if (post == null) return fail("Post not found");
            post.tagged.clear();
            for (String id : r.p("friend_id").split(",")) { Store.User u = p.st.user(id); if (u != null) post.tagged.add(u.id); }
            return ok("Tags updated");
        });
        s.route("post/edit-post", r -> {
            Post post = p.find(r);
            if (post == null || post.owner != r.user.id) return fail("Only the owner can edit this post");
            post.f.put("category_id", r.p("category_id"));
            post.f.put("featured_type", r.p("featured_type"));
            return ok("Post updated", p.view(r.user, post));
        });
        s.route("post/delete-post", r -> {
            Post post = p.find(r);
            if (post == null || post.owner != r.user.id) return fail("Only the owner can delete this post");
            p.posts.remove(post.id);
            return ok("Post deleted", map(list("post_id", String.valueOf(post.id))));
        });
        s.route("post/report-post", r -> p.find(r) == null ? fail("Post not found") : ok("Thank you, the post has been reported"));
        s.route("post/set-post-notification", r -> {
            Post post = p.find(r);
            if (post == null) return fail("Post not found");
            if ("1".equals(r.p("status"))) post.muted.add(r.user.id); else post.muted.remove(r.user.id);
            return ok("Notification setting saved");
        });
        s.route("post/get-one-post-all-details", r -> {
            Post post = p.find(r);
            if (post == null) return fail("Post not found");
            return ok("Counts", map(list("total_views", String.valueOf(post.views.size()),
                    "like", map(list("message", "", "totalLikes", String.valueOf(p.count(post, "like")))),
                    "tagged", map(list("message", "", "totalTagged", String.valueOf(post.tagged.size()))),
                    "comment", map(list("message", "", "totalComments", String.valueOf(post.comments.size()))))));
        });
    }

    /** Stories: the slideshows of one friend, of friends by category, of an event, per-category story lists and highlights. */
    static void stories(BackendServer s) {
        Posts p = s.posts;
        Social so = s.social;
        s.route("post/list-of-posts", r -> {
            Store.User u = r.p("friend_id").isEmpty() ? r.user : p.st.user(r.p("friend_id"));
            return u == null ? fail("User not found") : ok("Posts", p.slideshow(r.user, u, r.p("post_type")));
        });
        s.route("post/list-of-featured-posts-friends-user", r -> {
            List<Object> l = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : so.of(r.user.id).entrySet())
                if (r.p("category_id").isEmpty() || r.p("category_id").equals(String.valueOf(e.getValue()))) {
                    Map<String, Object> show = p.slideshow(r.user, p.st.users.get(e.getKey()), "");
                    if (!((List<?>) show.get("posts")).isEmpty()) l.add(show);
                }
            return reply(1, "Stories", l);
        });
        s.route("event/post-in-events", r -> {
            List<Object> posts = new ArrayList<>();
            for (Post post : p.posts.values()) if (r.p("event_id").equals(post.f.get("event_id")) && p.visible(r.user, post)) posts.add(p.view(r.user, post));
            return ok("Event posts", map(list("total_items", posts.size(), "total_pages", 1, "current_page_index", 0, "next_page_index", 0, "is_next_page", "0", "start_from", 0, "allIsRead", "0", "posts", posts)));
        });
        s.route("post/get-story-post", r -> {
            List<Object> l = new ArrayList<>();
            List<Map<String, Object>> cats = new ArrayList<>(so.cats(r.user.id));
            // "All" (id 0) heads the categories: chosen, the highlights are everyone's again
            cats.add(0, new LinkedHashMap<>(cats.get(0)));
            cats.get(0).putAll(map(list("category_id", 0, "category_name", java.util.Base64.getEncoder().encodeToString("All".getBytes(java.nio.charset.StandardCharsets.UTF_8)))));
            for (Map<String, Object> c : cats) {
                if (!r.p("category_id").isEmpty() && !r.p("category_id").equals(String.valueOf(c.get("category_id")))) continue;
                List<Object> stories = new ArrayList<>();
                for (Map.Entry<Integer, Integer> e : so.of(r.user.id).entrySet()) {
                    if (!e.getValue().equals(c.get("category_id"))) continue;
                    Store.User u = p.st.users.get(e.getKey());
                    for (Post post : p.posts.values())
                        if (post.owner == u.id && p.visible(r.user, post)) {
                            stories.add(tile(map(list("post_type", post.f.get("post_type"), "edited_image", post.f.get("edited_image"), "video_thumb", post.f.get("video_thumb"),
                                    "friend_note", "", "isRead", post.views.contains(r.user.id) ? "1" : "0",
                                    "user", map(list("id", u.s("user_id"), "first_name", u.s("first_name"), "last_name", u.s("last_name"), "user_image", u.s("user_image"), "user_birthdate", u.birth("dd-MM-yyyy")))))));
                            break;
                        }
                }
                Map<String, Object> m = new LinkedHashMap<>(c);
                String id = String.valueOf(c.get("category_id"));
                boolean highlights = p.posts.values().stream().anyMatch(post -> "1".equals(post.f.get("is_high_light")) && p.visible(r.user, post) && p.chosen(r.user, post, id));
                m.putAll(map(list("user_category_id", id, "category_position", String.valueOf(l.size()), "category_open_close", 1, "posts", stories, "isHighLight", String.valueOf(highlights))));
                l.add(m);
            }
            return reply(1, "Stories", l);
        });
        s.route("post/list-of-high-light-user-post", r -> {
            List<Object> l = new ArrayList<>();
            for (Post post : p.posts.values())
                if (p.visible(r.user, post) && ("1".equals(r.p("is_high_light")) ? "1".equals(post.f.get("is_high_light")) : "1".equals(post.f.get("is_post_discover")))
                        && p.chosen(r.user, post, r.p("category_id"))) {
                    Map<String, Object> v = p.view(r.user, post);
                    v.put("id", v.get("post_id"));
                    v.put("user_id", String.valueOf(post.owner));
                    v.putAll(map(list("user", p.user(p.st.users.get(post.owner)), "isLike", p.likeBy(r.user, post), "highlight_date", post.f.get("created_at"),
                            "post_count", "1", "story_post", list(), "like", map(list("message", "", "totalLikes", String.valueOf(p.count(post, "like")))),
                            "comment", map(list("message", "", "totalComments", String.valueOf(post.comments.size()))),
                            "tagged", map(list("message", "", "totalTagged", String.valueOf(post.tagged.size()))))));
                    l.add(v);
                }
            // No highlights: no page at all, which the app shows as its "no updates" view
            return l.isEmpty() ? reply(1, "Highlights", l) : ok("Highlights", map(list("total_items", l.size(), "total_pages", 1, "current_page_index", 0, "next_page_index", 0, "is_next_page", "0", "posts", l)));
        });
    }

    Map<String, Object> slideshow(Store.User me, Store.User u, String type) {
        List<Object> posts = new ArrayList<>();
        boolean allRead = true;
        for (Post post : this.posts.values())
            if (post.owner == u.id && visible(me, post) && (type.isEmpty() || type.equals(post.f.get("post_type")))) {
                posts.add(view(me, post));
                allRead &= post.views.contains(me.id) || post.owner == me.id;
            }
        return map(list("total_items", posts.size(), "total_pages", 1, "current_page_index", 0, "next_page_index", 0, "is_next_page", "0",
                "user_id", u.s("user_id"), "first_name", u.s("first_name"), "last_name", u.s("last_name"), "user_image", u.s("user_image"),
                "start_from", 0, "allIsRead", allRead ? "1" : "0", "posts", posts));
    }

    /** A user's post grid filters: events, tagged people, owners (comma lists, any one matches), one category (0: all), one day, a date range. */
    boolean filtered(BackendServer.Req r, Post post) {
        String day = String.valueOf(post.f.get("created_at")).substring(0, 10), t = r.p("tagged_user_id");
        return any(r.p("event_id"), post.f.get("event_id")) && any(r.p("owner_id"), post.owner) && (t.isEmpty() || post.tagged.stream().anyMatch(id -> any(t, id)))
                && (r.p("category_id").isEmpty() || r.p("category_id").equals("0") || inCategory(post, r.p("category_id")))
                && (r.p("show_created_at").isEmpty() || day.equals(r.p("show_created_at")))
                && (r.p("start_date").isEmpty() || day(r.p("start_date")).compareTo(day) <= 0)
                && (r.p("end_date").isEmpty() || day(r.p("end_date")).compareTo(day) >= 0);
    }

    /** A filter date as yyyy-MM-dd, from the forms the app sends: the picker's d-M-yyyy, the Me tab's yyyy-MM-dd and its display form "MMM dd, yyyy". */
    static String day(String date) {
        for (String form : new String[]{"d-M-yyyy", "yyyy-MM-dd", "MMM dd, yyyy"})
            try { return LocalDate.parse(date.trim(), DateTimeFormatter.ofPattern(form, Locale.US)).toString(); } catch (DateTimeParseException e) { }
        throw new IllegalArgumentException("date " + date);
    }

    static boolean any(String list, Object v) { return list.isEmpty() || Arrays.asList(list.split(",")).contains(String.valueOf(v)); }

    static int num(String s) {
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    Post find(BackendServer.Req r) {
        Post post = posts.get(r.i("post_id"));
        return post != null && visible(r.user, post) ? post : null;
    }

    Map<String, Object> ownComment(BackendServer.Req r) {
        Post post = find(r);
        if (post != null) for (Map<String, Object> c : post.comments)
            if (r.p("comment_id").equals(c.get("comment_id")) && (r.user.s("user_id").equals(c.get("user_id")) || post.owner == r.user.id)) return c;
        return null;
    }

    /** The owner, a friend the owner keeps in one of the post's categories (none: only me), the people tagged or sent it, or anyone for a discover post. */
    boolean visible(Store.User me, Post post) {
        Integer cat = s.social.of(post.owner).get(me.id);
        return post.owner == me.id || cat != null && inCategory(post, String.valueOf(cat)) || post.tagged.contains(me.id) || post.shared.contains(me.id) || "1".equals(post.f.get("is_post_discover"));
    }

    /** Whether the post's owner is one of the people the user keeps in the chosen category (none or 0: everyone). */
    boolean chosen(Store.User me, Post post, String cat) {
        return cat.matches("0?") || cat.equals(String.valueOf(s.social.of(me.id).get(post.owner)));
    }

    /** Whether the post is shared with the category (a comma list of the owner's category ids). */
    static boolean inCategory(Post post, String cat) {
        return Arrays.stream(String.valueOf(post.f.get("category_id")).split(",")).map(String::trim).anyMatch(cat::equals);
    }

    String likeBy(Store.User me, Post post) { return post.likes.getOrDefault(me.id, "none"); }

    int count(Post post, String action) {
        int n = 0;
        for (String a : post.likes.values()) if (a.equals(action)) n++;
        return n;
    }

    Map<String, Object> user(Store.User u) {
        return map(list("user_id", u.s("user_id"), "first_name", u.s("first_name"), "last_name", u.s("last_name"), "user_image", u.s("user_image"),
                "cover_image", u.s("cover_image"), "email", u.s("email")));
    }

    /** A story tile (the highlights page's, the friends tab's) reads a post's type as a number: 2 image, 3 video */
    static Map<String, Object> tile(Map<String, Object> m) {
        m.computeIfPresent("post_type", (k, t) -> "image".equals(t) ? "2" : "video".equals(t) ? "3" : t);
        return m;
    }

    Map<String, Object> view(Store.User me, Post post) {
        Map<String, Object> m = new LinkedHashMap<>(post.f);
        List<Object> tagged = new ArrayList<>();
        for (int id : post.tagged) tagged.add(user(st.users.get(id)));
        m.put("post_id", String.valueOf(post.id));
        m.put("date", String.valueOf(post.f.get("created_at")).substring(0, 10));
        m.put("show_created_at", post.f.get("created_at"));
        m.put("likebyme", likeBy(me, post));
        m.put("total_likes", count(post, "like"));
        m.put("total_comments", post.comments.size());
        m.put("total_views", String.valueOf(post.views.size()));
        m.put("is_views", post.views.contains(me.id) ? 1 : 0);
        m.put("mute_notification", post.muted.contains(me.id) ? "off" : "on");
        m.put("tagged_friend", tagged);
        m.put("isLike", likeBy(me, post));
        m.put("isRead", String.valueOf(post.views.contains(me.id) || post.owner == me.id));
        m.put("postLike", map(list("message", "", "totalLikes", String.valueOf(count(post, "like")))));
        m.put("comment", map(list("message", "", "totalComments", String.valueOf(post.comments.size()))));
        m.put("tagged", map(list("message", "", "totalTagged", String.valueOf(post.tagged.size()))));
        m.put("story_post", new ArrayList<>());
        Store.User o = st.users.get(post.owner);
        Map<String, Object> u = user(o);
        u.putAll(map(list("friend", s.social.relation(me, o), "relationship_status_updated", o.s("relationship_status"), "user_birthdate", o.birth("dd-MM-yyyy"), "created_at", "")));
        m.put("user_data", u);
        return m;
    }

    Map<String, Object> comment(Store.User me, Map<String, Object> c) {
        Store.User u = st.user(String.valueOf(c.get("user_id")));
        Set<Integer> likes = commentLikes.getOrDefault(num(String.valueOf(c.get("comment_id"))), new LinkedHashSet<>());
        Map<String, Object> m = new LinkedHashMap<>(c);
        m.putAll(map(list("first_name", u.s("first_name"), "last_name", u.s("last_name"), "user_image", u.s("user_image"), "friend", s.social.relation(me, u),
                "friend_note", "", "relationship_status_updated", u.s("relationship_status"), "user_birthdate", u.birth("dd-MM-yyyy"),
                "likebyme", likes.contains(me.id) ? "1" : "0", "total_likes", String.valueOf(likes.size()))));
        return m;
    }

    Object people(BackendServer.Req r, String what) {
        Post post = find(r);
        if (post == null) return fail("Post not found");
        List<Object> l = new ArrayList<>();
        Iterable<Integer> ids = what.equals("views") ? post.views : what.equals("tagged") ? post.tagged : post.likes.keySet();
        for (int id : ids)
            if (what.equals("views") || what.equals("tagged") || what.equals(post.likes.get(id))) l.add(s.social.person(r.user, st.users.get(id)));
        return ok("People", map(list("is_next_page", "0", "next_page_index", 0, "total_pages", 1, "users", l, "posts", l)));
    }
}
