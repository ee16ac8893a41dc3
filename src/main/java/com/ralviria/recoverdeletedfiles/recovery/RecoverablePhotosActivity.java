/*
 * Scans external storage on a background thread for .png, .jpg and .jpeg files whose path has a
 * hidden segment, shows them in a two-column selectable grid, and copies the chosen ones into an
 * Images folder under external storage. onCreate checks both storage permissions and starts
 * ScanTask, whose walk through createGridItems fills the shared items list and a live count; its
 * onPostExecute then builds the adapter. The scanComplete and idle flags gate select-all, recovery
 * and back navigation. performRecovery starts RestoreTask only after the scan ends and while no
 * restore is running.
 */
package com.ralviria.recoverdeletedfiles.recovery;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.BaseActivity;
import app.listeners.MediaScanListener;
import app.callbacks.ChangeListener;
import app.model.SelectableItem;
import app.recovered.ui.RecoveryResultAdapter;
import app.recovered.ui.PhotoCountUpdater;
import app.dialog.listeners.DuplicateDialogHelper;

import com.fast.photo.video.recovery.remove.duplicates.files.R;
import com.ralviria.recoverdeletedfiles.SupportApplication;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Registered as the adapter's listener in ScanTask.onPostExecute; onChanged refreshes the
 * selected-count label.
 */
public class RecoverablePhotosActivity extends BaseActivity implements ChangeListener {

  public static final String TAG =  RecoverablePhotosActivity.class.getSimpleName();
  /**
   * Static, so it is shared across instances of this activity; onCreate reassigns it on each
   * creation.
   */
  public static RecyclerView resultList;
  /**
   * Filled on the scan thread by createGridItems and handed to the adapter only once the scan has
   * finished.
   */
  public List<SelectableItem> items = new ArrayList();
  public RecoveryResultAdapter r;
  /**
   * Set true only in ScanTask.onPostExecute; until then back asks for confirmation and recovery is
   * refused.
   */
  public boolean scanComplete = false;
  /**
   * False only between RestoreTask.onPreExecute and its onPostExecute.
   */
  public boolean idle = true;
  public ImageView backButton;
  public TextView countLabel, selectAllLabel;
  public LinearLayout loadingLayout;
  public RecoverablePhotosActivity activity;
  public AsyncTask scanTask;
  public Context context;
  /**
   * Ends with "/Images/", so RestoreTask appends bare file names directly.
   */
  public String saveDirectory;
  public AsyncTask restoreTask;


  /**
   * Walks depth-first, checking for cancellation before each entry; a null listFiles result skips
   * that directory. The extension match is case-sensitive, so "x.JPG" is ignored. For example
   * "/storage/emulated/0/.thumbs/x.jpg" is added, while "/storage/emulated/0/DCIM/x.jpg" is not.
   */
  public void createGridItems(String dir) {
    File[] fileListArr = new File(dir).listFiles();
    if (fileListArr != null) {
      for (File file : fileListArr) {
        if (this.scanTask.isCancelled()) {
          break;
        } else if (file.isDirectory()) {
          createGridItems(file.getPath());
        } else {
          String filePath = file.getAbsolutePath();
          if (filePath.endsWith(".png") || filePath.endsWith(".jpg") || filePath.endsWith(".jpeg")) {
            // Only images inside hidden paths count as recoverable
            if (filePath.contains("/.")) {
              items.add(new SelectableItem(filePath, false));
              // Views may only be touched on the UI thread. The posted runnable reads items.size()
              // when it runs, so it can show a count newer than this item.
              runOnUiThread(new Runnable() {
                public void run() {
                  ((TextView) findViewById(R.id.textScanCount)).setText(items.size()+"");
                }
              });
            }
          }
        }
      }
    }
  }

