/*
 * Checks the Quran tab of the launched `MainActivity`: the chapter list served by the server rule,
 * the continue-reading row built from the stored progress, and which screen each control opens
 * with which extras. The progress string holds title, position and chapter id joined by `&`. The
 * reader opened from that row gets the last two parts as its `ph` and `clId` extras.
 */
package com.jalderix.muslim.quran;

import static com.jalderix.muslim.quran.QuranTestData.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.base.library.easyrecyclerview.EasyRecyclerView;
import com.base.share_data.user.User;
import com.jalderix.muslim.main.MainActivity;
import com.jalderix.muslim.main.MainActivityTest;
import com.jalderix.muslim.quran.detail.ScriptureDetailActivity;
import com.jalderix.muslim.quran.search.SearchActivity;
import com.jalderix.muslim.quran.set.SpSettingActivity;
import com.sylalor.pro.imuslim.azan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class QuranFragmentTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void chaptersAndContinueReadingOpenTheReader() throws Exception {
        User user = QuranTestData.user();
        user.setScriptureProgress(true);
        // The progress flag must be on for the continue-reading row to show this stored position.
        user.setScriptureProgressP("Al-Ikhlas&2&en_US_112");
        MainActivity host = MainActivityTest.launch(new Intent()).get();
        host.findViewById(R.id.btn_scripture).performClick();
        // Runs the tab switch and the list load queued on the main looper.
        ShadowLooper.idleMainLooper();
        EasyRecyclerView chapters = host.findViewById(R.id.erc);
        // The served list holds three chapters, and row 1 is checked for its label.
        assertEquals(3, chapters.getAdapter().getItemCount());
        assertEquals("Sincerity(4)", ((TextView) row(chapters, 1).findViewById(R.id.tv_cal_content)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.rl_history).getVisibility());
        assertEquals("Al-Ikhlas", ((TextView) host.findViewById(R.id.tv_history_title)).getText().toString());

        // A chapter row starts the reader with that chapter's title and id and `ph` -1.
        row(chapters, 2).performClick();
        Intent reader = shadowOf(host).getNextStartedActivity();
        assertEquals(ScriptureDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("Al-Falaq", reader.getStringExtra("title"));
        assertEquals("en_US_113", reader.getStringExtra("clId"));
        assertEquals(-1, reader.getIntExtra("ph", 0));
        // The continue-reading row passes the stored id and 2, the middle part of the progress
        // string, as `ph`.
        host.findViewById(R.id.rl_history).performClick();
        reader = shadowOf(host).getNextStartedActivity();
        assertEquals("en_US_112", reader.getStringExtra("clId"));
        assertEquals(2, reader.getIntExtra("ph", 0));

        // The search and settings buttons each open their own screen.
        host.findViewById(R.id.iv_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.iv_set).performClick();
        assertEquals(SpSettingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
