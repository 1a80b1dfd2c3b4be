/*
 * Tests NotificationsActivity against notice data held by NotificationsArea on the rule's server.
 * The first test opens the screen through the Router and reads the News tab. It taps rows that
 * open an azkar detail or a notice detail, and checks that each tapped notice leaves the list and
 * that the first is marked status 1 on the server. Back then starts the main screen. The second
 * test opens the system tab through a push extra, reads a detail, and checks that the unread dot
 * stays cleared on a fresh load. The third empties the system notices and expects the empty view.
 */
package com.sylalor.pro.imuslim.azan.portion.notifications;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.base.library.easyrecyclerview.EasyRecyclerView;
import com.base.library.utils.AbNumberUtil;
import com.base.router.Router;
import com.sylalor.pro.imuslim.azan.portion.R;
import com.sylalor.pro.imuslim.azan.portion.azkar.detail.AzkarDetailActivity;
import com.sylalor.pro.imuslim.azan.portion.notifications.common.bean.Notice;
import com.sylalor.pro.imuslim.azan.portion.notifications.detail.NoticeDetailActicity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

import standin.NotificationsArea;
import standin.StandInServerRule;

import static com.sylalor.pro.imuslim.azan.portion.azkar.AzkarFragmentTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInServerRule.await;

/** Notifications: the News and Notice tabs, opening a notice, its detail, the read state and Back. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void newsOpenTheirAzkarOrDetailAndBackGoesToTheMainScreen() throws Exception {
        // A plain Activity resolves the route by class name; the intent it starts is then used to
        // build NotificationsActivity, so the route itself is tested.
        Activity today = Robolectric.buildActivity(Activity.class).setup().get();
        Router.open(today, "com.sylalor.pro.imuslim.azan.portion.notifications.NotificationsActivity");
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class, shadowOf(today).getNextStartedActivity()).setup().get();
        ViewPager pager = activity.findViewById(R.id.notice_viewPager);
        // Without a notice_type extra the pager starts on page 0.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("News", ((TabLayout) activity.findViewById(R.id.notice_TabLayout)).getTabAt(0).getText());
        EasyRecyclerView list = page(pager, 0);
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("Amina", title(list, 0));
        assertEquals(View.VISIBLE, dot(list, 0));
        // The red dot marks unread rows: row 0 is unread and row 3 is read.
        assertEquals(View.INVISIBLE, dot(list, 3));

        // Tapping the first news row opens AzkarDetailActivity for user azkar 2.
        row(list, 0).performClick();
        assertAzkarOpened(activity, "2", "user_azkar");
        JSONObject comment = NotificationsArea.of(server.server()).notices.getJSONObject(0);
        // The server's JSON for that notice must reach status 1. The list then drops to three rows
        // and Omar moves to the top.
        await(() -> comment.getIntValue("status") == 1);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Omar", title(list, 0));

        row(list, 0).performClick();
        // The next row opens official azkar 101 under the type spelled "offical_azkar", and the
        // list drops to two rows.
        assertAzkarOpened(activity, "101", "offical_azkar");
        assertEquals(2, list.getAdapter().getItemCount());

        // This row opens NoticeDetailActicity instead, with the Notice parcelled under
        // "notice_key".
        row(list, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeDetailActicity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Greeting cards are here", detail.<Notice>getParcelableExtra("notice_key").getTitle());

        activity.findViewById(R.id.notice_back_btn).performClick();
        // Back starts the main activity by class name and finishes this one.
        assertEquals("com.jalderix.muslim.main.MainActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** A system notice, reached from a push of that type, shows its detail and stays read in the local database. */
    @Test
    public void systemNoticesShowTheirDetailAndStayReadLocally() throws Exception {
        // The "system_notice" extra selects page 1, as a tapped push notification would.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), NotificationsActivity.class).putExtra("notice_type", "system_notice");
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class, push).setup().get();
        ViewPager pager = activity.findViewById(R.id.notice_viewPager);
        assertEquals(1, pager.getCurrentItem());
        EasyRecyclerView list = page(pager, 1);
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, dot(list, 0));

        row(list, 0).performClick();
        NoticeDetailActicity detail = Robolectric.buildActivity(NoticeDetailActicity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Ramadan Kareem", text(detail.findViewById(R.id.notice_detail_title)));
        // The expected time is 1733995000000 formatted as dd/MM HH:mm in the default time zone,
        // then passed through AbNumberUtil.convertToNumber as the screen shows it.
        assertEquals(AbNumberUtil.convertToNumber(new SimpleDateFormat("dd/MM HH:mm").format(1733995000000L)), text(detail.findViewById(R.id.notice_time)));
        assertTrue(text(detail.findViewById(R.id.notice_content)).startsWith("The Ramadan timetable"));
        detail.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(detail.isFinishing());
        // Returning from the detail, the first row's dot is already hidden.
        assertEquals(View.INVISIBLE, dot(list, 0));

        NotificationsActivity again = Robolectric.buildActivity(NotificationsActivity.class, push).setup().get();
        EasyRecyclerView reloaded = page(again.findViewById(R.id.notice_viewPager), 1);
        await(() -> reloaded.getAdapter().getItemCount() == 3);
        // The server still reports status 2 for its first system notice, so the hidden dot on the
        // fresh activity cannot come from the server. Row 1's dot stays visible.
        assertEquals(2, NotificationsArea.of(server.server()).systemNotices.getJSONObject(0).getIntValue("status"));
        assertEquals(View.INVISIBLE, dot(reloaded, 0));
        assertEquals(View.VISIBLE, dot(reloaded, 1));
    }

    /** With no notices, the answer brings no rows and the tab shows its empty view instead of a blank page. */
    @Test
    public void noNoticesShowTheEmptyView() throws Exception {
        // Clearing the server's list makes the reply carry no rows.
        NotificationsArea.of(server.server()).systemNotices.clear();
        Intent push = new Intent(RuntimeEnvironment.getApplication(), NotificationsActivity.class).putExtra("notice_type", "system_notice");
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class, push).setup().get();
        EasyRecyclerView list = page(activity.findViewById(R.id.notice_viewPager), 1);
        await(() -> list.getEmptyView().getVisibility() == View.VISIBLE);
        // The list is set INVISIBLE, not GONE, and no toast is shown, so an empty reply is not
        // treated as an error.
        assertEquals(View.INVISIBLE, list.getRecyclerView().getVisibility());
        assertNull(ShadowToast.getLatestToast());
    }

    /**
     * Takes the next started intent from the queue, so calls must follow the order of the taps.
     */
    private static void assertAzkarOpened(Activity activity, String id, String type) {
        Intent azkar = shadowOf(activity).getNextStartedActivity();
        assertEquals(AzkarDetailActivity.class.getName(), azkar.getComponent().getClassName());
        assertEquals(id, azkar.getStringExtra("azkar_id_key"));
        assertEquals(type, azkar.getStringExtra("azkar_type"));
    }

    /**
     * Idles so the page's fragment has a view, then reads the list from the fragment that getItem
     * returns.
     */
    private static EasyRecyclerView page(ViewPager pager, int index) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.notice_EasyRecyclerView);
    }

    /**
     * AzkarFragmentTest.layout supplies the RecyclerView whose view holders are read.
     */
    private static View row(EasyRecyclerView list, int position) {
        RecyclerView.ViewHolder holder = layout(list).findViewHolderForAdapterPosition(position);
        return holder.itemView;
    }

    private static String title(EasyRecyclerView list, int position) {
        return text(row(list, position).findViewById(R.id.notice_user_title));
    }

    private static int dot(EasyRecyclerView list, int position) {
        return row(list, position).findViewById(R.id.notice_red_tips_point).getVisibility();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
