/*
 * Lists recovered .jpg, .png and .jpeg files from an Images folder under external storage and lets
 * the user delete them all. onCreateView starts FetchPhotosTask, which empties photoFiles on the
 * UI thread, scans the folder on a worker thread, and then either shows the empty view or builds a
 * RecoveredImageAdapter over that same list. The delete button leads through two confirmation
 * dialogs to DeletePhotosTask, which starts after a 500 ms delay, deletes each listed file in the
 * background, then clears the list and refreshes adapters. The static recyclerView and
 * photoAdapter are shared with any other instance and with code that reaches them by class name.
 */
package app.recovered.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.AppState;

import com.fast.photo.video.recovery.remove.duplicates.files.R;
import com.ralviria.recoverdeletedfiles.recovery.RecoverablePhotosActivity;

import java.io.File;
import java.util.ArrayList;

public class RecoveredPhotosFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = RecoveredPhotosFragment.class.getSimpleName();
    /**
     * Static, yet reassigned through this in each onCreateView, so it holds the list view of the
     * most recently created instance; DeletePhotosTask and confirmDeleteAll read it by class name.
     */
    public static RecyclerView recyclerView;
    public String folderPath;
    /**
     * Assigned only when a fetch finds at least one file, so after an empty fetch it keeps its
     * earlier value, or null if none was ever set.
     */
    public static RecoveredImageAdapter photoAdapter;
    public ImageView backButton;
    public LinearLayout emptyView;
    public TextView deleteButton;
    /**
     * Filled on the worker thread by FetchPhotosTask and handed by reference to the adapter;
     * DeletePhotosTask iterates it and then clears it.
     */
    public ArrayList<File> photoFiles = new ArrayList<>();

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_recovered_photo, viewGroup, false);
        // The trailing slash makes this a folder path; with a root of /storage/emulated/0 and an
        // app name Foo it becomes /storage/emulated/0/Foo/Images/.
        this.folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + ("/" + getResources().getString(com.wang.avi.R.string.app_name)) + "/Images/";
        // Writes the static field despite the this prefix.
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.rvAlreadyBackup);
        this.backButton = (ImageView) inflate.findViewById(R.id.imgBack);
        this.emptyView = (LinearLayout) inflate.findViewById(R.id.linearNoRec);
        this.deleteButton = (TextView) inflate.findViewById(R.id.toolbar_delete);
        this.backButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        // Refetches each time the view is created; the empty String array matches the raw
        // AsyncTask parameter type.
        new FetchPhotosTask(getActivity()).execute(new String[0]);
        return inflate;
    }

    /**
     * Raw AsyncTask for the delete-all flow. onPreExecute blocks the screen with a non-cancelable
     * progress dialog, doInBackground deletes the files, and onPostExecute hides the dialog and
     * refreshes both lists.
     */
    public class DeletePhotosTask extends AsyncTask {
        public ProgressDialog progressDialog;
        public FragmentActivity activity;

        public DeletePhotosTask(FragmentActivity fragmentActivity) {
            activity = fragmentActivity;
        }

        public Object doInBackground(Object[] objArr) {
            String[] strArr = (String[]) objArr;
            // A file that still exists goes through AppState.deleteFile, with the fragment's
            // activity passed as both arguments; an entry whose file is already gone gets a plain
            // File.delete().
            for (int i = 0; i < photoFiles.size(); i++) {
                if (photoFiles.get(i).exists()) {
                    AppState.deleteFile(getActivity(), getActivity(), photoFiles.get(i).getAbsolutePath());
                } else {
                    photoFiles.get(i).delete();
                }
            }
            return null;
        }

        public void onPostExecute(Object obj) {
            // doInBackground returns null, and casting null to String succeeds, so this cast
            // cannot throw.
            super.onPostExecute((String) obj);
            // Cleared here on the UI thread, where the adapter is notified below, so the empty
            // branch shows emptyView.
            photoFiles.clear();
            try {
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
                if (photoFiles.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                }
                // resultList is a static list in RecoverablePhotosActivity; notifying its adapter
                // lets that screen redraw after files are removed.
                if(RecoverablePhotosActivity.resultList.getAdapter() != null)
                {
                    RecoverablePhotosActivity.resultList.getAdapter().notifyDataSetChanged();
                }
                if(RecoveredPhotosFragment.recyclerView.getAdapter() != null)
                {
                    RecoveredPhotosFragment.recyclerView.getAdapter().notifyDataSetChanged();
                }
            } catch (Exception e) {
                // Any exception in the UI updates is printed and swallowed, for example a
                // NullPointerException when the static resultList is not set.
                e.printStackTrace();
            }
        }

        /**
         * Runs on the UI thread before doInBackground; the dialog is not cancelable, so the user
         * waits until onPostExecute dismisses it.
         */
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(this.activity);
            this.progressDialog.setMessage("Deleting Files Please Wait...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
    }

    /**
     * Raw AsyncTask that loads photoFiles. It clears the list before the scan so repeated fetches
     * do not duplicate entries, and it sets up the list view afterwards.
     */
    public class FetchPhotosTask extends AsyncTask {
        public ProgressDialog progressDialog;
        public Context context;

        public FetchPhotosTask(Context context) {
            this.context = context;
        }

        public Object doInBackground(Object[] objArr) {
            String[] strArr = (String[]) objArr;
            // listFiles returns null when the folder is missing or is not a directory, and that
            // case leaves photoFiles empty.
            File[] listFiles = new File(folderPath).listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    // The suffix match is case-sensitive: a.jpg is listed, but a.JPG is skipped.
                    if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png") || file.getName().endsWith(".jpeg")) {
                        photoFiles.add(file);
                    }
                }
            }
            return null;
        }

        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(this.context);
            this.progressDialog.setMessage("Fetching Files Please Wait...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            // Clearing here on the UI thread happens before doInBackground starts appending.
            photoFiles.clear();
        }

        public void onPostExecute(Object obj) {
            super.onPostExecute((String) obj);
            try {
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
                int unused = photoFiles.size();
                // With nothing found, the method hides the list and delete button and returns
                // before any adapter or layout manager is set.
                if (photoFiles.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.GONE);
                    return;
                }
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                // The adapter receives the same list object plus the three views, so it works on
                // the entries this task collected.
                photoAdapter = new RecoveredImageAdapter(getActivity(), photoFiles, recyclerView, emptyView, deleteButton);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(photoAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Second confirmation dialog; Yes starts DeletePhotosTask only when the static recyclerView
     * already has an adapter, which means an earlier fetch found files.
     */
    public void confirmDeleteAll() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getResources().getString(R.string.string_deleteAll_recovery)).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                if (RecoveredPhotosFragment.recyclerView.getAdapter() != null) {
                    // This Handler is created in a dialog callback on the UI thread, so the
                    // delayed Runnable runs there too, where AsyncTask.execute must be called.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            RecoveredPhotosFragment.recyclerView.stopScroll();
                            new DeletePhotosTask(getActivity()).execute(new String[0]);
                        }
                    }, 500);
                }
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.toolbar_delete) {
            // Stops any nested scroll on the shared list before the dialogs appear.
            RecoveredPhotosFragment.recyclerView.stopNestedScroll();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getResources().getString(R.string.string_deleteAll_recovery)).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    // Yes opens confirmDeleteAll's own dialog, so deleting every photo takes two
                    // confirmations.
                    confirmDeleteAll();
                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
        }
    }
}
