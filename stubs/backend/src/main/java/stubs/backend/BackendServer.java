package stubs.backend;

/** Stand-in for the app's REST back end (see README). */
public class BackendServer {
}
