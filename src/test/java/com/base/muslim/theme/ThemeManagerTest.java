/*
 * Checks ThemeManager's static theme mode. getThemeResId returns a resource's night variant in
 * night mode and keeps the day resource when no night variant exists. setMode notifies the
 * registered listeners.
 */
package com.base.muslim.theme;

import android.content.Context;

import com.base.library.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {

    /**
     * The mode is static and outlives the test, so it is reset to DAY here to keep later tests
     * from starting in night mode.
     */
    @After
    public void backToDay() {
        ThemeManager.setMode(ThemeManager.ThemeMode.DAY);
    }

    @Test
    public void nightModeSwapsInTheNightVariantAndTellsListeners() {
        Context context = RuntimeEnvironment.getApplication();
        int[] changes = {0};
        ThemeManager.OnThemeChangedListener listener = () -> changes[0]++;
        ThemeManager.addListener(listener);

        assertEquals(R.mipmap.back_ic, ThemeManager.getThemeResId(context, R.mipmap.back_ic));
        ThemeManager.setMode(ThemeManager.ThemeMode.NIGHT);
        // One setMode call produced exactly one notification.
        assertEquals(1, changes[0]);
        assertEquals(R.mipmap.back_ic_night, ThemeManager.getThemeResId(context, R.mipmap.back_ic));
        // no night variant: the day resource stays
        assertEquals(R.color.c_808080, ThemeManager.getThemeResId(context, R.color.c_808080));
        // The listener list is static too. Removing the listener stops later tests' setMode calls
        // from reaching this test's counter.
        ThemeManager.removeListener(listener);
    }
}
