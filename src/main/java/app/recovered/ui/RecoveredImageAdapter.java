/*
 * Grid adapter over recovered image files, which are held in a static list that
 * DeleteConfirmListener also changes. Each bound row shows the file name and a Glide thumbnail,
 * and it wires three actions: open FullScreenRecoveredImageActivity at the row's position, confirm
 * and delete the file, or share it through a FileProvider URI. Every constructor call replaces the
 * static list, so all instances read the list passed most recently.
 */
package app.recovered.ui;

import android.app.Activity;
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fast.photo.video.recovery.remove.duplicates.files.R;
import com.ralviria.recoverdeletedfiles.recovery.FullScreenRecoveredImageActivity;

import java.io.File;
import java.util.ArrayList;

public class RecoveredImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is static, so it outlives any one adapter and is the same list
     * DeleteConfirmListener removes entries from.
     */
    public static ArrayList<File> files;
    public Activity activity;
    public RecyclerView recyclerView;

    public LinearLayout emptyLayout;
    public TextView emptyText;


    public RecoveredImageAdapter(Activity activity, ArrayList<File> arrayList, RecyclerView recyclerView, LinearLayout emptyLayout, TextView emptyText) {
        this.activity = activity;
        files = arrayList;
        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
        this.emptyText = emptyText;

        ((WindowManager) activity.getSystemService("window")).getDefaultDisplay().getSize(new Point());
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RecoveredImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recovered_result, viewGroup, false));

    }

    /**
     * All three listeners capture the bind position i, not the File. If the list changes, a row
     * acts on whatever file now sits at that index until the row is bound again.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        RecoveredImageViewHolder recoveredImageViewHolder = (RecoveredImageViewHolder) viewHolder;
        // Any exception here, such as an index past the end of the list, is only printed, which
        // can leave the row partly bound.
        try {

            recoveredImageViewHolder.nameText.setText(files.get(i).getName());
            Glide.with(activity).load(files.get(i).getAbsolutePath()).into(recoveredImageViewHolder.thumbnail);

            recoveredImageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    RecoveredImageAdapter adapter = RecoveredImageAdapter.this;
                    int position = i;
                    // The intent carries only the index, not a path. FLAG_ACTIVITY_FORWARD_RESULT
                    // hands any pending result request of this activity on to the started one.
                    Intent intent2 = new Intent(adapter.activity, FullScreenRecoveredImageActivity.class);
                    intent2.putExtra("position", position);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    adapter.activity.startActivity(intent2);
                }
            });
            recoveredImageViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    RecoveredImageAdapter adapter = RecoveredImageAdapter.this;
                    int position = i;
                    AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
                    // The positive button deletes through DeleteConfirmListener and the negative
                    // button only dismisses. The dialog is cancelable, so Back also closes it
                    // without deleting anything.
                    builder.setMessage(adapter.activity.getResources().getString(R.string.delete_recovered)).setCancelable(true).setPositiveButton("Yes", new DeleteConfirmListener(adapter, position)).setNegativeButton("No", new DismissListener(adapter));
                    builder.create().show();
                }
            });
            recoveredImageViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    RecoveredImageAdapter adapter = RecoveredImageAdapter.this;
                    int position = i;
                    // The authority is the package name plus ".provider". It must match a
                    // FileProvider declared in the manifest, or getUriForFile throws
                    // IllegalArgumentException.
                    Uri uriForFile = FileProvider.getUriForFile(adapter.activity, adapter.activity.getPackageName() + ".provider", RecoveredImageAdapter.files.get(position));
                    // Sends the image as an EXTRA_STREAM with the app name as the subject, behind
                    // a chooser titled Share Image.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.SUBJECT", adapter.activity.getResources().getString(com.wang.avi.R.string.app_name));
                    intent.putExtra("android.intent.extra.STREAM", uriForFile);
                    adapter.activity.startActivity(Intent.createChooser(intent, "Share Image"));
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        // This reads the static list, so any instance reports the size of the list passed most
        // recently.
        return files.size();
    }

    /**
     * Holds the thumbnail, name text, and delete and share buttons looked up from
     * item_recovered_result.
     */
    public class RecoveredImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public LinearLayout deleteButton;
        public LinearLayout shareButton;
        public TextView nameText;

        public RecoveredImageViewHolder(View view) {
            super(view);

            thumbnail = (ImageView) view.findViewById(R.id.imgItem);

            deleteButton = (LinearLayout) view.findViewById(R.id.llDelete);

            shareButton = (LinearLayout) view.findViewById(R.id.llShare);


            nameText = (TextView) view.findViewById(R.id.fileName);

        }


    }
}
