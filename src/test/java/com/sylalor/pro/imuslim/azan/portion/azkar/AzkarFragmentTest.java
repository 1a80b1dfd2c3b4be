/*
 * Drives the azkar tab of MainActivity under Robolectric against the server data held by
 * StandInServerRule. It checks the feeds, paging, pull-to-refresh, likes, sharing, opening the
 * detail screen, signing in then posting, and the discard prompt of the post screen. Before each
 * test, openTab launches the host and clicks the tab button. It then captures the first feed
 * fragment and its AzkarAdapter, waits for the first 20 posts and closes the launcher's dialog.
 * Tests check that their clicks reached the server by reading AzkarArea.of(server.server()). The
 * static helpers layout, login and addShareApp are reused by the other test classes.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.base.library.easyrecyclerview.EasyRecyclerView;
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.base.muslim.user.login.LoginActivity;
import com.base.share_data.ShareSparse;
import com.base.share_data.user.User;
import com.jalderix.muslim.main.MainActivity;
import com.jalderix.muslim.main.MainActivityTest;
import com.sylalor.pro.imuslim.azan.portion.R;
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.AzkarBean;
import com.sylalor.pro.imuslim.azan.portion.azkar.common.commonAdapter.AzkarAdapter;
import com.sylalor.pro.imuslim.azan.portion.azkar.detail.AzkarDetailActivity;
import com.sylalor.pro.imuslim.azan.portion.azkar.detail.detail.view.CommentAdapter;
import com.sylalor.pro.imuslim.azan.portion.azkar.sendAzkar.SendAzkarActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.AzkarArea;
import standin.StandInServerRule;

import static com.sylalor.pro.imuslim.azan.portion.azkar.detail.AzkarDetailActivityTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInServerRule.await;

/**
 * The azkar tab as the launcher opens it: the feeds, paging, likes, sharing, opening, and a new user's posting,
 * commenting and replying.
 */
@RunWith(RobolectricTestRunner.class)
public class AzkarFragmentTest {
    /**
     * JUnit builds a new test object for each test method, so each test gets its own rule
     * instance.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * The host, the feed fragment and the adapter are all set in openTab, and every test reads
     * them.
     */
    private MainActivity host;
    private Fragment feed;
    private AzkarAdapter adapter;

    @Before
    public void openTab() throws InterruptedException {
        host = MainActivityTest.launch(new Intent()).get();
        host.findViewById(com.sylalor.pro.imuslim.azan.R.id.btn_az).performClick();
        // Idling the main looper runs the fragment work posted by the click, so tab() can find
        // AzkarFragment and its child pages.
        ShadowLooper.idleMainLooper();
        // Index 0 of the tab's child fragments must be the feed whose arguments_key is "new". The
        // assertion fails at once if the pager order changes.
        List<Fragment> pages = tab().getChildFragmentManager().getFragments();
        feed = pages.get(0);
        assertEquals("new", feed.getArguments().getString("arguments_key"));
        EasyRecyclerView list = feed.getView().findViewById(R.id.azkar_RecyclerView);
        adapter = (AzkarAdapter) list.getAdapter();
        // The counts asserted later assume this first page of 20 posts. Before that, feed item 0
        // and the like counts would not be there yet.
        await(() -> adapter.getCount() == 20);
        // the launcher's update offer is closed
        await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
    }

