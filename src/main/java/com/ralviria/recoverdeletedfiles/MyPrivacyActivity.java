/*
 * Splash and consent screen. On first run it shows the privacy text with a link and a start
 * button; pressing the button stores the "privacycheck" flag and starts SplashDelayTask. On later
 * runs the flag skips the consent view, and after 2 s the same task starts unless an app-open ad
 * is showing. The task waits 4 s off the UI thread, then hands off to PrivacyRunnable if the ads
 * SDK reports initialized, or goes straight to MainActivity otherwise.
 */
package com.ralviria.recoverdeletedfiles;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppPreferences;
import app.listeners.BaseActivity;
import app.listeners.PrivacyRunnable;

import com.fast.photo.video.recovery.remove.duplicates.files.R;
import com.ralviria.recoverdeletedfiles.utils.AppOpenManager;
import com.wang.avi.AVLoadingIndicatorView;

public class MyPrivacyActivity extends BaseActivity {
    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    public static MyPrivacyActivity instance;
    public TextView privacyText;
    public Button startButton;
    public LinearLayout privacyLayout;
    public AVLoadingIndicatorView loadingIndicator;

    /**
     * Finishing this screen before starting MainActivity keeps it out of the back stack, so back
     * from the main screen does not return here.
     */
    public void launchMainActivity() {
        finish();
        startActivity(new Intent(MyPrivacyActivity.this, MainActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        setContentView(R.layout.activity_privacy);
        instance = this;

        if (isNetworkAvailable(this)) {
            loadInterstitialAd(true);
        }
        privacyText = findViewById(R.id.txtPrivacy);
        startButton = findViewById(R.id.getstart);
        privacyLayout = findViewById(R.id.privacyLayout);
        loadingIndicator = findViewById(R.id.avi);
        loadingIndicator.setVisibility(View.VISIBLE);
        RelativeLayout splashLayout = findViewById(R.id.splashLayout);

        // Hidden by default; shown only in the branch where consent has not yet been given.
        privacyLayout.setVisibility(View.GONE);

        privacyText.setClickable(true);
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        String text = "By continuing I agree to the <a href='" + getResources().getString(R.string.privacy_url) + "'> Privacy Policy</a>";
        privacyText.setText(Html.fromHtml(text));

        // privacycheck defaults to false, so a first install takes the else branch.
        if (AppPreferences.getBoolean(this, "privacycheck", Boolean.FALSE)) {
            loadingIndicator.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If an app-open ad is showing at the 2 s mark, no task starts from here.
                    if (!AppOpenManager.isShowingAd) {
                        loadingIndicator.setVisibility(View.GONE);
                        MyPrivacyActivity.SplashDelayTask splashdelaytask = new MyPrivacyActivity.SplashDelayTask();
                        // THREAD_POOL_EXECUTOR lets the delay run in parallel instead of queueing
                        // behind other AsyncTasks on the serial executor.
                        splashdelaytask.executeOnExecutor(MyPrivacyActivity.SplashDelayTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }, 2000);

        } else {
            privacyLayout.setVisibility(View.VISIBLE);
            loadingIndicator.setVisibility(View.GONE);
        }
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is saved before the task runs, so the next launch skips the consent
                // view even if this one is left during the wait.
                AppPreferences.putBoolean(MyPrivacyActivity.this, "privacycheck", true);
                privacyLayout.setVisibility(View.GONE);
                loadingIndicator.setVisibility(View.VISIBLE);
                MyPrivacyActivity.SplashDelayTask splashdelaytask = new MyPrivacyActivity.SplashDelayTask();
                splashdelaytask.executeOnExecutor(MyPrivacyActivity.SplashDelayTask.THREAD_POOL_EXECUTOR);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAdClosed() {
        // Closing the interstitial also leads to MainActivity.
        launchMainActivity();
    }

    public class SplashDelayTask extends AsyncTask<Void, Integer, String> {
        public final MyPrivacyActivity outer = MyPrivacyActivity.this;

        public SplashDelayTask() {
        }

        @Override
        public String doInBackground(Void[] aparams) {
            try {
                // Fixed 4 s wait; an interruption ends it early with the same null result.
                Thread.sleep(4000);
                return null;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // SupportApplication sets this flag from the ads SDK completion callback; until then,
            // the task skips PrivacyRunnable and opens MainActivity directly.
            if (SupportApplication.initialized) {
                runOnUiThread(new PrivacyRunnable(this));
            } else {
                launchMainActivity();
            }

        }
    }
}
