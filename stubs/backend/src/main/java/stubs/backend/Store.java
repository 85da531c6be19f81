package stubs.backend;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/** The back end's in-memory state: accounts, sign-in codes and auth tokens, and what the areas keep. */
public class Store {
    final BackendServer server;
    final Random random = new Random();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    /** The last code sent to a phone number (country code + number) or e-mail address. */
    final Map<String, String> codes = new HashMap<>();
    int nextId = 1;

    Store(BackendServer server) { this.server = server; }

    public static class User {
        public final int id;
        public final Map<String, Object> f = new LinkedHashMap<>();
        public String password = "";
        public boolean active = true;

        User(int id) {
            this.id = id;
            f.put("user_id", String.valueOf(id));
            for (String k : new String[]{"first_name", "last_name", "email", "phone", "mobile_number", "country_code",
                    "country_phone_code", "country_image", "user_image", "cover_image", "relationship_status", "birth_date",
                    "start_time", "time_zone", "device_token", "device_type", "follower_mode"}) f.put(k, "");
            f.put("friend_count", "0");
            f.put("is_mobile_verified", "0");
            f.put("is_email_verified", "0");
        }

        public String s(String k) { Object v = f.get(k); return v == null ? "" : String.valueOf(v); }

        public String name() { return (s("first_name") + " " + s("last_name")).trim(); }

        /** The birth date, kept as the app sends it (yyyy-MM-dd), in the form that a screen reads (none: empty). */
        public String birth(String form) {
            try { return LocalDate.parse(s("birth_date")).atStartOfDay().format(DateTimeFormatter.ofPattern(form)); } catch (DateTimeParseException e) { return s("birth_date"); }
        }
    }

    public User user(String id) {
        try { return users.get(Integer.parseInt(id.trim())); } catch (NumberFormatException e) { return null; }
    }

    User byToken(String token) { return token == null ? null : tokens.get(token); }

    User byPhone(String countryCode, String phone) {
        for (User u : users.values()) if (!phone.isEmpty() && phone.equals(u.s("phone")) && plus(countryCode).equals(plus(u.s("country_code")))) return u;
        return null;
    }

    User byEmail(String email) {
        for (User u : users.values()) if (!email.isEmpty() && email.equalsIgnoreCase(u.s("email"))) return u;
        return null;
    }

    static String plus(String code) { return code.isEmpty() || code.startsWith("+") ? code : "+" + code; }

    User newUser() {
        User u = new User(nextId++);
        u.f.put("qr_image", server.root + "uploads/qr_" + u.id + ".png");
        users.put(u.id, u);
        ChatAccounts.create("socialapp_" + u.id);
        return u;
    }

    String token(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u);
        return t;
    }

    String newCode(String key) {
        String c = String.valueOf(1000 + random.nextInt(9000));
        codes.put(key, c);
        return c;
    }

    /** The user's public fields (the birth date as the account screens read it), plus the given extra key/value pairs. */
    static Map<String, Object> view(User u, Object... extra) {
        Map<String, Object> m = new LinkedHashMap<>(u.f);
        m.put("birth_date", u.birth("dd-MM-yyyy HH:mm"));
        for (int i = 0; i + 1 < extra.length; i += 2) m.put((String) extra[i], extra[i + 1]);
        return m;
    }

    static List<Object> list(Object... items) {
        List<Object> l = new ArrayList<>();
        for (Object o : items) l.add(o);
        return l;
    }
}
