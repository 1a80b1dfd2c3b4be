/*
 * Opens the GIF page of SelectImageActivity, taps the first GIF and tests the preview dialog this
 * opens. The share button stays disabled until the file is written to Gif/lantern.gif under the
 * app's external files, and the ArcProgress then ends at the file's byte length and hides. Sharing
 * sends a FileProvider URI to the chosen app. Downloading copies the file into Muslim/Gif on
 * external storage once storage permissions are granted. The second test first points the item at
 * a path the server lacks, so the next opening must fetch the file again. Both tests reach the
 * list and the dialog through gifs and openLantern.
 */
package com.sylalor.pro.imuslim.azan.portion.greetingCards.image.gif;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.base.library.easyrecyclerview.EasyRecyclerView;
import com.sylalor.pro.imuslim.azan.portion.R;
import com.sylalor.pro.imuslim.azan.portion.greetingCards.SelectImageActivity;
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.customView.circleProgress.ArcProgress;
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.model.bean.Pictures;
import com.sylalor.pro.imuslim.azan.portion.greetingCards.image.SelectImageAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.StandInServerRule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInServerRule.await;
import static com.sylalor.pro.imuslim.azan.portion.azkar.AzkarFragmentTest.addShareApp;

/** GIF preview: downloaded into Gif/ with the arc's progress (again after a failed download), shared through the FileProvider, saved after the permission. */
@RunWith(RobolectricTestRunner.class)
public class GifPreviewDialogTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void downloadsSharesAndSavesTheGif() throws Exception {
        SelectImageActivity activity = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
        ComponentName chat = addShareApp(activity);
        Dialog preview = openLantern(gifs(activity));
        View share = preview.findViewById(R.id.share_gif_btn);
        // Right after opening, the download has not finished, so sharing is still disabled.
        assertFalse(share.isEnabled());

        await(share::isEnabled);
        File gif = new File(activity.getExternalFilesDir(null), "Gif/lantern.gif");
        ArcProgress arc = preview.findViewById(R.id.gif_ProgressBar);
        // Progress is counted in bytes: it equals the file's length and the arc's max once the
        // download is done.
        assertEquals(gif.length(), arc.getProgress());
        assertEquals(arc.getMax(), arc.getProgress());
        assertEquals(View.INVISIBLE, arc.getVisibility());

        share.performClick();
        // The share dialog is fetched right after the click; the idle that follows lays out its
        // rows so position 0 has a view holder.
        RecyclerView apps = ((EasyRecyclerView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.azkar_report_dialog_share_apps_RecyclerView)).getRecyclerView();
        shadowOf(Looper.getMainLooper()).idle();
        apps.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(chat, sent.getComponent());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.sylalor.pro.imuslim.azan.fileprovider/external_files/Gif/lantern.gif", stream.toString());

        // Both storage permissions are granted just before the download click, so the save runs
        // with them held.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        preview.findViewById(R.id.download_gif_btn).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "Muslim/Gif/lantern.gif");
        // The copy is written asynchronously, so the test waits for equal sizes before comparing
        // the bytes.
        await(() -> saved.length() == gif.length());
        assertArrayEquals(Files.readAllBytes(gif.toPath()), Files.readAllBytes(saved.toPath()));
        await(() -> activity.getString(R.string.greeting_cards_download_successful).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedDownloadIsFetchedAgainOnTheNextOpening() throws Exception {
        SelectImageActivity activity = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
        RecyclerView gifs = gifs(activity);
        // The URL is changed on the adapter's own item, so the next tap downloads from whatever
        // this bean holds.
        Pictures lantern = ((SelectImageAdapter) gifs.getAdapter()).getItem(0);
        String url = lantern.getImg_gif();
        // The first time the server has no such file, so the download fails
        lantern.setImg_gif(server.server().url() + "gone/lantern.gif");
        // The failed preview is closed before reopening, so openLantern returns the new dialog.
        openLantern(gifs).dismiss();

        // Both URLs end in lantern.gif and so target the same local file; the test passes only if
        // the second opening downloads again.
        lantern.setImg_gif(url);
        Dialog preview = openLantern(gifs);
        View share = preview.findViewById(R.id.share_gif_btn);
        await(share::isEnabled);
        File gif = new File(activity.getExternalFilesDir(null), "Gif/lantern.gif");
        assertTrue(gif.length() > 0);
        // Max equals the size of the file on disk, which shows that the second opening measured a
        // full download.
        assertEquals(((ArcProgress) preview.findViewById(R.id.gif_ProgressBar)).getMax(), gif.length());
    }

    /**
     * Moves the pager to page 1 and idles so its fragment has a view. It then waits until that
     * page's adapter holds the two GIFs the server lists.
     */
    private static RecyclerView gifs(SelectImageActivity activity) throws Exception {
        ViewPager pager = activity.findViewById(R.id.notice_viewPager);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView gifs = ((EasyRecyclerView) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView()
                .findViewById(R.id.greeting_image_RecyclerView)).getRecyclerView();
        await(() -> gifs.getAdapter().getItemCount() == 2);
        return gifs;
    }

    /**
     * The click goes to the image_item view inside the row, not to the row itself; the latest
     * dialog is then taken to be the preview.
     */
    private static Dialog openLantern(RecyclerView gifs) {
        shadowOf(Looper.getMainLooper()).idle();
        gifs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_item).performClick();
        return ShadowDialog.getLatestDialog();
    }
}
