package com.share.pro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.share.pro.http.HttpExcutor;
import com.share.pro.util.Preferences;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/**
 * Each test gets a fresh stand-in server (state from seed.json) and a fresh EventBus, and runs the
 * app's own screens against it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start();
        context = RuntimeEnvironment.getApplication();
        reset(EventBus.class, "defaultInstance");
        reset(HttpExcutor.class, "mInstance");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Stores the user id as a login does, and the server's RSA key as the splash does. */
    protected void login(String userId) {
        Preferences.getInstance(context);
        Preferences.writePreferencesUserId(context, userId);
        Preferences.writersaPublicKeyText(context, server.publicKey());
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not reached in 10 s");
    }
}
