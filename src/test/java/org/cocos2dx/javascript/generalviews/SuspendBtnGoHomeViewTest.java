/*
 * Robolectric tests of the floating go-home button's touch handling. A short move counts as a tap
 * and reports the outer view. A drag moves the button but keeps it inside the screen size from
 * UtiDevice.getScreenSize. After release, an animation snaps the button to the nearer side edge,
 * and resetPos puts its margins back to left 0, top 30.
 */
package org.cocos2dx.javascript.generalviews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ongtrum.songbac.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.uti.UtiDevice;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuspendBtnGoHomeViewTest {
    /**
     * Holds each view passed to onClickGoHome, one entry per reported tap.
     */
    private final List<View> clicks = new ArrayList<>();
    private SuspendBtnGoHomeView view;
    private View button;
    private Point screen;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new SuspendBtnGoHomeView(activity);
        view.setOnGoHomeClickListener(new SuspendBtnGoHomeView.OnGoHomeClickListener() {
            @Override
            public void onClickGoHome(View v) {
                clicks.add(v);
            }
        });
        activity.setContentView(view);
        // Runs the first layout so the button has a size and position before any touch is sent.
        shadowOf(Looper.getMainLooper()).idle();
        button = view.findViewById(R.id.button_go_home);
        // The screen size in pixels: the bounds a drag is held within and the edges a snap goes
        // to.
        screen = new Point(UtiDevice.getScreenSize(activity));
    }

    private void touch(int action, int x, int y) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private int leftMarginAfterSnap() {
        // Idling 400 ms lets the snap animation finish before the final left margin is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return ((FrameLayout.LayoutParams) button.getLayoutParams()).leftMargin;
    }

    @Test
    public void aSmallMoveIsATap() {
        touch(MotionEvent.ACTION_DOWN, 20, 40);
        // The finger moved only 10 px each way between down and up, which still counts as a tap.
        touch(MotionEvent.ACTION_UP, 30, 50);
        assertEquals(1, clicks.size());
        assertEquals(view, clicks.get(0));
    }

    @Test
    public void aDragIsHeldInsideTheScreenAndSnapsToTheNearerSide() {
        touch(MotionEvent.ACTION_DOWN, 20, 40);
        // This move would put the button above and left of the screen, so it stops at the top-left
        // corner.
        touch(MotionEvent.ACTION_MOVE, -500, -500);
        assertEquals(0, button.getLeft());
        assertEquals(0, button.getTop());
        touch(MotionEvent.ACTION_MOVE, 5000, 5000);
        assertEquals(screen.x, button.getRight());
        assertEquals(screen.y, button.getBottom());
        // The drag works from how far the finger moves since the last event. This step moves the
        // button left by a quarter screen width and up by 100 px. Its centre stays in the right
        // half, so it snaps right.
        touch(MotionEvent.ACTION_MOVE, 5000 - screen.x / 4, 5000 - 100);
        touch(MotionEvent.ACTION_UP, 5000 - screen.x / 4, 5000 - 100);
        assertEquals(screen.x - button.getWidth(), leftMarginAfterSnap());
        assertEquals(screen.y - 100 - button.getHeight(), button.getTop());

        // This drag is set up so the button's left edge ends at 10 px.
        int toLeft = 10 - button.getLeft();
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        touch(MotionEvent.ACTION_MOVE, toLeft, 0);
        assertEquals(10, button.getLeft());
        touch(MotionEvent.ACTION_UP, toLeft, 0);
        // At 10 px the left side is nearer, so the button snaps to 0. Neither drag counted as a
        // tap.
        assertEquals(0, leftMarginAfterSnap());
        assertEquals(0, clicks.size());

        view.resetPos();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) button.getLayoutParams();
        assertEquals(0, lp.leftMargin);
        assertEquals(30, lp.topMargin);
    }
}
