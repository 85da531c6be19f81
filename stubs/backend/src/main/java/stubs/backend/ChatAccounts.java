package stubs.backend;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Creates a user's account on the chat server by running `prosodyctl register <user> <domain> <password>`.
 * The command, domain and password come from the system properties cybetix.prosodyctl (default
 * "prosodyctl", run only when found), cybetix.chatDomain ("localhost") and cybetix.chatPassword.
 */
final class ChatAccounts {
    static void create(String user) {
        String cmd = System.getProperty("cybetix.prosodyctl", "prosodyctl");
        if (!System.getProperties().containsKey("cybetix.prosodyctl") && !new File("/usr/bin/prosodyctl").canExecute()) return;
        List<String> argv = new ArrayList<>(Arrays.asList(cmd.trim().split("\\s+")));
        argv.addAll(Arrays.asList("register", user, System.getProperty("cybetix.chatDomain", "localhost"),
                System.getProperty("cybetix.chatPassword", "XMPP_PASSWORD_PLACEHOLDER")));
        new Thread(() -> {
            try {
                Process p = new ProcessBuilder(argv).redirectErrorStream(true).redirectOutput(new File("/dev/null")).start();
                p.waitFor();
            } catch (Exception e) {
                System.err.println("chat account " + user + ": " + e);
            }
        }).start();
    }
}
