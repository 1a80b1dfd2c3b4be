/*
 * Opens WallpaperActivity with one cached wallpaper in WallpaperDb and waits for the list to fill.
 * It checks that a click on the second item starts PreviewWallPaperActivity with that wallpaper's
 * address and name. The preview is then run with the write permission granted, and its bottom bar
 * must save exactly one non-empty file to the app's pictures folder.
 */
package com.jalderix.muslim.today.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInServerRule.await;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.base.library.easyrecyclerview.EasyRecyclerView;
import com.jalderix.muslim.today.common.bean.Wallpaper;
import com.jalderix.muslim.today.common.db.WallpaperDb;
import com.sylalor.pro.imuslim.azan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.StandInServerRule;

/**
 * The wallpaper grid from index_wallpapers, and the chosen wallpaper's preview saving it to the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void chosenWallpaperIsPreviewedAndDownloaded() throws InterruptedException {
        // WallpaperDb is emptied first, so the list starts from the single wallpaper saved next.
        WallpaperDb.getInstance().delete();
        // a cached copy of the first wallpaper shows until the server's list replaces it
        WallpaperDb.getInstance().save(new Wallpaper(null, "1", "Kaaba at dawn", server.server().url() + "files/today/wallpapers/kaaba.jpg",
                0, "0", null, null, null, null));
        WallpaperActivity grid = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        RecyclerView list = ((EasyRecyclerView) grid.findViewById(R.id.erc)).getRecyclerView();
        // The wait ends only when there are 4 items and the second row is laid out, so the click
        // below has a view to act on.
        await(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent preview = shadowOf(grid).getNextStartedActivity();
        assertEquals(PreviewWallPaperActivity.class.getName(), preview.getComponent().getClassName());
        // The second item is the server's Madinah wallpaper, so its address and name reach the
        // preview as "img_path" and "name".
        assertEquals(server.server().url() + "files/today/wallpapers/madinah.jpg", preview.getStringExtra("img_path"));
        assertEquals("Prophet's Mosque", preview.getStringExtra("name"));

        // The write permission is granted before the preview is built, so the save below runs with
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreviewWallPaperActivity activity = Robolectric.buildActivity(PreviewWallPaperActivity.class, preview).setup().get();
        activity.findViewById(R.id.ll_bottom).performClick();
        await(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // The test waits for the "Saved" toast, then expects exactly one file in the pictures
        // folder.
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}
