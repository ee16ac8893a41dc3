/*
 * Displays the details of one document handed over in the launching intent and lets the user open
 * or share it. onCreate reads the ThumbnailRecord extra and turns its path, length and
 * modification time into display strings through AppState helpers. It writes these into four
 * TextViews, after loading a native ad when the network is available. onButtonClicked routes the
 * back, open and share controls by view id, and both file actions build a FileProvider content URI
 * under the authority package name plus ".provider". onActivityResult handles the storage-tree
 * picker result for request 432, saving the tree URI and resetting AppState.pendingDocuments to
 * just this document; the ProgressListener callbacks do nothing.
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
import app.callbacks.ProgressListener;
import app.model.record.ThumbnailRecord;
import app.utils.AppState;
import app.util.FileUtils;
import app.util.PrefsHelper;

import com.fast.photo.video.recovery.remove.duplicates.files.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PreviewDocumentActivity extends BaseActivity implements ProgressListener, View.OnClickListener {

    public Context appContext;
    public TextView pathView, fileNameView, fileTypeView, modifiedDateView;
    public String fileName, fileExtension, fileSize, modifiedDateText, filePath;
    /**
     * Null until onCreate reads the "documentFile" extra; every display field below is derived
     * from it.
     */
    public ThumbnailRecord documentFile = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_document);

        if (isNetworkAvailable(PreviewDocumentActivity.this)) {
            loadNativeAd(R.id.rootViewGroup, R.layout.unified_ad_no_img);
        }
        appContext = getApplicationContext();

        // The intent must carry a ThumbnailRecord under "documentFile", because its path, length
        // and time are read below with no null check.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            documentFile = (ThumbnailRecord) extras.getSerializable("documentFile");
        }


        fileName = AppState.getFileName(documentFile.path);
        fileExtension = AppState.getFileExtension(documentFile.path);
        fileSize = AppState.formatSize(documentFile.length);
        // modifiedTime is used as epoch milliseconds and formatted in the default locale and time
        // zone as abbreviated month, day, comma, year and 24-hour time, with a trailing space kept
        // in the text.
        modifiedDateText = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss ").format(new Date(documentFile.modifiedTime));
        filePath = documentFile.path;
        ImageView imageView = findViewById(R.id.zoomableImageView);
        fileNameView = (TextView) findViewById(R.id.fileName);
        fileTypeView = (TextView) findViewById(R.id.fileType);
        modifiedDateView = (TextView) findViewById(R.id.modifiedDate);
        pathView = (TextView) findViewById(R.id.path);

        fileNameView.setText(fileName);
        // Extension and formatted size share one line, so "pdf" becomes "pdf & " followed by the
        // formatSize output.
        fileTypeView.setText(fileExtension + " & " + fileSize);
        modifiedDateView.setText(modifiedDateText);
        pathView.setText(filePath);

    }

    public void onButtonClicked(View v) {
        // Ids other than the three handled below are ignored.
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;

            case R.id.openLayout:
                try {
                    Intent intentdata = new Intent();
                    intentdata.setAction(Intent.ACTION_VIEW);
                    intentdata.setDataAndType(FileProvider.getUriForFile(PreviewDocumentActivity.this, getPackageName() + ".provider", new File(filePath)), "*/*");
                    // Without this grant the receiving app could not read the content URI.
                    intentdata.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intentdata);
                } catch (Exception e) {
                    Toast.makeText(PreviewDocumentActivity.this, "There is no application to open \"" + fileExtension + "\" files", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.shareLayout:
                try {
                    File file = new File(documentFile.path);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PreviewDocumentActivity.this, getPackageName() + ".provider", file));
                    share.setType("*/*");
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(share, "Share File Using"));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including a path outside the provider roots, ends in the
                    // generic error message.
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
                // data.getData() is the tree URI chosen in the system picker; only its display
                // name is checked against the parent storage directory.
                DocumentFile tree = DocumentFile.fromTreeUri(this, data.getData());
                if (FileUtils.isParentStorageDir(appContext, tree.getName())) {
                    PrefsHelper.saveTreeUri(appContext, String.valueOf(data.getData()));
                    // Clearing first leaves exactly one pending entry, this document, after a
                    // valid pick.
                    AppState.pendingDocuments.clear();
                    AppState.pendingDocuments.add(documentFile);

                } else {
                    Toast.makeText(appContext, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();
                    // Relaunches the picker with the same request code, so the result returns here
                    // and the prompt repeats until a matching directory is picked or the picker is
                    // cancelled, since a non-OK result is ignored.
                    startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 432);
                }
            }
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onStatusChanged(String currentStatus, String currentMessage, int category, Object object) {

    }

    @Override
    public void onProgressChanged(int percent) {

    }

    @Override
    public void onStepChanged(int progress) {

    }

    @Override
    public void onBackPressed() {
        // Sets the slide animations for the transition that super.onBackPressed starts when it
        // finishes the activity.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the action-bar home id finishes the activity, without the slide animation used on
        // back.
        if (v.getId() == android.R.id.home) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
