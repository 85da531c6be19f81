package stubs.backend;

import java.util.ArrayList;
import java.util.List;

import static stubs.backend.Accounts.map;
import static stubs.backend.BackendServer.reply;
import static stubs.backend.Store.list;

/** The text post's background themes: a fixed set of pictures served under /uploads/. */
final class Camera {
    static void register(BackendServer s) {
        s.route("post/list-of-post-background-image", r -> {
            List<Object> themes = new ArrayList<>();
            for (int i = 1; i <= 6; i++) themes.add(map(list("id", String.valueOf(i), "background_image_url", s.root + "uploads/theme_" + i + ".png")));
            return reply(1, "Themes", themes);
        });
    }
}
