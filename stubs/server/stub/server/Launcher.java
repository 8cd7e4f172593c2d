/*
 * The start command's host (not a test): starts the backend stand-in, then the app under
 * Robolectric as Android starts it (ShareApplication, then the launcher activity of the manifest),
 * hands each started activity on as Android would, runs the main looper until the home tab has its
 * data, prints the resumed activity and the texts it shows, and saves target/start.png.
 */
package stub.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelin.share.R;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

public class Launcher {
    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Robolectric reads its class path from this thread's loader; androidx.test's monitor
        // classes (unpacked by the build, as surefire gets them) join it here.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<URL> path = new ArrayList<URL>(Arrays.asList(((URLClassLoader) loader).getURLs()));
        path.add(new File("target/monitor/classes.jar").toURI().toURL());
        Thread.currentThread().setContextClassLoader(new URLClassLoader(path.toArray(new URL[0]), loader));
        StubServer server = new StubServer().start();
        System.out.println("stand-in server on 127.0.0.1:" + server.port());
        Result result = JUnitCore.runClasses(Host.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The visible texts under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {
        @Test
        public void start() throws Exception {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = open(launch);
            long end = System.currentTimeMillis() + 30000;
            // Once the home tab has its data, one more second lets its pictures arrive.
            while (System.currentTimeMillis() < end) {
                if (homeHasData(activity)) {
                    end = Math.min(end, System.currentTimeMillis() + 1000);
                }
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null) {
                    activity = open(next);
                }
                Thread.sleep(20);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("resumed activity: " + activity.getClass().getName());
            for (String text : texts(root)) {
                System.out.println("  " + text);
            }
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/start.png");
        }

        private static Activity open(Intent intent) throws Exception {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        }

        /** The home tab is filled once t51's banner pictures reached its pager. */
        private static boolean homeHasData(Activity activity) {
            View pager = activity.findViewById(R.id.mviewPager);
            return pager != null && ((ViewPager) pager).getAdapter() != null;
        }
    }
}
