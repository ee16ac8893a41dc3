/*
 * Fills the exit dialog's RecyclerView with one row per CrossAppsModel, setting the row's label
 * text and loading its image through Glide. Rows are recycled, so onBindViewHolder sets a fresh
 * click listener on each bind, and a click reports the holder's current adapter position and the
 * model to the callbacks, if any were given. getItemCount reads the list's size directly, so the
 * list must not be null; BaseActivity.showExitDialog passes an empty list when none is stored.
 */
package app.core.ui.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fast.photo.video.recovery.remove.duplicates.files.R;
import com.ralviria.recoverdeletedfiles.custom.CrossAppsModel;

import java.util.List;

/**
 * Lists the promoted apps of the exit dialog: icon and label. A tap hands the app to the
 * callbacks.
 */
public class CrossAppsAdapter extends RecyclerView.Adapter<CrossAppsAdapter.CrossAppViewHolder> {

    /**
     * Implemented by the screen that shows the exit dialog.
     */
    public interface AdCallbacks {
        /**
         * Nothing in this adapter calls it; BaseActivity calls onAdClosed itself when the exit
         * dialog's Cancel button is pressed.
         */
        void onAdClosed();

        /**
         * position can be RecyclerView.NO_POSITION (-1) when the tapped row is being removed or
         * the data changed before layout.
         */
        void onCrossAppSelected(int position, CrossAppsModel crossAppsModel);
    }

    public final Context context;
    public final List<CrossAppsModel> crossApps;
    /**
     * May be null; taps are then ignored.
     */
    public final AdCallbacks callbacks;

    public CrossAppsAdapter(Context context, List<CrossAppsModel> crossApps, AdCallbacks callbacks) {
        this.context = context;
        this.crossApps = crossApps;
        this.callbacks = callbacks;
    }

    @Override
    public CrossAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CrossAppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cross_app, parent, false));
    }

    @Override
    public void onBindViewHolder(final CrossAppViewHolder holder, int position) {
        final CrossAppsModel crossAppsModel = crossApps.get(position);
        holder.crossLabel.setText(crossAppsModel.getCrossLabel());
        // Each rebind starts a new load into the recycled ImageView, and Glide replaces any
        // earlier request on that view, so a row never keeps another app's icon.
        Glide.with(context).load(crossAppsModel.getCrossImage()).into(holder.crossImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbacks != null) {
                    // The position is read at click time, not captured at bind, so it stays
                    // correct after items are inserted or removed without a rebind.
                    callbacks.onCrossAppSelected(holder.getAdapterPosition(), crossAppsModel);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return crossApps.size();
    }

    /**
     * Holds the row's two views, found once, so binding skips repeated findViewById lookups.
     */
    public static class CrossAppViewHolder extends RecyclerView.ViewHolder {
        public final ImageView crossImage;
        public final TextView crossLabel;

        public CrossAppViewHolder(View itemView) {
            super(itemView);
            crossImage = itemView.findViewById(R.id.crossImage);
            crossLabel = itemView.findViewById(R.id.crossLabel);
        }
    }
}
