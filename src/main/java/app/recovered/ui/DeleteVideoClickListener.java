package app.recovered.ui;

import android.content.DialogInterface;
import android.view.View;

/**
 * Yes handler for a single video. It removes the file at the bound position from disk and from the
 * shared static list.
 */
public class DeleteVideoClickListener implements DialogInterface.OnClickListener {
    public final VideoAdapter adapter;
    public final int position;

    public DeleteVideoClickListener(VideoAdapter videoAdapter, int i) {
        adapter = videoAdapter;
        position = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface , int i) {

        VideoAdapter videoAdapter = adapter;
        int i2 = position;
        // If the file is already gone, nothing happens and the entry stays in the list.
        if (VideoAdapter.videoFiles.get(i2).exists()) {
            VideoAdapter.videoFiles.get(i2).delete();
            // Removing an entry shifts every later entry down by one index.
            VideoAdapter.videoFiles.remove(i2);
            if (VideoAdapter.videoFiles.size() == 0) {
                videoAdapter.recyclerView.setVisibility(View.GONE);
                videoAdapter.emptyView.setVisibility(View.VISIBLE);
                videoAdapter.deleteButton.setVisibility(View.GONE);
            } else {
                videoAdapter.emptyView.setVisibility(View.GONE);
                videoAdapter.recyclerView.setVisibility(View.VISIBLE);
                videoAdapter.deleteButton.setVisibility(View.VISIBLE);
            }
            // Notifies the static adapter held by RecoveredVideosFragment, not the adapter passed
            // in.
            RecoveredVideosFragment.videoAdapter.notifyDataSetChanged();
        }

    }
}
