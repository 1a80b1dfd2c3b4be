/*
 * Robolectric tests of TasbihActivity. They drive it through touch events on the beads view,
 * clicks and lifecycle calls, then check its text views, its dialogs, the picker it starts and the
 * rows TasbihDbUtil holds for today. Before each test the database singleton is replaced and only
 * then is the activity built. Time passes only through idle, which advances the main looper's
 * clock, so the gaps between touch events are simulated milliseconds.
 */
package com.sylalor.pro.imuslim.azan.social.tasbih;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.library.easyrecyclerview.EasyRecyclerView;
import com.base.share_data.ShareSparse;
import com.base.share_data.user.User;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sun.net.httpserver.HttpServer;
import com.sylalor.pro.imuslim.azan.social.R;
import com.sylalor.pro.imuslim.azan.social.allahnames.AllahNamesActivityTest;
import com.sylalor.pro.imuslim.azan.social.tasbih.common.db.TasbihDbUtil;
import com.sylalor.pro.imuslim.azan.social.tasbih.common.entities.StatisticDate;
import com.sylalor.pro.imuslim.azan.social.tasbih.common.entities.StatisticInfo;
import com.sylalor.pro.imuslim.azan.social.tasbih.prayer.TasbihPrayerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;

import standin.StandInServerRule;

/**
 * The tasbih counter as the Today screen opens it: beads, targets, feedback, reset, the phrase picker and the
 * count saved on every pause.
 */
@RunWith(RobolectricTestRunner.class)
public class TasbihActivityTest {
    /**
     * Points HttpManager's server property at a local server started for each test, and clears it
     * after; the picker tests rely on this while they wait for rows.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Kept so tests can pause and resume the same activity; activity is its instance, read once in
     * open.
     */
    private ActivityController<TasbihActivity> controller;
    private TasbihActivity activity;

    /** Points TasbihDbUtil's single helper at this test's application, so each test starts with an empty database. */
    public static void freshDatabase() throws Exception {
        // Finds the static INSTANCE field of TasbihDbUtil's nested SingletonHolder class by name,
        // so renaming either makes every caller of this helper fail with a reflection exception.
        Field instance = Class.forName(TasbihDbUtil.class.getName() + "$SingletonHolder").getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        // A new instance from the private no-argument constructor is written over the held one, so
        // the one an earlier test made is no longer reached through that field.
        Constructor<TasbihDbUtil> create = TasbihDbUtil.class.getDeclaredConstructor();
        create.setAccessible(true);
        instance.set(null, create.newInstance());
    }

    @Before
    public void open() throws Exception {
        // Must run before the activity is built, so the activity's setup already works with the
        // replaced helper.
        freshDatabase();
        controller = Robolectric.buildActivity(TasbihActivity.class).setup();
        activity = controller.get();
        // Runs the tasks setup left on the main looper without moving its clock.
        idle(0);
    }

