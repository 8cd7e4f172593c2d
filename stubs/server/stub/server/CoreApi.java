/*
 * Backend stand-in: the start path's transaction codes (start config, update check, home data,
 * apprentices, earnings, gates).
 */
package stub.server;

import com.share.pro.util.DesUtil;

import java.util.Map;

class CoreApi {
    static void register(final StubServer server) {
        // t24: start config, with this run's RSA public key and the SDK keys DES-encrypted.
        server.on("24", new StubServer.Api() {
            public Object answer(StubServer.Req req) {
                Map<String, Object> m = StubServer.ok();
                m.put("rsaPublicKey", server.publicKey());
                for (String key : new String[]{"tapjoyDes", "tapjoySecertDes", "youMiDes", "youMiSecertDes", "duoMengDes",
                        "wanPuDes", "wanPuSecertDes", "moPanDes", "moPanSecertDes", "zhiMengDes", "yinggaoDes", "yegguoDes", "mangGuoKeyDes"}) {
                    m.put(key, DesUtil.encrypt(key + "-local"));
                }
                m.put("userPicPath", "http://www.shareapp.example/shareplatform/userpic/");
                m.put("isShareSdkMessage", "1");
                m.put("mangGuoCount", "3");
                m.put("isAlertCanTask", "1");
                m.put("isTaskCancel", "1");
                m.put("isSelectApplyTask", "1");
                m.put("phoneMessageAvailable", "1");
                return m;
            }
        });
    }
}
