/*
 * Runs the search screen end to end under Robolectric. Test content is first downloaded from the
 * rule's server into the local store. A query is typed and narrows the results to one chapter, and
 * tapping that row opens the simple reader on the chapter's verses. Each step waits through
 * `await`, which polls until its condition holds, because the lists fill after the triggering call
 * returns.
 */
package com.jalderix.muslim.quran.search;

import static com.jalderix.muslim.quran.QuranTestData.row;
import static com.jalderix.muslim.quran.QuranTestData.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInServerRule.await;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.library.easyrecyclerview.EasyRecyclerView;
import com.jalderix.muslim.quran.QuranTestData;
import com.jalderix.muslim.quran.detail.ScriptureSimpleDetailActivity;
import com.sylalor.pro.imuslim.azan.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @After
    public void close() {
        // JUnit runs this after every test, even a failing one, so state held through
        // `QuranTestData` does not leak into the next test.
        QuranTestData.closeAll();
    }

    @Test
    public void searchFindsAChapterAndOpensTheSimpleReader() throws Exception {
        // The content must be stored before `SearchActivity` starts, because the screen reads it
        // when it loads.
        QuranTestData.download(server.server(), "", "en_tr", "en");
        SearchActivity search = start(SearchActivity.class, null).get();
        EasyRecyclerView results = search.findViewById(R.id.erc);
        // Waiting for the empty view means the unfiltered load has finished, so the count checked
        // below comes from the typed query alone.
        await(() -> results.getEmptyView().getVisibility() == View.VISIBLE);
        ((EditText) search.findViewById(R.id.etv_search)).setText("Ikh");
        // In this test data, "Ikh" matches exactly one chapter.
        await(() -> results.getAdapter().getItemCount() == 1);

        row(results, 0).performClick();
        // Robolectric only records the started intent, so the reader is built from that intent by
        // hand on the next lines.
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals("Al-Ikhlas", intent.getStringExtra("title"));
        ScriptureSimpleDetailActivity reader = start(ScriptureSimpleDetailActivity.class, intent).get();
        assertEquals("Al-Ikhlas", ((TextView) reader.findViewById(R.id.tv_back)).getText().toString());
        EasyRecyclerView verses = reader.findViewById(R.id.erc);
        await(() -> verses.getAdapter().getItemCount() == 5);
        // Row 4 is the fifth row. Its text is expected as a number run straight into the line,
        // with no separator.
        assertEquals("4Wa lam yakul-lahoo kufuwan ahad", ((TextView) row(verses, 4).findViewById(R.id.tv_explain)).getText().toString());
    }
}
