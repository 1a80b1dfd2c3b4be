/*
 * Drives `ScriptureDetailActivity`, the verse reader, on chapters fetched from the server rule and
 * stored through `QuranTestData.download`. `open` starts the reader for a chapter with `ph` -1,
 * and `verses` waits until the adapter holds the expected verse count, since verses load
 * asynchronously. The tests cover text, tajweed colours, night mode, the chapter drawer and saved
 * progress; playback with repeats and continuing into the next chapter; recovery after the player
 * fails; and favourite, read, note and share. `day` runs after each test and closes the screens it
 * started. It also puts the theme back to day so a night-mode test does not carry over.
 */
package com.jalderix.muslim.quran.detail;

import static com.jalderix.muslim.quran.QuranTestData.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInServerRule.await;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.library.easyrecyclerview.EasyRecyclerView;
import com.base.library.utils.AbStrUtil;
import com.base.muslim.theme.ThemeManager;
import com.base.share_data.share_msg.ShareDataDb;
import com.base.share_data.user.User;
import com.jalderix.muslim.common.downloadScripture.bean.ScriptureRecord;
import com.jalderix.muslim.quran.QuranTestData;
import com.jalderix.muslim.quran.common.db.ScriptureRecordDb;
import com.jalderix.muslim.quran.detail.detail.ScriptureDetailAdapter;
import com.jalderix.muslim.quran.note.NoteActivity;
import com.sylalor.pro.imuslim.azan.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import standin.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class ScriptureDetailActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @After
    public void day() {
        QuranTestData.closeAll();
        ThemeManager.setMode(ThemeManager.ThemeMode.DAY);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    public static ActivityController<ScriptureDetailActivity> open(String title, String clId) {
        Intent intent = new Intent().putExtra("title", title).putExtra("clId", clId).putExtra("ph", -1);
        // Started through `QuranTestData` so `closeAll` in `day` closes it.
        return QuranTestData.start(ScriptureDetailActivity.class, intent);
    }

    public static ScriptureDetailAdapter verses(ScriptureDetailActivity reader, int count) throws InterruptedException {
        ScriptureDetailAdapter adapter = (ScriptureDetailAdapter) ((EasyRecyclerView) reader.findViewById(R.id.erc)).getAdapter();
        // `getCount` counts verses only. A header, when present, shifts list positions by one, so
        // list row 1 shows item 0.
        await(() -> adapter.getCount() == count);
        return adapter;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void readerShowsTheChosenTextTajweedDrawerNightAndSavesProgress() throws Exception {
        // Downloads the chapters for these reciter, phonetic and translation codes and stores them
        // before the reader opens.
        QuranTestData.download(server.server(), "reciter_a", "en_tr", "en");
        ActivityController<ScriptureDetailActivity> controller = open("Al-Ikhlas", "en_112");
        ScriptureDetailActivity reader = controller.get();
        EasyRecyclerView list = reader.findViewById(R.id.erc);
        ScriptureDetailAdapter adapter = verses(reader, 4);
        // Colour rules arrive apart from the verses, so the spans are only checked once rules
        // exist.
        await(() -> !adapter.getColorRules().isEmpty());
        assertEquals(1, adapter.getHeaderCount());
        // Both the phonetic and the translation line start with the verse number 1.
        assertEquals("1Qul huwal laahu ahad", text(row(list, 1), R.id.tv_explain));
        assertEquals("1Say: He is God, the One.", text(row(list, 1), R.id.tv_translate));
        Spanned coloured = (Spanned) ((TextView) row(list, 2).findViewById(R.id.tv_quran)).getText();
        assertEquals(2, coloured.getSpans(0, coloured.length(), ForegroundColorSpan.class).length);

        reader.findViewById(R.id.iv_day_night).performClick();
        // The theme switch is applied on the main looper before colours are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ThemeManager.ThemeMode.NIGHT, ThemeManager.getMode());
        assertEquals(reader.getResources().getColor(com.base.library.R.color.c_CC334139_night),
                ((TextView) row(list, 1).findViewById(R.id.tv_translate)).getCurrentTextColor());

        reader.findViewById(R.id.iv_chapter).performClick();
        EasyRecyclerView chapters = reader.findViewById(R.id.erc_chapter);
        // The drawer marks the open chapter, Al-Ikhlas at row 2, as hovered.
        assertTrue(row(chapters, 2).findViewById(R.id.tv_name).isHovered());
        row(chapters, 3).performClick();
        // Choosing row 3 reloads the same adapter with the next chapter's five verses.
        verses(reader, 5);
        assertEquals("Al-Falaq", adapter.getItem(0).getSura_title());

        int first = ((LinearLayoutManager) list.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
        controller.pause();
        // Pausing saves the progress as title, first visible position and chapter id joined by
        // `&`.
        assertEquals("Al-Falaq&" + first + "&en_113", ShareDataDb.getInstance().queryUser().getScriptureProgressP());
    }

    @Test
    public void verseDownloadsPlaysRepeatsAndGoesOnToTheLastVerseThenTheNextChapter() throws Exception {
        // Each source reports 1000 ms, so one second of looper time finishes one play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        User user = QuranTestData.download(server.server(), "reciter_a", "en_tr", "en");
        user.setRePlaySp(2);
        // Two plays per verse and play type "2"; under these settings the test expects playback to
        // go past the chapter's end.
        user.setSpPlayType("2");
        ScriptureDetailActivity reader = open("Al-Ikhlas", "en_112").get();
        ScriptureDetailAdapter adapter = verses(reader, 4);
        EasyRecyclerView list = reader.findViewById(R.id.erc);
        // List row 3 is item 2 because of the header.
        row(list, 3).findViewById(R.id.iv_play).performClick();
        await(() -> adapter.getItem(2).getPlayState() == 1);
        assertTrue(row(list, 3).findViewById(R.id.iv_play).isHovered());

        // the second play of the verse, then the last verse, which the chapter's title header once made it skip
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, adapter.getItem(2).getPlayState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(3, adapter.getItem(2).getPlayState());
        await(() -> adapter.getItem(3).getPlayState() == 1);

        // Two more seconds finish the last verse's two plays; then the next chapter loads and its
        // first verse plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        await(() -> adapter.getCount() == 5 && adapter.getItem(0).getPlayState() == 1);
        assertEquals("Al-Falaq", adapter.getItem(0).getSura_title());
    }

    @Test
    public void aVerseThePlayerFailsOnStopsAndTheNextVersePlaysToItsEnd() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        User user = QuranTestData.download(server.server(), "reciter_a", "en_tr", "en");
        user.setRePlaySp(1);
        user.setSpPlayType("0");
        ScriptureDetailActivity reader = open("Al-Ikhlas", "en_112").get();
        ScriptureDetailAdapter adapter = verses(reader, 4);
        EasyRecyclerView list = reader.findViewById(R.id.erc);
        // Playback reads a local file named from the verse's mp3 URL via `http2String`, under the
        // external files directory. Registering an exception on that path makes the first verse's
        // player fail.
        File first = new File(reader.getExternalFilesDir(null), AbStrUtil.http2String(adapter.getItem(0).getMp3()) + ".mp3");
        ShadowMediaPlayer.addException(DataSource.toDataSource(first.getAbsolutePath()), new IllegalStateException());
        row(list, 1).findViewById(R.id.iv_play).performClick();
        // The failed verse must end in state 3 rather than stay playing.
        await(() -> adapter.getItem(0).getPlayState() == 3);

        // the player that replaces the failed one tells the end of the next verse too
        row(list, 2).findViewById(R.id.iv_play).performClick();
        await(() -> adapter.getItem(1).getPlayState() == 1);
        // One second ends this verse's single play, and its button must no longer be marked as
        // playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(3, adapter.getItem(1).getPlayState());
        assertFalse(row(list, 2).findViewById(R.id.iv_play).isHovered());
    }

    @Test
    public void favouriteAndReadToggleNoteIsSavedAndShared() throws Exception {
        // Empty reciter and phonetic codes; with these the reader shows no header, so row 0 is
        // item 0.
        QuranTestData.download(server.server(), "", "", "en");
        ScriptureDetailActivity reader = open("Al-Fatihah", "en_1").get();
        EasyRecyclerView list = reader.findViewById(R.id.erc);
        ScriptureDetailAdapter adapter = verses(reader, 7);
        assertEquals(0, adapter.getHeaderCount());
        // The verse text is the key `ScriptureRecordDb.queryBy` looks the record up by.
        String verse = adapter.getItem(0).getQuran();
        View favourite = row(list, 0).findViewById(R.id.iv_fv);
        favourite.performClick();
        assertTrue(favourite.isHovered());
        assertTrue(ScriptureRecordDb.getInstance().queryBy(verse).getFavorite());
        // A second tap clears the favourite and shows the removed toast.
        favourite.performClick();
        assertFalse(ScriptureRecordDb.getInstance().queryBy(verse).getFavorite());
        assertEquals(reader.getString(R.string.fv_no_suc), ShadowToast.getTextOfLatestToast());
        row(list, 0).findViewById(R.id.iv_read).performClick();
        assertTrue(ScriptureRecordDb.getInstance().queryBy(verse).getRead());

        row(list, 0).findViewById(R.id.iv_note).performClick();
        // The note editor is built from the reader's recorded intent and tracked for `closeAll`.
        NoteActivity editor = QuranTestData.start(NoteActivity.class, shadowOf(reader).getNextStartedActivity()).get();
        ((EditText) editor.findViewById(R.id.etv_content)).setText("Said before every prayer");
        editor.findViewById(R.id.tv_done).performClick();
        // Saving the note and finishing the editor run on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        ScriptureRecord record = ScriptureRecordDb.getInstance().queryBy(verse);
        assertEquals("Said before every prayer", record.getNote());
        // Adding a note keeps the earlier read flag set on the same record.
        assertTrue(record.getRead() && editor.isFinishing());
        assertTrue(row(list, 0).findViewById(R.id.iv_note).isHovered());

        row(list, 0).findViewById(R.id.iv_share).performClick();
        // Sharing goes through a chooser, so the text is in the intent wrapped as `EXTRA_INTENT`;
        // it ends with the app's download URL string.
        Intent share = shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(verse + "\n1\n1In the name of God, the Most Gracious, the Most Merciful.\n"
                + reader.getString(com.base.library.R.string.app_downloadUrl), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
