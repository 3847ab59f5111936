/*
 * Tests that UtiLog.Write appends each message followed by a blank line to the file at the given
 * path. Write must not throw when the path is a directory. Tests that UtiLog.Show, called off the
 * main thread, still shows its toast once the main looper runs.
 */
package org.cocos2dx.javascript.uti;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtiLogTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writeAppendsEachMessageAndCatchesAnUnwritablePath() throws Exception {
        File file = new File(folder.getRoot(), "log.txt");
        UtiLog.Write("first", file.getPath());
        UtiLog.Write("second", file.getPath());
        // Each message is written followed by "\n\n", and the second write appends instead of
        // replacing.
        assertEquals("first\n\nsecond\n\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));

        // A directory cannot be opened as a file, so this test passes only if Write does not
        // throw.
        UtiLog.Write("lost", folder.getRoot().getPath());
    }

    @Test
    public void showToastsOnTheUiThreadFromAnyThread() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                UtiLog.Show(activity, "hello");
            }
        });
        worker.start();
        // Joining makes sure Show has returned before the main looper is idled to run what it
        // posted.
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
