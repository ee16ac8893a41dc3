/*
 * Runs the app's start flow twice in one Robolectric test, using AppStart's helpers. The first
 * launch must show the consent screen, and its start button must store the privacy flag and lead
 * to MainActivity. The second launch runs after that flag is stored and must reach MainActivity
 * without showing the consent layout.
 */
package com.ralviria.recoverdeletedfiles;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.fast.photo.video.recovery.remove.duplicates.files.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.start.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start job: consent on the first launch, MainActivity after it, and no consent again. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchShowsConsentThenMain_secondLaunchSkipsIt() throws Exception {
        Activity first = AppStart.launch();
        assertEquals(MyPrivacyActivity.class, first.getClass());
        assertTrue(AppStart.texts(first).contains("By continuing I agree to the Privacy Policy"));
        View start = first.findViewById(R.id.getstart);
        assertTrue(start.isShown());

        start.performClick();
        // The second launch below depends on this stored flag.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
                .getBoolean("privacycheck", false));
        assertEquals(MainActivity.class, AppStart.follow(first).getClass());
        assertTrue(first.isFinishing());

        // Preferences written during the first launch are still in place here.
        Activity second = AppStart.launch();
        assertFalse(second.findViewById(R.id.privacyLayout).isShown());
        // Runs main-looper tasks posted with delays of up to two seconds before the next activity
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class, AppStart.follow(second).getClass());
    }
}
