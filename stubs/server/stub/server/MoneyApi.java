/*
 * Backend stand-in: the money area's transaction codes (see StubServer).
 */
package stub.server;

class MoneyApi {
    static void register(final StubServer server) {
    }
}
