package com.ralviria.recoverdeletedfiles.recovery;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.listeners.BaseActivity;
import app.recovered.ui.RecoveredImageAdapter;

import com.bumptech.glide.Glide;
import com.fast.photo.video.recovery.remove.duplicates.files.R;

/**
 * Shows one recovered image full screen. The "position" extra indexes the static
 * RecoveredImageAdapter.files list that the gallery row was bound from.
 */
public class FullScreenRecoveredImageActivity extends BaseActivity {

    public ImageView fullImage;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        fullImage = findViewById(R.id.fullImage);
        backButton = findViewById(R.id.imgBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        int position = getIntent().getIntExtra("position", 0);
        Glide.with(this).load(RecoveredImageAdapter.files.get(position).getAbsolutePath()).into(fullImage);
    }
}
