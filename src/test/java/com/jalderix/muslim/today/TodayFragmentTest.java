/*
 * Launches the app so it is mid-morning locally, at a place where Dhuhr is the next prayer, and
 * checks the Today tab. The tests cover the times list and alarm, the compass needle, the grid and
 * server recommendations, and pull to refresh locating the device and naming its city. They also
 * cover the platform geocoder path and setting a city by hand. `morning` changes the default time
 * zone and the shared user before every test, and `restoreZone` puts the zone back. Server-backed
 * views are awaited because they fill after the calls return.
 */
package com.jalderix.muslim.today;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInServerRule.await;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;

import com.base.muslim.webview.WebPlayActivity;
import com.base.share_data.ShareSparse;
import com.base.share_data.share_msg.ShareDataDb;
import com.base.share_data.user.User;
import com.google.android.gms.maps.model.LatLng;
import com.jalderix.muslim.common.utils.address.AddressResolver;
import com.jalderix.muslim.common.utils.geometry.QiblaAngle;
import com.jalderix.muslim.main.MainActivity;
import com.jalderix.muslim.main.MainActivityTest;
import com.jalderix.muslim.qibla.QiblaFragment;
import com.jalderix.muslim.qibla.QiblaFragmentTest;
import com.jalderix.muslim.today.common.bean.Clock;
import com.jalderix.muslim.today.common.db.ClockDb;
import com.jalderix.muslim.today.location.SetLocationActivity;
import com.jalderix.muslim.today.prayertime.PrayerTimesActivity;
import com.jalderix.muslim.today.wallpaper.WallpaperActivity;
import com.sylalor.pro.imuslim.azan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import standin.StandInServerRule;

/**
 * The Today tab of the launched app: today's times, the next prayer and its alarm, the compass,
 * the grid and recommendations, and pull to refresh locating the device and naming its city.
 */
