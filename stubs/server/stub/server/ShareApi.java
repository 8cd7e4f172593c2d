/*
 * Backend stand-in: the share area's transaction codes (see StubServer).
 */
package stub.server;

class ShareApi {
    static void register(final StubServer server) {
    }
}
