/*
 * Checks the Quran settings screen and the lists it opens. A language row downloads a translation
 * or transliteration, and a reciter row downloads a recitation. Each choice is recorded on the
 * user, and the verses are stored in `ScriptureDb` under a key of reciter, transliteration and
 * translation joined by '|'. The second test picks the font, play mode and repeat from choice
 * dialogs. `answer` always acts on the most recently shown dialog, so it must be called right
 * after the click that opens one.
 */
package com.jalderix.muslim.quran.set;

import static com.jalderix.muslim.quran.QuranTestData.row;
import static com.jalderix.muslim.quran.QuranTestData.start;
import static com.jalderix.muslim.quran.QuranTestData.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInServerRule.await;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.library.easyrecyclerview.EasyRecyclerView;
import com.base.share_data.share_msg.ShareDataDb;
import com.jalderix.muslim.common.downloadScripture.db.ScriptureDb;
import com.jalderix.muslim.quran.QuranTestData;
import com.jalderix.muslim.quran.set.language.SetLanguageActivity;
import com.jalderix.muslim.quran.set.mp3.Mp3SetActivity;
import com.sylalor.pro.imuslim.azan.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class SpSettingActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @After
    public void close() {
        QuranTestData.closeAll();
    }

    /**
     * Reads the shown text of a `TextView` below `screen`, which is used to check labels after a
     * choice.
     */
    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Confirms the download dialog, or picks the choice at that index of a choice dialog. */
    private static void answer(int choice) {
        // A negative `choice` presses confirm on the download dialog. Zero or more clicks that
        // radio child, then OK. For example, `answer(1)` selects the second option.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (choice < 0) {
            dialog.findViewById(com.base.library.R.id.tv_dialog_confirm).performClick();
            return;
        }
        ((RadioGroup) dialog.findViewById(R.id.rg)).getChildAt(choice).performClick();
        dialog.findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void translationTransliterationAndReciterAreDownloadedStoredAndApplied() throws Exception {
        // Stored content is cleared first, so the language list has to be downloaded and nothing
        // is applied without a download.
        QuranTestData.clear();
        ActivityController<SpSettingActivity> controller = start(SpSettingActivity.class, null);
        SpSettingActivity settings = controller.get();
        settings.findViewById(R.id.rl_lg).performClick();
        // The settings screen only records the intent, so the language screen is started from it
        // directly.
        SetLanguageActivity languages = start(SetLanguageActivity.class, shadowOf(settings).getNextStartedActivity()).get();
        EasyRecyclerView list = languages.findViewById(R.id.erc);
        // The language list holds two rows. Row 1 carries the translation, and row 0 has the
        // transliteration buttons inside `ll_transp`.
        await(() -> list.getAdapter().getItemCount() == 2);
        row(list, 1).performClick();
        answer(-1);
        // The user's translation changes only after the download completes, so the test waits on
        // it before checking the toast and the store.
        await(() -> "en".equals(user().getTranslate()));
        assertEquals(languages.getString(R.string.load_sp_suc), ShadowToast.getTextOfLatestToast());
        assertEquals("English(Plain English)", ShareDataDb.getInstance().queryUser().getTranslateMsg());
        // The reciter and transliteration parts are still empty, which gives the key "||en", and
        // sixteen records were saved under it.
        assertEquals(16, ScriptureDb.getInstance().queryCountBy("||en"));

        // the transliteration takes the key's middle part; a stored key applies without a download
        ((ViewGroup) row(list, 0).findViewById(R.id.ll_transp)).getChildAt(0).performClick();
        // Confirms the transliteration download offered by the dialog that the button opened.
        answer(-1);
        await(() -> "en_tr".equals(user().getTransliteration()));
        assertEquals(16, ScriptureDb.getInstance().queryCountBy("|en_tr|en"));
        // The latest dialog is kept so the next tap can be checked for raising none. Tapping the
        // already stored translation applies it directly.
        Dialog asked = ShadowDialog.getLatestDialog();
        row(list, 1).performClick();
        assertSame(asked, ShadowDialog.getLatestDialog());

        // Pausing and resuming makes the settings screen re-read the user, so the label shows the
        // translation that was just chosen.
        controller.pause().resume();
        assertEquals("English(Plain English)", text(settings.getWindow().getDecorView(), R.id.tv_lg_content));
        settings.findViewById(R.id.rl_mp3).performClick();
        Mp3SetActivity reciters = start(Mp3SetActivity.class, shadowOf(settings).getNextStartedActivity()).get();
        EasyRecyclerView recitations = reciters.findViewById(R.id.erc);
        // Three items means two reciters plus the footer row. The other test uses that footer at
        // index 2.
        await(() -> recitations.getAdapter().getItemCount() == 3);
        row(recitations, 1).performClick();
        answer(-1);
        await(() -> "reciter_b".equals(user().getMp3()));
        assertEquals("Reciter B(Mujawwad)", user().getMp3Msg());
        // All three parts of the key are now filled, and the same sixteen verses are stored under
        // it.
        assertEquals(16, ScriptureDb.getInstance().queryCountBy("reciter_b|en_tr|en"));
    }

    @Test
    public void playModeRepeatAndFontAreChosenFromLists() throws Exception {
        // This test does not clear stored content. It only uses lists that need no download.
        SpSettingActivity settings = start(SpSettingActivity.class, null).get();
        settings.findViewById(R.id.rl_font).performClick();
        // Picks the second font, whose file name is stored on the user and whose name is shown on
        // the screen.
        answer(1);
        assertEquals("indopak.ttf", ShareDataDb.getInstance().queryUser().getSpFontTtf());
        assertEquals("IndoPak", text(settings.getWindow().getDecorView(), R.id.tv_front_content));
        assertEquals(7, user().getRefresh());

        settings.findViewById(R.id.rl_mp3).performClick();
        Mp3SetActivity reciters = start(Mp3SetActivity.class, shadowOf(settings).getNextStartedActivity()).get();
        EasyRecyclerView list = reciters.findViewById(R.id.erc);
        await(() -> list.getAdapter().getItemCount() == 3);
        // Row 2 is the footer, which holds the play-mode and repeat entries rather than a reciter.
        View footer = row(list, 2);
        footer.findViewById(R.id.rl_reit).performClick();
        // Choice index 2 in the first dialog and index 4 in the second. The results are read back
        // from the stored user below.
        answer(2);
        footer.findViewById(R.id.rl_repeat).performClick();
        answer(4);
        assertEquals("2", ShareDataDb.getInstance().queryUser().getSpPlayType());
        assertEquals(10000, ShareDataDb.getInstance().queryUser().getRePlaySp());
        assertEquals("Play on into the next chapter", text(footer, R.id.tv_repeat));
    }
}
