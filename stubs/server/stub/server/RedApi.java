/*
 * Backend stand-in: the red area's transaction codes (see StubServer).
 */
package stub.server;

class RedApi {
    static void register(final StubServer server) {
    }
}
