/*
 * Signs a user in with login, opens MyAzkarActivity and checks its list of that user's five posts
 * against the server data. The test likes the top post, opens it, and deletes it through the more
 * menu and a confirm dialog.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.myAzkar;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.base.library.easyrecyclerview.EasyRecyclerView;
import com.sylalor.pro.imuslim.azan.portion.R;
import com.sylalor.pro.imuslim.azan.portion.azkar.common.commonAdapter.AzkarAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AzkarArea;
import standin.StandInServerRule;

import static com.sylalor.pro.imuslim.azan.portion.azkar.AzkarFragmentTest.layout;
import static com.sylalor.pro.imuslim.azan.portion.azkar.AzkarFragmentTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInServerRule.await;

/**
 * My azkar: the user's posts, liking, opening and deleting after confirming.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAzkarActivityTest {
    /**
     * JUnit makes a new rule for each test object.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void listsTheUsersPostsAndLikesOpensAndDeletesThem() throws InterruptedException {
        // Signing in before the activity is built matters, because the list loads that user's
        // posts.
        login("Amina");
        MyAzkarActivity activity = Robolectric.buildActivity(MyAzkarActivity.class).setup().get();
        EasyRecyclerView list = activity.findViewById(R.id.azkar_list_recyclerview);
        AzkarAdapter adapter = (AzkarAdapter) list.getAdapter();
        // The list holds five posts, with post 1 first and post 21 last.
        await(() -> adapter.getCount() == 5);
        assertEquals("1", adapter.getItem(0).getId());
        assertEquals("21", adapter.getItem(4).getId());
        JSONObject first = AzkarArea.of(server.server()).posts.getJSONObject(0);

        layout(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.azkar_item_like).performClick();
        await(() -> adapter.getItem(0).getLike() == 1);
        // Post 1 starts with 3 likes, so one like makes it 4 on the server.
        assertEquals(4, first.getIntValue("cnt_like"));

        layout(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("azkar_id_key"));

        layout(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.azkar_item_more).performClick();
        // The delete entry only opens a confirm dialog, so the count stays at 5 until it is
        // confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.azkar_delete).performClick();
        assertEquals(5, adapter.getCount());
        ShadowDialog.getLatestDialog().findViewById(com.base.library.R.id.tv_dialog_confirm).performClick();
        // Once confirmed, post 1 leaves both the adapter and the server list, and post 6 moves to
        // the top.
        await(() -> adapter.getCount() == 4);
        assertEquals("6", adapter.getItem(0).getId());
        assertFalse(AzkarArea.of(server.server()).posts.contains(first));
        // The more button is still shown on the row now at the top.
        assertEquals(View.VISIBLE, layout(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.azkar_item_more).getVisibility());
    }
}
