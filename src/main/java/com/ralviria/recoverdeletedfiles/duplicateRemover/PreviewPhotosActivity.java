package com.ralviria.recoverdeletedfiles.duplicateRemover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import app.listeners.BaseActivity;
import app.callbacks.RestoreListener;
import app.callbacks.ResultListener;
import app.callbacks.ScanListener;
import app.model.record.MediaInfoRecord;
import app.utils.AppState;
import app.util.FileUtils;
import app.util.PrefsHelper;

import com.bumptech.glide.Glide;
import com.fast.photo.video.recovery.remove.duplicates.files.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PreviewPhotosActivity extends BaseActivity implements RestoreListener, ScanListener, ResultListener,
        View.OnClickListener {

    public Context appContext;
    public TextView pathView, fileNameView, fileTypeView, imageResolutionView, modifiedDateView;
    public String fileName, fileExtension, fileSize, imageResolution, modifiedDateText, filePath;
    public ImageView imageView;
    /**
     * Field initializers run before the constructor body, so this getImageLoader() call happens
     * before AppState.getDisplayOptions().
     */
    public ImageLoader imageLoader = AppState.getImageLoader();
    public MediaInfoRecord imageItem = null;

    public PreviewPhotosActivity() {
        AppState.getDisplayOptions();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        if (isNetworkAvailable(PreviewPhotosActivity.this)) {
            loadNativeAd(R.id.rootViewGroup, R.layout.unified_ad_no_img);
        }


        // Default VM policy, so file:// URIs can be handed to other apps
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Installing a freshly built policy replaces whatever VM policy was active before, not
        // only the file-URI check.
        StrictMode.setVmPolicy(builder.build());
        appContext = getApplicationContext();
        // Runs after appContext is set but before the extras are read; the loader instance comes
        // from the field initializer.
        AppState.setupImageLoader(imageLoader, this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The "imageItem" extra must be present, because imageItem is dereferenced right below
            // without a check.
            imageItem = (MediaInfoRecord) extras.getSerializable("imageItem");
        }

        fileName = AppState.getFileName(imageItem.path);
        fileExtension = AppState.getFileExtension(imageItem.path);
        fileSize = AppState.formatSize(imageItem.length);
        // The record's title field is shown unchanged as the resolution text.
        imageResolution = imageItem.title;
        // Date only, from epoch milliseconds, in the default locale and time zone.
        modifiedDateText = new SimpleDateFormat("MMM dd yyyy").format(new Date(imageItem.modifiedTime));
        filePath = imageItem.path;
        imageView = findViewById(R.id.zoomableImageView);
        fileNameView = (TextView) findViewById(R.id.fileName);
        fileTypeView = (TextView) findViewById(R.id.fileType);
        imageResolutionView = (TextView) findViewById(R.id.imageResolution);
        modifiedDateView = (TextView) findViewById(R.id.modifiedDate);
        pathView = (TextView) findViewById(R.id.path);

        // Glide loads from the path string asynchronously, so the text fields below are filled
        // before the image appears.
        Glide.with(this).load(filePath).into(imageView);
        fileNameView.setText(fileName);
        fileTypeView.setText(fileExtension + " & " + fileSize);
        imageResolutionView.setText(imageResolution);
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
                    i.setDataAndType(Uri.fromFile(new File(filePath)), "image/*");
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();

                    try {
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_VIEW);
                        // The fallback is a content URI from the FileProvider with a read grant,
                        // used only when the file URI attempt threw.
                        i.setDataAndType(FileProvider.getUriForFile(PreviewPhotosActivity.this, getPackageName() + ".provider", new File(filePath)), "image/*");
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(i);
                    } catch (Exception k) {
                        k.printStackTrace();
                        // Reached only when both attempts fail.
                        showMessage(getResources().getString(R.string.something_wrong));
                    }
                }
                break;

            case R.id.shareLayout:

                try {
                    File file = new File(imageItem.path);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PreviewPhotosActivity.this, getPackageName() + ".provider", file));
                    share.setType("image/*");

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
                // Only the picked tree's name is checked; a match stores the URI string through
                // PrefsHelper.
                if (FileUtils.isParentStorageDir(appContext, tree.getName())) {
                    PrefsHelper.saveTreeUri(appContext, String.valueOf(data.getData()));

                } else {
                    Toast.makeText(appContext, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();
                    // Re-prompts under the same code until a matching directory is picked or the
                    // picker is cancelled.
                    startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 432);
                }
            }
        }
    }

    @Override
    public void onScanStarted() {

    }

    @Override
    public void onScanProgress(int i) {

    }

    @Override
    public void onFileFound(String currentStatus, String currentMessage, int category, Object object) {

    }

    @Override
    public void onScanError(int errorType) {

    }

    @Override
    public void onFinished() {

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
    public void onCountChanged(int i) {

    }

    @Override
    public void onPositionChanged(int i) {

    }

    @Override
    public void onItemUpdated(String s, String s2, int i, Object o) {

    }

    @Override
    public void onRestored(String s, String s2, int i, Object o) {

    }

    @Override
    public void onBackPressed() {
        // The slide animation applies to the finish started by super.onBackPressed.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the action-bar home id finishes directly.
        if (v.getId() == android.R.id.home) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
