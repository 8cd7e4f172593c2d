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
import android.content.pm.ActivityInfo;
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
import org.robolectric.android.controller.ActivityController;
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

    /** The activities of the app's task, oldest first, handed on as Android does. */
    public static class Task {
        private final List<ActivityController<? extends Activity>> activities = new ArrayList<ActivityController<? extends Activity>>();

        /**
         * Opens a started activity over the top one, which stops (and closes if it finished). One the
         * manifest makes singleTask that runs already closes those above it and gets the intent
         * (onNewIntent, then onRestart to onResume); any other is made anew.
         */
        public Activity open(Intent intent) throws Exception {
            ActivityController<? extends Activity> top = activities.isEmpty() ? null : activities.get(activities.size() - 1);
            if (top != null) {
                top.pause();
            }
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
            for (int i = 0; i < activities.size() && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK; i++) {
                if (activities.get(i).get().getClass().getName().equals(info.name)) {
                    top.stop();
                    while (activities.size() > i + 1) {
                        activities.remove(i + 1).destroy();
                    }
                    return activities.get(i).newIntent(intent).restart().resume().get();
                }
            }
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            activities.add(Robolectric.buildActivity(type, intent).setup());
            if (top != null && top.stop().get().isFinishing()) {
                activities.remove(top);
                top.destroy();
            }
            return activities.get(activities.size() - 1).get();
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {
        @Test
        public void start() throws Exception {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Task task = new Task();
            Activity activity = task.open(launch);
            long end = System.currentTimeMillis() + 30000;
            // Once the home tab has its data, one more second lets its pictures arrive.
            while (System.currentTimeMillis() < end) {
                if (homeHasData(activity)) {
                    end = Math.min(end, System.currentTimeMillis() + 1000);
                }
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null) {
                    activity = task.open(next);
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

        /** The home tab is filled once t51's banner pictures reached its pager. */
        private static boolean homeHasData(Activity activity) {
            View pager = activity.findViewById(R.id.mviewPager);
            return pager != null && ((ViewPager) pager).getAdapter() != null;
        }
    }
}
