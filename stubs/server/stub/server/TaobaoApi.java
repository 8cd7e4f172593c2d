/*
 * Backend stand-in: the taobao area's transaction codes (see StubServer).
 */
package stub.server;

class TaobaoApi {
    static void register(final StubServer server) {
    }
}
