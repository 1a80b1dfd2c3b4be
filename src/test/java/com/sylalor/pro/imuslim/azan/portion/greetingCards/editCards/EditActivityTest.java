/*
 * Drives EditActivity under Robolectric with native graphics on a 360x640 dp xhdpi screen. The
 * setup gives the editor a picture bean and a text bean whose image URLs point at the rule's
 * server, then waits until both images have loaded, so every test starts with real drawables. One
 * test checks that the editor controls change both the card's TextView and the text image. Another
 * checks that sending writes a JPEG the size of the card layout and offers it to a share app. The
 * last checks that Back asks for confirmation. The helpers idle the main looper around taps so
 * list rows exist before a click and the click's posted work has run after it.
 */
package com.sylalor.pro.imuslim.azan.portion.greetingCards.editCards;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.library.easyrecyclerview.EasyRecyclerView;
import com.sylalor.pro.imuslim.azan.portion.R;
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.model.bean.Pictures;
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.model.bean.Text;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import standin.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInServerRule.await;
import static com.sylalor.pro.imuslim.azan.portion.azkar.AzkarFragmentTest.addShareApp;

/** Card editor: font, colour, opacity, shadow and alignment on the card; send saves the watermarked card and shares it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditActivityTest {
    /**
     * Each test gets its own server; url() is the prefix for the wallpaper and text-image paths
     * set in openEditor.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();
    /**
     * Set by openEditor before every test and read by the helpers and tests below.
     */
    private EditActivity activity;
    private TextView cardText;
    private ImageView textImage;

    @Before
    public void openEditor() throws Exception {
        Pictures picture = new Pictures();
        picture.setPicture(server.server().url() + "cards/wallpaper/eid_night.jpg");
        // The white the first test expects on both the text and the text image comes from this
        // colour.
        picture.setText_color("#FFFFFF");
        Text text = new Text();
        text.setClifford_original("عيد مبارك");
        text.setClifford_text_img(server.server().url() + "cards/text/eid_mubarak.png");
        // The extras use the keys "picture_bean" and "text_bean"; setup() runs the activity
        // through create, start and resume before any view is looked up.
        activity = Robolectric.buildActivity(EditActivity.class,
                new Intent().putExtra("picture_bean", picture).putExtra("text_bean", text)).setup().get();
        cardText = activity.findViewById(R.id.cards_text);
        textImage = activity.findViewById(R.id.text_Drag_ImageView);
        ImageView background = activity.findViewById(R.id.bg_imageView);
        // Both images arrive asynchronously, so the getPixel calls in the tests would hit a null
        // or non-bitmap drawable without this wait.
        await(() -> textImage.getDrawable() != null && background.getDrawable() instanceof BitmapDrawable);
    }

    /**
     * The tint is read from a single pixel, so the colour assertions hold only if recolouring
     * reaches pixel (1,1) of the bitmap.
     */
    private int textImageColour() {
        return ((BitmapDrawable) textImage.getDrawable()).getBitmap().getPixel(1, 1);
    }

    /**
     * Called after send, when the latest dialog is the share dialog; the EasyRecyclerView wraps
     * the RecyclerView that holds the app rows.
     */
    private RecyclerView shareApps() {
        return ((EasyRecyclerView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.azkar_report_dialog_share_apps_RecyclerView)).getRecyclerView();
    }

    /**
     * The share list lives in the dialog, not in the activity, so its id is matched first. Idling
     * before the lookup lets layout create the view holder, which would otherwise be null. Idling
     * after the click lets the work it posted run.
     */
    private void clickItem(int list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView items = list == R.id.azkar_report_dialog_share_apps_RecyclerView ? shareApps()
                : ((EasyRecyclerView) activity.findViewById(list)).getRecyclerView();
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editsApplyToTheCardText() {
        assertEquals(Color.WHITE, cardText.getCurrentTextColor());
        assertEquals(Color.WHITE, textImageColour());
        ((SeekBar) activity.findViewById(R.id.Aa_size_SeekBar)).setProgress(40);
        // The progress is applied in sp: at xhdpi with the default font scale, scaledDensity is 2,
        // so 40 becomes 80 pixels.
        assertEquals(40 * activity.getResources().getDisplayMetrics().scaledDensity, cardText.getTextSize(), 0.01);
        // Separately created Typefaces are not comparable objects, so the font is checked by
        // width: the same string, measured at the same size with fonts/indopak.ttf, must match
        // within 0.01.
        clickItem(R.id.select_font_type_recyclerView, 1);
        Paint mono = new Paint();
        mono.setTextSize(cardText.getTextSize());
        mono.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/indopak.ttf"));
        assertEquals(mono.measureText("Eid iii"), cardText.getPaint().measureText("Eid iii"), 0.01);

        // The colour list is only reachable after this button is pressed, so the swatch click
        // comes second.
        activity.findViewById(R.id.Color_btn).performClick();
        clickItem(R.id.color_RecyclerView, 7);
        // Swatch 7 gives 0xFFFF3030, and it must reach both the TextView and the text image.
        assertEquals(0xFFFF3030, cardText.getCurrentTextColor());
        assertEquals(0xFFFF3030, textImageColour());

        activity.findViewById(R.id.Arrangement_btn).performClick();
        // Idling lets the arrangement panel's seek bars and buttons lay out before they are
        // driven.
        shadowOf(Looper.getMainLooper()).idle();
        ((SeekBar) activity.findViewById(R.id.Opacity_SeekBar)).setProgress(50);
        ((SeekBar) activity.findViewById(R.id.Shadow_SeekBar)).setProgress(30);
        activity.findViewById(R.id.right_align_btn).performClick();
        // Opacity progress 50 gives alpha 0.5 on both views, and shadow progress 30 gives a shadow
        // radius of 3.
        assertEquals(0.5f, cardText.getAlpha(), 0.001);
        assertEquals(0.5f, textImage.getAlpha(), 0.001);
        assertEquals(3f, cardText.getShadowRadius(), 0.001);
        // The mask drops the vertical gravity bits, so only the horizontal alignment is compared.
        assertEquals(Gravity.RIGHT, cardText.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void sendSavesTheWatermarkedCardAndSharesIt() throws Exception {
        // The returned component is the one the share intent must target later.
        ComponentName chat = addShareApp(activity);

        File[] saved = send();
        assertEquals(1, saved.length);
        // The saved name must be digits only, followed by .jpg.
        assertTrue(saved[0].getName().matches("\\d+\\.jpg"));
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        Bitmap card = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        View layout = activity.findViewById(R.id.cards_total_layout);
        // The decoded bitmap matches the width and height of cards_total_layout, so the card is
        // saved at the layout's own size.
        assertEquals(layout.getWidth(), card.getWidth());
        assertEquals(layout.getHeight(), card.getHeight());
        // JPEG is lossy, so assertColour allows a small error per channel. Four pixels in from the
        // bottom-right corner must show 0xEDAF00. Four pixels in from the top-left must match
        // pixel (0,0) of the background.
        assertColour(0xEDAF00, card.getPixel(card.getWidth() - 4, card.getHeight() - 4));
        assertColour(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.bg_imageView)).getDrawable())
                .getBitmap().getPixel(0, 0), card.getPixel(4, 4));

        clickItem(R.id.azkar_report_dialog_share_apps_RecyclerView, 0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(chat, sent.getComponent());
        // The file is shared as a content URI under the FileProvider authority, with the
        // external_files root followed by CardsImage and the saved name.
        assertEquals("content://com.sylalor.pro.imuslim.azan.fileprovider/external_files/CardsImage/" + saved[0].getName(),
                sent.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // A second send adds a second file instead of overwriting the first. The new share dialog
        // still lists exactly one app.
        assertEquals(2, send().length);
        assertEquals(1, shareApps().getAdapter().getItemCount());
    }

    @Test
    public void backAsksBeforeLeaving() {
        // Back opens a confirmation dialog instead of finishing; only its confirm button finishes
        // the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * The previous dialog is dismissed first, so the wait below can only succeed on the dialog
     * this send opens. The looper is idled after that, and then the CardsImage folder under the
     * app's external files is listed.
     */
    private File[] send() throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        if (before != null) before.dismiss();
        activity.findViewById(R.id.send_cards_Btn).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        return new File(activity.getExternalFilesDir(null), "CardsImage").listFiles();
    }

    /**
     * Compares blue, green and red in turn and ignores alpha, allowing 12 per channel. For
     * example, 0xEDAF00 against 0xE8B305 passes: blue 0 vs 5, green 175 vs 179, red 237 vs 232.
     */
    private static void assertColour(int expected, int actual) {
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(expected >> shift & 0xff, actual >> shift & 0xff, 12);
        }
    }
}
