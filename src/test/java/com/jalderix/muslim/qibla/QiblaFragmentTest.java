/*
 * Exercises the Qibla tab inside the launched `MainActivity`, its compass-skin picker and the
 * location map, with a local HTTP server rule behind them. Each test starts from the shared user
 * that `inLondon` resets, launches through `start` and reads the tab's view through `qibla`.
 * `start` waits for and dismisses the launch dialog, then taps the tab button. Rotations are
 * checked with `turnedTo`, which samples a view's animation at its end and reads the angle back
 * from the matrix. City text, images, the skin list and the map arrive asynchronously, so those
 * steps poll with `await`.
 */
package com.jalderix.muslim.qibla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInServerRule.await;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.library.easyrecyclerview.EasyRecyclerView;
import com.base.share_data.ShareSparse;
import com.base.share_data.share_msg.ShareDataDb;
import com.base.share_data.user.User;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalderix.muslim.main.MainActivity;
import com.jalderix.muslim.main.MainActivityTest;
import com.jalderix.muslim.qibla.common.bean.Kaabas;
import com.jalderix.muslim.qibla.common.db.KaabasDb;
import com.jalderix.muslim.qibla.map.LocationMapActivity;
import com.jalderix.muslim.qibla.skin.CompassSkinActivity;
import com.jalderix.muslim.qibla.skin.SkinAdapter;
import com.sylalor.pro.imuslim.azan.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.StandInServerRule;

/**
 * The Qibla tab of the launched app (tab 2), its skin picker and its map.
 */
@RunWith(RobolectricTestRunner.class)
public class QiblaFragmentTest {
    /**
     * Gives the server URL the skin assertions are built on; its static `await` polls a condition
     * until it holds.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * This is the shared user object the app reads, so the changes below reach every screen
     * started afterwards.
     */
    private User user;

    /** The user's stored place is London, with its angle; the city is not known yet. */
    @Before
    public void inLondon() {
        user = (User) ShareSparse.getValueBy(ShareSparse.USER);
        // An empty city makes the tab look the city up, which the first test waits for.
        user.setCity("");
        user.setLat(51.5074);
        user.setLng(-0.1278);
        user.setNewAngle(119);
        // Refresh starts at 0, and the skin test checks it is still 0 after the tab resumes.
        user.setRefresh(0);
    }

    /** The app launched, its update offer closed, and the Qibla tab shown. */
    private static ActivityController<MainActivity> start() throws InterruptedException {
        ActivityController<MainActivity> controller = MainActivityTest.launch(new Intent());
        // Waits for the launch dialog, then dismisses it before the tab button is clicked.
        await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
        controller.get().findViewById(R.id.btn_location).performClick();
        // Runs the tab switch now, so the Qibla fragment and its view exist when this returns.
        controller.get().getSupportFragmentManager().executePendingTransactions();
        return controller;
    }

    /** The Qibla tab's view (Today's has views of the same ids). */
    private static View qibla(ActivityController<MainActivity> controller) {
        // Index 2 is taken as Qibla here, and index 0 as Today elsewhere. This depends on the
        // order `MainActivity` adds its tabs.
        return controller.get().getSupportFragmentManager().getFragments().get(2).getView();
    }

    /** The angle a view's rotation ends at. */
    public static double turnedTo(View view) {
        // Throws if the view has no animation set.
        Animation turn = view.getAnimation();
        // Sizes of 100 px, a start time of 0 and a sample at 1000 ms give the end angle only if
        // the rotation lasts no longer than that.
        turn.initialize(100, 100, 100, 100);
        turn.setStartTime(0);
        Transformation transformation = new Transformation();
        turn.getTransformation(1000, transformation);
        float[] matrix = new float[9];
        transformation.getMatrix().getValues(matrix);
        // A rotation by θ leaves cos θ in `MSCALE_X` and sin θ in `MSKEW_Y`, even about a pivot.
        // So atan2 returns θ within -180..180; for 119°, sin ≈ 0.875 and cos ≈ -0.485 give back
        // 119.
        return Math.toDegrees(Math.atan2(matrix[Matrix.MSKEW_Y], matrix[Matrix.MSCALE_X]));
    }

