package com.jalderix.muslim.common.downloadScripture.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteConstraintException;

import com.jalderix.muslim.common.downloadScripture.bean.Book;
import com.jalderix.muslim.common.downloadScripture.bean.Scripture;
import com.jalderix.muslim.common.downloadScripture.bean.ScriptureCatalog;
import com.jalderix.muslim.quran.common.utils.ScriptureParseUtil;
import com.jalderix.muslim.quran.set.language.SetLanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Quran tab's chapter list and the reader's verse list, on the "muslim" database, and a downloaded text stored there.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptureQueryTest {

    /**
     * Fills the display id, title, number and a few fixed values; every other field is null.
     */
    private static ScriptureCatalog catalog(String displayId, String title, int number) {
        return new ScriptureCatalog(displayId, title, title, number, 7, title,
                null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * Keeps the order, so the assertions also check the sort.
     */
    private static List<String> ids(List<ScriptureCatalog> catalogs) {
        List<String> ids = new ArrayList<>();
        for (ScriptureCatalog catalog : catalogs) ids.add(catalog.getDisplay_id());
        return ids;
    }

    @Test
    public void catalogByLanguageInChapterOrderFallingBackToArabicOrEnglish() {
        ScriptureCatalogDb db = ScriptureCatalogDb.getInstance();
        // Starts from an empty table, so only the rows saved here count.
        db.delete();
        // en_2 is saved before en_1, so the order of the result must come from the chapter number,
        // not the insertion order.
        db.save(Arrays.asList(catalog("en_2", "The Cow", 2), catalog("en_1", "The Opening", 1),
                catalog("ar_1", "Al-Fatiha", 1), catalog("id_1", "Pembukaan", 1)));

        assertEquals(Arrays.asList("en_1", "en_2"), ids(db.queryAll("en")));
        assertEquals(Arrays.asList("id_1"), ids(db.queryAll("id")));
        // no French rows: English; a code holding "ar" with no rows: Arabic
        assertEquals(Arrays.asList("en_1", "en_2"), ids(db.queryAll("fr")));
        // The code holds "ar" and has no rows of its own, so the Arabic rows are used.
        assertEquals(Arrays.asList("ar_1"), ids(db.queryAll("ar_eg")));
        // the daily verse looks its chapter up by number, with the same fallback
        assertEquals("The Cow", db.queryBy("fr", "2").getTitle());
        assertEquals("Pembukaan", db.queryBy("id", "1").getTitle());
        // two English translations of chapter 2: the first row, not an error
        db.save(catalog("en_GB_2", "The Cow", 2));
        assertEquals("The Cow", db.queryBy("fr", "2").getTitle());
    }

    /**
     * The uuid is the language key plus "|sura:aya"; the text joins key, title and aya so each
     * verse is distinct.
     */
    private static Scripture verse(String key, String suraTitle, int sura, String aya) {
        Scripture verse = new Scripture();
        verse.setUuid(key + "|" + sura + ":" + aya);
        verse.setSura_title(suraTitle);
        verse.setSura_number(sura);
        verse.setAya_number(aya);
        verse.setQuran(key + suraTitle + aya);
        return verse;
    }

    @Test
    public void versesByChapterAndLanguageKey() {
        ScriptureDb db = ScriptureDb.getInstance();
        db.delete();
        // Adds a verse under another key and one from another chapter, so both filters are
        // checked.
        db.save(Arrays.asList(verse("afasy|en|en", "The Opening", 1, "1"), verse("afasy|en|en", "The Opening", 1, "2"),
                verse("afasy|en|fr", "The Opening", 1, "1"), verse("afasy|en|en", "The Cow", 2, "1")));

        // Selects by chapter title and key; the result comes back in aya order.
        List<Scripture> verses = db.queryAll("The Opening", "afasy|en|en");
        assertEquals(2, verses.size());
        assertEquals("afasy|en|en|1:1", verses.get(0).getUuid());
        assertEquals("afasy|en|en|1:2", verses.get(1).getUuid());
        // a key already downloaded is not downloaded again
        assertEquals(3, db.queryCountBy("afasy|en|en"));
        assertEquals(0, db.queryCountBy("afasy|en|de"));
    }

    @Test
    public void aDownloadIsReadPastFieldsTheAppDoesNotUseAndItsVersesStoredAllOrNone() {
        // Single-quoted JSON with null and unused fields; aya_number arrives as the number 1 and
        // is read as the string "1".
        Book book = ScriptureParseUtil.parseScripture("{'list':'suras','suras':[{'display_id':'en_1','place':null,"
                + "'title':'Al-Fatihah','number':1,'ayas':[{'uuid':'r|t|en|1|1','sajda':null,'quran':'q1','aya_number':1}]}]}");
        assertEquals("Al-Fatihah", book.getSuras().get(0).getTitle());
        assertEquals("q1", book.getSuras().get(0).getAyas().get(0).getQuran());
        assertEquals("1", book.getSuras().get(0).getAyas().get(0).getAya_number());

        // the second chapter's verse, with no key, fails the save: none of the key's verses stay, so choosing it
        // again offers the download instead of the part stored
        ScriptureDb.getInstance().delete();
        try {
            // The second chapter's verse has no uuid, which breaks a constraint partway through
            // the save.
            SetLanguageActivity.ScriptureSaver.INSTANCE.saveScripture("{'suras':[{'display_id':'en_1','number':1,"
                    + "'ayas':[{'uuid':'r|t|en|1|1'}]},{'display_id':'en_2','number':2,'ayas':[{'quran':'q2'}]}]}");
            fail();
        } catch (SQLiteConstraintException expected) {
        }
        // Zero rows: the first chapter's verse, saved before the failure, was rolled back too.
        assertEquals(0, ScriptureDb.getInstance().queryCountBy("r|t|en"));
    }
}
