package com.ralviria.recoverdeletedfiles.videoplayerlist;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video view of the recovered-video preview. It plays through VideoView and keeps the bound
 * UniversalMediaController in step with the playback.
 */
public class UniversalVideoView extends VideoView {

    public UniversalMediaController controller;

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // VideoView starts a requested playback only once the file is prepared, so the controller
        // is refreshed again at that point.
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                if (controller != null) {
                    controller.show();
                }
            }
        });
    }

    /**
     * Binds the controller view to this player; its buttons and seek bar then drive this view.
     */
    public void setMediaController(UniversalMediaController mediaController) {
        controller = mediaController;
        controller.setMediaPlayer(this);
    }

    public void startPlayback() {
        start();
        if (controller != null) {
            controller.show();
        }
    }
}
