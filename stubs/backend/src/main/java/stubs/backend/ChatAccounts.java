package stubs.backend;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Creates a user's account on the chat server by running `prosodyctl register <user> <domain> <password>`.
 * The command, domain and password come from the system properties cybetix.prosodyctl (e.g.
 * "prosodyctl --config stubs/prosody/prosody.cfg.lua"; unset, no account is made), cybetix.chatDomain
 * ("localhost") and cybetix.chatPassword. Friends become contacts of each other there, each subscribed to the other's
 * presence, as each logs in with that password (Chat.session); with no chat server, nothing is done.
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

    /** Pre-approvals first, so that no subscription request reaches the two users' own clients. */
    static void befriend(Store.User a, Store.User b) {
        contacts(b, a, "subscribed");
        contacts(a, b, "subscribed", "subscribe");
        contacts(b, a, "subscribe", "subscribed");
        contacts(a, b, "subscribed");
    }

    /** Removing each from the other's contacts ends both subscriptions. */
    static void unfriend(Store.User a, Store.User b) {
        contacts(a, b, "remove");
        contacts(b, a, "remove");
    }

    /** Logged in as the user, each step's presence to the contact (or the contact's removal), each waited for until handled. */
    private static void contacts(Store.User u, Store.User contact, String... steps) {
        String domain = System.getProperty("cybetix.chatDomain", "localhost"), to = "socialapp_" + contact.id + "@" + domain;
        String[][] sent = new String[steps.length][];
        for (int i = 0; i < steps.length; i++)
            sent[i] = new String[]{(steps[i].equals("remove") ? "<iq type='set' id='rm'><query xmlns='jabber:iq:roster'><item jid='" + to + "' subscription='remove'/></query></iq>"
                    : "<presence type='" + steps[i] + "' to='" + to + "'/>") + "<iq type='get' id='done" + i + "'><query xmlns='jabber:iq:roster'/></iq>", "id='done" + i + "'"};
        Chat.session(u, domain, sent);
    }
}
