/*
 * Exercises AzkarDetailActivity under Robolectric against the server data of StandInServerRule.
 * Each test builds the screen through open with an id and a type extra, then waits until the
 * comment adapter has its header, which marks the post as loaded. Assertions compare the screen
 * with the server lists in AzkarArea (posts, officials, comments, reports). They also check the
 * result intent the activity sets for the screen that opened it. The static send is reused by the
 * feed test to type into any SendCommentView and click its button.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.base.library.easyrecyclerview.EasyRecyclerView;
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.base.share_data.ShareSparse;
import com.base.share_data.user.User;
import com.sylalor.pro.imuslim.azan.portion.R;
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.AzkarCommentBean;
import com.sylalor.pro.imuslim.azan.portion.azkar.common.customView.SendCommentView;
import com.sylalor.pro.imuslim.azan.portion.azkar.detail.detail.view.CommentAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.AzkarArea;
import standin.StandInServerRule;

import static com.sylalor.pro.imuslim.azan.portion.azkar.AzkarFragmentTest.addShareApp;
import static com.sylalor.pro.imuslim.azan.portion.azkar.AzkarFragmentTest.layout;
import static com.sylalor.pro.imuslim.azan.portion.azkar.AzkarFragmentTest.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInServerRule.await;

/**
 * The detail screen: the post, its comments and replies, likes, sending, quick comments, sharing and reports.
 */
@RunWith(RobolectricTestRunner.class)
public class AzkarDetailActivityTest {
    /**
     * JUnit makes a new test object, and so a new rule, for each test method.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Both fields are set by open and are valid only after it returns.
     */
    private AzkarDetailActivity detail;
    private CommentAdapter comments;

