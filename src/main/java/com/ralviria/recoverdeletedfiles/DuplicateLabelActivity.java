/*
 * Duplicate-finder menu screen. It shows a banner ad when online, sets the toolbar title and gives
 * each of the five category cards a scan click listener that holds this activity. A permission
 * helper takes a request code from its caller, and onButtonClicked handles the back and promo view
 * IDs.
 */
package com.ralviria.recoverdeletedfiles;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.listeners.AudioScanClickListener;
import app.listeners.BaseActivity;
import app.listeners.DocumentScanClickListener;
import app.listeners.ImageScanClickListener;
import app.listeners.OtherScanClickListener;
import app.listeners.VideoScanClickListener;

import com.fast.photo.video.recovery.remove.duplicates.files.R;

public class DuplicateLabelActivity extends BaseActivity {

    public CardView photosCard;
    public CardView videoCard;
    public CardView musicCard;
    public CardView docsCard;
    public CardView othersCard;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate_label);

        // The banner is requested only when a network is available; offline, the screen shows no
        // ad.
        if (isNetworkAvailable(this)) {
            loadBannerAd(R.id.rootViewGroup, getResources().getString(R.string.ad_dup_banner));
        }

        TextView toolbarTextView = findViewById(R.id.toolbar_title);
        toolbarTextView.setText(getResources().getString(R.string.title_dup_finder));

        photosCard = findViewById(R.id.layoutPhotos);
        videoCard = findViewById(R.id.layoutVideo);
        musicCard = findViewById(R.id.layoutMusic);
        docsCard = findViewById(R.id.layoutDocs);
        othersCard = findViewById(R.id.layoutOthers);

        // Each listener receives this activity, so it can reach checkAndRequestStoragePermissions
        // and the other activity methods.
        photosCard.setOnClickListener(new ImageScanClickListener(DuplicateLabelActivity.this));
        videoCard.setOnClickListener(new VideoScanClickListener(DuplicateLabelActivity.this));
        docsCard.setOnClickListener(new DocumentScanClickListener(DuplicateLabelActivity.this));
        othersCard.setOnClickListener(new OtherScanClickListener(DuplicateLabelActivity.this));
        musicCard.setOnClickListener(new AudioScanClickListener(DuplicateLabelActivity.this));
    }

    /**
     * Returns true when either storage permission is already granted. When both are denied, it
     * requests both and returns false, passing selectedId as the request code that Android hands
     * back in the permission result callback.
     */
    public boolean checkAndRequestStoragePermissions(int selectedId) {

        if (ContextCompat.checkSelfPermission(DuplicateLabelActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(DuplicateLabelActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(DuplicateLabelActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, selectedId);
            return false;
        }
        return true;
    }

    public void onButtonClicked(View v) {

        // IDs not listed fall through to default and do nothing.
        switch (v.getId()) {

            case R.id.imgBack:
                onBackPressed();
                break;
            // The promo layout and its text label share one case and open the same store listing.
            case R.id.layoutAd:
            case R.id.textAd:
                openAppInStore("com.trendapps.mirror.photoreflectioneditor");
                break;
            default:
                break;
        }
    }
}
