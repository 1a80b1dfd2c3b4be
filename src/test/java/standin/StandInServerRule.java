package standin;

import android.os.Looper;

import android.support.v4.content.FileProvider;

import com.base.library.retrofit_rx.http.HttpManager;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server on a free port for each test and points the app's requests at it:
 * {@code @Rule public StandInServerRule server = new StandInServerRule();}
 */
public class StandInServerRule extends ExternalResource {
    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        // Port 0 takes any free port, so runs never clash on a fixed one.
        server = StandInServer.start(0);
        System.setProperty(HttpManager.SERVER, server.url());
        // FileProvider keeps each authority's roots in a static cache, but every test has its own files folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Override
    protected void after() {
        // Cleared before the stop, so nothing later sends requests to a stopped server.
        System.clearProperty(HttpManager.SERVER);
        server.stop();
    }

    public StandInServer server() {
        return server;
    }

    /** Runs the main looper until the condition holds, as replies arrive from background threads; fails after 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before any idling, so one already true returns at once. Each
        // round sleeps 10 ms for the background threads and then runs what they posted.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
