/*
 * Tests of UtiDevice. The screen size follows orientation, with width and height swapped in
 * landscape. isLandscape returns 1, 0, or -1 for a null context, and getScreenSize gives null for
 * a null context. An activity has a status bar height above zero.
 */
package org.cocos2dx.javascript.uti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtiDeviceTest {
    @Test
    public void screenSizeIsOrderedByOrientation() {
        Context context = RuntimeEnvironment.getApplication();
        Point portrait = new Point(UtiDevice.getScreenSize(context));
        assertEquals(0, UtiDevice.isLandscape(context));
        assertTrue(portrait.x < portrait.y);

        // Switching the qualifiers to landscape changes the configuration seen by the same context
        // on later calls.
        RuntimeEnvironment.setQualifiers("land");
        assertEquals(1, UtiDevice.isLandscape(context));
        // The landscape size is the portrait size with x and y swapped.
        assertEquals(new Point(portrait.y, portrait.x), UtiDevice.getScreenSize(context));
    }

    @Test
    public void nullContextGivesNoAnswer() {
        assertNull(UtiDevice.getScreenSize(null));
        assertEquals(-1, UtiDevice.isLandscape(null));
    }

    @Test
    public void statusBarHeightIsFound() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UtiDevice.getStatusBarHeight(activity) > 0);
    }
}