  /**
   * YES cancels the scan if it is still running, otherwise a running restore, and then closes the
   * activity; the loops in createGridItems and RestoreTask stop on their isCancelled checks. NO
   * only dismisses the dialog.
   */
  public void showExitDialog(String str) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(str).setCancelable(false).setPositiveButton("YES", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        if (scanTask != null && !scanComplete) {
          scanTask.cancel(true);
        } else if (restoreTask != null && !idle) {
          restoreTask.cancel(true);
        }
        finish();
      }
    }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
      }
    });
    AlertDialog alert = builder.create();
    alert.setTitle(getResources().getString(R.string.exit_scanning_title));
    alert.show();
  }

  @Override
  public void onChanged() {
    // Does nothing until ScanTask has created the adapter; any failure is printed rather than
    // thrown.
    try {
      if (this.r != null) {
        int selectedImageCount = this.r.countSelected();
        this.countLabel.setText(String.format(getResources().getString(R.string.string_img_count), new Object[]{Integer.valueOf(selectedImageCount)}));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Three cases: while scanning, confirm with the scanning message; after the scan and while idle,
   * go back normally; while restoring, confirm with the restoring message.
   */
  @Override
  public void onBackPressed() {
    CharSequence message;
    if (!this.scanComplete) {
      message = getResources().getString(R.string.exit_scanning_msg);
    } else if (this.idle) {
      super.onBackPressed();
      return;
    } else {
      message = getResources().getString(R.string.exit_restoring_msg);
    }
    showExitDialog(message.toString());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_photo_recovery);
    this.context = this;
    activity = this;
    ((TextView) findViewById(R.id.toolbar_title)).setText( "Photo Recovery");

      this.resultList =  findViewById(R.id.scan_result_list);
      boolean shouldhomeAdBannerVisible = isNetworkAvailable(this);
    if (shouldhomeAdBannerVisible) {
      loadBannerAd(R.id.rootViewGroup, getResources().getString(R.string.ad_recovery_banner));
    }
    // For example an external root of "/storage/emulated/0" gives "/storage/emulated/0/<app
    // name>/Images/".
    String str = "/" + getResources().getString(com.wang.avi.R.string.app_name) + "/Images/";
    this.saveDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + str;
    RelativeLayout blurLayout = (RelativeLayout) findViewById(R.id.blurLayout);
    this.loadingLayout = (LinearLayout) findViewById(R.id.linearLoading);
    this.loadingLayout.setVisibility( View.GONE);
    this.selectAllLabel = (TextView) findViewById(R.id.toolbar_select);
    this.countLabel = (TextView) findViewById(R.id.txtCount);
    resultList.setHasFixedSize(true);
    int resId = R.anim.slide_up;
    AnimationUtils.loadAnimation(this, resId);
    this.backButton = (ImageView) findViewById(R.id.imgBack);
    LinearLayout selectLayout = (LinearLayout) findViewById(R.id.llSelectAll);
      boolean allPermisionsAreGranted;
      // Write permission is checked only when read is granted, so the scan starts only when both
      // are granted.
      int checkReadSelfPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
      allPermisionsAreGranted = checkReadSelfPermission == PackageManager.PERMISSION_GRANTED;
      if (allPermisionsAreGranted) {
          int checkWriteSelfPermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
          allPermisionsAreGranted = checkWriteSelfPermission == PackageManager.PERMISSION_GRANTED;
      }
      if (allPermisionsAreGranted) {
          // Assigned before it starts: the walk on the background thread reads scanTask.
          (this.scanTask = new ScanTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
      } else {
          // Without storage access, relaunch the app from its entry activity
          Intent i = RecoverablePhotosActivity.this.getPackageManager().getLaunchIntentForPackage(getPackageName());
          i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
          startActivity(i);
      }

      backButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              onBackClick(v);
          }
      });

      findViewById(R.id.btnRecover).setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              performRecovery(v);
          }
      });

    final CheckBox ck = (CheckBox) findViewById(R.id.checkAll);

    // Selects or clears every item; it fires both for a direct tap and when toggleSelectAll flips
    // the box.
    ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      public void onCheckedChanged(CompoundButton compoundButton,  boolean b) {
        setAllSelected(b);
      }
    });

    // The row and the label only flip the checkbox once the scan is done and no restore is
    // running.
    findViewById(R.id.llSelectAll).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        if (idle) {
          if (scanComplete) {
            toggleSelectAll(ck);
          }
        }
      }
    });

    this.selectAllLabel.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        if (idle) {
          if (scanComplete) {
            toggleSelectAll(ck);
          }
        }
      }
    });
  }


  /**
   * Sets every item's flag, then sets the adapter again so every row is rebound with the new state
   * before the count label is refreshed.
   */
  public void setAllSelected(boolean selectAll) {
    int i = 0;
    if (selectAll) {
      while (i < this.items.size()) {
        ((SelectableItem) this.items.get(i)).selected = true;
        i++;
      }
    } else {
      for (int i2 = 0; i2 < this.items.size(); i2++) {
        ((SelectableItem) this.items.get(i2)).selected = false;
      }
    }
    resultList.setAdapter(this.r);
    onChanged();
  }

  /**
   * Flipping the box fires its listener, which calls setAllSelected; the label tracks the new
   * state.
   */
  public void toggleSelectAll(CheckBox checkBox) {
    if (checkBox.isChecked()) {
      checkBox.setChecked(false);
      this.selectAllLabel.setText("Select All");
      return;
    }
    checkBox.setChecked(true);
    this.selectAllLabel.setText("Un-Select All");
  }

  public void onBackClick(View view) {
    onBackPressed();
  }

  /**
   * Runs the storage walk off the UI thread, showing the loading view before it and building the
   * grid after it.
   */
  public class ScanTask extends AsyncTask<Void, Void, Long> {
    public final RecoverablePhotosActivity activity = RecoverablePhotosActivity.this;

    private ScanTask() {
    }

    @Override
    public void onPreExecute() {
      try {
        scanComplete = false;
        findViewById(R.id.llView).setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.textScanning)).setText("Scanning.....");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @Override
    public Long doInBackground(Void... params) {
      // Starts from the external storage root; the returned value is never read.
      String dir = Environment.getExternalStorageDirectory().getAbsolutePath();
      createGridItems(dir);
      return Long.valueOf(0);
    }

    /**
     * Flips scanComplete first, so back and select-all become available even if the adapter setup
     * below throws.
     */
    @Override
    public void onPostExecute(Long result) {
      try {
        scanComplete = true;
          resultList.setLayoutManager(new GridLayoutManager(RecoverablePhotosActivity.this, 2));
        r = new RecoveryResultAdapter(activity, items,false);
        r.listener = activity;
          resultList.setAdapter(r);
          // Posts a PhotoCountUpdater for this task one second after the grid is shown.
          new Handler().postDelayed(new PhotoCountUpdater(this),1000);

      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }
  /**
   * Copies the selected images off the UI thread and reports the count of successful copies.
   */
  private class RestoreTask extends AsyncTask<String, String, String> {
    public String resultMessage = "";
    /**
     * Counts copies that threw IOException; onPostExecute subtracts it from the selected count.
     */
    public int failed = 0;
    private RestoreTask() {
    }

    @Override
    public void onPreExecute() {
      idle = false;
      findViewById(R.id.llView).setVisibility(View.GONE);
      loadingLayout.setVisibility(View.VISIBLE);
      ((TextView) findViewById(R.id.textScanning)).setText("Restoring.....");
    }

    /**
     * Copies each selected image into saveDirectory under its bare file name (numbered when an
     * earlier selected image has that name), then runs a media scan so it shows up in media
     * queries. A failed copy is logged, counted and the loop moves on.
     */
    @Override
    public String doInBackground(String... params) {
      // With nothing selected nothing is copied, and onPostExecute shows the at-least-one toast
      // instead.
      if (r.countSelected() != 0) {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < items.size(); i++) {
          if (restoreTask.isCancelled()) {
            break;
          }
          if (((SelectableItem) r.items.get(i)).selected) {
            try {
              File from = new File(((SelectableItem) items.get(i)).path);
              String name = from.getName();
              // names.add returns false for a name already used in this run, so a prefix is tried.
              // For example three selected "a.jpg" files become "a.jpg", "1_a.jpg" and "2_a.jpg".
              // A file already in saveDirectory under that name is overwritten by copyFile.
              for (int n = 1; !names.add(name); n++) {
                name = n + "_" + from.getName();
              }
              FileUtils.copyFile(from, new File(saveDirectory + name));
              String imgpath = new File(saveDirectory + name).getAbsolutePath();
              String[] filePathStrings = {imgpath};
              // With null MIME types the scanner infers the type from the file extension.
              MediaScannerConnection.scanFile(activity, filePathStrings, null, MediaScanListener.INSTANCE);
            } catch (IOException e) {
              e.printStackTrace();
              failed++;
            }
          }
        }
      }
      return this.resultMessage;
    }

    /**
     * AsyncTask calls this only when the task was not cancelled. For example 5 selected with 1
     * failure reports "4". Selection is then cleared and the checkbox and label are reset.
     */
    @Override
    public void onPostExecute(String result) {
      loadingLayout.setVisibility(View.GONE);
      idle = true;
      try {
        if (r.countSelected() != 0) {
          if (SupportApplication.initialized) {
            new DuplicateDialogHelper(context, activity).showRatingCleanupDialog((r.countSelected() - failed) + "", "Files Recovered", "Recovered Photos", saveDirectory, false);
          } else {
            showMessage((r.countSelected() - failed) + " Files Recovered");
          }
          setAllSelected(false);
          ((CheckBox) findViewById(R.id.checkAll)).setChecked(false);
          selectAllLabel.setText("Select All");
        } else {
          Toast.makeText(activity, getResources().getString(R.string.atleast_one), Toast.LENGTH_SHORT).show();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }

  /**
   * Refuses during the scan or while a restore runs; otherwise it starts a RestoreTask.
   */
  public void performRecovery(View view) {
    if (!this.scanComplete) {
      showMessage("Scanning is in progress...");
    } else if (this.idle) {
      // Assigned before it starts: doInBackground reads restoreTask.
      (this.restoreTask = new RestoreTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    } else {
      showMessage("Restoring is in progress...");
    }
  }
}
