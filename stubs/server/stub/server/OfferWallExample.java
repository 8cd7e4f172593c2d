/*
 * Example, not a test: does AdsMogo's part with the app's MiDiOfferAdapter over the Miidi and
 * AdsMogo stand-ins. It makes the adapter for a configured Offer, asks its points, has the wall
 * award and spend some (answering the adapter as its notifier), asks again and shows the wall,
 * printing what the AdsMogo side holds after each step. Runs under Robolectric (the adapter logs
 * through android.util.Log):
 *   mvn -q -o test-compile exec:exec -Dexec.executable=java -Dexec.classpathScope=test \
 *     -Dexec.args="-Drobolectric.usePreinstrumentedJars=false -cp %classpath:target/monitor/classes.jar stub.server.OfferWallExample"
 */
package stub.server;

import com.adsmogo.offers.MogoOffer;
import com.adsmogo.offers.adapters.MiDiOfferAdapter;
import com.adsmogo.offers.obj.Offer;

import net.miidiwall.SDK.AdWall;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OfferWallExample {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(OfferWallExample.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Offer offer = new Offer();
        offer.type = 7;
        offer.key = "{\"ProductId\":\"miidi-product\",\"PasswordId\":\"miidi-password\"}";
        MiDiOfferAdapter adapter = new MiDiOfferAdapter(RuntimeEnvironment.getApplication(), offer);

        adapter.getPoints(RuntimeEnvironment.getApplication(), 0);
        System.out.println("points at start: " + MogoOffer.POINTS.get(offer.type));
        AdWall.awardPoints(50, adapter);
        AdWall.spendPoints(20, adapter);
        adapter.addPoints(RuntimeEnvironment.getApplication(), 5);
        adapter.spendPoints(RuntimeEnvironment.getApplication(), 5);
        adapter.getPoints(RuntimeEnvironment.getApplication(), 0);
        System.out.println("points after +50 -20 on the wall: " + MogoOffer.POINTS.get(offer.type));
        adapter.showOffer(RuntimeEnvironment.getApplication());
        adapter.clear();
    }
}
