/*
 * Launches `MainActivity` and clicks through its settings drawer. Each test checks what an entry
 * saves, or which screen its intent names. Some intents are followed by building that activity
 * with `follow`. `drawer()` must run before `opens`, because it sets `main`. `BaseApi.BASE_URL` is
 * a mutable static, so its value is captured when the test instance is created and put back after
 * every test.
 */
package com.jalderix.muslim.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.base.library.retrofit_rx.Api.BaseApi;
import com.base.share_data.ShareSparse;
import com.base.share_data.share_msg.ShareDataDb;
import com.base.share_data.user.User;
import com.jalderix.muslim.common.dialog.ChoiceDialog;
import com.jalderix.muslim.main.MainActivity;
import com.jalderix.muslim.set.about.AboutActivity;
import com.jalderix.muslim.set.about.FixBaseUrlActivity;
import com.jalderix.muslim.set.feedback.FeedbackActivity;
import com.jalderix.muslim.today.common.db.ClockDb;
import com.sylalor.pro.imuslim.azan.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServerRule;

/**
 * The settings drawer of the main screen: the prayer-time pickers, share, sign-in and my azkar, and the
 * feedback and about screens it opens, with the hidden base-URL editor behind the about logo.
 */
@RunWith(RobolectricTestRunner.class)
public class SetLinearLayoutViewTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * JUnit makes a new instance for each test, so this holds the value from before that test
     * changed anything.
     */
    private final String baseUrl = BaseApi.BASE_URL;
    /**
     * The shared user object that the drawer reads and writes, used to check fields that are not
     * read from the database.
     */
    private final User user = (User) ShareSparse.getValueBy(ShareSparse.USER);

    @After
    public void restoreBaseUrl() {
        BaseApi.BASE_URL = baseUrl;
    }

    private ActivityController<MainActivity> main;

    /**
     * Clears the stored prayer clocks so that building the activity computes them again. Sets
     * `main`, which `opens` relies on.
     */
    private View drawer() {
        ClockDb.getInstance().delete();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get().findViewById(R.id.set_view);
    }

    /**
     * Clicks `view` and returns the intent the click started, or null if it started nothing.
     */
    private Intent opens(View view) {
        view.performClick();
        return shadowOf(main.get()).getNextStartedActivity();
    }

    /** Starts the screen that a drawer entry opens, as the system would. */
    private <T extends Activity> T follow(Class<T> screen, Intent intent) {
        // Fails early if the intent names a different screen from the one about to be built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void asrPickerSavesTheUserAndReschedulesThePrayers() {
        View drawer = drawer();
        assertEquals("Shafii", text(drawer, R.id.tv_asr_content));
        // Index 3 in the clock table is taken as the Asr entry, and its time is kept for
        // comparison.
        long asr = ClockDb.getInstance().queryAll().get(3).getClockTime();

        drawer.findViewById(R.id.rl_asr).performClick();
        ChoiceDialog dialog = (ChoiceDialog) ShadowDialog.getLatestDialog();
        ViewGroup choices = dialog.findViewById(R.id.rg);
        // Child 1 is the Hanafi option. It is stored as juristic method 1.
        choices.getChildAt(1).performClick();
        dialog.findViewById(R.id.tv_ok).performClick();

        assertEquals("Hanafi", text(drawer, R.id.tv_asr_content));
        assertEquals(1, ShareDataDb.getInstance().queryUser().getAsrJuristic());
        assertEquals(2, user.getRefresh());
        // The rescheduled Asr must be later, as the Hanafi reckoning puts Asr later than the
        // Shafii one.
        assertTrue(ClockDb.getInstance().queryAll().get(3).getClockTime() > asr);
    }

    @Test
    public void drawerSharesSignsInAndOpensMyAzkarOnceLoggedIn() {
        View drawer = drawer();
        // My azkar stays hidden until a user is logged in.
        assertEquals(View.GONE, drawer.findViewById(R.id.tv_azaka).getVisibility());
        // The share click starts a chooser whose wrapped intent, in `EXTRA_INTENT`, carries the
        // download link.
        Intent share = opens(drawer.findViewById(R.id.tv_share)).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.get().getString(com.base.library.R.string.app_downloadUrl), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("com.base.muslim.user.login.SignUpActivity",
                opens(drawer.findViewById(R.id.tv_sign_tag)).getComponent().getClassName());
        // Only a user name is entered before submitting the login screen.
        Activity login = follow(com.base.muslim.user.login.LoginActivity.class, opens(drawer.findViewById(R.id.tv_login_tag)));
        ((EditText) login.findViewById(R.id.etv_user_name)).setText("Amina");
        login.findViewById(R.id.btn_user_submit).performClick();

        // Pausing and resuming lets the drawer re-read the user: the login links disappear and the
        // name shows.
        main.pause().resume();
        assertEquals(View.GONE, drawer.findViewById(R.id.ll_login_tag).getVisibility());
        assertEquals("Amina", text(drawer, R.id.tv_user_name));
        assertEquals("com.base.muslim.user.login.ModifyUserActivity",
                opens(drawer.findViewById(R.id.rl_user_tag)).getComponent().getClassName());
        assertEquals("com.sylalor.pro.imuslim.azan.portion.azkar.myAzkar.MyAzkarActivity",
                opens(drawer.findViewById(R.id.tv_azaka)).getComponent().getClassName());
    }

    @Test
    public void feedbackGoesIntoAMailAndAnEmptyOneIsRefused() {
        FeedbackActivity feedback = follow(FeedbackActivity.class, opens(drawer().findViewById(R.id.feed_back)));
        // An empty form only raises a toast, and the screen stays open.
        feedback.findViewById(R.id.tv_send).performClick();
        assertEquals("Please write your feedback", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.etv_sug)).setText("Add Hijri dates");
        ((EditText) feedback.findViewById(R.id.etv_contant)).setText("a@b.example");
        feedback.findViewById(R.id.tv_send).performClick();
        // Sending starts a chooser that wraps a `mailto:` `SENDTO` intent.
        Intent mail = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@muslim.example", mail.getDataString());
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is the suggestion, then "\n From: ", then the contact text.
        assertEquals("Add Hijri dates\n From: a@b.example", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void seventhLogoTapOpensTheBaseUrlEditor() {
        AboutActivity about = follow(AboutActivity.class, opens(drawer().findViewById(R.id.tv_about)));
        assertEquals("1.0", text(about.getWindow().getDecorView(), R.id.tv_version));
        about.findViewById(R.id.tv_update).performClick();
        assertEquals("market://details?id=com.sylalor.pro.imuslim.azan", shadowOf(about).getNextStartedActivity().getDataString());
        // Six taps must open nothing, which the null next intent confirms. The seventh tap opens
        // the base-URL editor.
        for (int tap = 1; tap <= 6; tap++) about.findViewById(R.id.iv_wl_logo).performClick();
        assertEquals(null, shadowOf(about).getNextStartedActivity());
        about.findViewById(R.id.iv_wl_logo).performClick();

        FixBaseUrlActivity fix = follow(FixBaseUrlActivity.class, shadowOf(about).getNextStartedActivity());
        EditText url = fix.findViewById(R.id.etv_url);
        assertEquals(baseUrl, url.getText().toString());
        // An empty URL is refused and `BASE_URL` is left unchanged.
        url.setText("");
        fix.findViewById(R.id.tv_fix).performClick();
        assertEquals("Please enter a URL", ShadowToast.getTextOfLatestToast());
        assertEquals(baseUrl, BaseApi.BASE_URL);
        assertFalse(fix.isFinishing());

        url.setText("http://test-server.example/");
        fix.findViewById(R.id.tv_fix).performClick();
        // The new URL replaces the static value for the whole process until `restoreBaseUrl` runs.
        assertNotEquals(baseUrl, BaseApi.BASE_URL);
        assertEquals("http://test-server.example/", BaseApi.BASE_URL);
        assertTrue(fix.isFinishing());
        // Runs any work that finishing the editor posted to the main looper, before the test ends.
        ShadowLooper.idleMainLooper();
    }
}
