package stubs.backend;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Creates a user's account on the chat server by running `prosodyctl register <user> <domain> <password>`.
 * The command, domain and password come from the system properties cybetix.prosodyctl (e.g.
 * "prosodyctl --config stubs/prosody/prosody.cfg.lua"; unset, no account is made), cybetix.chatDomain
 * ("localhost") and cybetix.chatPassword.
 */
final class ChatAccounts {
    static void create(String user) {
        String cmd = System.getProperty("cybetix.prosodyctl");
        if (cmd == null) return;
        List<String> argv = new ArrayList<>(Arrays.asList(cmd.trim().split("\\s+")));
        argv.addAll(Arrays.asList("register", user, System.getProperty("cybetix.chatDomain", "localhost"),
                System.getProperty("cybetix.chatPassword", "XMPP_PASSWORD_PLACEHOLDER")));
        try {
            new ProcessBuilder(argv).redirectErrorStream(true).redirectOutput(new File("/dev/null")).start().waitFor();
        } catch (Exception e) {
            System.err.println("chat account " + user + ": " + e);
        }
    }
}
