package stubs.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubs.backend.Accounts.map;
import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.Store.list;

/** A user's profile page: their visible posts (optionally only those shared with one of their categories) and the events they go to, grouped by day, newest day first, optionally one day only. */
final class Profile {
    static void register(BackendServer s) {
        s.route("users/view-user-profile", r -> {
            Store.User other = s.store.user(r.p("other_user_id"));
            if (other == null) return fail("User not found");
            Map<String, List<Object>> days = new TreeMap<>(Comparator.reverseOrder()), events = new LinkedHashMap<>();
            String cat = r.p("category_id");
            List<Posts.Post> posts = new ArrayList<>(s.posts.posts.values());
            for (int i = posts.size() - 1; i >= 0; i--) {
                Posts.Post post = posts.get(i);
                String day = String.valueOf(post.f.get("created_at")).substring(0, 10);
                if (post.owner == other.id && s.posts.visible(r.user, post) && (r.p("date").isEmpty() || r.p("date").equals(day))
                        && (cat.isEmpty() || cat.equals("0") || Arrays.asList(String.valueOf(post.f.get("category_id")).split(",")).contains(cat)))
                    days.computeIfAbsent(day, d -> new ArrayList<>()).add(s.posts.view(r.user, post));
            }
            for (Events.Event ev : s.events.events.values()) {
                String day = String.valueOf(ev.f.get("start_date")).substring(0, 10);
                if (!ev.going.contains(other.id) || !"public".equals(ev.f.get("event_type")) && !s.events.mine(r.user).contains(ev) || !r.p("date").isEmpty() && !r.p("date").equals(day)) continue;
                days.computeIfAbsent(day, d -> new ArrayList<>());
                events.computeIfAbsent(day, d -> new ArrayList<>()).add(map(list("id", ev.id, "user_id", ev.owner, "event_name", ev.f.get("event_name"), "start_date", ev.f.get("start_date"),
                        "end_date", ev.f.get("end_date"), "description", ev.f.get("description"), "created_at", ev.f.get("created_at"), "date", day, "updated_at", ev.f.get("updated_at"))));
            }
            List<Object> byDate = new ArrayList<>();
            // A day with events and no post still holds one (empty) post entry, which the Me tab reads before it looks at post_counts
            days.forEach((day, l) -> byDate.add(map(list("create_date", day, "create_ordering_date", day, "ordering_date", day, "post_counts", l.size(),
                    "posts", l.isEmpty() ? list(map(list("post_id", "", "post_type", "", "is_views", 0))) : l, "event_counts", events.getOrDefault(day, list()).size(), "event_data", events.getOrDefault(day, list()), "view_post", list(), "view_post_count", 0))));
            // birth_date in the form the Me tab (MeFragment) reads
            return ok("Profile", map(list("data_by_date", byDate, "total_pages", 1, "next_page_index", 0, "is_next_page", "0",
                    "friend_count", String.valueOf(s.social.of(other.id).size()), "birth_date", other.birth("dd-MM-yyyy"),
                    "relationship_status", other.s("relationship_status"), "can_see_date_of_birth", "yes", "user_mode", other.s("follower_mode"), "is_follow", "0")));
        });
    }
}
