/*
 * Robolectric tests of TasbihStatisticActivity that save rows straight into a fresh TasbihDbUtil
 * database, open the activity, and read its tab titles and the rows of the page being shown. Pages
 * fill in after the activity is built, so checks on them go through awaitPage, which runs the main
 * looper until the rows match or 10 s pass. The mode button steps from day tabs to month tabs to
 * year tabs.
 */
package com.sylalor.pro.imuslim.azan.social.tasbih.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.library.easyrecyclerview.EasyRecyclerView;
import com.sylalor.pro.imuslim.azan.social.R;
import com.sylalor.pro.imuslim.azan.social.tasbih.TasbihActivity;
import com.sylalor.pro.imuslim.azan.social.tasbih.TasbihActivityTest;
import com.sylalor.pro.imuslim.azan.social.tasbih.common.db.TasbihDbUtil;
import com.sylalor.pro.imuslim.azan.social.tasbih.common.entities.StatisticDate;
import com.sylalor.pro.imuslim.azan.social.tasbih.common.entities.StatisticInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import standin.StandInServerRule;

/**
 * The tasbih statistics: one page per day, month or year with the sums per phrase.
 */
@RunWith(RobolectricTestRunner.class)
public class TasbihStatisticActivityTest {
    private TasbihStatisticActivity activity;

    @Before
    public void freshDatabase() throws Exception {
        // Reuses the counter tests' helper so each test reads only the rows it saves.
        TasbihActivityTest.freshDatabase();
    }

    /**
     * Each call adds one row; rows of one phrase on one date are summed on the page, e.g. 10 and 2
     * on 20/03/2024 show as X=12.
     */
    private static void save(String phrase, int type, int count, int year, int month, int day) {
        TasbihDbUtil.getInstance().saveStatistic(new StatisticInfo(null, type, "", phrase, count, year, month, day, "9:" + count));
    }

    private List<String> tabs() {
        TabLayout tabs = activity.findViewById(R.id.tab_layout_statistic_date);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        return titles;
    }

    /** The phrases and sums the selected page shows, sorted. */
    private List<String> page() {
        // Only fragments whose user-visible hint is set are read, which is the selected page; rows
        // are joined as content=count and sorted, so callers list them in sorted order.
        List<String> rows = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.getUserVisibleHint()) continue;
            RecyclerView list = ((EasyRecyclerView) fragment.getView().findViewById(R.id.rv_statistic_info)).getRecyclerView();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                rows.add(((TextView) row.findViewById(R.id.tv_content)).getText() + "=" + ((TextView) row.findViewById(R.id.tv_count)).getText());
            }
        }
        Collections.sort(rows);
        return rows;
    }

    /**
     * Compares whole lists, so an extra or missing row keeps it waiting until the 10 s limit fails
     * the test.
     */
    private void awaitPage(String... rows) throws InterruptedException {
        List<String> expected = Arrays.asList(rows);
        StandInServerRule.await(() -> page().equals(expected));
    }

    @Test
    public void sumsPerPhraseForEachDayMonthAndYear() throws Exception {
        save("X", 2, 3, 2022, 1, 10);
        save("X", 2, 4, 2024, 3, 5);
        save("Y", 1, 1, 2024, 3, 5);
        save("X", 2, 10, 2024, 3, 20);
        save("X", 2, 2, 2024, 3, 20);
        save("X", 2, 6, 2023, 7, 1);
        save("X", 2, 5, 2024, 11, 30);
        // opened from the counter's statistics button
        TasbihActivity counter = Robolectric.buildActivity(TasbihActivity.class).setup().get();
        counter.findViewById(R.id.iv_statistic).performClick();
        Intent opened = shadowOf(counter).getNextStartedActivity();
        assertEquals(TasbihStatisticActivity.class.getName(), opened.getComponent().getClassName());
        activity = Robolectric.buildActivity(TasbihStatisticActivity.class, opened).setup().get();
        TabLayout tabLayout = activity.findViewById(R.id.tab_layout_statistic_date);

        // Seven rows on five dates give five day tabs titled day/month without the year; the first
        // tab, 10/01, is shown with X=3.
        assertEquals(Arrays.asList("10/01", "05/03", "20/03", "01/07", "30/11"), tabs());
        awaitPage("X=3");
        // Jumping to the fourth tab, 01/07, shows X=6.
        tabLayout.getTabAt(3).select();
        awaitPage("X=6");
        // the page before the jumped-to one was made on the way and holds its own date
        List<Integer> days = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            days.add(((StatisticDate) fragment.getArguments().getSerializable("tasbih_content")).getDay());
        }
        assertTrue(days.toString(), days.contains(20));
        // Back on 20/03, the two rows of that day sum to X=12.
        tabLayout.getTabAt(2).select();
        awaitPage("X=12");

        View mode = activity.findViewById(R.id.iv_time_calender);
        // Month tabs follow the dates in time order; the third, 03/2024, is shown, with 4 + 10 + 2
        // = 16 for X and 1 for Y.
        mode.performClick();
        assertEquals(Arrays.asList("01/2022", "07/2023", "03/2024", "11/2024"), tabs());
        awaitPage("X=16", "Y=1");

        // Year tabs: the third, 2024, sums 4 + 10 + 2 + 5 = 21 for X.
        mode.performClick();
        assertEquals(Arrays.asList("2022", "2023", "2024"), tabs());
        awaitPage("X=21", "Y=1");
    }

    @Test
    public void emptyUntilCountedThenArabicDigitsInArabic() throws Exception {
        // Set before building, since the tab titles are formatted as the activity loads; the
        // JVM-wide default is set back to US at the end for later tests.
        Locale.setDefault(new Locale("ar"));
        activity = Robolectric.buildActivity(TasbihStatisticActivity.class).setup().get();
        View empty = activity.findViewById(R.id.layout_statistic_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_statistic_content).getVisibility());

        // A row saved after the activity opened is shown after the empty view is clicked; its
        // 05/03 title is written with Arabic-Indic digits.
        save("X", 2, 3, 2024, 3, 5);
        empty.performClick();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_statistic_content).getVisibility());
        assertEquals(Collections.singletonList("٠٥/٠٣"), tabs());
        Locale.setDefault(Locale.US);
    }
}
