package com.ralviria.recoverdeletedfiles.duplicateRemover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import app.listeners.BaseActivity;
import app.callbacks.RestoreListener;
import app.model.record.ScanSession;
import app.utils.AppState;
import app.util.FileUtils;
import app.util.PrefsHelper;

import com.bumptech.glide.Glide;
import com.fast.photo.video.recovery.remove.duplicates.files.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PreviewVideoActivity extends BaseActivity implements RestoreListener {

    public Context appContext;
    public TextView pathView, fileNameView, fileTypeView, durationView, modifiedDateView;
    public String fileName, fileExtension, fileSize, videoDuration, modifiedDateText, filePath;
    public ImageView thumbnailView;
    /**
     * Null until onCreate reads the extra; all display fields are derived from it.
     */
    public ScanSession videoItem = null;

    /**
     * getImageLoader() is called only for its side effect; its return value is dropped before
     * getDisplayOptions().
     */
    public PreviewVideoActivity() {
        AppState.getImageLoader();
        AppState.getDisplayOptions();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_video);

        if (isNetworkAvailable(PreviewVideoActivity.this)) {
            loadNativeAd(R.id.rootViewGroup, R.layout.unified_ad_no_img);
        }
        appContext = getApplicationContext();

        Bundle extras = getIntent().getExtras();
        // The "videoItem" extra is required, because its path, length and time are read below
        // without a null check.
        if (extras != null) {
            videoItem = (ScanSession) extras.getSerializable("videoItem");
        }


        fileName = AppState.getFileName(videoItem.path);
        fileExtension = AppState.getFileExtension(videoItem.path);
        fileSize = AppState.formatSize(videoItem.length);
        try {
            // If reading the duration throws, videoDuration stays null and setText(null) leaves
            // the duration text empty.
            videoDuration = AppState.getVideoDuration(PreviewVideoActivity.this, videoItem.path);
        } catch (Exception androidMediaExtractorserror) {
            androidMediaExtractorserror.printStackTrace();
        }
        // Date only, from epoch milliseconds, with a trailing space in the output.
        modifiedDateText = new SimpleDateFormat("MMM dd yyyy ").format(new Date(videoItem.modifiedTime));
        filePath = videoItem.path;
        thumbnailView = findViewById(R.id.zoomableImageView);
        fileNameView = (TextView) findViewById(R.id.fileName);
        fileTypeView = (TextView) findViewById(R.id.fileType);
        // The duration goes into the view whose id is imageResolution.
        durationView = (TextView) findViewById(R.id.imageResolution);
        modifiedDateView = (TextView) findViewById(R.id.modifiedDate);
        pathView = (TextView) findViewById(R.id.path);

        fileNameView.setText(fileName);
        fileTypeView.setText(fileExtension + " & " + fileSize);
        durationView.setText(videoDuration);
        // Glide takes a frame from the video path, crops it to fill the view, and shows dup_video
        // until that frame is ready.
        Glide.with(this).load(videoItem.path).centerCrop().placeholder(R.drawable.dup_video).into(thumbnailView);
        modifiedDateView.setText(modifiedDateText);
        pathView.setText(filePath);

    }

    public void onButtonClicked(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;

            case R.id.openLayout:
                try {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.setDataAndType(Uri.fromFile(new File(filePath)), "video/*");
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();

                    try {
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_VIEW);
                        i.setDataAndType(FileProvider.getUriForFile(PreviewVideoActivity.this, getPackageName() + ".provider", new File(filePath)), "video/*");
                        // Lets the chosen player read the content URI.
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(i);
                    } catch (Exception k) {
                        k.printStackTrace();
                        // Shown only after both launch attempts have failed.
                        showMessage(getResources().getString(R.string.something_wrong));
                    }
                }
                break;

            case R.id.shareLayout:

                try {
                    File file = new File(videoItem.path);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PreviewVideoActivity.this, getPackageName() + ".provider", file));
                    share.setType("video/*");

                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(share, "Share File Using"));
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage(getResources().getString(R.string.something_wrong));
                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 432: storage tree picked by the user for write access
        if (requestCode == 432) {
            if (resultCode == Activity.RESULT_OK) {
                DocumentFile tree = DocumentFile.fromTreeUri(this, data.getData());
                // Only the picked tree's display name is compared with the parent storage
                // directory.
                if (FileUtils.isParentStorageDir(appContext, tree.getName())) {
                    PrefsHelper.saveTreeUri(appContext, String.valueOf(data.getData()));

                } else {
                    Toast.makeText(appContext, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();
                    // Reopens the picker under the same code, looping until a valid pick or a
                    // cancel, which is ignored.
                    startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 432);
                }
            }
        }
    }

    @Override
    public void onRestoreStarted(int totalCount) {

    }

    @Override
    public void onRestoreProgress(int progress) {

    }

    @Override
    public void onRestoreDone() {

    }

    @Override
    public void onRestored(String s, String s2, int i, Object o) {

    }

    @Override
    public void onBackPressed() {

        // Sets the slide animation for the finish performed by super.onBackPressed.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onBackPressed();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


}
