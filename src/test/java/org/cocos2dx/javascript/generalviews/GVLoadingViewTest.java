package org.cocos2dx.javascript.generalviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.ongtrum.songbac.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class GVLoadingViewTest {
    private static final int[] TILES = {R.id.imageView_loading_east, R.id.imageView_loading_south,
            R.id.imageView_loading_west, R.id.imageView_loading_north};
    private static final int[] SHADOWS = {R.id.imageView_loading_easts, R.id.imageView_loading_souths,
            R.id.imageView_loading_wests, R.id.imageView_loading_norths};

    private Activity activity;
    private GVLoadingView view;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Frames run only when the clock moves, so the endless light pulse doesn't spin idle();
        // paused after setup, whose first traversal would otherwise hold back the timer's messages.
        ShadowChoreographer.setPaused(true);
        // Not attached to a window, so the tiles' animations stay on them to be read.
        view = new GVLoadingView(activity);
    }

    private Animation animationOf(int id) {
        return view.findViewById(id).getAnimation();
    }

    /** Runs the animation to its end, which fires its listener. */
    private static void finish(Animation animation) {
        // The first call at time 0 starts the animation; the second lands past start offset plus
        // duration, so it ends and its listener fires.
        Transformation t = new Transformation();
        animation.getTransformation(0, t);
        animation.getTransformation(animation.getStartOffset() + animation.getDuration() + 1, t);
    }

    /** Waits for the timer's next tick to reach the main looper. */
    private void awaitTick(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        // A tick shows up as the first tile getting an animation. On timeout this returns quietly,
        // so callers assert afterwards.
        while (animationOf(TILES[0]) == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void visibleStartsTheLightAndTheTimedJumpsAndGoneStopsThem() throws Exception {
        view.setVisibility(View.VISIBLE);
        // The light swaps between two animations. Finishing the first starts a second, and
        // finishing that brings back the same first object.
        Animation lightIn = animationOf(R.id.imageView_gamehtml_web_light);
        finish(lightIn);
        Animation lightOut = animationOf(R.id.imageView_gamehtml_web_light);
        assertNotSame(lightIn, lightOut);
        finish(lightOut);
        assertSame(lightIn, animationOf(R.id.imageView_gamehtml_web_light));

        awaitTick(1000);
        for (int i = 0; i < 4; i++) {
            // Tiles and their shadows are staggered by 170 ms in order east, south, west, north:
            // offsets 0, 170, 340 and 510.
            assertEquals(170 * i, animationOf(TILES[i]).getStartOffset());
            assertEquals(170 * i, animationOf(SHADOWS[i]).getStartOffset());
        }
        // When the last tile's jump ends, it gets a new animation, and so does its shadow, so the
        // chain keeps going.
        Animation up = animationOf(TILES[3]);
        finish(up);
        assertNotSame(up, animationOf(TILES[3]));
        Animation shrink = animationOf(SHADOWS[3]);
        finish(shrink);
        assertNotSame(shrink, animationOf(SHADOWS[3]));

        // The loading view does not consume the back key.
        assertFalse(view.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        view.setVisibility(View.GONE);
        assertNull(animationOf(R.id.imageView_gamehtml_web_light));
        for (int i = 0; i < 4; i++) {
            assertNull(animationOf(TILES[i]));
            assertNull(animationOf(SHADOWS[i]));
        }
        // The timer is stopped too: its next tick would have come at 1750 ms.
        awaitTick(2000);
        assertNull(animationOf(TILES[0]));
    }

    @Test
    public void closingTheScreenStopsTheTimerAndAddingTheViewBackStartsIt() throws Exception {
        // Attached to a window here, unlike in setUp, so removal and re-adding reach the view.
        activity.addContentView(view, new ViewGroup.LayoutParams(100, 100));
        view.setVisibility(View.VISIBLE);
        ViewGroup parent = (ViewGroup) view.getParent();
        parent.removeView(view);
        // One frame runs the layout pass, whose barrier would hold back the timer's messages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Clears anything a tick set before removal, so only a tick after it would count.
        view.findViewById(TILES[0]).clearAnimation();
        awaitTick(2000);
        assertNull(animationOf(TILES[0]));

        // Re-attaching must restart the timer on its own, with visibility left as it was.
        parent.addView(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        awaitTick(1000);
        assertNotNull(animationOf(TILES[0]));
        view.setVisibility(View.GONE);
    }
}
