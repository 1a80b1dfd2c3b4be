/*
 * Saves four records through `saveOrUpdate` and checks the two per-user queries. `queryFvAll`
 * returns the user's favourites and `queryNoteAll` the user's notes. Record c is no favourite and
 * has an empty note, and record d belongs to u2, so neither appears in u1's lists.
 */
package com.jalderix.muslim.quran.common.db;

import static org.junit.Assert.assertEquals;

import com.jalderix.muslim.common.downloadScripture.bean.ScriptureRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The favourites list and the notes list of one user.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptureRecordDbTest {

    /**
     * Maps records to their verse keys, keeping the order the query returned.
     */
    private static List<String> verses(List<ScriptureRecord> records) {
        List<String> verses = new ArrayList<>();
        for (ScriptureRecord record : records) verses.add(record.getQuran());
        return verses;
    }

    @Test
    public void favouritesByFavouriteTimeAndNotesByNoteTime() {
        ScriptureRecordDb db = ScriptureRecordDb.getInstance();
        db.delete();
        db.saveOrUpdate(new ScriptureRecord("a", "u1", "first note", 100, true, 200, false, 0, null, null, null, null));
        db.saveOrUpdate(new ScriptureRecord("b", "u1", "second note", 300, true, 100, false, 0, null, null, null, null));
        db.saveOrUpdate(new ScriptureRecord("c", "u1", "", 50, false, 50, true, 50, null, null, null, null));
        db.saveOrUpdate(new ScriptureRecord("d", "u2", "other user", 10, true, 10, false, 0, null, null, null, null));

        // The two queries put a and b in opposite orders, so each list follows its own time field.
        assertEquals(Arrays.asList("b", "a"), verses(db.queryFvAll("u1")));
        assertEquals(Arrays.asList("a", "b"), verses(db.queryNoteAll("u1")));
    }
}