    private Fragment tab() {
        // If no AzkarFragment is attached, findFirst().get() throws, so a missing tab fails the
        // test instead of giving null.
        return host.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AzkarFragment).findFirst().get();
    }

    private RecyclerView layout() {
        // Each call measures and lays out the feed again, so rows added since the last call get
        // view holders.
        return layout(feed.getView().findViewById(R.id.azkar_RecyclerView));
    }

    /** Lays the list out tall enough for every row. */
    public static RecyclerView layout(EasyRecyclerView list) {
        // Both specs are EXACTLY, so the list is 720 by 40000 whatever its parent is.
        // findViewHolderForAdapterPosition returns null for any position without a bound holder,
        // so this height is what lets callers reach later rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        // Layout after measure is the step that binds the rows; measuring alone creates no view
        // holders.
        list.layout(0, 0, 720, 40000);
        return list.getRecyclerView();
    }

    /** The row of the feed's item at that index, below the banner header. */
    private View row(int index) {
        // Adapter positions count header views first. With the single banner header, feed item 0
        // is at position 1 and item 2 is at position 3.
        return layout().findViewHolderForAdapterPosition(index + adapter.getHeaderCount()).itemView;
    }

    /**
     * Sets the shared User object in place rather than going through the sign-in screen. Name and
     * id both take the given value, so later posts, likes and comments carry it.
     */
    public static void login(String name) {
        User user = (User) ShareSparse.getValueBy(ShareSparse.USER);
        user.setLogin(true);
        user.setUserName(name);
        user.setId(name);
    }

    /**
     * Linear search of the server's posts by string id. It returns null when nothing matches, so a
     * caller that chains a getter on the result would throw.
     */
    private JSONObject post(String id) {
        for (Object post : AzkarArea.of(server.server()).posts) {
            if (((JSONObject) post).getString("id").equals(id)) return (JSONObject) post;
        }
        return null;
    }

    @Test
    public void feedShowsNewestFirstWithTheBannerAndPagesOnWithoutRepeats() throws InterruptedException {
        // The banner is the only header, which is why row() adds 1 to item indexes.
        assertEquals(1, adapter.getHeaderCount());
        // a page of the banner opens its official post
        ViewGroup banner = layout().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.MZBannerView);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        // getNextStartedActivity pops the intent, so each started screen can be checked only once.
        Intent official = shadowOf(host).getNextStartedActivity();
        assertEquals("offical_azkar", official.getStringExtra("azkar_type"));
        assertEquals(AzkarArea.of(server.server()).officials.getJSONObject(0).getString("id"), official.getStringExtra("azkar_id_key"));
        // Newest first: the server's post at index 0 is drawn in the first row below the banner.
        assertEquals(AzkarArea.of(server.server()).posts.getJSONObject(0).getString("content"),
                ((TextView) row(0).findViewById(R.id.azkar_item_content)).getText().toString());

        // This second layout reaches the end of the list, which the test expects to start loading
        // the next page: 3 more posts, 23 in total.
        layout();
        await(() -> adapter.getCount() == 23);
        // Collecting ids into a set catches any post repeated across pages. With 23 rows and one
        // duplicate, the set would hold only 22 ids.
        Set<String> ids = new HashSet<>();
        for (AzkarBean bean : adapter.getAllData()) ids.add(bean.getId());
        assertEquals(23, ids.size());

        // Index 1 of the tab's child fragments is the second feed. Switching the pager to it is
        // what the await below waits on to fill it.
        Fragment top = tab().getChildFragmentManager().getFragments().get(1);
        ((android.support.v4.view.ViewPager) host.findViewById(R.id.azkar_viewPager)).setCurrentItem(1);
        EasyRecyclerView topList = top.getView().findViewById(R.id.azkar_RecyclerView);
        await(() -> topList.getAdapter().getItemCount() > 20);
        // The second feed orders its posts differently: its first item is post 8, not the newest
        // post.
        assertEquals("8", ((AzkarAdapter) topList.getAdapter()).getItem(0).getId());
    }

    @Test
    public void pullToRefreshShowsNewPosts() throws InterruptedException {
        // Moving post 5's create_date to now makes it the newest on the server, so a refresh
        // should put it first.
        post("5").put("create_date", String.valueOf(System.currentTimeMillis()));
        ((SwipeRefreshLayout.OnRefreshListener) feed).onRefresh();
        await(() -> adapter.getItem(0).getId().equals("5"));
        // Refresh replaces the list with a fresh first page, so the count stays at 20 rather than
        // growing to 21.
        assertEquals(20, adapter.getCount());
    }

    @Test
    public void likeTogglesAndCountsOnTheServer() throws InterruptedException {
        row(0).findViewById(R.id.azkar_item_like).performClick();
        // With no signed-in user, a like click starts LoginActivity instead of sending the like.
        assertEquals("com.base.muslim.user.login.LoginActivity", shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        login("Omar");
        row(0).findViewById(R.id.azkar_item_like).performClick();
        // Post 1 has 3 likes before this. Liking sets like to 1 and cnt_like to 4, and the adapter
        // item, the server post and the row text all agree.
        await(() -> adapter.getItem(0).getLike() == 1);
        assertEquals(4, adapter.getItem(0).getCnt_like());
        assertEquals(4, post("1").getIntValue("cnt_like"));
        assertEquals("4", ((TextView) row(0).findViewById(R.id.azkar_item_like)).getText().toString());

        // A second click undoes the like: like goes back to 0 and the count back to 3.
        row(0).findViewById(R.id.azkar_item_like).performClick();
        await(() -> adapter.getItem(0).getLike() == 0);
        assertEquals(3, adapter.getItem(0).getCnt_like());
        assertEquals(0, post("1").getIntValue("like"));
    }

    /** An installed app that takes shared text. */
    public static ComponentName addShareApp(Context context) throws IntentFilter.MalformedMimeTypeException {
        ComponentName app = new ComponentName("com.example.chat", "com.example.chat.Share");
        // The component is registered only with Robolectric's package manager, so the share sheet
        // can list it.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(app);
        // The filter matches ACTION_SEND with the DEFAULT category and text/plain. Implicit-intent
        // lookups that match only default activities skip any activity without that category.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(app, filter);
        return app;
    }

    @Test
    public void shareSendsTextAndDownloadLinkToTheChosenAppAndCountsIt() throws Exception {
        ComponentName app = addShareApp(host);
        row(0).findViewById(R.id.azkar_item_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Opened from the feed, the sheet shows only share apps; the list of other actions is
        // GONE.
        assertEquals(View.GONE, sheet.findViewById(R.id.azkar_report_dialog_other_btn_RecyclerView).getVisibility());
        // Position 0 of the apps list is the app registered above.
        layout(sheet.findViewById(R.id.azkar_report_dialog_share_apps_RecyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent sent = shadowOf(host).getNextStartedActivity();
        assertEquals(app, sent.getComponent());
        // The shared text is the post's content, a newline, then the app_downloadUrl string.
        assertEquals(adapter.getItem(0).getContent() + "\n" + host.getString(R.string.app_downloadUrl), sent.getStringExtra(Intent.EXTRA_TEXT));
        // One share adds one to cnt_shared, both on the adapter item and on the server post.
        await(() -> adapter.getItem(0).getCnt_shared() == 1);
        assertEquals(1, post("1").getIntValue("cnt_shared"));
    }

    @Test
    public void rowAndCommentOpenTheDetail() {
        // Feed item 1 is post 2, so its detail intent carries id "2" and type "user_azkar". A
        // banner page sends "offical_azkar" instead.
        row(1).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(AzkarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("azkar_id_key"));
        assertEquals("user_azkar", detail.getStringExtra("azkar_type"));
        // the detail hands back its new comment count
        int comments = adapter.getItem(1).getCnt_comment();
        // receiveResult gives the detail's result back to the host, and the feed reads it.
        // number_type "comment" with comment 2 adds 2 to that row's comment count.
        shadowOf(host).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("number_type", "comment").putExtra("comment", 2));
        assertEquals(comments + 2, adapter.getItem(1).getCnt_comment());

        // The comment button of a row opens the same detail screen as the row itself, here for
        // post 3.
        row(2).findViewById(R.id.azkar_item_comment).performClick();
        assertEquals("3", shadowOf(host).getNextStartedActivity().getStringExtra("azkar_id_key"));
    }

    @Test
    public void newUserSignsInThenPostsCommentsAndRepliesUnderTheirName() throws InterruptedException {
        // posting opens the sign-in screen first
        host.findViewById(R.id.azkar_post_btn).performClick();
        // The intent the click started is built into a real LoginActivity. Typing a name and
        // submitting signs the user in and finishes that screen.
        LoginActivity signIn = Robolectric.buildActivity(LoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) signIn.findViewById(com.base.library.R.id.etv_user_name)).setText("Bilal");
        signIn.findViewById(com.base.library.R.id.btn_user_submit).performClick();
        assertTrue(signIn.isFinishing());

        // Now that the user is signed in, the same button starts SendAzkarActivity instead of the
        // sign-in screen.
        host.findViewById(R.id.azkar_post_btn).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SendAzkarActivity.class.getName(), intent.getComponent().getClassName());

        SendAzkarActivity send = Robolectric.buildActivity(SendAzkarActivity.class, intent).setup().get();
        ((EditText) send.findViewById(R.id.send_azkar_EditText)).setText("O Allah, grant us rain.");
        // The click waits until the send button reports enabled, which depends on the text typed
        // above.
        await(() -> send.findViewById(R.id.send_azkar_sendBtn).isEnabled());
        send.findViewById(R.id.send_azkar_sendBtn).performClick();
        await(send::isFinishing);
        // The server appends the new post at the end of its list, so the last element is the one
        // checked.
        List<Object> posts = AzkarArea.of(server.server()).posts;
        JSONObject sent = (JSONObject) posts.get(posts.size() - 1);
        assertEquals("O Allah, grant us rain.", sent.getString("content"));
        // A signed-in post is sent with is_anonymous false.
        assertFalse(sent.getBooleanValue("is_anonymous"));

        // Handing the post screen's own result intent back to the host puts the new post at the
        // top of the feed.
        shadowOf(host).receiveResult(intent, Activity.RESULT_OK, shadowOf(send).getResultIntent());
        assertEquals("O Allah, grant us rain.", adapter.getItem(0).getContent());
        assertEquals("Bilal", ((TextView) row(0).findViewById(R.id.azkar_item_name)).getText().toString());

        // the row's detail takes a comment, and the comment's thread a reply
        row(0).performClick();
        // The detail is built from the intent the row click started, so it opens the new post.
        AzkarDetailActivity detail = Robolectric.buildActivity(AzkarDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        EasyRecyclerView comments = detail.findViewById(R.id.azkar_detail_RecyclerView);
        // A header count of 1 means the post itself has loaded, so the comment box is ready.
        await(() -> ((CommentAdapter) comments.getAdapter()).getHeaderCount() == 1);
        send(detail.findViewById(R.id.sendCommentView), "Ameen");
        await(() -> ((CommentAdapter) comments.getAdapter()).getCount() == 1);
        // Position 0 is the post header, so position 1 is the first comment.
        View comment = layout(comments).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Bilal", ((TextView) comment.findViewById(R.id.comment_userName)).getText().toString());

        // The comment's count view opens the reply thread as a dialog, which getLatestDialog then
        // returns.
        comment.findViewById(R.id.commentNum).performClick();
        Dialog thread = ShadowDialog.getLatestDialog();
        send(thread.findViewById(R.id.SendCommentView), "JazakAllah khair");
        EasyRecyclerView replies = thread.findViewById(R.id.user_comment_recycleview);
        await(() -> ((RecyclerArrayAdapter<?>) replies.getAdapter()).getCount() == 1);
        // The thread has a header too, so the first reply is also at position 1.
        View reply = layout(replies).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Bilal", ((TextView) reply.findViewById(R.id.reply_comment_userName)).getText().toString());
    }

    @Test
    public void leavingThePostWithTextAsksToDiscard() {
        // Built with no intent, the post screen starts with an empty box.
        SendAzkarActivity send = Robolectric.buildActivity(SendAzkarActivity.class).setup().get();
        ((EditText) send.findViewById(R.id.send_azkar_EditText)).setText("draft");
        // With text in the box, back shows a confirm dialog instead of finishing the screen.
        send.onBackPressed();
        assertFalse(send.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(com.base.library.R.id.tv_dialog_confirm).performClick();
        assertTrue(send.isFinishing());
    }
}
