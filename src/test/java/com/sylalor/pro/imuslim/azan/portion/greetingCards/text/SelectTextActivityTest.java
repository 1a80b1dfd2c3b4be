/*
 * Sets the user's language to en_US, opens SelectTextActivity with a picture bean and waits for
 * the server's three texts. It then checks that the third row shows the Arabic original with its
 * English translation, and that tapping the row starts EditActivity with that text and the same
 * picture.
 */
package com.sylalor.pro.imuslim.azan.portion.greetingCards.text;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.base.library.easyrecyclerview.EasyRecyclerView;
import com.base.share_data.ShareSparse;
import com.base.share_data.user.User;
import com.sylalor.pro.imuslim.azan.portion.R;
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.model.bean.Pictures;
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.model.bean.Text;
import com.sylalor.pro.imuslim.azan.portion.greetingCards.editCards.EditActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInServerRule.await;

/** Text picker: the card texts of the user's language; a text opens the editor with the picture. */
@RunWith(RobolectricTestRunner.class)
public class SelectTextActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void listsTheUsersTextsAndOpensTheEditor() throws Exception {
        ((User) ShareSparse.getValueBy(ShareSparse.USER)).setLocalLg("en_US");
        Pictures picture = new Pictures();
        picture.setImg_name("eid_night");
        SelectTextActivity activity = Robolectric.buildActivity(SelectTextActivity.class,
                new Intent().putExtra("picture_bean", picture)).setup().get();
        RecyclerView texts = ((EasyRecyclerView) activity.findViewById(R.id.selectText_RecyclerView)).getRecyclerView();
        await(() -> texts.getAdapter().getItemCount() == 3);
        // The count can be reached before layout, so idling is needed for row 2 to have a view
        // holder.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView.ViewHolder row = texts.findViewHolderForAdapterPosition(2);
        assertEquals("جمعة مباركة", ((TextView) row.itemView.findViewById(R.id.tv_original)).getText().toString());
        assertEquals("Blessed Friday", ((TextView) row.itemView.findViewById(R.id.tv_translation)).getText().toString());
        row.itemView.performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        // Row position 2 carries the text with id 3, and the picture bean is passed on unchanged,
        // as its img_name shows.
        assertEquals(3, editor.<Text>getParcelableExtra("text_bean").getId());
        assertEquals("eid_night", editor.<Pictures>getParcelableExtra("picture_bean").getImg_name());
    }
}
