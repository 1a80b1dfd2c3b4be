/*
 * Drives SetLocationActivity under Robolectric with a StandInServerRule in place, polling with
 * await wherever the screen changes later. The first test sets a place by a map tap and then by
 * typed city names. After each step it checks the marker, the title, the user saved in ShareDataDb
 * and the clocks in ClockDb, and it checks the angle once the screen is paused. The second test
 * checks that leaving without any place first asks for a confirmation.
 */
package com.jalderix.muslim.today.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.StandInServerRule.await;

import android.widget.EditText;
import android.widget.TextView;

import com.base.share_data.ShareSparse;
import com.base.share_data.share_msg.ShareDataDb;
import com.base.share_data.user.User;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.jalderix.muslim.today.common.db.ClockDb;
import com.sylalor.pro.imuslim.azan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServerRule;

/**
 * Setting the location by hand: a tap on the map or a typed city becomes the user's place, its prayer alarms
 * and its Qibla angle.
 */
@RunWith(RobolectricTestRunner.class)
public class SetLocationActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * getMapAsync hands the map to a callback, so the map goes into a one-element array that the
     * lambda can write. The test then waits until the callback has filled it.
     */
    private static GoogleMap map(SetLocationActivity activity) throws InterruptedException {
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_localtion);
        GoogleMap[] ready = new GoogleMap[1];
        fragment.getMapAsync(map -> ready[0] = map);
        await(() -> ready[0] != null);
        return ready[0];
    }

    /**
     * Clicking tv_determinal opens the city dialog. Both lookups use the latest dialog, so nothing
     * else may open a dialog between them.
     */
    private static void typeCity(SetLocationActivity activity, String city) {
        activity.findViewById(R.id.tv_determinal).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etv_city)).setText(city);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void tappedPointOrTypedCityBecomesTheUsersPlace() throws InterruptedException {
        // The in-memory user is kept so that the failed search below can be checked against it as
        // well as against the saved copy.
        User user = (User) ShareSparse.getValueBy(ShareSparse.USER);
        // ClockDb is emptied so that queryAll().get(2) can only be a clock made for the place set
        // in this test.
        ClockDb.getInstance().delete();
        ActivityController<SetLocationActivity> controller = Robolectric.buildActivity(SetLocationActivity.class).setup();
        SetLocationActivity activity = controller.get();
        TextView title = activity.findViewById(R.id.tv_back);
        assertEquals("Set your location", title.getText().toString());
        GoogleMap map = map(activity);

        // A tap at 24.5, 39.6 must leave a single marker and move the camera target to that
        // latitude.
        map.tap(new LatLng(24.5, 39.6));
        assertEquals(1, map.markers.size());
        assertEquals(new LatLng(24.5, 39.6).latitude, map.getCameraTarget().latitude, 1e-9);
        // The title changes to the place name only once the reply arrives, hence the wait instead
        // of a direct assertion.
        await(() -> "Medina".equals(title.getText().toString()));
        User saved = ShareDataDb.getInstance().queryUser();
        assertEquals(24.5, saved.getLat(), 1e-9);
        assertEquals("Medina", saved.getCity());
        // The third clock's time is kept as a baseline, so that the Cairo clocks can be compared
        // with it below.
        long medinaDhuhr = ClockDb.getInstance().queryAll().get(2).getTimeMill();

        typeCity(activity, "Atlantis");
        await(() -> "City not found".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown city only shows a toast. The user's latitude stays at Medina's 24.5.
        assertEquals(24.5, user.getLat(), 1e-9);

        typeCity(activity, "Cairo");
        await(() -> "Cairo, Egypt".equals(title.getText().toString()));
        // Still one marker after the move: the new place takes the old marker's place instead of
        // adding a second one.
        assertEquals(1, map.markers.size());
        assertEquals(31.2357, map.markers.get(0).getPosition().longitude, 1e-9);
        saved = ShareDataDb.getInstance().queryUser();
        assertEquals(30.0444, saved.getLat(), 1e-9);
        assertEquals("Cairo, Egypt", saved.getCity());
        // Cairo lies 8.4 degrees west of Medina: its noon is about half an hour later
        long later = ClockDb.getInstance().queryAll().get(2).getTimeMill() - medinaDhuhr;
        // At 4 minutes per degree of longitude, 8.4 degrees gives about 33.6 minutes, which sits
        // inside the 30 to 37 minute window.
        assertTrue(later > 30 * 60_000 && later < 37 * 60_000);

        // leaving works the angle out for the new place
        activity.onBackPressed();
        // The back press finishes the screen because a place is set, unlike in the second test.
        assertTrue(activity.isFinishing());
        controller.pause();
        // The angle is read only after pause, so it has to be stored by then. It must lie within
        // 0.1 of 136.2.
        assertEquals(136.2, ShareDataDb.getInstance().queryUser().getNewAngle(), 0.1);
    }

    @Test
    public void leavingWithNoPlaceWarnsFirst() {
        SetLocationActivity activity = Robolectric.buildActivity(SetLocationActivity.class).setup().get();
        // With no place chosen, the back press does not finish the screen. It opens a dialog, and
        // only its confirm button lets the screen close.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertTrue(activity.isFinishing());
    }
}
