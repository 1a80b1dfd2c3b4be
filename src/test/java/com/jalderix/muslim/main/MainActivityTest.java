/*
 * Starts the app the way the system does. launch() resolves the package's launcher intent, runs
 * SplashActivity until it starts MainActivity, and then builds MainActivity from that intent.
 * tabs() lists the fragments placed in the content container by class name. Its shown-only mode
 * skips hidden fragments, because all five tabs are added once and switching only changes which
 * one is visible. Settings and database rows left by one launch carry into the next launch within
 * the same test, which is how the saved-tab and later-start tests work. The update tests read the
 * version info served by the rule's local server.
 */
package com.jalderix.muslim.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInServerRule.await;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.library.easyrecyclerview.EasyRecyclerView;
import com.base.library.retrofit_rx.http.HttpManager;
import com.base.library.utils.AbSharedUtil;
import com.base.share_data.ShareSparse;
import com.base.share_data.share_msg.ShareDataDb;
import com.base.share_data.user.User;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalderix.muslim.common.downloadScripture.db.ScriptureCatalogDb;
import com.jalderix.muslim.common.downloadScripture.db.ScriptureDb;
import com.jalderix.muslim.main.common.bean.AppVersion;
import com.jalderix.muslim.main.dialog.AppUpdateDialog;
import com.jalderix.muslim.quran.detail.ScriptureDetailActivity;
import com.sylalor.pro.imuslim.azan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import standin.StandInServerRule;

