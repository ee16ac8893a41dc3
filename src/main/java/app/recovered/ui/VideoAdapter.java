/*
 * RecyclerView adapter over a static list of video files. Each row shows the file name and a Glide
 * thumbnail, and has three click targets. Tapping the row opens RecoveredVideoPreviewActivity with
 * the row index. The delete area asks for confirmation and hands off to DeleteVideoClickListener
 * or DismissClickListener. The share area sends a FileProvider content URI through a chooser. Each
 * constructor call replaces the static list, so every instance and DeleteVideoClickListener use
 * the list of the adapter built last. The views passed in are toggled by DeleteVideoClickListener
 * when rows are removed.
 */
package app.recovered.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fast.photo.video.recovery.remove.duplicates.files.R;
import com.ralviria.recoverdeletedfiles.recovery.RecoveredVideoPreviewActivity;

import java.io.File;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static and set by each constructor, so it is shared across all instances and read by name
     * from DeleteVideoClickListener.
     */
    public static ArrayList<File> videoFiles;
    public Activity activity;
    /**
     * This view, emptyView and deleteButton are stored so DeleteVideoClickListener can switch
     * their visibility after a delete.
     */
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public TextView deleteButton;

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public LinearLayout deleteLayout, shareLayout;
        public TextView fileName;

        public ItemViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.imgItem);
            deleteLayout = (LinearLayout) view.findViewById(R.id.llDelete);
            shareLayout = (LinearLayout) view.findViewById(R.id.llShare);
            fileName = view.findViewById(R.id.fileName);
        }
    }

    public VideoAdapter(Activity activity,ArrayList<File> arrayList,RecyclerView recyclerView,LinearLayout emptyView,TextView deleteButton) {
        this.activity = activity;
        videoFiles = arrayList;
        this.recyclerView = recyclerView;
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(new Point());
        this.emptyView = emptyView;
        this.deleteButton = deleteButton;
    }

    public int getItemCount() {
        return videoFiles.size();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recovered_result, viewGroup, false));
    }

    /**
     * The final i is captured by all three listeners, so each uses the position from bind time;
     * the notifyDataSetChanged after a delete rebinds rows with fresh positions.
     */
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        try {

            itemViewHolder.fileName.setText(videoFiles.get(i).getName());
            // Glide loads the thumbnail straight from the local file path into the row's image
            // view.
            Glide.with(activity).load(videoFiles.get(i).getAbsolutePath()).into(itemViewHolder.thumbnail);
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick (View view) {

                    Intent intent = new Intent(activity, RecoveredVideoPreviewActivity.class);
                    // Passes the row index into the static list under the key "position".
                    intent.putExtra("position", i);
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    activity.startActivity(intent);
                }
            });
            itemViewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick (View view) {
                    androidx.appcompat.app.AlertDialog.Builder builder2 = new androidx.appcompat.app.AlertDialog.Builder(activity);
                    // setCancelable(true) lets back or an outside tap close the dialog without
                    // deleting anything.
                    builder2.setMessage(activity.getResources().getString(R.string.delete_recovered)).setCancelable(true).setPositiveButton("Yes", new DeleteVideoClickListener(VideoAdapter.this, i)).setNegativeButton("No", new DismissClickListener(VideoAdapter.this));
                    builder2.create().show();

                }
            });
            itemViewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {

                    // The authority is the package name plus ".provider" and must match a
                    // FileProvider declared for the app; getUriForFile throws
                    // IllegalArgumentException for a file outside its configured paths.
                    Uri uriForFile = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", VideoAdapter.videoFiles.get(i));
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(com.wang.avi.R.string.app_name));
                    intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                    activity.startActivity(Intent.createChooser(intent, "Share Video"));
                }
            });
        } catch (Exception radio) {
            // Only exceptions raised while binding are caught here; the click handlers run later,
            // outside this try block.
            radio.printStackTrace();
        }
    }

}
