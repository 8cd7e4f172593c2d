/*
 * Backend stand-in: the downline area's transaction codes (see StubServer).
 */
package stub.server;

class DownlineApi {
    static void register(final StubServer server) {
    }
}
