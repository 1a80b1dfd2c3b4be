/*
 * Launches MainActivity, switches to the channel tab, and reads the recommended and popular pages,
 * which are child fragments of the channel fragment. The row helper lays the RecyclerView out by
 * hand so the wanted row has a view holder. The play helper runs ChannelVideoDetailActivity until
 * it sets RESULT_OK. The tests cover row contents and the analytics event, paging and refresh, and
 * a watch count that rises by one in both lists. They also follow the home recommendation's route
 * through a transfer activity that finishes once the player returns.
 */
package com.sylalor.pro.imuslim.azan.social.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.base.library.easyrecyclerview.EasyRecyclerView;
import com.base.library.utils.AbNumberUtil;
import com.base.router.Router;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalderix.muslim.main.MainActivity;
import com.jalderix.muslim.main.MainActivityTest;
import com.sylalor.pro.imuslim.azan.social.R;
import com.sylalor.pro.imuslim.azan.social.channel.detail.ChannelVideoDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import standin.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInServerRule.await;

/**
 * The channel tab of the launched app, its two lists, the player and the home recommendation's way in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ChannelFragmentTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private MainActivity host;

    @Before
    public void openTab() {
        host = MainActivityTest.launch(new Intent()).get();
        host.findViewById(R.id.btn_channel).performClick();
        // Idling runs the fragment work the tab click posted, so the channel pages exist before a
        // test reads them.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The channel fragment is taken as entry 4 of the host's fragments, and its child fragments
     * are the pages in tab order.
     */
    private Fragment page(int index) {
        return host.getSupportFragmentManager().getFragments().get(4).getChildFragmentManager().getFragments().get(index);
    }

    /** The list of that page once it shows at least that many videos. */
    private RecyclerView list(int page, int videos) throws InterruptedException {
        RecyclerView list = ((EasyRecyclerView) page(page).getView().findViewById(R.id.rv_videos)).getRecyclerView();
        // The >= test returns at once for a list that has already grown past the count.
        await(() -> list.getAdapter().getItemCount() >= videos);
        return list;
    }

    private View row(RecyclerView list, int position) {
        // Scrolling and then measuring and laying out at 720x1200 pixels makes the RecyclerView
        // bind the row at that position; without this, findViewHolderForAdapterPosition can return
        // null. Laying out the load-more row also starts loading the next page.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void selectTab(int index) {
        ((TabLayout) host.findViewById(R.id.tab_layout_channel_title)).getTabAt(index).select();
    }

    /** Runs the player on that intent until it has its result, then closes it as the user does. */
    private static ChannelVideoDetailActivity play(Intent intent) throws InterruptedException {
        ChannelVideoDetailActivity player = Robolectric.buildActivity(ChannelVideoDetailActivity.class, intent).setup().get();
        // The player is finished only after it sets RESULT_OK, so its result can be read from the
        // returned activity.
        await(() -> shadowOf(player).getResultCode() == Activity.RESULT_OK);
        player.finish();
        return player;
    }

    @Test
    public void recommendedAndPopularTabsListTheirVideos() throws InterruptedException {
        View first = row(list(0, 20), 0);
        assertEquals("Surah Al-Fatiha recitation", text(first, R.id.tv_video_name));
        assertEquals("Quran Daily", text(first, R.id.tv_author_name));
        // The expected count is passed through AbNumberUtil.convertToNumber, the same form the row
        // shows.
        assertEquals(AbNumberUtil.convertToNumber("5210"), text(first, R.id.tv_watch_num));

        selectTab(1);
        first = row(list(1, 20), 0);
        assertEquals("Live: Taraweeh from Makkah", text(first, R.id.tv_video_name));
        assertEquals("LIVE", text(first, R.id.tv_live));
        assertEquals("Ayat al-Kursi recitation", text(row(list(1, 20), 1), R.id.tv_video_name));
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(host);
        // After switching to tab 1, the last logged event is "cha_click_popular".
        assertEquals("cha_click_popular", analytics.events.get(analytics.events.size() - 1));
    }

    @Test
    public void loadMoreAppendsTheNextPageAndRefreshStartsOver() throws Exception {
        RecyclerView recommended = list(0, 21);
        assertEquals(21, recommended.getAdapter().getItemCount()); // 20 videos and the load-more row
        // Position 20 is the load-more row, and laying it out requests page two.
        row(recommended, 20);
        assertEquals("Duas from the Quran", text(row(list(0, 22), 21), R.id.tv_video_name));
        // Page two adds two videos, at positions 20 and 21, which moves the load-more row to 22.
        // Laying it out requests page three, which is empty, so the row is dropped and the count
        // falls from 23 to 22.
        row(recommended, 22);
        await(() -> recommended.getAdapter().getItemCount() == 22); // an empty page ends loading more

        row(recommended, 0); // a pull at the top of the list hands the refresh to the listener
        // The SwipeRefreshLayout is child 0 of the EasyRecyclerView.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) ((EasyRecyclerView) page(0).getView()).getChildAt(0);
        // The listener is private, so it is read by reflection and its onRefresh called directly,
        // without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The refresh starts over from the first page: 20 videos plus the load-more row.
        await(() -> recommended.getAdapter().getItemCount() == 21);
        assertEquals("Surah Al-Fatiha recitation", text(row(recommended, 0), R.id.tv_video_name));
    }

    @Test
    public void playerCountsAWatchThatBothListsShow() throws InterruptedException {
        RecyclerView recommended = list(0, 20);
        selectTab(1);
        RecyclerView popular = list(1, 20);
        // The click starts the player for a result, which is read from the host below.
        row(recommended, 0).performClick();

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ChannelVideoDetailActivity.class.getName(), started.intent.getComponent().getClassName());
        ChannelVideoDetailActivity played = play(started.intent);
        assertEquals(server.server().url() + "video/files/video1.mp4",
                shadowOf((WebView) played.findViewById(com.base.library.R.id.web_view)).getLastLoadedUrl());
        ShadowActivity player = shadowOf(played);
        // The player's result is handed back to the host as the system would.
        shadowOf(host).receiveResult(started.intent, player.getResultCode(), player.getResultIntent());

        // The count rises from 5210 to 5211. The same video sits at position 2 of the popular
        // list, which shows the new count as well.
        assertEquals(AbNumberUtil.convertToNumber("5211"), text(row(recommended, 0), R.id.tv_watch_num));
        assertEquals("Surah Al-Fatiha recitation", text(row(popular, 2), R.id.tv_video_name));
        assertEquals(AbNumberUtil.convertToNumber("5211"), text(row(popular, 2), R.id.tv_watch_num));
    }

    @Test
    public void homeRecommendationPlaysTheVideoAndClosesAfterIt() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("url", server.server().url() + "video/files/video3.mp4");
        extras.putInt("videoId", 3);
        // The route opens the transfer activity by class name. The test builds it by reflection
        // from the started intent, so it needs no compile-time reference to that class.
        Router.openWithExtras(host, "com.sylalor.pro.imuslim.azan.social.channel.transfer.ChannelVideoTransferActivity", extras);
        Intent opened = shadowOf(host).getNextStartedActivity();
        Activity transfer = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName())
                .asSubclass(Activity.class), opened).setup().get();

        ShadowActivity.IntentForResult started = shadowOf(transfer).getNextStartedActivityForResult();
        assertEquals(ChannelVideoDetailActivity.class.getName(), started.intent.getComponent().getClassName());
        ShadowActivity player = shadowOf(play(started.intent));
        // The player's result carries a watch count of 3401 for video 3.
        assertEquals(3401, player.getResultIntent().getIntExtra("videoWatchNum", 0));
        // The transfer activity stays open until it receives the player's result, and only then
        // finishes.
        assertFalse(transfer.isFinishing());
        shadowOf(transfer).receiveResult(started.intent, player.getResultCode(), player.getResultIntent());
        await(transfer::isFinishing);
    }
}
