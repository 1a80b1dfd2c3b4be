package com.jalderix.muslim.quran;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.base.library.easyrecyclerview.EasyRecyclerView;
import com.base.library.retrofit_rx.http.HttpManager;
import com.base.share_data.ShareSparse;
import com.base.share_data.user.User;
import com.jalderix.muslim.common.downloadScripture.bean.Book;
import com.jalderix.muslim.common.downloadScripture.bean.ScriptureCatalog;
import com.jalderix.muslim.common.downloadScripture.db.ScriptureCatalogDb;
import com.jalderix.muslim.common.downloadScripture.db.ScriptureDb;
import com.jalderix.muslim.quran.common.db.ScriptureRecordDb;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import standin.StandInServer;

/** The Quran tables emptied, or filled with the stand-in's text as the settings screens store a download. */
public final class QuranTestData {
    /**
     * Every screen started through start() is kept here until closeAll closes it.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    public static User user() {
        return (User) ShareSparse.getValueBy(ShareSparse.USER);
    }

    public static void clear() {
        ScriptureDb.getInstance().delete();
        ScriptureCatalogDb.getInstance().delete();
        ScriptureRecordDb.getInstance().delete();
    }

    /** Stores the chapters for these codes and makes them the user's choice. */
    public static User download(StandInServer server, String mp3, String phonetic, String translation) throws Exception {
        // The tables are emptied first so only the downloaded chapters remain.
        clear();
        // The codes go into the URL as given; an empty code gives an empty parameter.
        String url = server.url() + "quran?mp3_lang=" + mp3 + "&phonetic_lang=" + phonetic + "&translation_lang=" + translation;
        // A blocking call on the test thread, so the tables are filled before the method returns.
        String book = HttpManager.client(10, null).newCall(new Request.Builder().url(url).build()).execute().body().string();
        for (ScriptureCatalog sura : JSON.parseObject(book, Book.class).getSuras()) {
            ScriptureCatalogDb.getInstance().save(sura);
            // Each chapter is stored together with its own verses.
            ScriptureDb.getInstance().save(sura.getAyas());
        }
        // The codes are set on the shared user so the screens read the ones that match the stored
        // text.
        User user = user();
        user.setMp3(mp3);
        user.setTransliteration(phonetic);
        user.setTranslate(translation);
        return user;
    }

    /**
     * Starts a screen with that intent (null: none). The event bus and the theme keep their listeners for the
     * whole test run, so every screen a test starts is closed after it with closeAll.
     */
    public static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller;
    }

    public static void closeAll() {
        // The list is cleared afterwards so a second closeAll does not close the same screens
        // again.
        for (ActivityController<?> controller : started) controller.close();
        started.clear();
    }

    /** The row at that adapter position, scrolled into view. */
    public static View row(EasyRecyclerView list, int position) {
        RecyclerView recycler = list.getRecyclerView();
        // The holder exists only once the row is laid out. Without the scroll and the idle,
        // findViewHolderForAdapterPosition returns null and itemView throws.
        recycler.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }
}
