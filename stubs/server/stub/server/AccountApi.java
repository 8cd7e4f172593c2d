/*
 * Backend stand-in: the account area's transaction codes (see StubServer).
 */
package stub.server;

class AccountApi {
    static void register(final StubServer server) {
    }
}