/**
 * The main screen as the app starts it: the launcher's first start (the device's language, the Quran text and the
 * guide) and later starts, the five tabs and drawer, the saved tab, back twice to leave, and the update check
 * against the server's version_info.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The manifest's launcher started as the system starts it, and the MainActivity it opens (after the first
     * start's download), with the given extras added.
     */
    public static ActivityController<MainActivity> launch(Intent extras) {
        Application app = RuntimeEnvironment.getApplication();
        // The assertion below checks that the manifest's launcher is SplashActivity, so every test
        // enters through the real first screen.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        try {
            // SplashActivity starts MainActivity only after its asynchronous work, so this waits
            // for the start. An InterruptedException is rethrown as an AssertionError so that
            // callers need not declare it.
            await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // getNextStartedActivity consumes the recorded start, whereas the peek above only looks at
        // it.
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // putExtras merges in the caller's extras. An empty Intent adds nothing.
        return Robolectric.buildActivity(MainActivity.class, main.putExtras(extras)).setup();
    }

    private static List<String> tabs(MainActivity main, boolean shownOnly) {
        // Fragment-manager order is the order in which the tabs were added, which the first test
        // expects to be Today, Quran, Qibla, Azkar, Channel.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.fl_content && !(shownOnly && f.isHidden()))
                .map(f -> f.getClass().getSimpleName()).collect(Collectors.toList());
    }

    private static List<String> shownTabs(MainActivity main) {
        return tabs(main, true);
    }

    @Test
    public void launcherShowsTheFiveTabsAndTheDrawer() {
        MainActivity main = launch(new Intent()).get();
        assertEquals("[TodayFragment, QuranFragment, QiblaFragment, AzkarFragment, ChannelFragment]",
                tabs(main, false).toString());
        assertEquals("[TodayFragment]", shownTabs(main).toString());

        main.findViewById(R.id.btn_az).performClick();
        // The fragment switch is posted, so the looper must run before the shown tab is read.
        ShadowLooper.idleMainLooper();
        assertEquals("[AzkarFragment]", shownTabs(main).toString());
        main.findViewById(R.id.btn_location).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[QiblaFragment]", shownTabs(main).toString());
        main.findViewById(R.id.btn_scripture).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[QuranFragment]", shownTabs(main).toString());
        // each tab is reported under its own name
        List<String> events = FirebaseAnalytics.getInstance(main).events;
        assertEquals(Arrays.asList("click_duas", "click_button_qibla", "click_button_quran"),
                events.subList(events.size() - 3, events.size()));

        // Today's avatar opens the settings drawer
        main.findViewById(R.id.btn_workship).performClick();
        ShadowLooper.idleMainLooper();
        // Fragment 0 is TodayFragment, the first one added, and its avatar is what opens the
        // drawer.
        main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.iv_user).performClick();
        // the drawer slides in as frames are drawn
        DrawerLayout drawer = main.findViewById(R.id.dl);
        // Draws the whole window into a bitmap-backed canvas 40 times, idling 16 ms after each
        // draw, about 640 ms in all, so the drawer's slide runs to the end.
        Canvas frame = new Canvas(Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            main.getWindow().getDecorView().draw(frame);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertTrue(drawer.findViewById(R.id.set_view).isShown());
    }

    @Test
    public void savedTabIsRestoredOnceAndBackTwiceLeaves() {
        ActivityController<MainActivity> first = launch(new Intent());
        // Channel is tab index 4. Destroying the activity saves that index under the key
        // "postion", as the key is spelled in the code.
        first.get().findViewById(R.id.btn_channel).performClick();
        first.pause().stop().destroy();
        assertEquals(4, AbSharedUtil.getInt(app, "postion"));

        User user = (User) ShareSparse.getValueBy(ShareSparse.USER);
        // Set to 8 before the second launch; that launch must reset it to 0.
        user.setRefresh(8);
        MainActivity main = launch(new Intent()).get();
        assertEquals("[ChannelFragment]", shownTabs(main).toString());
        assertEquals(0, user.getRefresh());

        // The first back press only shows the toast, and the second one finishes the activity.
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    @Config(qualifiers = "ar-rIL")
    public void firstStartTakesTheDeviceLanguageDownloadsTheQuranTextAndShowsTheGuide() throws InterruptedException {
        MainActivity main = launch(new Intent()).get();
        User user = ShareDataDb.getInstance().queryUser();
        assertEquals("ar_IL", user.getLocalLg());
        View guide = main.findViewById(R.id.fl_guid);
        assertTrue(guide.isShown());
        // The guide's frame animation runs while the guide is shown. A click on the guide hides it
        // as GONE.
        assertTrue(((AnimationDrawable) main.findViewById(R.id.iv_guid).getBackground()).isRunning());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());

        // the Quran tab reads the downloaded chapters once it is first shown
        main.findViewById(R.id.btn_scripture).performClick();
        ShadowLooper.idleMainLooper();
        // The tab's list holds three items once the tab has been shown for the first time.
        assertEquals(3, ((EasyRecyclerView) main.findViewById(R.id.erc)).getAdapter().getItemCount());

        // Today's daily verse opens its chapter, whose verses are stored for the reader
        main.findViewById(R.id.btn_workship).performClick();
        ViewGroup recommends = main.findViewById(R.id.recommends_view);
        // Today's recommendation view fills its children asynchronously, so the test waits until
        // there are five of them.
        await(() -> recommends.getChildCount() == 5);
        ((ViewGroup) recommends.findViewById(R.id.ll_sp)).getChildAt(0).performClick();
        Intent verse = shadowOf(main).getNextStartedActivity();
        assertEquals(ScriptureDetailActivity.class.getName(), verse.getComponent().getClassName());
        assertEquals("ar_IL_112", verse.getStringExtra("clId"));
        // The chapter's four verses are stored under its title and the user's getLgAll() key.
        assertEquals(4, ScriptureDb.getInstance().queryAll(verse.getStringExtra("title"), user.getLgAll()).size());
    }

    @Test
    public void laterStartsOpenTheMainScreenAtOnceWithoutTheGuide() {
        // The first launch completes the first start. Deleting the catalog afterwards lets the
        // check below prove that the second start did not download it again.
        launch(new Intent()).pause().stop().destroy();
        // the second start downloads nothing
        ScriptureCatalogDb.getInstance().delete();
        MainActivity main = launch(new Intent()).get();
        // After the first start the guide is not part of the layout at all: the view is null, not
        // merely hidden.
        assertNull(main.findViewById(R.id.fl_guid));
        assertTrue(ScriptureCatalogDb.getInstance().queryAllBy("").isEmpty());
    }

    @Test
    public void aFailedDownloadStillOpensTheMainScreen() {
        ScriptureCatalogDb.getInstance().delete();
        // Points HttpManager at port 1 on the local machine, so the download fails. The main
        // screen must still open, with the guide shown and the catalog empty.
        System.setProperty(HttpManager.SERVER, "http://127.0.0.1:1/");
        MainActivity main = launch(new Intent()).get();
        assertTrue(main.findViewById(R.id.fl_guid).isShown());
        assertTrue(ScriptureCatalogDb.getInstance().queryAllBy("").isEmpty());
    }

    @Test
    public void newerVersionOnTheServerOffersTheDownload() throws InterruptedException {
        MainActivity main = launch(new Intent()).get();
        // The version check answers asynchronously, so the test waits for the dialog to appear.
        await(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog);
        AppUpdateDialog dialog = (AppUpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("1.1", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        // The installed version "1.0" comes from the package info and is compared with the
        // server's "1.1".
        assertEquals("Your version:  1.0", ((TextView) dialog.findViewById(R.id.tv_current_version)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_up_content)).getText().toString().contains("calculation method"));

        dialog.findViewById(R.id.tv_update).performClick();
        // The update button starts a chooser that wraps an ACTION_VIEW intent for the apk. The
        // dialog closes, and the activity keeps running because the update is not forced.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://downloads.example/muslim-1.1.apk", view.getDataString());
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void sameVersionShowsNoDialog() throws InterruptedException {
        // Gives the installed package the same version as the server, so the check should find
        // nothing newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        launch(new Intent());
        // An absent dialog cannot be awaited, so the test idles the main looper every 20 ms for
        // 1.5 s to give the check time to answer before asserting.
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void closingAForcedUpdateClosesTheApp() {
        ActivityController<MainActivity> controller = launch(new Intent());
        MainActivity main = controller.get();
        // A forced AppVersion built directly, so this test does not depend on what the server
        // returns.
        AppVersion forced = new AppVersion();
        forced.setVersion("2.0");
        forced.setLocalVersion("1.0");
        forced.setChanges("Required");
        forced.setForce_update(true);
        AppUpdateDialog dialog = new AppUpdateDialog(main, forced);
        dialog.show();
        // Closing a forced update dismisses the dialog and starts MainActivity again with an
        // intent that tells it to exit.
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());

        // singleTask: the system hands the "exit" intent to the running MainActivity
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), exit.getComponent().getClassName());
        // Delivers that intent to the running activity, as the system would, and the activity then
        // finishes.
        controller.newIntent(exit);
        assertTrue(main.isFinishing());
    }
}
