/*
 * Opens ClockSetActivity for Fajr under Robolectric with a StandInServerRule and waits for the
 * ring list to fill. It checks that the current bundled ring is marked and that a server ring
 * can't be chosen before its preview has downloaded it. Once the ring is downloaded it is chosen,
 * and after pause the test expects both Fajr clocks, on different days, to hold the downloaded
 * file's path while Dhuhr keeps the bundled one.
 */
package com.jalderix.muslim.today.prayertime.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.StandInServerRule.await;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.library.easyrecyclerview.EasyRecyclerView;
import com.jalderix.muslim.today.common.bean.Clock;
import com.jalderix.muslim.today.common.db.ClockDb;
import com.sylalor.pro.imuslim.azan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import standin.StandInServerRule;

/**
 * The ring of one prayer's clocks: the bundled rings and the server's, a ring downloaded by its preview and
 * then chosen for every clock of that prayer.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockSetActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void previewDownloadsARingThatIsThenChosenForThePrayer() throws InterruptedException {
        // Every source gets a 1000 ms media info, so a preview can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ClockDb db = ClockDb.getInstance();
        db.delete();
        db.save(new Clock(1000, 0, 1000, 2, "clock_mp3/adhan.mp3", "Fajr", "fajr", "2024-05-01"));
        db.save(new Clock(2000, 0, 2000, 2, "clock_mp3/adhan.mp3", "Dhuhr", "dhuhr", "2024-05-01"));
        db.save(new Clock(90000, 0, 90000, 2, "clock_mp3/adhan.mp3", "Fajr", "fajr", "2024-05-02"));
        // The "icon" extra selects which prayer's clocks are changed, and "name" becomes the
        // title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClockSetActivity.class)
                .putExtra("icon", "fajr").putExtra("name", "Fajr");
        ActivityController<ClockSetActivity> controller = Robolectric.buildActivity(ClockSetActivity.class, intent).setup();
        ClockSetActivity activity = controller.get();
        assertEquals("Fajr", ((TextView) activity.findViewById(R.id.tv_back)).getText().toString());

        // bundled rings, the current one chosen, then the server's English rings and the footer
        RecyclerView list = ((EasyRecyclerView) activity.findViewById(R.id.erc)).getRecyclerView();
        // The rows are filled in after setup, so the test waits until the item count is 5.
        await(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("adhan", name(list, 0).getText().toString());
        // iv_beep_choice is visible on the ring that matches the clocks' current voice path.
        assertEquals(View.VISIBLE, item(list, 0).findViewById(R.id.iv_beep_choice).getVisibility());
        assertEquals("Adhan of Makkah", name(list, 2).getText().toString());

        // not on the phone yet: it can't be chosen until its preview downloads it
        name(list, 2).performClick();
        // Choosing a ring that is not on the phone shows the mp3_down toast and changes nothing.
        assertEquals(activity.getString(R.string.mp3_down), ShadowToast.getTextOfLatestToast());
        item(list, 2).findViewById(R.id.pw_beep).performClick();
        File ring = new File(activity.getExternalFilesDir("clock_mp3"), "adhan_makkah.mp3");
        // The preview saves the ring under the external clock_mp3 folder, and iv_beep_tag turns
        // hovered once it is there.
        await(() -> ring.exists() && item(list, 2).findViewById(R.id.iv_beep_tag).isHovered());

        name(list, 2).performClick();
        // The main looper is idled so that the list redraw has run before the hover states are
        // read.
        ShadowLooper.idleMainLooper();
        assertTrue(name(list, 2).isHovered());
        assertEquals(View.INVISIBLE, item(list, 0).findViewById(R.id.iv_beep_choice).getVisibility());
        // The new path is checked only after pause, so the choice must be written by then.
        controller.pause();
        List<Clock> clocks = db.queryAll();
        // queryAll is read in save order: index 0 and 2 are the two Fajr clocks and index 1 is
        // Dhuhr.
        assertEquals(ring.getPath(), clocks.get(0).getClockVoicePath());
        assertEquals("clock_mp3/adhan.mp3", clocks.get(1).getClockVoicePath());
        assertEquals(ring.getPath(), clocks.get(2).getClockVoicePath());
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers first
     * wait for the row to be there.
     */
    private static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView name(RecyclerView list, int position) {
        return item(list, position).findViewById(R.id.tv_name);
    }
}
