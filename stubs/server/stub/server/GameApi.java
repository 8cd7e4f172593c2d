/*
 * Backend stand-in: the game area's transaction codes (see StubServer).
 */
package stub.server;

class GameApi {
    static void register(final StubServer server) {
    }
}
