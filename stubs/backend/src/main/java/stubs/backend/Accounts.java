/*
 * Registers the account routes on the given server: each handler reads parameters through Req.p,
 * finds users in the shared Store and answers with a reply, ok or fail envelope. One-time codes
 * are kept in the store's codes map under the lowercased e-mail, or under the country code passed
 * through Store.plus joined to the number. send-otp and the resend routes return the newly made
 * code in their reply. verify-email-mobile and mobile-verification compare the sent code with the
 * one stored under that same key. Before get-countries serves their URLs, register writes a flag
 * image for each country into the uploads folder. setPhone writes all four phone fields together,
 * and map turns an alternating key-value list into an ordered map.
 */
package stubs.backend;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.BackendServer.reply;
import static stubs.backend.Store.view;

/** Sign-in and sign-up: countries, one-time codes, registration, auth tokens, activation, the legacy password flow, the terms page. */
final class Accounts {
    static final String[][] COUNTRIES = {{"United States", "US", "1"}, {"India", "IN", "91"}, {"United Kingdom", "GB", "44"},
            {"Germany", "DE", "49"}, {"France", "FR", "33"}, {"Canada", "CA", "1"}, {"Australia", "AU", "61"}, {"Brazil", "BR", "55"}};

    static void register(BackendServer s) throws IOException {
        Store st = s.store;
        for (String[] c : COUNTRIES) { // the flag get-countries hands out: a placeholder, one solid block in a colour from the country code
            BufferedImage img = new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 32 * 24; x++) img.setRGB(x % 32, x / 32, c[1].hashCode() * 0x9E3779B9 >>> 8);
            ImageIO.write(img, "png", new File(s.uploads, "flag_" + c[1].toLowerCase() + ".png"));
        }
        s.openRoute("users/get-countries", r -> {
            List<Object> data = new ArrayList<>();
            for (String[] c : COUNTRIES)
                data.add(map(Store.list("country", c[0], "country_code", c[1], "country_phone_code", c[2], "country_image", s.root + "uploads/flag_" + c[1].toLowerCase() + ".png")));
            return reply(1, "Country list", data);
        });
        s.openRoute("users/send-otp", r -> {
            boolean byEmail = !r.p("email").isEmpty();
            String key = byEmail ? r.p("email").toLowerCase() : Store.plus(r.p("country_code")) + r.p("mobile_number");
            Store.User u = byEmail ? st.byEmail(r.p("email")) : st.byPhone(r.p("country_code"), r.p("mobile_number"));
            if (key.isEmpty() || (!byEmail && r.p("mobile_number").isEmpty())) return fail("Please enter your phone number or e-mail address");
            String code = st.newCode(key);
            if (!r.p("otp_type").isEmpty() && !r.p("user_id").isEmpty()) {
                if (u != null && u.id != r.i("user_id")) return fail(byEmail ? "This e-mail address is already in use" : "This phone number is already in use");
                return ok("Verification code sent", map(Store.list("user_status", "existing", "user_id", r.p("user_id"), "activation_code", code)));
            }
            if (u == null)
                return ok("Verification code sent", map(Store.list("user_status", "new", "user_id", "", "auth_token", "", "activation_code", code)));
            return reply(u.active ? 1 : -3, "Verification code sent",
                    Store.list(view(u, "user_status", "existing", "auth_token", st.token(u), "activation_code", code)));
        });
        s.openRoute("users/resend-verification-coode", r -> {
            String key = !r.p("email").isEmpty() ? r.p("email").toLowerCase() : Store.plus(r.p("country_code")) + r.p("mobile_number");
            return ok("Verification code sent", map(Store.list("activation_code", st.newCode(key))));
        });
        s.route("users/update-auth-token", r -> {
            Store.User u = st.user(r.p("user_id"));
            if (u == null || u != r.user) return reply(-2, "Invalid user", new ArrayList<>());
            u.f.put("device_token", r.p("device_token"));
            return ok("Auth token updated", map(Store.list("auth_token", st.token(u))));
        });
        s.openRoute("users/active-user-account", r -> {
            Store.User u = st.user(!r.p("active_user_id").isEmpty() ? r.p("active_user_id") : r.p("user_id"));
            if (u == null) return fail("User not found");
            if (!r.p("password").isEmpty() && !r.p("password").equals(u.password)) return fail("Wrong password");
            u.active = true;
            return ok("Your account has been activated");
        });
        s.openRoute("users/register-user", r -> {
            boolean byEmail = !r.p("email").isEmpty();
            if (r.p("first_name").isEmpty()) return fail("Please enter your first name");
            if (byEmail ? st.byEmail(r.p("email")) != null : st.byPhone(r.p("country_code"), r.p("mobile_number")) != null)
                return fail("This account is already registered");
            Store.User u = st.newUser();
            for (String k : new String[]{"first_name", "last_name", "email", "country_image", "device_type", "device_token", "time_zone"}) u.f.put(k, r.p(k));
            if (!byEmail) setPhone(u, r.p("country_code"), r.p("mobile_number"));
            u.f.put(byEmail ? "is_email_verified" : "is_mobile_verified", "1");
            if (r.files.containsKey("user_image")) u.f.put("user_image", r.files.get("user_image"));
            return ok("Registered successfully", view(u, "user_status", "existing", "auth_token", st.token(u)));
        });
        s.route("users/verify-email-mobile", r -> {
            Store.User u = st.user(r.p("user_id"));
            boolean email = "1".equals(r.p("is_email_verified"));
            String key = email ? r.p("email").toLowerCase() : Store.plus(r.p("country_code")) + r.p("phone");
            if (u == null || !r.p("activation_code").equals(st.codes.get(key))) return fail("Invalid verification code");
            if (email) { u.f.put("email", r.p("email")); u.f.put("is_email_verified", "1"); }
            else { setPhone(u, r.p("country_code"), r.p("phone")); u.f.put("country_image", r.p("country_image")); u.f.put("is_mobile_verified", "1"); }
            return ok("Verified successfully", map(Store.list("user_id", u.s("user_id"), "email", u.s("email"), "phone", u.s("phone"),
                    "country_image", u.s("country_image"), "is_email_verified", u.s("is_email_verified"), "is_mobile_verified", u.s("is_mobile_verified"))));
        });
        s.openRoute("users/sign-up", r -> {
            if (st.byEmail(r.p("email")) != null) return fail("This e-mail address is already registered");
            Store.User u = st.newUser();
            for (String k : new String[]{"first_name", "last_name", "email", "birth_date", "country_image", "device_type", "device_token", "follower_mode", "time_zone", "latitude", "longitude"})
                u.f.put(k, r.p(k));
            setPhone(u, r.p("country_phone_code"), r.p("phone"));
            u.password = r.p("password");
            st.newCode(Store.plus(r.p("country_phone_code")) + r.p("phone"));
            return ok("Registered successfully", view(u, "auth_token", st.token(u)));
        });
        s.openRoute("users/login", r -> {
            String id = r.p("email");
            Store.User u = st.byEmail(id);
            if (u == null) for (Store.User x : st.users.values()) if (id.equals(x.s("phone")) || id.equals(x.s("country_code") + x.s("phone"))) u = x;
            if (u == null || !u.password.equals(r.p("password"))) return fail("Invalid e-mail, phone number or password");
            for (String k : new String[]{"device_token", "device_type", "latitude", "longitude", "time_zone"}) u.f.put(k, r.p(k));
            return reply(u.active ? 1 : -3, u.active ? "Logged in" : "Your account is deactivated", Store.list(view(u, "auth_token", st.token(u))));
        });
        s.route("users/mobile-verification", r -> {
            Store.User u = r.user;
            if (!r.p("new_phone_number").isEmpty()) setPhone(u, r.p("new_country_phone_code"), r.p("new_phone_number"));
            if (!r.p("activation_code").equals(st.codes.get(Store.plus(u.s("country_code")) + u.s("phone")))) return fail("Invalid verification code");
            u.f.put("is_mobile_verified", "1");
            return ok("Phone number verified", view(u));
        });
        s.route("users/resend-verification-code", r -> {
            Store.User u = r.user;
            return ok("Verification code sent", map(Store.list("activation_code", st.newCode(Store.plus(u.s("country_code")) + u.s("phone")))));
        });
        s.openRoute("users/forgot-password", r -> {
            Store.User u = !r.p("email").isEmpty() ? st.byEmail(r.p("email")) : null;
            if (u == null) for (Store.User x : st.users.values()) if (!r.p("phone").isEmpty() && r.p("phone").equals(x.s("phone"))) u = x;
            return u == null ? fail("No account found") : ok("Password reset instructions have been sent");
        });
        s.route("users/change-password", r -> {
            if (!r.user.password.equals(r.p("old_password"))) return fail("Old password is wrong");
            r.user.password = r.p("new_password");
            return ok("Password changed");
        });
        s.openRoute("users/update-mobile-number", r -> {
            Store.User u = st.byEmail(r.p("email"));
            if (u == null) return fail("User not found");
            setPhone(u, r.p("country_phone_code"), r.p("phone"));
            return ok("Mobile number updated");
        });
        s.route("users/delete-user-account", r -> {
            r.user.active = false;
            st.tokens.values().removeIf(x -> x == r.user);
            return ok("Your account has been deleted");
        });
        s.openRoute("users/logout", r -> {
            Store.User u = r.user != null ? r.user : st.user(r.p("user_id"));
            st.tokens.values().removeIf(x -> x == u);
            return ok("Logged out");
        });
        s.openRoute("terms", r -> "<html><head><title>Terms of service</title></head><body><h1>Terms of service</h1>"
                + "<p>Use the app lawfully and respect other people. You own what you post and let us show it to the people you choose.</p>"
                + "<h1>Privacy policy</h1><p>We keep your profile, posts, messages and location only to run the app, share them with no one "
                + "else, and delete them when you delete your account.</p></body></html>");
    }

    static void setPhone(Store.User u, String code, String phone) {
        u.f.put("phone", phone);
        u.f.put("mobile_number", phone);
        u.f.put("country_code", Store.plus(code));
        u.f.put("country_phone_code", Store.plus(code));
    }

    static Map<String, Object> map(List<?> kv) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.size(); i += 2) m.put((String) kv.get(i), kv.get(i + 1));
        return m;
    }
}
