package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.backend.Accounts.map;
import static stubs.backend.Store.list;

/** Posts area: nearby places, taken from the locations that shared posts name. */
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
    }

    static double num(Object o) {
        try { return Double.parseDouble(String.valueOf(o)); } catch (NumberFormatException e) { return 0; }
    }
}
