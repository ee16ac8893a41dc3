/*
 * Shows the details of one scanned file of any other kind, passed as a ScannedFile under
 * "otherFiles", and lets the user open or share it. onCreate derives the name, extension,
 * formatted size, date and path from the record through AppState helpers and writes them into four
 * TextViews, after loading a native ad when online. onButtonClicked handles back, open and share
 * by view id, and the file actions use a FileProvider content URI under the package name plus
 * ".provider". onActivityResult saves a picked storage-tree URI for request 432 or else asks
 * again, and the ItemListener callbacks are empty.
 */
package com.ralviria.recoverdeletedfiles.duplicateRemover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import app.listeners.BaseActivity;
import app.callbacks.ItemListener;
import app.model.record.ScannedFile;
import app.utils.AppState;
import app.util.FileUtils;
import app.util.PrefsHelper;

import com.fast.photo.video.recovery.remove.duplicates.files.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PreviewOthersActivity extends BaseActivity implements ItemListener, View.OnClickListener {

    public Context appContext;
    public TextView pathView, fileNameView, fileTypeView, modifiedDateView;
    public String fileName, fileExtension, fileSize, modifiedDateText, filePath;
    /**
     * Set from the intent extra in onCreate; the display strings are all computed from it once.
     */
    public ScannedFile otherFile = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_other);

        if (isNetworkAvailable(PreviewOthersActivity.this)) {
            loadNativeAd(R.id.rootViewGroup, R.layout.unified_ad_no_img);
        }
        appContext = getApplicationContext();

        // The "otherFiles" extra is required, because its fields are dereferenced below without a
        // null check.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            otherFile = (ScannedFile) extras.getSerializable("otherFiles");
        }


        fileName = AppState.getFileName(otherFile.path);
        fileExtension = AppState.getFileExtension(otherFile.path);
        fileSize = AppState.formatSize(otherFile.length);
        // Date only, with no time: modifiedTime in epoch milliseconds is rendered as abbreviated
        // month, day and year in the default locale and time zone.
        modifiedDateText = new SimpleDateFormat("MMM dd yyyy").format(new Date(otherFile.modifiedTime));
        filePath = otherFile.path;
        ImageView imageView = findViewById(R.id.zoomableImageView);
        fileNameView = (TextView) findViewById(R.id.fileName);
        fileTypeView = (TextView) findViewById(R.id.fileType);
        modifiedDateView = (TextView) findViewById(R.id.modifiedDate);
        pathView = (TextView) findViewById(R.id.path);

        fileNameView.setText(fileName);
        // Shown as the extension, then " & ", then the formatSize result.
        fileTypeView.setText(fileExtension + " & " + fileSize);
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
                    Intent intentdata = new Intent();
                    intentdata.setAction(Intent.ACTION_VIEW);
                    // Both a path outside the provider's roots and the absence of a matching app
                    // throw here, and both show the "no application" toast naming the extension.
                    intentdata.setDataAndType(FileProvider.getUriForFile(PreviewOthersActivity.this, getPackageName() + ".provider", new File(filePath)), "*/*");
                    // Grants the receiving app read access to the content URI for this intent.
                    intentdata.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intentdata);
                } catch (Exception e) {
                    Toast.makeText(PreviewOthersActivity.this, "There is no application to open \"" + fileExtension + "\" files", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.shareLayout:
                try {
                    File file = new File(otherFile.path);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PreviewOthersActivity.this, getPackageName() + ".provider", file));
                    share.setType("*/*");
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
                // Only the picked tree's display name is tested; unlike the document preview,
                // nothing else is updated when it passes.
                if (FileUtils.isParentStorageDir(appContext, tree.getName())) {
                    PrefsHelper.saveTreeUri(appContext, String.valueOf(data.getData()));

                } else {
                    Toast.makeText(appContext, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();
                    // Reopens the picker under the same code, so a wrong choice loops back here
                    // until a valid directory is picked or the user cancels.
                    startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 432);
                }
            }
        }
    }

    @Override
    public void onItemChanged(String oldPath, String newPath, int flag, Object obj) {

    }

    @Override
    public void onItemAdded(int count) {

    }

    @Override
    public void onItemRemoved(int count) {

    }

    @Override
    public void onItemsCleared() {

    }


    @Override
    public void onBackPressed() {
        // Applies the slide animation to the finish that super.onBackPressed performs.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Reacts only to the action-bar home id.
        if (v.getId() == android.R.id.home) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
