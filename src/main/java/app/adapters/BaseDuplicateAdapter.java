package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.photo.video.recovery.remove.duplicates.files.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.utils.AppState;

/**
 * One row per duplicate group: the group's select-all box and one file row per record. The first
 * record of a group is the copy that is kept, so its box is disabled and never selected; the box
 * of the group toggles the records after it. Subclasses bind one category's group and record
 * fields, its AppState selection and the screen callback that refreshes the size label.
 */
public abstract class BaseDuplicateAdapter<G, F extends Serializable> extends RecyclerView.Adapter<BaseDuplicateAdapter.GroupHolder> {
    public Context context;
    public Activity activity;
    public List<G> groups;
    public ImageLoader imageLoader;
    public DisplayImageOptions displayOptions;
    public Class<?> previewClass;
    public String previewKey;
    /** Drawable shown for each file, or 0 to load the file's own thumbnail through imageLoader. */
    public int placeholder;

    public static class GroupHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public CheckBox checkGroup;
        public LinearLayout groupItems;

        public GroupHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tvGroupTitle);
            checkGroup = (CheckBox) view.findViewById(R.id.checkGroup);
            groupItems = (LinearLayout) view.findViewById(R.id.llGroupItems);
        }
    }

    public BaseDuplicateAdapter(Context context, Activity activity, List<G> groups, ImageLoader imageLoader,
                                DisplayImageOptions displayOptions, Class<?> previewClass, String previewKey, int placeholder) {
        this.context = context;
        this.activity = activity;
        this.groups = groups;
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
        this.previewClass = previewClass;
        this.previewKey = previewKey;
        this.placeholder = placeholder;
    }

    public abstract List<F> itemsOf(G group);

    public abstract String nameOf(G group);

    public abstract boolean isGroupSelected(G group);

    public abstract void setGroupSelected(G group, boolean selected);

    public abstract String pathOf(F file);

    public abstract long bytesOf(F file);

    public abstract long dateOf(F file);

    public abstract boolean isSelected(F file);

    public abstract void setSelected(F file, boolean selected);

    /** The category's AppState selection list. */
    public abstract List<F> selection();

    /** Adds to the category's AppState byte total of the selection (negative to subtract). */
    public abstract void addSelectedSize(long bytes);

    /** The screen callback that refreshes the "Files Size" label. */
    public abstract void onSelectionChanged();

    /**
     * Sets the file's flag and adds it to, or removes it from, the selection and its byte total.
     * A file already in the wanted state is left alone, so it is never counted twice.
     */
    public void select(F file, boolean selected) {
        if (isSelected(file) == selected) {
            return;
        }
        setSelected(file, selected);
        if (selected) {
            selection().add(file);
            addSelectedSize(bytesOf(file));
        } else {
            selection().remove(file);
            addSelectedSize(-bytesOf(file));
        }
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_duplicate_group, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        G group = groups.get(position);
        holder.title.setText("Group " + (position + 1) + " : " + nameOf(group));
        bindGroupBox(holder, group);
        bindFiles(holder, group);
    }

    /**
     * The box shows the group's select-all flag; toggling it selects or clears every file after
     * the first and redraws the file rows.
     */
    public void bindGroupBox(final GroupHolder holder, final G group) {
        holder.checkGroup.setOnCheckedChangeListener(null);
        holder.checkGroup.setChecked(isGroupSelected(group));
        holder.checkGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setGroupSelected(group, isChecked);
                List<F> items = itemsOf(group);
                for (int i = 1; i < items.size(); i++) {
                    select(items.get(i), isChecked);
                }
                bindFiles(holder, group);
                onSelectionChanged();
            }
        });
    }

    public void bindFiles(final GroupHolder holder, final G group) {
        final List<F> items = itemsOf(group);
        holder.groupItems.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());
        for (int i = 0; i < items.size(); i++) {
            final F file = items.get(i);
            View row = inflater.inflate(R.layout.item_duplicate_file, holder.groupItems, false);
            ImageView thumbnail = (ImageView) row.findViewById(R.id.imgItem);
            if (placeholder == 0) {
                imageLoader.displayImage("file://" + pathOf(file), thumbnail, displayOptions);
            } else {
                thumbnail.setImageResource(placeholder);
            }
            ((TextView) row.findViewById(R.id.fileName)).setText(AppState.getFileName(pathOf(file)));
            ((TextView) row.findViewById(R.id.sizeText)).setText(AppState.formatSize(bytesOf(file)) + "  "
                    + new SimpleDateFormat("MMM dd yyyy").format(new Date(dateOf(file))));
            ((TextView) row.findViewById(R.id.tvPath)).setText(pathOf(file));
            CheckBox checkItem = (CheckBox) row.findViewById(R.id.checkItem);
            // Index 0 is the kept copy: its box stays unchecked and cannot be changed.
            checkItem.setChecked(i != 0 && isSelected(file));
            checkItem.setEnabled(i != 0);
            if (i != 0) {
                checkItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        select(file, isChecked);
                        // The group box stays checked only while every file after the first is.
                        boolean all = true;
                        for (int j = 1; j < items.size(); j++) {
                            all = all && isSelected(items.get(j));
                        }
                        setGroupSelected(group, all);
                        bindGroupBox(holder, group);
                        onSelectionChanged();
                    }
                });
            }
            row.findViewById(R.id.layoutCheck).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, previewClass);
                    intent.putExtra(previewKey, file);
                    activity.startActivity(intent);
                }
            });
            holder.groupItems.addView(row);
        }
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }
}
