package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.backend.Accounts.map;
import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.Store.list;

/** A user's profile page: their visible posts grouped by day, newest day first, optionally one day only. */
final class Profile {
    static void register(BackendServer s) {
        s.route("users/view-user-profile", r -> {
            Store.User other = s.store.user(r.p("other_user_id"));
            if (other == null) return fail("User not found");
            Map<String, List<Object>> days = new LinkedHashMap<>();
            List<Posts.Post> posts = new ArrayList<>(s.posts.posts.values());
            for (int i = posts.size() - 1; i >= 0; i--) {
                Posts.Post post = posts.get(i);
                String day = String.valueOf(post.f.get("created_at")).substring(0, 10);
                if (post.owner == other.id && s.posts.visible(r.user, post) && (r.p("date").isEmpty() || r.p("date").equals(day)))
                    days.computeIfAbsent(day, d -> new ArrayList<>()).add(s.posts.view(r.user, post));
            }
            List<Object> byDate = new ArrayList<>();
            days.forEach((day, l) -> byDate.add(map(list("create_date", day, "create_ordering_date", day, "ordering_date", day, "post_counts", l.size(),
                    "posts", l, "event_counts", 0, "event_data", list(), "view_post", list(), "view_post_count", 0))));
            return ok("Profile", map(list("data_by_date", byDate, "total_pages", 1, "next_page_index", 0, "is_next_page", "0",
                    "friend_count", String.valueOf(s.social.of(other.id).size()), "birth_date", other.s("birth_date"),
                    "relationship_status", other.s("relationship_status"), "can_see_date_of_birth", "1", "user_mode", other.s("follower_mode"), "is_follow", "0")));
        });
    }
}
