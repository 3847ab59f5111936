/*
 * Checks that NetworkMonitor calls its singleton's listener once for each connectivity broadcast
 * while its receiver is registered with the activity. Other broadcasts are ignored, and nothing
 * arrives after the receiver is unregistered.
 */
package org.cocos2dx.javascript.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {
    @Test
    public void broadcastsReachTheListenerOnlyWhileRegistered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An AtomicInteger serves as a counter the anonymous listener can change while the
        // captured variable stays final.
        final AtomicInteger changes = new AtomicInteger();
        NetworkMonitor.getInstance().setOnNetworkChangedListener(new NetworkMonitor.OnNetworkChangedListener() {
            @Override
            public void onNetworkChanged() {
                changes.incrementAndGet();
            }
        });

        NetworkMonitor.registerReceiver(activity);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A battery-low broadcast must not count as a network change.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        // Broadcasts are delivered on the main looper, so it is idled before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes.get());

        NetworkMonitor.unRegisterReceiver(activity);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes.get());
    }
}