@RunWith(RobolectricTestRunner.class)
public class TodayFragmentTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Captured before `morning` changes the default, so `restoreZone` can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private User user;

    /** A time zone where it is about ten in the morning, and a place on its meridian: Dhuhr is next. */
    @Before
    public void morning() {
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Picks the whole-hour offset that makes local time about ten, within -12 to +11. At UTC
        // hour 3: (10 - 3 + 36) % 24 - 12 = 7. At UTC hour 20: 26 % 24 - 12 = -10. Adding 36 keeps
        // the left operand positive before the modulo.
        int offset = (10 - hour + 36) % 24 - 12;
        // Gives a zone ID such as "GMT+7" or "GMT-10". Locale.US keeps the digits ASCII.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", offset)));
        user = (User) ShareSparse.getValueBy(ShareSparse.USER);
        user.setLat(21.4);
        // Fifteen degrees per hour puts the place on its zone's meridian, so solar noon is near
        // local noon and Dhuhr follows ten o'clock.
        user.setLng(offset * 15);
        // The stored Qibla angle that the needle and the Qibla label show.
        user.setNewAngle(90);
        // Cleared so the launch computes today's clocks for this zone and place.
        ClockDb.getInstance().delete();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private MainActivity start() throws InterruptedException {
        MainActivity host = MainActivityTest.launch(new Intent()).get();
        ViewGroup recommends = host.findViewById(R.id.recommends_view);
        // Waiting for five rows ensures the server's recommendations have arrived before any test
        // clicks them.
        await(() -> recommends.getChildCount() == 5);
        return host;
    }

    private static Intent opens(MainActivity host, View view) {
        view.performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    private static String screen(MainActivity host, View view) {
        return opens(host, view).getComponent().getClassName();
    }

    /** MainActivity's tab of that index once the switch to a tab is done. */
    private static Fragment shown(MainActivity host, int index) {
        // Runs the pending fragment transaction, so the hidden state read next is current.
        ShadowLooper.idleMainLooper();
        return host.getSupportFragmentManager().getFragments().get(index);
    }

    @Test
    public void firstLaunchShowsTodaysTimesAndCountsDownToTheNextPrayer() throws InterruptedException {
        MainActivity host = start();
        ViewGroup times = host.findViewById(R.id.ll_all_praper_time);
        assertEquals(6, times.getChildCount());
        Clock dhuhr = ClockDb.getInstance().queryAll().get(2);
        TextView dhuhrName = times.getChildAt(2).findViewById(R.id.tv_item_tag);
        assertEquals("Dhuhr", dhuhrName.getText().toString());
        assertEquals(dhuhr.getShowTime(), ((TextView) times.getChildAt(2).findViewById(R.id.tv_item_time)).getText().toString());
        // The next prayer's name is marked by its hovered state.
        assertTrue(dhuhrName.isHovered());
        assertEquals("Next prayer in", ((TextView) host.findViewById(R.id.tv_title)).getText().toString());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) host.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        // The next alarm fires at Dhuhr, and its pending intent carries the clock's id as
        // "actionId".
        assertEquals(dhuhr.getClockTime(), alarm.getTriggerAtMs());
        assertEquals(dhuhr.getId().intValue(), shadowOf(alarm.operation).getSavedIntent().getIntExtra("actionId", -1));
        TextView countdown = host.findViewById(R.id.tv_go_time);
        // Dhuhr is some two hours away, so the countdown is matched only loosely, from zero to
        // three hours.
        await(() -> countdown.getText().toString().matches("0[0-3]:\\d\\d:\\d\\d"));

        // the needle turns to the stored angle: a point right of its centre ends up below it
        View needle = host.findViewById(R.id.iv_compress_point);
        await(() -> needle.getAnimation() != null);
        Animation turn = needle.getAnimation();
        // A 100 by 100 view with its parent the same size. Reading the transformation at 1000 ms
        // after a start of 0 assumes the turn lasts no longer than that.
        turn.initialize(100, 100, 100, 100);
        turn.setStartTime(0);
        Transformation transformation = new Transformation();
        turn.getTransformation(1000, transformation);
        float[] point = {100, 50};
        // A 90 degree turn about the centre (50, 50) takes the point (100, 50), which is 50 right
        // of the centre, to (50, 100), which is 50 below it.
        transformation.getMatrix().mapPoints(point);
        assertEquals(50, point[0], 0.5);
        assertEquals(100, point[1], 0.5);

        // the compass opens the Qibla tab (the avatar's drawer is MainActivityTest's)
        host.findViewById(R.id.rl_compress).performClick();
        // Fragment index 2 is the Qibla tab.
        assertFalse(shown(host, 2).isHidden());
        assertEquals(PrayerTimesActivity.class.getName(), screen(host, host.findViewById(R.id.all_time)));
        assertEquals("com.sylalor.pro.imuslim.azan.portion.notifications.NotificationsActivity",
                screen(host, host.findViewById(R.id.iv_message)));
    }

    @Test
    public void gridAndRecommendationsOpenTheirScreens() throws InterruptedException {
        MainActivity host = start();
        assertEquals(WallpaperActivity.class.getName(), screen(host, host.findViewById(R.id.tv_wallpapers)));
        assertEquals("com.sylalor.pro.imuslim.azan.social.tasbih.TasbihActivity", screen(host, host.findViewById(R.id.tv_rosary)));
        assertEquals("com.sylalor.pro.imuslim.azan.portion.greetingCards.SelectImageActivity", screen(host, host.findViewById(R.id.tv_card)));
        assertEquals("com.sylalor.pro.imuslim.azan.social.allahnames.AllahNamesActivity", screen(host, host.findViewById(R.id.tv_name_99)));

        // the server's rows: daily verse, azkar, channel, event, then the end of the list
        ViewGroup rows = host.findViewById(R.id.recommends_view);
        // The daily verse opens the detailed reader with its chapter id and a page number.
        Intent verse = opens(host, ((ViewGroup) rows.findViewById(R.id.ll_sp)).getChildAt(0));
        assertEquals("com.jalderix.muslim.quran.detail.ScriptureDetailActivity", verse.getComponent().getClassName());
        assertEquals("en_US_112", verse.getStringExtra("clId"));
        assertEquals(1, verse.getIntExtra("ph", 0));
        // "Read more" switches to tab 1, not to another screen.
        rows.findViewById(R.id.tv_read_more).performClick();
        assertFalse(shown(host, 1).isHidden());

        Intent detail = opens(host, ((ViewGroup) rows.findViewById(R.id.ll_azkar)).getChildAt(1));
        assertEquals("com.sylalor.pro.imuslim.azan.portion.azkar.detail.AzkarDetailActivity", detail.getComponent().getClassName());
        assertEquals("12", detail.getStringExtra("azkar_id_key"));

        Intent video = opens(host, ((ViewGroup) rows.findViewById(R.id.ll_channel)).getChildAt(0));
        assertEquals("com.sylalor.pro.imuslim.azan.social.channel.transfer.ChannelVideoTransferActivity", video.getComponent().getClassName());
        assertEquals(server.server().url() + "files/today/videos/fajr.mp4", video.getStringExtra("url"));

        Intent event = opens(host, ((ViewGroup) rows.findViewById(R.id.ll_dynamic)).getChildAt(0));
        assertEquals(WebPlayActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("Ramadan", event.getStringExtra("title"));
    }

    /**
     * Drags the page down from the top and lets go; the spinner's move into place ends by starting the
     * refresh, and as Robolectric runs view animations without drawing them, that end is called here.
     */
    private static void pull(ViewGroup view) throws ReflectiveOperationException {
        // One timestamp serves every event, which the touch handling accepts.
        long time = SystemClock.uptimeMillis();
        // Starts at y 100 and moves in steps of 20 to 1500. The long drag passes the refresh
        // threshold before the finger lifts.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 300, 100, 0));
        for (int y = 120; y <= 1500; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 300, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 300, 1500, 0));
        // Advancing the looper a second lets the spinner's move into place run out.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // The spinner is found by type, so every `ImageView` child of the layout gets the call.
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof ImageView) animationEnd.invoke(view.getChildAt(i));
        }
    }

    @Test
    public void pullToRefreshLocatesTheDeviceAndNamesItsCityFromTheGeocodingCall() throws Exception {
        MainActivity host = start();
        // Dhuhr's time and the starting longitude are kept to predict how far the new place moves
        // it.
        long dhuhr = ClockDb.getInstance().queryAll().get(2).getTimeMill();
        double start = user.getLng();
        // With the permission granted and the network provider on, the refresh's location request
        // can be answered by the simulated position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) host.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        pull(host.findViewById(R.id.srl));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(24.5);
        fix.setLongitude(39.6);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);

        // Robolectric's Geocoder finds nothing: the city is the geocoding host's nearest one
        TextView city = host.findViewById(R.id.tv_city);
        await(() -> "Medina".equals(city.getText().toString()));
        User saved = ShareDataDb.getInstance().queryUser();
        assertEquals("Medina", saved.getCity());
        assertEquals(24.5, saved.getLat(), 1e-9);
        // Mecca lies almost due south of Medina, so the new Qibla angle is just under 180 degrees.
        assertTrue(saved.getNewAngle() > 170 && saved.getNewAngle() < 180);
        // Dhuhr moves four minutes a degree of longitude from the start's meridian to Medina's, give or take a day
        long moved = ClockDb.getInstance().queryAll().get(2).getTimeMill() - dhuhr - Math.round((start - 39.6) * TimeUnit.MINUTES.toMillis(4));
        long day = TimeUnit.DAYS.toMillis(1);
        // Folds the difference into half a day either side of zero, so a clock recomputed for
        // another day still compares. Then it allows two minutes. For example, a day plus 30
        // seconds folds to 30 seconds.
        assertEquals(0, Math.floorMod(moved + day / 2, day) - day / 2, TimeUnit.MINUTES.toMillis(2));
        // The spinner must have stopped once the refresh finishes.
        assertFalse(((SwipeRefreshLayout) host.findViewById(R.id.srl)).isRefreshing());
    }

    /** A platform geocoder that names every place Taif. */
    @Implements(Geocoder.class)
    public static class TaifGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setLocality("Taif");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = TaifGeocoder.class)
    public void cityComesFromThePlatformGeocoderBeforeTheGeocodingCall() throws InterruptedException {
        // Calls the resolver directly, without a view. The city is awaited on the shared user and
        // then checked in the database.
        new AddressResolver(user, MainActivityTest.launch(new Intent()).get(), null).resolveCity(new LatLng(21.5, 39.9));
        await(() -> "Taif".equals(user.getCity()));
        assertEquals("Taif", ShareDataDb.getInstance().queryUser().getCity());
    }

    private static View tab(MainActivity main, Class<?> tab) {
        // Finds the first tab fragment of that class. `get()` throws if no fragment matches.
        return main.getSupportFragmentManager().getFragments().stream().filter(tab::isInstance).findFirst().get().getView();
    }

    @Test
    public void cityLineSetsThePlaceByHandAndBothTabsTakeItUp() throws InterruptedException {
        // Set before launch, so both tabs first show "Home".
        user.setCity("Home");
        ActivityController<MainActivity> controller = MainActivityTest.launch(new Intent());
        MainActivity main = controller.get();
        View today = tab(main, TodayFragment.class), qibla = tab(main, QiblaFragment.class);
        main.findViewById(R.id.btn_location).performClick();
        ShadowLooper.idleMainLooper();
        // The label is the city, two spaces, then the stored angle of 90 with a degree sign.
        assertEquals("Home  90°", ((TextView) qibla.findViewById(R.id.tv_city)).getText().toString());
        main.findViewById(R.id.btn_workship).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup times = today.findViewById(R.id.ll_all_praper_time);
        // Dhuhr's shown time before the move, for comparison afterwards.
        String dhuhr = ((TextView) times.getChildAt(2).findViewById(R.id.tv_item_time)).getText().toString();

        today.findViewById(R.id.tv_city).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SetLocationActivity.class.getName(), opened.getComponent().getClassName());
        // The main screen is paused and stopped as if covered. After going back, it is restarted
        // and resumed so it re-reads the place.
        controller.pause().stop();
        ActivityController<SetLocationActivity> set = Robolectric.buildActivity(SetLocationActivity.class, opened).setup();
        set.get().findViewById(R.id.tv_determinal).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etv_city)).setText("Karachi");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        TextView title = set.get().findViewById(R.id.tv_back);
        // The title changes only once the server answers with the place's full name.
        await(() -> "Karachi, Pakistan".equals(title.getText().toString()));
        set.get().onBackPressed();
        // Order follows the platform: the top screen pauses, the one below resumes, then the top
        // one stops and is destroyed.
        set.pause();
        controller.restart().resume();
        set.stop().destroy();

        assertEquals("Karachi, Pakistan", ((TextView) today.findViewById(R.id.tv_city)).getText().toString());
        TextView karachiDhuhr = times.getChildAt(2).findViewById(R.id.tv_item_time);
        assertEquals(ClockDb.getInstance().queryAll().get(2).getShowTime(), karachiDhuhr.getText().toString());
        // The new place changes Dhuhr, and the shown time matches the recomputed clock.
        assertFalse(dhuhr.equals(karachiDhuhr.getText().toString()));
        main.findViewById(R.id.btn_location).performClick();
        ShadowLooper.idleMainLooper();
        double angle = QiblaAngle.qiblaAngle(24.8607, 67.0011);
        // The label keeps only the whole degrees of Karachi's angle, truncated by the cast.
        assertEquals("Karachi, Pakistan  " + (int) angle + "°", ((TextView) qibla.findViewById(R.id.tv_city)).getText().toString());
        // The needle must end at the angle minus 360, the same direction given as a negative turn.
        assertEquals(angle - 360, QiblaFragmentTest.turnedTo(qibla.findViewById(R.id.iv_compress_point)), 0.01);
    }
}
