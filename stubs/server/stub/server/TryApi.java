/*
 * Backend stand-in: the try area's transaction codes (see StubServer).
 */
package stub.server;

class TryApi {
    static void register(final StubServer server) {
    }
}