    private void open(String id, String type) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AzkarDetailActivity.class)
                .putExtra("azkar_id_key", id).putExtra("azkar_type", type);
        detail = Robolectric.buildActivity(AzkarDetailActivity.class, intent).setup().get();
        comments = (CommentAdapter) ((EasyRecyclerView) detail.findViewById(R.id.azkar_detail_RecyclerView)).getAdapter();
        // The comment adapter gets its single header once the post has loaded, so a count of 1
        // marks the screen as ready.
        await(() -> comments.getHeaderCount() == 1);
    }

    private View row(EasyRecyclerView list, int position) {
        // The list is measured and laid out first, so holders exist for the position asked for.
        return layout(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Matches ids as ints through getIntValue, unlike the feed test's string match. It returns
     * null when no item matches.
     */
    private JSONObject item(java.util.List<Object> list, int id) {
        for (Object item : list) {
            if (((JSONObject) item).getIntValue("id") == id) return (JSONObject) item;
        }
        return null;
    }

    public static void send(SendCommentView view, String text) throws InterruptedException {
        ((EditText) view.findViewById(R.id.comments_edit)).setText(text);
        // The click waits until the button is enabled. Sending happens asynchronously, so callers
        // then wait for the count they expect.
        await(() -> view.findViewById(R.id.comment_send_btn).isEnabled());
        view.findViewById(R.id.comment_send_btn).performClick();
    }

    @Test
    public void showsThePostAndCommentsCountsTheReadAndHandsCountsBack() throws InterruptedException {
        AzkarArea area = AzkarArea.of(server.server());
        open("2", "user_azkar");
        EasyRecyclerView list = detail.findViewById(R.id.azkar_detail_RecyclerView);
        // the read's reply, sent beside the comments' request, must not land among the comments
        await(() -> item(area.posts, 2).getIntValue("cnt_read") == 24 && comments.getCount() == 2);
        // Sleeping, then idling the looper again, lets any late reply be handled. A stray read
        // reply added to the comments would then fail the count check below.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, comments.getCount());
        assertEquals("Ameen ya rab.", comments.getItem(0).getContent());
        assertEquals(item(area.posts, 2).getString("content"), text(row(list, 0).findViewById(R.id.azkar_detail_content)));
        // The read line is the azkar_people_readed string formatted with the server's count.
        assertEquals(detail.getString(R.string.azkar_people_readed, "24"), text(row(list, 0).findViewById(R.id.azkar_detail_readPeople)));

        login("Yusuf");
        // The duas layout is the post's like control. After one like, the server sets like to 1
        // and the label shows 13.
        row(list, 0).findViewById(R.id.azkar_detail_duas_layout).performClick();
        await(() -> item(area.posts, 2).getIntValue("like") == 1);
        await(() -> text(row(list, 0).findViewById(R.id.detail_duas_num)).equals(detail.getString(R.string.azkar_Ameen_ya_rab, "13")));
        // The result intent carries the new like count, 13, for the screen that opened the detail.
        assertEquals(13, shadowOf(detail).getResultIntent().getIntExtra("like", 0));

        // Position 1 is comment item 0, the server's comment 1002. Its like count goes from 0 to
        // 1.
        row(list, 1).findViewById(R.id.comment_zan_num).performClick();
        await(() -> comments.getItem(0).getCnt_like() == 1);
        assertEquals(1, item(area.comments, 1002).getIntValue("cnt_like"));

        send(detail.findViewById(R.id.sendCommentView), "Ameen");
        // The new comment becomes item 0, and the post's cnt_comment on the server becomes 4.
        await(() -> comments.getCount() == 3);
        assertEquals("Ameen", comments.getItem(0).getContent());
        assertEquals(4, item(area.posts, 2).getIntValue("cnt_comment"));
        // the post, drawn again with the new comment, is still liked
        assertEquals(detail.getString(R.string.azkar_Ameen_ya_rab, "13"), text(row(list, 0).findViewById(R.id.detail_duas_num)));
        // The result reports number_type "comment" with 1, the number of comments sent from this
        // screen.
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals("comment", result.getStringExtra("number_type"));
        assertEquals(1, result.getIntExtra("comment", 0));
    }

    @Test
    public void officialPostShowsItsTitleAndComments() throws InterruptedException {
        // The type extra must match "offical_azkar" as spelled here, the same value a banner page
        // sends.
        open("101", "offical_azkar");
        await(() -> comments.getCount() == 1);
        View header = row(detail.findViewById(R.id.azkar_detail_RecyclerView), 0);
        assertEquals("Dua for the first night of Ramadan", text(header.findViewById(R.id.offical_azkar_title)));
        // The title view is shown for an official post, holding that post's title.
        assertEquals(View.VISIBLE, header.findViewById(R.id.offical_azkar_title).getVisibility());
        // Reads of an official post are counted on the officials list, not on posts.
        await(() -> item(AzkarArea.of(server.server()).officials, 101).getIntValue("cnt_read") == 301);
    }

    @Test
    public void replyThreadShowsRepliesLikesThemAndReplies() throws InterruptedException {
        AzkarArea area = AzkarArea.of(server.server());
        open("2", "user_azkar");
        await(() -> comments.getCount() == 2);
        login("Yusuf");
        // Position 2 is comment item 1, comment 1001, whose count view opens its reply thread.
        row(detail.findViewById(R.id.azkar_detail_RecyclerView), 2).findViewById(R.id.commentNum).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EasyRecyclerView replies = dialog.findViewById(R.id.user_comment_recycleview);
        RecyclerArrayAdapter<AzkarCommentBean> adapter = (RecyclerArrayAdapter<AzkarCommentBean>) replies.getAdapter();
        // Comment 1001 has one reply to begin with.
        await(() -> adapter.getCount() == 1);
        assertEquals("Ameen, and for all of us.", adapter.getItem(0).getContent());

        // The thread's list has a header, so the first reply, comment 1003, is at position 1.
        row(replies, 1).findViewById(R.id.reply_comment_zan_num).performClick();
        await(() -> adapter.getItem(0).getLike() == 1);
        assertEquals(1, item(area.comments, 1003).getIntValue("cnt_like"));

        send(dialog.findViewById(R.id.SendCommentView), "Ameen to you too");
        await(() -> adapter.getCount() == 2);
        // The new reply, 1005, links to comment 1001 through recomm_id and names that comment's
        // author in recomm_uname. The parent's cnt_recommends then goes from 1 to 2.
        JSONObject reply = item(area.comments, 1005);
        assertEquals("1001", reply.getString("recomm_id"));
        assertEquals("Omar", reply.getString("recomm_uname"));
        assertEquals(2, item(area.comments, 1001).getIntValue("cnt_recommends"));
        // Both the thread's title and the parent comment in the detail list show the new reply
        // count of 2.
        assertEquals(detail.getString(R.string.azkar_replys, "2"), text(dialog.findViewById(R.id.comment_title)));
        assertEquals(2, comments.getItem(1).getCnt_recommends());
    }

    @Test
    public void quickCommentsOfTheUsersLanguageArePickedIntoTheTextBox() throws InterruptedException {
        ((User) ShareSparse.getValueBy(ShareSparse.USER)).setLocalLg("en_US");
        open("2", "user_azkar");
        SendCommentView box = detail.findViewById(R.id.sendCommentView);
        box.findViewById(R.id.quick_comments_btn).performClick();
        EasyRecyclerView quick = box.findViewById(R.id.quick_comments_RecyclerView);
        await(() -> quick.getAdapter().getItemCount() == 3);
        row(quick, 1).performClick();
        // Picking into an empty box gives the chosen text with a leading space.
        assertEquals(" JazakAllah khair", text(box.findViewById(R.id.comments_edit)));
    }

    @Test
    public void reportSendsTheChosenOptionsOnlyOfThatReport() throws Exception {
        AzkarArea area = AzkarArea.of(server.server());
        open("2", "user_azkar");
        addShareApp(detail);
        // The loop files two reports, each choosing a different single option.
        for (int option = 0; option < 2; option++) {
            shadowOf(detail).clickMenuItem(R.id.azkar_page_more_menu);
            Dialog sheet = ShadowDialog.getLatestDialog();
            // The sheet opened from the menu lists the one share app registered above.
            assertEquals(1, ((EasyRecyclerView) sheet.findViewById(R.id.azkar_report_dialog_share_apps_RecyclerView)).getAdapter().getItemCount());
            // The first entry among the other actions opens the report dialog.
            row(sheet.findViewById(R.id.azkar_report_dialog_other_btn_RecyclerView), 0).performClick();
            Dialog report = ShadowDialog.getLatestDialog();
            EasyRecyclerView options = report.findViewById(R.id.report_RecyclerView);
            await(() -> options.getAdapter().getItemCount() == 3);
            row(options, option).performClick();
            assertEquals(detail.getString(R.string.azkar_submit), text(report.findViewById(R.id.azkar_report_dialog_submit)));
            report.findViewById(R.id.azkar_report_dialog_submit).performClick();
            // The lambda below needs an effectively final value, and option changes on each pass,
            // so it gets a copy.
            int reports = option + 1;
            await(() -> area.reports.size() == reports);
            await(() -> detail.getString(R.string.azkar_Report_success).equals(ShadowToast.getTextOfLatestToast()));
            // Choosing option i sends only report type i + 1, so the second report does not carry
            // the first choice along.
            assertEquals(Collections.singletonList(option + 1), area.reports.getJSONObject(option).getJSONArray("report_types"));
            assertEquals("user_azkar", area.reports.getJSONObject(option).getString("azkatType"));
            // Clearing toasts makes the next pass's await wait for a new success toast, not the
            // one already shown.
            ShadowToast.reset();
        }
    }
}
