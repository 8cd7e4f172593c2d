/*
 * Backend stand-in: the chat area's transaction codes (see StubServer).
 */
package stub.server;

class ChatApi {
    static void register(final StubServer server) {
    }
}
