/*
 * Shows the details of one audio file, passed as a serialized FileRecord under the extra
 * "audioFile": its name, extension and formatted size, a duration, its modification date, its
 * path, and album art when MediaHelper returns a URI for it. The open and share buttons hand the
 * file to other apps through a FileProvider content URI with read permission granted. All the
 * ResultListener callbacks are empty.
 */
package com.ralviria.recoverdeletedfiles.duplicateRemover;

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
import app.callbacks.ResultListener;
import app.media.MediaHelper;
import app.model.record.FileRecord;
import app.utils.AppState;
import app.util.FileUtils;
import app.util.PrefsHelper;

import com.bumptech.glide.Glide;
import com.fast.photo.video.recovery.remove.duplicates.files.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PreviewAudioActivity extends BaseActivity implements ResultListener, View.OnClickListener {
    public TextView fileNameView, fileTypeView, resolutionView, modifiedDateView, pathView;
    public String fileName, fileKind, fileFormat, modifiedDate, filePath, resolution;
    public ImageView previewImage;
    /**
     * Filled only from the intent extras; onCreate dereferences it without a check, so the
     * activity needs that extra to start.
     */
    public FileRecord audioFile = null;
    public Context appContext;

    @Override
    public void onCountChanged(int count) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onPositionChanged(int position) {
    }

    @Override
    public void onItemUpdated(String itemId, String newName, int versionCode, Object newData) {
    }



    /**
     * Open and share both build a content URI with the authority packageName + ".provider".
     * FileProvider throws for paths outside its configured roots, and startActivity throws when no
     * app can handle the intent; both cases are caught and a generic error message is shown.
     */
    public void onButtonClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.imgBack) {
            onBackPressed();
        } else if (viewId == R.id.openLayout) {
            try {
                Intent audioIntent = new Intent();
                audioIntent.setAction(Intent.ACTION_VIEW);
                audioIntent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(filePath)), "audio/*");
                audioIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(audioIntent);
            } catch (Exception e) {
                e.printStackTrace();
                showMessage(getResources().getString(R.string.something_wrong));
            }
        } else if (viewId == R.id.shareLayout) {
            try {
                // Uses audioFile.path, which holds the same value as filePath.
                File shareFile = new File(audioFile.path);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", shareFile);
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                shareIntent.setType("audio/*");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser makes the user pick a target app each time.
                startActivity(Intent.createChooser(shareIntent, "Share File Using"));
            } catch (Exception e2) {
                e2.printStackTrace();
                showMessage(getResources().getString(R.string.something_wrong));
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_audio);
        if (isNetworkAvailable(this)) {
            loadNativeAd(R.id.rootViewGroup, R.layout.unified_ad_no_img);
        }
        appContext = getApplicationContext();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            audioFile = (FileRecord) bundle.getSerializable("audioFile");
        }
        fileName = AppState.getFileName(audioFile.path);
        fileKind = AppState.getFileExtension(audioFile.path);
        fileFormat = AppState.formatSize(audioFile.length);
        try {
            // AppState.getVideoDuration is also used for audio. If it throws, resolution stays
            // null and the resolution view shows no text.
            resolution = AppState.getVideoDuration(this, audioFile.path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The pattern has a trailing space and uses the default locale; modifiedTime is read as
        // epoch milliseconds.
        modifiedDate = new SimpleDateFormat("MMM dd yyyy ").format(new Date(audioFile.modifiedTime));
        filePath = audioFile.path;
        previewImage = findViewById(R.id.zoomableImageView);
        fileNameView = findViewById(R.id.fileName);
        fileTypeView = findViewById(R.id.fileType);
        resolutionView = findViewById(R.id.imageResolution);
        modifiedDateView = findViewById(R.id.modifiedDate);
        pathView = findViewById(R.id.path);
        fileNameView.setText(fileName);
        fileTypeView.setText(fileKind + " & " + fileFormat);
        resolutionView.setText(resolution);
        modifiedDateView.setText(modifiedDate);
        pathView.setText(filePath);


        Uri albumArtUri = MediaHelper.getAlbumArtUri(this, audioFile.path);

        if (albumArtUri != null) {
            // Glide loads the art only when a URI was found; it center-crops the image and shows
            // dup_music until the load finishes.
            Glide.with(this).load(albumArtUri).centerCrop().placeholder(R.drawable.dup_music).into(previewImage);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != 432 || resultCode != RESULT_OK) {
            return;
        }
        if (FileUtils.isParentStorageDir(this.appContext, DocumentFile.fromTreeUri(this, intent.getData()).getName())) {
            PrefsHelper.saveTreeUri(this.appContext, String.valueOf(intent.getData()));
            return;
        }
        Toast.makeText(this.appContext, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();
        startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE"), 432);
    }

    @Override
    public void onBackPressed() {
        // The transition is set before super.onBackPressed finishes the activity.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == android.R.id.home) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
