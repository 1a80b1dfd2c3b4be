package com.sylalor.pro.imuslim.azan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.library.retrofit_rx.http.HttpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * The start command's launcher (README, "Start"), the host's part and no more: it starts the stand-in server and
 * points the app at it, has Robolectric create the app's Application and the manifest's launcher activity, then the
 * screen that the launcher opens, runs the main looper while the replies come in, writes the window to
 * target/screenshots/start.png and prints the texts on screen. Its name keeps it out of {@code mvn test}; README runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server take any free port, so its address is only known from
        // server.url().
        StandInServer server = StandInServer.start(0);
        // This is set before any activity is built, so the requests those screens make go to this
        // server.
        System.setProperty(HttpManager.SERVER, server.url());
        Application app = RuntimeEnvironment.getApplication();
        // The launcher is looked up from the manifest rather than named, so this keeps working if
        // the launcher activity changes.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // the launcher opens the main screen, on the first start once the Quran text is in; the host starts it
        for (long end = System.currentTimeMillis() + 70_000; shadowOf(activity).peekNextStartedActivity() == null
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Idling runs the callbacks and replies already posted, and the sleep between rounds
            // gives the network threads time. If nothing is started within 70 seconds, next below
            // is null and the run fails there.
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // Three more seconds of idling let the main screen's own requests answer before the window
        // is drawn.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        View window = activity.getWindow().getDecorView();
        // The decor view was laid out by setup(), so its size follows the qualifiers. For example,
        // 360x640 dp at xhdpi (2x) gives a 720x1280 px bitmap.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The screenshot.dir system property overrides the folder.
        File png = new File(System.getProperty("screenshot.dir", "target/screenshots"), "start.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("started " + activity.getClass().getName() + " of " + app.getClass().getName()
                + " against " + server.url() + "; screenshot " + png);
        printTexts(window);
        // Only the latest dialog is checked, and only while it is still showing.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("dialog over it:");
            printTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }
        server.stop();
    }

    /**
     * Walks the tree depth first and prints each non-empty text two spaces in. A subtree that is
     * not shown is skipped whole, since isShown is false under a hidden ancestor.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
