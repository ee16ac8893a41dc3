/*
 * Plays one recovered video, chosen by the "position" extra from the static
 * VideoAdapter.videoFiles list, in a UniversalVideoView with its media controller, and shares that
 * same file through a FileProvider content URI. Playback and sharing read the list by the same
 * index, so the list must still hold that entry both when the screen opens and when share is
 * tapped.
 */
package com.ralviria.recoverdeletedfiles.recovery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import app.listeners.BaseActivity;
import app.recovered.ui.VideoAdapter;

import com.fast.photo.video.recovery.remove.duplicates.files.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralviria.recoverdeletedfiles.videoplayerlist.UniversalVideoView;
import com.ralviria.recoverdeletedfiles.videoplayerlist.UniversalMediaController;

import java.io.File;

/**
 * Plays a recovered video and lets the user share it.
 */
public class RecoveredVideoPreviewActivity extends BaseActivity implements View.OnClickListener {


	public com.google.android.material.floatingactionbutton.FloatingActionButton shareButton;
	public ImageView backButton;
	public UniversalVideoView videoView;
	/**
	 * Index into VideoAdapter.videoFiles; it stays 0 when the intent has no extras.
	 */
	private int position;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_preview);
		if (isNetworkAvailable(this)) {
			loadNativeAd(R.id.rootViewGroup, R.layout.unified_ad_image);
		}

		backButton = findViewById(R.id.imgBack);
		shareButton = (FloatingActionButton) findViewById(R.id.layoutShare);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {

			position = extras.getInt("position", 0);
			String path;

			try {
				// With an empty list no playback starts and videoView is never assigned.
				if (VideoAdapter.videoFiles.size() != 0) {
					File mediaFile = VideoAdapter.videoFiles.get(position);
					path = mediaFile.getAbsolutePath();
					videoView = (UniversalVideoView) findViewById(R.id.videoView);
					videoView.setMediaController((UniversalMediaController) findViewById(R.id.media_controller));
					videoView.setVideoPath(path);
					videoView.startPlayback();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View view) {
		Intent shareIntent;
		String shareSub;
		Uri uri;

		// Handles only the share button and the back icon; other views do nothing.
		switch (view.getId()) {
		case R.id.layoutShare:
			// The authority must match the FileProvider declared as "<package>.provider". The file
			// must lie under one of that provider's configured paths, or getUriForFile throws
			// IllegalArgumentException. With the list gone, e.g. after a process restart, there is
			// nothing to share.
			if (VideoAdapter.videoFiles == null || position >= VideoAdapter.videoFiles.size()) {
				showMessage(getResources().getString(R.string.something_wrong));
				break;
			}
			uri = FileProvider.getUriForFile(RecoveredVideoPreviewActivity.this, getPackageName() + ".provider", VideoAdapter.videoFiles.get(position));
			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("video/*");
			shareSub = getResources().getString(com.wang.avi.R.string.app_name);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			// The chooser lets the user pick the receiving app; the attached URI is the one built
			// from the same list entry the player uses.
			startActivity(Intent.createChooser(shareIntent, "Share Video"));
			break;

		case R.id.imgBack:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
