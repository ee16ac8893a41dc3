/*
 * Recovery menu screen. It loads a banner and an interstitial when online and routes clicks from
 * its card and text views. Photo recovery and the restored gallery open directly, followed by an
 * interstitial. Video recovery first shows an explanatory popup built from the deleted_info_popup
 * layout, and that popup's restore and close buttons get listeners that hold the created dialog.
 */
package com.ralviria.recoverdeletedfiles;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.listeners.BaseActivity;
import app.listeners.DismissDialogClickListener;
import app.listeners.RecoverableVideosClickListener;

import com.fast.photo.video.recovery.remove.duplicates.files.R;
import com.ralviria.recoverdeletedfiles.recovery.RecoverablePhotosActivity;
import com.ralviria.recoverdeletedfiles.recovery.SavedGallery;

public class RecoveryLabelActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recovery_label);

        if (isNetworkAvailable(RecoveryLabelActivity.this)) {
            loadBannerAd(R.id.rootViewGroup, getResources().getString(R.string.ad_recovery_banner));
            loadInterstitialAd(true);
        }

        TextView toolbarTextView = findViewById(R.id.toolbar_title);
        toolbarTextView.setText(getResources().getString(R.string.photo_recovery));
    }

    public void onButtonClicked(View v) {

        switch (v.getId()) {

            // Each card and its text label share one case, so tapping either opens the photo list.
            case R.id.cardPhotoRecovery:
            case R.id.textPRecovery:
                startActivity(new Intent(RecoveryLabelActivity.this, RecoverablePhotosActivity.class));
                // The interstitial is requested after startActivity; offline, the new screen opens
                // with no ad attempt.
                if (isNetworkAvailable(RecoveryLabelActivity.this)) {
                    showInterstitialAd();
                }
                break;
            case R.id.cardRestored:
            case R.id.textRestored:
                startActivity(new Intent(RecoveryLabelActivity.this, SavedGallery.class));
                if (isNetworkAvailable(RecoveryLabelActivity.this)) {
                    showInterstitialAd();
                }
                break;
            case R.id.cardVideoRecovery:
            case R.id.textVRecovery:
                AlertDialog.Builder builder = new AlertDialog.Builder(RecoveryLabelActivity.this);
                // Inflated with a null parent because setView on the dialog supplies the
                // container.
                final View view = getLayoutInflater().inflate(R.layout.deleted_info_popup, null);

                builder.setView(view);
                final AlertDialog dialog;

                // Not cancelable, so the popup closes only through its own buttons.
                builder.setCancelable(false);

                TextView totalFound = view.findViewById(R.id.cleaned_count);
                TextView msg1 = view.findViewById(R.id.cleaned_msg);
                RatingBar userRatingBar = view.findViewById(R.id.ratingBar);
                Button rateUsBtn = view.findViewById(R.id.dlgBtnRateUs);
                LinearLayout ratingBarLl = view.findViewById(R.id.layoutRating);
                TextView msg2 = (TextView) view.findViewById(R.id.cleaned_memory);
                TextView title = (TextView) view.findViewById(R.id.memoryregaintitle);
                title.setText("How it Works?");
                title.setTextColor(ContextCompat.getColor(RecoveryLabelActivity.this, R.color.colorYellow));
                ImageView cross_btn = (ImageView) view.findViewById(R.id.dialogButtonok);

                // The rating, count and memory views from the layout are hidden, leaving only the
                // title, the message and the two buttons.
                ratingBarLl.setVisibility(View.GONE);
                rateUsBtn.setVisibility(View.GONE);
                totalFound.setVisibility(View.GONE);
                msg1.setText("Our App will show all the videos(Deleted and Not Deleted) from your PHONE STORAGE. Please Keep checking and you will find videos whatever you are looking for...");

                msg2.setVisibility(View.GONE);
                // The dialog is created before the buttons are wired because both listeners take
                // this instance.
                dialog = builder.create();

                Button scanBtn = (Button) view.findViewById(R.id.dialogButtonrescan);
                scanBtn.setText("Restore");
                scanBtn.setTextColor(ContextCompat.getColor(RecoveryLabelActivity.this, R.color.colorYellow));
                scanBtn.setBackgroundColor(ContextCompat.getColor(RecoveryLabelActivity.this, R.color.colorDarkBlue));
                // The rescan button is relabelled Restore and recoloured, and its listener gets
                // both the activity and the dialog.
                scanBtn.setOnClickListener(new RecoverableVideosClickListener(RecoveryLabelActivity.this, dialog));

                cross_btn.setOnClickListener(new DismissDialogClickListener(RecoveryLabelActivity.this, dialog));

                dialog.show();

                break;
            case R.id.layoutAd:
            case R.id.textAd:
                // The promo layout and its text label open the same store listing.
                openAppInStore("com.trendsapps.movie.photovideo.story.phototovideoconverter");
                break;
            case R.id.imgBack:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
