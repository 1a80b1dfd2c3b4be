/*
 * Opens SelectImageActivity through Router from a bare Activity, then checks its two pager tabs.
 * The first tab lists three pictures; a picture click starts SelectTextActivity with the chosen
 * Pictures as "picture_bean". The second tab lists two GIFs; a GIF click shows a preview dialog
 * with a progress bar. page and click idle the main looper so that work the pager and adapters
 * posted has run before views are looked up.
 */
package com.sylalor.pro.imuslim.azan.portion.greetingCards;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.base.library.easyrecyclerview.EasyRecyclerView;
import com.base.router.Router;
import com.sylalor.pro.imuslim.azan.portion.R;
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.model.bean.Pictures;
import com.sylalor.pro.imuslim.azan.portion.greetingCards.text.SelectTextActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInServerRule.await;

/** Backgrounds: pictures and GIFs in two tabs; a picture opens the text picker, a GIF its preview. */
@RunWith(RobolectricTestRunner.class)
public class SelectImageActivityTest {
    /**
     * JUnit makes a new rule for each test object.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void picturesOpenTheTextPickerAndGifsTheirPreview() throws Exception {
        // A bare Activity is the starting point, so the route string alone must resolve to the
        // screen.
        Activity today = Robolectric.buildActivity(Activity.class).setup().get();
        Router.open(today, "com.sylalor.pro.imuslim.azan.portion.greetingCards.SelectImageActivity");
        Intent opened = shadowOf(today).getNextStartedActivity();
        // The intent Router started is built into the real activity.
        SelectImageActivity activity = Robolectric.buildActivity(SelectImageActivity.class, opened).setup().get();
        ViewPager pager = activity.findViewById(R.id.notice_viewPager);

        RecyclerView pictures = page(pager, 0);
        await(() -> pictures.getAdapter().getItemCount() == 3);
        // Picture position 1 is the one named "ramadan_sand".
        click(pictures, 1);
        Intent textPicker = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectTextActivity.class.getName(), textPicker.getComponent().getClassName());
        assertEquals("ramadan_sand", textPicker.<Pictures>getParcelableExtra("picture_bean").getImg_name());

        // The pager switches to the GIF tab before its page is fetched.
        pager.setCurrentItem(1);
        RecyclerView gifs = page(pager, 1);
        await(() -> gifs.getAdapter().getItemCount() == 2);
        click(gifs, 0);
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertNotNull(preview.findViewById(R.id.gif_ProgressBar));
    }

    private static RecyclerView page(ViewPager pager, int index) {
        // Idling first lets the pager attach its fragment views before getItem's fragment view is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
        return ((EasyRecyclerView) page.getView().findViewById(R.id.greeting_image_RecyclerView)).getRecyclerView();
    }

    private static void click(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // The click goes to the image_item view inside the row, not to the row itself.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image_item).performClick();
        // Idling after the click lets the started intent or the dialog be in place before the
        // caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
