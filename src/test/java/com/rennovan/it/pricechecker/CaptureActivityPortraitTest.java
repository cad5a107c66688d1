/*
 * Checks that the scanner activity is declared to run in portrait.
 */
package com.rennovan.it.pricechecker;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityPortraitTest {

    @Test
    public void scannerOpensInPortrait() throws Exception {
        // The activity must be fully built so that it has a component name to look up.
        CaptureActivityPortrait activity = Robolectric.buildActivity(CaptureActivityPortrait.class).setup().get();
        ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
        // Reads the declared orientation from the package manager, not the current screen.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, info.screenOrientation);
    }
}