    /**
     * Advances the main looper's clock by the given milliseconds and runs each task due by then;
     * SystemClock.uptimeMillis follows that clock, so the touch helpers take their timings from
     * it.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sends one touch event to the beads view at x and half its height; a gesture passes the same
     * downTime to each of its events, and each event is recycled once dispatched.
     */
    private void touch(int action, float x, long downTime) {
        View beads = activity.findViewById(R.id.beads_slide_view);
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, beads.getHeight() / 2f, 0);
        beads.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A down and an up at x = 100, 50 ms apart, then 400 ms more so work the view posts after the
     * tap has run before the next tap or check.
     */
    private void tap() {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 100, down);
        idle(50);
        touch(MotionEvent.ACTION_UP, 100, down);
        idle(400);
    }

    /**
     * Drags right to left from 80% to 20% of the view's width in two moves 100 ms apart; the first
     * test shows it takes one off the count, e.g. total 2 becomes 1.
     */
    private void swipeBack() {
        int width = activity.findViewById(R.id.beads_slide_view).getWidth();
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, width * 0.8f, down);
        idle(100);
        touch(MotionEvent.ACTION_MOVE, width * 0.5f, down);
        idle(100);
        touch(MotionEvent.ACTION_MOVE, width * 0.2f, down);
        idle(400);
        touch(MotionEvent.ACTION_UP, width * 0.2f, down);
        idle(400);
    }

    private int savedToday(String phrase) {
        // Calendar.MONTH is zero-based, so March (2) is queried as 3; no year is set on the query
        // date.
        Calendar now = Calendar.getInstance();
        StatisticDate today = new StatisticDate();
        today.setMonth(now.get(Calendar.MONTH) + 1);
        today.setDay(now.get(Calendar.DAY_OF_MONTH));
        int sum = 0;
        // Adds the totals of all of today's rows for this phrase, so counts saved by several
        // pauses are summed; rows for other phrases are skipped.
        for (StatisticInfo info : TasbihDbUtil.getInstance().queryStatisticDatas(today)) {
            if (info.getContent().equals(phrase)) sum += info.getTotalCount();
        }
        return sum;
    }

    @Test
    public void beadsCountByTapAndSwipeInGroupsOfTheTarget() {
        // With the default target of 99, two taps give total 2 and group count 2/99.
        tap();
        tap();
        assertEquals("2", text(R.id.tv_total_count));
        assertEquals("2/99", text(R.id.tv_per_count));
        swipeBack();
        assertEquals("1", text(R.id.tv_total_count));

        // iv_beads_account switches the target to 33 and keeps the count, so 1 shows as 1/33.
        activity.findViewById(R.id.iv_beads_account).performClick();
        assertEquals("1/33", text(R.id.tv_per_count));
        // 32 more taps bring the total to 33, a full group, which the group count shows as 0/33
        // rather than 33/33.
        for (int i = 0; i < 32; i++) tap();
        assertEquals("33", text(R.id.tv_total_count));
        assertEquals("0/33", text(R.id.tv_per_count));
        // Swiping back from a full group goes to 32/33, the last bead of the previous group.
        swipeBack();
        assertEquals("32/33", text(R.id.tv_per_count));

        RecyclerView beads = activity.findViewById(R.id.rv_beads);
        // Clicking the third bead row selects it and unselects the first; the analytics event
        // logged last carries bead id 3 for index 2.
        beads.getChildAt(2).performClick();
        idle(0);
        assertEquals(View.VISIBLE, beads.getChildAt(2).findViewById(R.id.iv_selected).getVisibility());
        assertEquals(View.INVISIBLE, beads.getChildAt(0).findViewById(R.id.iv_selected).getVisibility());
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        assertEquals("3", analytics.params.get(analytics.params.size() - 1).getString("ta_bead_id"));

        // Reset asks for confirmation; once confirmed, total and group count go to 0 while the
        // target stays 33.
        activity.findViewById(R.id.iv_reset_count).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("0", text(R.id.tv_total_count));
        assertEquals("0/33", text(R.id.tv_per_count));
    }

    /**
     * Native graphics mode makes drawing run on a real canvas; the beads view is removed and put
     * back at its index, and the test passes if drawing it afterwards throws nothing, as it
     * asserts nothing.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void beadsDrawAgainOnceTheirViewIsAttachedAgain() {
        View beads = activity.findViewById(R.id.beads_slide_view);
        ViewGroup parent = (ViewGroup) beads.getParent();
        int index = parent.indexOfChild(beads);
        parent.removeViewAt(index);
        parent.addView(beads, index);
        idle(0);
        beads.draw(new Canvas(Bitmap.createBitmap(beads.getWidth(), beads.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void feedbackCyclesNoneSoundVibration() throws Exception {
        // The first click turns on sound, checked through the private soundPool field read by
        // reflection; the second turns on vibration, checked as 100 ms.
        activity.findViewById(R.id.iv_tasbih_mode).performClick();
        tap();
        Field pool = TasbihActivity.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        assertTrue(shadowOf((SoundPool) pool.get(activity)).wasResourcePlayed(R.raw.social_tick));

        activity.findViewById(R.id.iv_tasbih_mode).performClick();
        tap();
        Vibrator vibrator = (Vibrator) activity.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void eachPauseSavesTheCountNotYetSaved() {
        // Read before counting, since saved rows are matched by this phrase.
        String phrase = text(R.id.tv_prayer_content);
        tap();
        tap();
        tap();
        controller.pause();
        assertEquals(3, savedToday(phrase));

        // A pause with no taps since the last one saves nothing more, so the sum stays 3.
        controller.resume();
        controller.pause();
        assertEquals(3, savedToday(phrase));

        controller.resume();
        // Two more taps are saved by the next pause, 3 + 2 = 5.
        tap();
        tap();
        controller.pause();
        assertEquals(5, savedToday(phrase));

        controller.resume();
        // Reset clears the shown count but not what was saved; the one tap after it is added, 5 +
        // 1 = 6.
        activity.findViewById(R.id.iv_reset_count).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        tap();
        controller.pause();
        assertEquals(6, savedToday(phrase));
    }

    @Test
    public void aChosenPhraseReplacesTheCountedOne() throws Exception {
        ((User) ShareSparse.getValueBy(ShareSparse.USER)).setLocalLg("en_US");
        // Two taps give a count of 2 that the first result below keeps and the second clears.
        tap();
        tap();
        activity.findViewById(R.id.tv_tasbih_prayer).performClick();
        // The click starts the picker for a result; the picker is then built from that same
        // intent.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TasbihPrayerActivity.class.getName(), request.intent.getComponent().getClassName());

        TasbihPrayerActivity picker = Robolectric.buildActivity(TasbihPrayerActivity.class, request.intent).setup().get();
        EasyRecyclerView rows = picker.findViewById(R.id.rv_prayers);
        // Waits up to 10 s for the five rows, which arrive from the server in the background.
        StandInServerRule.await(() -> rows.getRecyclerView().getChildCount() == 5);
        View second = rows.getRecyclerView().getChildAt(1);
        assertEquals("All praise is due to Allah", ((TextView) second.findViewById(R.id.tv_content)).getText().toString());
        // Clicking a row finishes the picker and leaves the result intent that is handed back
        // below.
        second.performClick();
        assertTrue(picker.isFinishing());
        Intent chosen = shadowOf(picker).getResultIntent();

        String counted = text(R.id.tv_prayer_content);
        // A result naming the phrase already counted leaves the count at 2.
        Intent same = new Intent().putExtra("tasbih_type", 2).putExtra("tasbih_content", counted);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, same);
        assertEquals("2", text(R.id.tv_total_count));

        // The picker's own result switches the phrase to the row's title, which its tasbih_content
        // extra also holds, and starts again at 0 with the default target 99.
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), chosen);
        assertEquals(chosen.getStringExtra("tasbih_content"), text(R.id.tv_prayer_content));
        assertEquals(((TextView) second.findViewById(R.id.tv_title)).getText().toString(), text(R.id.tv_prayer_content));
        assertEquals("0", text(R.id.tv_total_count));
        assertEquals("0/99", text(R.id.tv_per_count));
    }

    @Test
    public void aNullReplyLeavesThePhrasePickerEmpty() throws Exception {
        // The picker is built while the server from AllahNamesActivityTest.serveNull runs, and the
        // test waits for the list's empty view; that server is stopped with no delay even when the
        // wait times out.
        activity.findViewById(R.id.tv_tasbih_prayer).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        HttpServer nulls = AllahNamesActivityTest.serveNull();
        try {
            TasbihPrayerActivity prayers = Robolectric.buildActivity(TasbihPrayerActivity.class, picker).setup().get();
            EasyRecyclerView rows = prayers.findViewById(R.id.rv_prayers);
            StandInServerRule.await(() -> rows.getEmptyView().getVisibility() == View.VISIBLE);
        } finally {
            nulls.stop(0);
        }
    }
}
