/*
 * Checkable thumbnail list of recoverable photos or videos. Each row binds a Glide thumbnail, the
 * file's size on disk and a checkbox that mirrors its SelectableItem. CheckChangeListener writes
 * changes back and calls the optional ChangeListener, and ItemClickListener toggles the box when
 * the row is tapped. countSelected feeds the count label shown by the activities' updaters.
 */
package app.recovered.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fast.photo.video.recovery.remove.duplicates.files.R;

import java.io.File;
import java.util.List;

import app.callbacks.ChangeListener;
import app.model.SelectableItem;
import app.utils.AppState;

public class RecoveryResultAdapter extends RecyclerView.Adapter {

    public ChangeListener listener;
    public Context context;
    public List<SelectableItem> items;
    /**
     * Tells ItemClickListener which activity to cast context to: RecoverableVideosActivity when
     * true, RecoverablePhotosActivity when false.
     */
    public boolean isVideo;


    /**
     * Linear scan over items that returns 0 for an empty list; three items with two selected give
     * 2.
     */
    public int countSelected() {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                count++;
            }
        }
        return count;
    }


    public class RecoveryViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView sizeText;
        public CheckBox checkBox;
        public RelativeLayout checkLayout;
        public ImageView thumbnail;


        public RecoveryViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.imgItem);
            checkBox = (CheckBox) view.findViewById(R.id.checkItem);
            sizeText = (AppCompatTextView) view.findViewById(R.id.sizeText);
            checkLayout = (RelativeLayout) view.findViewById(R.id.layoutCheck);
        }
    }

    public RecoveryResultAdapter(Context context, List<SelectableItem> list, boolean isVideo) {
        this.context = context;
        this.items = list;
        this.isVideo = isVideo;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RecoveryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recovery_result, viewGroup, false));

    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RecoveryViewHolder recoveryViewHolder = (RecoveryViewHolder) viewHolder;
        // Loads the image at 250 by 250 and center-crops it, so every thumbnail fills the same
        // square whatever the source shape.
        Glide.with(context).load(items.get(i).path).override(250, 250).centerCrop().into(recoveryViewHolder.thumbnail);
        String str = items.get(i).path;
        // Detach the recycled row's listener so restoring the check state does not update another item
        recoveryViewHolder.checkBox.setOnCheckedChangeListener(null);
        recoveryViewHolder.checkBox.setChecked(items.get(i).selected);
        // The size is read from disk on each bind; File.length returns 0 for a missing file, and
        // AppState.formatSize formats that value.
        recoveryViewHolder.sizeText.setText(AppState.formatSize(new File(items.get(i).path).length()));
        // The listener is attached only after setChecked, so restoring the state above fires no
        // callback.
        recoveryViewHolder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, i));
        recoveryViewHolder.checkLayout.setOnClickListener(new ItemClickListener(this, recoveryViewHolder));

    }

    public int getItemCount() {
        return items.size();
    }

    public int getItemViewType(int i) {
        // Uses the position itself as the view type, which gives every row its own type, so a view
        // is never recycled into a different position.
        return getItemCount() <= 0 ? super.getItemViewType(i) : i;
    }
}