    @Test
    public void compassPointsTheNeedleToTheQiblaTurnsWithTheSensorAndFindsTheCity() throws InterruptedException {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        // The orientation sensor is registered before launch so the compass tabs have a sensor to
        // listen to.
        shadowOf(sensors).addSensor(orientation);
        ActivityController<MainActivity> controller = start();
        View host = qibla(controller);

        TextView city = host.findViewById(R.id.tv_city);
        // Before the lookup ends the label shows the searching text, while the needle already
        // points at the stored angle of 119.
        assertEquals("Finding your city…", city.getText().toString());
        assertEquals(119, turnedTo(host.findViewById(R.id.iv_compress_point)), 0.01);
        await(() -> "London".equals(city.getText().toString()));
        // The found city is also written to the stored user, not only shown.
        assertEquals("London", ShareDataDb.getInstance().queryUser().getCity());

        // facing east turns the dial a quarter to the left
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[]{90, 0, 0}).build());
        // The dial turns by minus the heading: a heading of 90 gives -90.
        assertEquals(-90, turnedTo(host.findViewById(R.id.rl_compress)), 0.01);

        host.findViewById(R.id.iv_local).performClick();
        // The location button opens the map screen.
        assertEquals(LocationMapActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        // the Qibla and Today compasses listen only while their tab is shown and the app is in front
        List<?> tabs = controller.get().getSupportFragmentManager().getFragments();
        // The tab fragments are themselves the sensor listeners: index 0 is Today and index 2 is
        // Qibla.
        SensorEventListener today = (SensorEventListener) tabs.get(0), compass = (SensorEventListener) tabs.get(2);
        assertTrue(shadowOf(sensors).hasListener(compass));
        assertFalse(shadowOf(sensors).hasListener(today));
        // Going to the background removes the Qibla listener, and coming back adds it again.
        controller.pause().stop();
        assertFalse(shadowOf(sensors).hasListener(compass));
        controller.restart().resume();
        assertTrue(shadowOf(sensors).hasListener(compass));
        // Switching to the Today tab moves the listener from Qibla to Today once the looper has
        // run the switch.
        controller.get().findViewById(R.id.btn_workship).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(sensors).hasListener(compass));
        assertTrue(shadowOf(sensors).hasListener(today));
        controller.pause();
        assertFalse(shadowOf(sensors).hasListener(today));
    }

    @Test
    public void freshInstallShowsTheAppsOwnDialAndNeedleTurnedToTheQibla() throws InterruptedException {
        View tab = qibla(start());
        ImageView dial = tab.findViewById(R.id.iv_compress), needle = tab.findViewById(R.id.iv_compress_point);
        // Both images load asynchronously, so the rotation is only checked once both have a
        // drawable.
        await(() -> dial.getDrawable() != null && needle.getDrawable() != null);
        assertEquals(119, turnedTo(needle), 0.01);
    }

    @Test
    public void chosenSkinBecomesTheCompassDialAndNeedle() throws InterruptedException {
        KaabasDb.getInstance().delete();
        // One stored skin, Stored, is put in `KaabasDb`; the picker must replace it with the three
        // skins from the server.
        KaabasDb.getInstance().save(new Kaabas(null, "9", "Stored", "stored_dial.png", "stored_needle.png", 0, "0",
                null, null, null, null));
        // With the city known, the label shows the city, two spaces, then the angle with a degree
        // sign.
        user.setCity("London");
        ActivityController<MainActivity> tab = start();
        assertEquals("London  119°", ((TextView) qibla(tab).findViewById(R.id.tv_city)).getText().toString());
        qibla(tab).findViewById(R.id.iv_compress_wall).performClick();
        Intent opened = shadowOf(tab.get()).getNextStartedActivity();
        // The picker's start is only recorded, so it is built from the recorded intent here.
        CompassSkinActivity skins = Robolectric.buildActivity(CompassSkinActivity.class, opened).setup().get();

        // the server's skins take the stored one's place
        RecyclerView grid = ((EasyRecyclerView) skins.findViewById(R.id.erc)).getRecyclerView();
        // `findViewHolderForAdapterPosition` is null for rows not yet laid out, so the wait also
        // covers row 2.
        await(() -> grid.getAdapter().getItemCount() == 3 && grid.findViewHolderForAdapterPosition(2) != null);
        assertEquals("Classic", ((SkinAdapter) grid.getAdapter()).getItem(0).getName());

        // a skin tapped and cancelled, then another one confirmed
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Cancelling the first choice must store nothing; only the confirmed skin at row 2 counts
        // below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        TextView question = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_msg);
        assertEquals("Use this compass?", question.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        String dial = server.server().url() + "files/qibla/gold_dial.png";
        // The dial is read from the database copy of the user and the needle from the in-memory
        // user, so both places are checked.
        assertEquals(dial, ShareDataDb.getInstance().queryUser().getKaabasSkin());
        assertEquals(server.server().url() + "files/qibla/gold_needle.png", user.getKaabasPoint());
        assertTrue(skins.isFinishing());
        assertEquals("Set", ShadowToast.getTextOfLatestToast());
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(skins);
        // `events` and `params` are read as parallel lists, so the last `compass_set` event's
        // params must name Gold.
        assertEquals("Gold", analytics.params.get(analytics.events.lastIndexOf("compass_set")).getString("name"));

        // back on the tab, the new dial and needle load and the needle turns to the Qibla again
        ImageView needle = qibla(tab).findViewById(R.id.iv_compress_point);
        ImageView skin = qibla(tab).findViewById(R.id.iv_compress);
        // Clearing the old rotation makes the later check see one started again on resume, not the
        // one from launch.
        needle.clearAnimation();
        tab.pause().resume();
        await(() -> skin.getDrawable() != null && needle.getAnimation() != null);
        assertEquals(119, turnedTo(needle), 0.01);
        assertEquals(0, user.getRefresh());
    }

    @Test
    public void mapShowsTheUserTheKaabaAndTheLineBetweenThem() throws InterruptedException {
        user.setCity("London");
        // Location permission is granted before the screen is built so the map can turn on the
        // my-location layer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationMapActivity activity = Robolectric.buildActivity(LocationMapActivity.class).setup().get();
        assertEquals("London  119°", ((TextView) activity.findViewById(R.id.tv_back)).getText().toString());
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_localtion);
        // A one-element array holds the map because the lambda can only capture effectively final
        // locals.
        GoogleMap[] ready = new GoogleMap[1];
        fragment.getMapAsync(map -> ready[0] = map);
        // Waiting for the polygon also waits for both markers, which the next lines read by index.
        await(() -> ready[0] != null && ready[0].polygons.size() == 1);
        GoogleMap map = ready[0];

        // Markers are read in the order they were added: the user first, then the Kaaba.
        MarkerOptions here = map.markers.get(0), kaaba = map.markers.get(1);
        assertEquals("London", here.getTitle());
        assertEquals(51.5074, here.getPosition().latitude, 1e-9);
        assertEquals("Kaaba", kaaba.getTitle());
        assertEquals(R.mipmap.qibla_img, kaaba.getIcon().resourceId);
        assertEquals(21.41666, kaaba.getPosition().latitude, 1e-9);
        PolygonOptions line = map.polygons.get(0);
        // The line runs from the user's marker to the Kaaba's marker and is drawn geodesic.
        assertEquals(Arrays.asList(here.getPosition(), kaaba.getPosition()), line.getPoints());
        assertTrue(line.isGeodesic());
        assertEquals(here.getPosition(), map.getCameraTarget());

        // the my-location button brings the camera back to the user
        assertTrue(map.isMyLocationEnabled());
        map.moveCamera(CameraUpdateFactory.newLatLng(kaaba.getPosition()));
        // After the camera is moved away, the my-location button must bring it back to the user's
        // marker.
        map.tapMyLocationButton();
        assertEquals(here.getPosition(), map.getCameraTarget());
        assertFalse(activity.isFinishing());
    }
}
