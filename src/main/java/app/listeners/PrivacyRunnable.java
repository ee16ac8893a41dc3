package app.listeners;

import com.ralviria.recoverdeletedfiles.MyPrivacyActivity;

/**
 * Every call goes through the task's outer activity, never through the task itself.
 */
public class PrivacyRunnable implements Runnable {

    public final MyPrivacyActivity.SplashDelayTask activityRef;


    public PrivacyRunnable(final MyPrivacyActivity.SplashDelayTask activity) {
        activityRef = activity;
    }

    // Shows the interstitial when it is ready, otherwise opens the main screen directly.
    @Override
    public void run() {
        if (activityRef.outer.shouldShowInterstitial()) {
            activityRef.outer.showInterstitialAd();
        } else {
            activityRef.outer.launchMainActivity();
        }
    }
}
