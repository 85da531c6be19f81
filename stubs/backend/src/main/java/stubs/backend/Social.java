package stubs.backend;

import static stubs.backend.BackendServer.ok;

/** Friends, notifications and badge counts. */
final class Social {
    static void register(BackendServer s) {
        s.route("chat/get-inital-counts", r -> ok("Counts", Accounts.map(Store.list("general_counts", "0"))));
    }
}
