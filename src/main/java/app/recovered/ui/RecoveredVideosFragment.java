/*
 * Lists recovered video files from a Videos folder under external storage and lets the user delete
 * them all or act on single rows through VideoAdapter. onCreateView starts FetchVideosTask, which
 * clears videoFiles, scans on a worker thread, and then shows either the empty view or a
 * VideoAdapter over the same list. The delete button opens one confirmation dialog, and after 500
 * ms DeleteVideosTask deletes each file, clears the list and refreshes adapters. The static
 * recyclerView and videoAdapter are also read by DeleteVideoClickListener and by this class's
 * tasks.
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

public class RecoveredVideosFragment extends Fragment implements View.OnClickListener {

    /**
     * Built in onCreateView; FetchVideosTask reads it on the worker thread.
     */
    public String  folderPath;
    /**
     * Passed to VideoAdapter, whose constructor stores it in VideoAdapter's static videoFiles, so
     * single-row deletes through DeleteVideoClickListener remove entries from this very list.
     */
    public ArrayList<File> videoFiles = new ArrayList<>();
    public LinearLayout emptyView;
    public TextView deleteButton;
    public ImageView backButton;
    public static final String TAG = RecoveredVideosFragment.class.getSimpleName();
    /**
     * Static field reassigned in each onCreateView, so it refers to the list view of the most
     * recently created instance.
     */
    public static RecyclerView recyclerView;
    /**
     * DeleteVideoClickListener calls notifyDataSetChanged on this after removing a single video.
     */
    public static VideoAdapter videoAdapter;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_recovered_photo, viewGroup, false);
        // The same pattern as the photos page, ending in /Videos/ instead; for a root of
        // /storage/emulated/0 and an app name Foo it is /storage/emulated/0/Foo/Videos/.
        folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + ("/" + getResources().getString(com.wang.avi.R.string.app_name)) + "/Videos/";
        recyclerView = (RecyclerView) inflate.findViewById(R.id.rvAlreadyBackup);
        backButton = (ImageView) inflate.findViewById(R.id.imgBack);
        emptyView = (LinearLayout) inflate.findViewById(R.id.linearNoRec);
        deleteButton = (TextView) inflate.findViewById(R.id.toolbar_delete);
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // The fetch reruns on every view creation; the view is inflated from the photo page's
        // layout, which supplies the same view ids.
        new FetchVideosTask(getActivity()).execute(new String[0]);
        return inflate;
    }

    /**
     * Background task for deleting every video, shown behind a non-cancelable progress dialog
     * built on the context it was given.
     */
    public class DeleteVideosTask extends AsyncTask {

        public ProgressDialog progressDialog;
        public Context context;

        public DeleteVideosTask(Context context) {
            this.context = context;
        }

        public Object doInBackground(Object[] objArr) {
            String[] strArr = (String[]) objArr;
            // A file that still exists is deleted through AppState.deleteFile; an entry whose file
            // is gone gets File.delete().
            for (int i = 0; i < videoFiles.size(); i++) {
                if (videoFiles.get(i).exists()) {
                    AppState.deleteFile(getActivity(), getActivity(), videoFiles.get(i).getAbsolutePath());
                } else {
                    videoFiles.get(i).delete();
                }
            }
            return null;
        }

        public void onPostExecute(Object obj) {
            // doInBackground always returns null, so the String cast is a no-op.
            super.onPostExecute((String) obj);
            // Cleared here on the UI thread, where the adapters are notified, so the empty view
            // shows.
            videoFiles.clear();
            String str = TAG;
            try {
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
                if (videoFiles.size() == 0) {
                    RecoveredVideosFragment.recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    RecoveredVideosFragment.recyclerView.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                }
                // Also redraws the static result list in RecoverablePhotosActivity if an adapter
                // is attached there.
                if(RecoverablePhotosActivity.resultList.getAdapter() != null)
                {
                    RecoverablePhotosActivity.resultList.getAdapter().notifyDataSetChanged();
                }
                if(RecoveredVideosFragment.recyclerView.getAdapter() != null)
                {
                    RecoveredVideosFragment.recyclerView.getAdapter().notifyDataSetChanged();
                }
            } catch (Exception e) {
                // Exceptions from the view updates, such as a null static resultList, are printed
                // rather than rethrown.
                e.printStackTrace();
            }
        }

        /**
         * Runs on the UI thread before the deletion loop begins.
         */
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(this.context);
            this.progressDialog.setMessage("Deleting Files Please Wait...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
    }

    /**
     * Loads videoFiles: the list is cleared on the UI thread, filled by the folder scan, then
     * handed to a new VideoAdapter when non-empty.
     */
    public class FetchVideosTask extends AsyncTask {

        public ProgressDialog progressDialog;
        public FragmentActivity activity;

        public FetchVideosTask(FragmentActivity fragmentActivity) {
            activity = fragmentActivity;
        }

        public Object doInBackground(Object[] objArr) {
            String[] strArr = (String[]) objArr;
            // A missing folder makes listFiles return null, which leaves the list empty and shows
            // the empty view.
            File[] listFiles = new File(folderPath).listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    // Suffixes are matched case-sensitively, so clip.mp4 is listed while clip.MP4
                    // is not.
                    if (file.getName().endsWith(".divx") || file.getName().endsWith(".mov") || file.getName().endsWith(".mp4") || file.getName().endsWith(".wmv") || file.getName().endsWith(".m4v") || file.getName().endsWith(".avi") || file.getName().endsWith(".flv") || file.getName().endsWith(".mov") || file.getName().endsWith(".asf") || file.getName().endsWith(".3gp") || file.getName().endsWith(".vob") || file.getName().endsWith(".3gp")) {
                        videoFiles.add(file);
                    }
                }
            }
            return null;
        }

        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(this.activity);
            this.progressDialog.setMessage("Fetching Files Please Wait...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            // Emptying the list here keeps a repeated fetch from appending duplicates.
            videoFiles.clear();
        }

        public void onPostExecute(Object obj) {
            super.onPostExecute((String) obj);
            try {
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
                // An empty result returns early, so no adapter is created and the static
                // videoAdapter keeps any earlier value.
                if (videoFiles.size() == 0) {
                    RecoveredVideosFragment.recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.GONE);
                    return;
                }
                emptyView.setVisibility(View.GONE);
                RecoveredVideosFragment.recyclerView.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                // The constructor also overwrites VideoAdapter's static videoFiles with this list.
                videoAdapter = new VideoAdapter(getActivity(), videoFiles, RecoveredVideosFragment.recyclerView, emptyView, deleteButton);
                RecoveredVideosFragment.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                RecoveredVideosFragment.recyclerView.setAdapter(RecoveredVideosFragment.videoAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Yes acts only when the list view has an adapter, which requires an earlier fetch that found
     * at least one file; No just closes the dialog.
     */
    public void confirmDeleteAll() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        builder.setMessage(getResources().getString(R.string.string_deleteAll_recovery)).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                if (RecoveredVideosFragment.recyclerView.getAdapter() != null) {
                    // Created on the UI thread inside the dialog callback, so the Runnable and the
                    // AsyncTask.execute call both happen there after 500 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            RecoveredVideosFragment.recyclerView.stopScroll();
                            new DeleteVideosTask(getActivity()).execute(new String[0]);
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

    @Override
    public void onClick(View view) {
        // Unlike the photos page, a single confirmation leads straight to deletion.
        if (view.getId() == R.id.toolbar_delete) {
            confirmDeleteAll();
        }
    }
}
