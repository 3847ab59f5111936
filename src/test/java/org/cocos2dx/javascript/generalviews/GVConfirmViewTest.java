/*
 * Robolectric tests of GVConfirmView's confirm, cancel and close buttons. With a listener set,
 * each button hands the listener its answer and the view itself, and the view is hidden only
 * afterwards. Without a listener, a tap leaves the view visible and Back is not consumed.
 */
package org.cocos2dx.javascript.generalviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.ongtrum.songbac.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GVConfirmViewTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own fully set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void eachButtonTellsTheListenerItsAnswerThenHides() {
        final GVConfirmView view = new GVConfirmView(activity);
        activity.setContentView(view);
        final List<String> calls = new ArrayList<>();
        view.setConfirmListener(new GVConfirmView.OnConfirmListener() {
            @Override
            public void onConfirm(View v, boolean isOk) {
                // Each entry reads "isOk seen", where seen is true only when the callback got this
                // view while it was still VISIBLE. That shows the listener runs before the view
                // hides.
                calls.add(isOk + " " + (v == view && v.getVisibility() == View.VISIBLE));
            }
        });

        int[] buttons = {R.id.button_general_confirm_confirm, R.id.button_general_confirm_cancel,
                R.id.button_general_confirm_close};
        for (int id : buttons) {
            // The view is made visible again before each click, so each button's own hide is
            // checked and not one left over from an earlier button.
            view.setVisibility(View.VISIBLE);
            view.findViewById(id).performClick();
            assertEquals(View.GONE, view.getVisibility());
        }
        // Confirm reports true, and cancel and close both report false. All three saw the view
        // still visible.
        assertEquals("[true true, false true, false true]", calls.toString());
    }

    @Test
    public void withNoListenerATapLeavesItVisibleAndBackIsNotConsumed() {
        GVConfirmView view = new GVConfirmView(activity);
        // No listener is set, and the view is never attached to the activity.
        view.findViewById(R.id.button_general_confirm_confirm).performClick();
        view.findViewById(R.id.button_general_confirm_close).performClick();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertFalse(view.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }
}
