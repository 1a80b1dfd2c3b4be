/*
 * Opens the detailed reader on Al-Fatihah after saving one favourite and one note for the user. It
 * then works through the reading-settings sheet, a fragment tagged "sp": choosing a background,
 * turning on progress, and checking the favourite and note counts. The sheet is rebuilt from its
 * saved instance state, as after a rotation, and must keep what was set. Its favourite and note
 * entries must open screens listing those two records.
 */
package com.jalderix.muslim.quran.set;

import static com.jalderix.muslim.quran.QuranTestData.row;
import static com.jalderix.muslim.quran.QuranTestData.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInServerRule.await;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.base.library.easyrecyclerview.EasyRecyclerView;
import com.base.share_data.share_msg.ShareDataDb;
import com.base.share_data.user.User;
import com.jalderix.muslim.common.downloadScripture.bean.ScriptureRecord;
import com.jalderix.muslim.common.downloadScripture.db.ScriptureDb;
import com.jalderix.muslim.quran.QuranTestData;
import com.jalderix.muslim.quran.common.db.ScriptureRecordDb;
import com.jalderix.muslim.quran.detail.ScriptureDetailActivity;
import com.jalderix.muslim.quran.detail.ScriptureDetailActivityTest;
import com.jalderix.muslim.quran.detail.detail.ScriptureDetailAdapter;
import com.jalderix.muslim.quran.favorite.FavoriteScriptureActivity;
import com.jalderix.muslim.quran.note.detail.ScriptureNoteDetailActivity;
import com.jalderix.muslim.quran.set.background.QuranBackgroundAdapter;
import com.sylalor.pro.imuslim.azan.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class SpSettingDialogTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @After
    public void close() {
        QuranTestData.closeAll();
    }

    /**
     * Waits until the screen's list adapter reaches `count` items and returns it, so callers read
     * items only after loading ends.
     */
    private static ScriptureDetailAdapter list(android.app.Activity screen, int count) throws InterruptedException {
        ScriptureDetailAdapter adapter = (ScriptureDetailAdapter) ((EasyRecyclerView) screen.findViewById(R.id.erc)).getAdapter();
        await(() -> adapter.getCount() == count);
        return adapter;
    }

    @Test
    public void sheetChoosesABackgroundKeepsProgressAndOpensFavouritesAndNotes() throws Exception {
        User user = QuranTestData.download(server.server(), "", "", "en");
        // The first verse of each chapter gives the text that identifies each saved record and is
        // compared against each list.
        String opening = ScriptureDb.getInstance().queryAll("Al-Fatihah", user.getLgAll()).get(0).getQuran();
        String sincerity = ScriptureDb.getInstance().queryAll("Al-Ikhlas", user.getLgAll()).get(0).getQuran();
        // Saves two records. Al-Fatihah is flagged by the fourth argument and shows up under
        // favourites. Al-Ikhlas carries the text "Daily" and shows up under notes.
        ScriptureRecordDb.getInstance().saveOrUpdate(new ScriptureRecord(opening, user.getId(), "", true, false, "Al-Fatihah"));
        ScriptureRecordDb.getInstance().saveOrUpdate(new ScriptureRecord(sincerity, user.getId(), "Daily", false, false, "Al-Ikhlas"));
        ScriptureDetailActivity reader = ScriptureDetailActivityTest.open("Al-Fatihah", "en_1").get();
        reader.findViewById(R.id.iv_set).performClick();
        // Idling the main looper commits the fragment transaction, so `findFragmentByTag` can find
        // the sheet.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = reader.getSupportFragmentManager().findFragmentByTag("sp").getView();

        EasyRecyclerView backgrounds = sheet.findViewById(R.id.erc);
        QuranBackgroundAdapter choices = (QuranBackgroundAdapter) backgrounds.getAdapter();
        // Three backgrounds: the first comes from the app's assets, and the third points at an
        // image on the rule's server.
        await(() -> choices.getCount() == 3);
        assertEquals("file:///android_asset/wallpaper/sp_wallpaper_1.png", choices.getItem(0).getPath());
        // Tapping sets the user's reading background to that URL and shows the choice mark on the
        // tapped row.
        row(backgrounds, 2).performClick();
        assertEquals(server.server().url() + "quran/backgrounds/sand.png", user.getSpReadBg());
        assertEquals(View.VISIBLE, row(backgrounds, 2).findViewById(R.id.iv_quran_bg_choice).getVisibility());

        sheet.findViewById(R.id.switch_pg).performClick();
        // The switch's new state is saved, so it can be read back from the database and not only
        // from the view.
        assertTrue(ShareDataDb.getInstance().queryUser().getScriptureProgress());
        // Each count is one, shown as the Arabic-Indic digit one.
        assertEquals("١", ((TextView) sheet.findViewById(R.id.tv_fv_number)).getText().toString());
        assertEquals("١", ((TextView) sheet.findViewById(R.id.tv_note_number)).getText().toString());

        // the sheet as it comes back after a turn of the phone, from its saved state: set up again
        FragmentManager manager = reader.getSupportFragmentManager();
        // Saving the state, dismissing the sheet, and showing a new instance under the same tag
        // with that state repeats what the system does when the sheet is recreated.
        Fragment.SavedState state = manager.saveFragmentInstanceState(manager.findFragmentByTag("sp"));
        ((SpSettingDialog) manager.findFragmentByTag("sp")).dismiss();
        SpSettingDialog again = new SpSettingDialog();
        again.setInitialSavedState(state);
        again.show(manager, "sp");
        shadowOf(Looper.getMainLooper()).idle();
        sheet = again.getView();
        // After the rebuild, the switch must still be on and the background list visible.
        assertTrue(((Switch) sheet.findViewById(R.id.switch_pg)).isChecked());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.erc).getVisibility());

        sheet.findViewById(R.id.rl_fv).performClick();
        // The sheet's entries start screens through the reader, so the next intent is read from
        // the reader.
        FavoriteScriptureActivity favourites = start(FavoriteScriptureActivity.class, shadowOf(reader).getNextStartedActivity()).get();
        assertEquals(opening, list(favourites, 1).getItem(0).getQuran());
        sheet.findViewById(R.id.rl_note).performClick();
        ScriptureNoteDetailActivity notes = start(ScriptureNoteDetailActivity.class, shadowOf(reader).getNextStartedActivity()).get();
        assertEquals(sincerity, list(notes, 1).getItem(0).getQuran());
    }
}
