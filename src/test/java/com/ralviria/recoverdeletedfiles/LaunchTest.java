package com.ralviria.recoverdeletedfiles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fast.photo.video.recovery.remove.duplicates.files.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.start.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start job: consent on the first launch, MainActivity after it, and no consent again. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static Intent nextStarted(ShadowActivity shadow) throws InterruptedException {
        Intent[] next = new Intent[1];
        AppStart.waitUntil(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void firstLaunchShowsConsentThenMain_secondLaunchSkipsIt() throws Exception {
        Activity first = AppStart.launch();
        assertEquals(MyPrivacyActivity.class, first.getClass());
        assertTrue(AppStart.texts(first).contains("By continuing I agree to the Privacy Policy"));
        View start = first.findViewById(R.id.getstart);
        assertTrue(start.isShown());

        start.performClick();
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
                .getBoolean("privacycheck", false));
        Intent main = nextStarted(shadowOf(first));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(first.isFinishing());

        Activity second = AppStart.launch();
        assertFalse(second.findViewById(R.id.privacyLayout).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent again = nextStarted(shadowOf(second));
        assertNotNull(again);
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
    }
}
