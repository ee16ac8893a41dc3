/*
 * Shows saved photos and videos on two pages of a ViewPager that is linked to a TabLayout, and
 * sends the toolbar delete action to the fragment on the page that is visible. Page 0 is treated
 * as the photos fragment and any other page as the videos fragment.
 */
package com.ralviria.recoverdeletedfiles.recovery;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.listeners.BaseActivity;
import app.recovered.ui.MainPagerAdapter;
import app.recovered.ui.RecoveredPhotosFragment;
import app.recovered.ui.RecoveredVideosFragment;

import com.fast.photo.video.recovery.remove.duplicates.files.R;
import com.google.android.material.tabs.TabLayout;

/**
 * This activity is used for displaying saved files.
 * The TabLayout has one tab for photos and one for videos.
 */
public class SavedGallery extends BaseActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public MainPagerAdapter pagerAdapter;

    /**
     * Handles the back and delete toolbar views. Delete looks up the fragment for the current page
     * in pagerAdapter.fragments, so that list must be ordered photos first, then videos, or the
     * cast fails.
     */
    public void onButtonClicked(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.toolbar_delete:
                int pagePosition = viewPager.getCurrentItem();
                Fragment fragment = pagerAdapter.fragments.get(pagePosition);
                if (pagePosition == 0)
                    ((RecoveredPhotosFragment) fragment).confirmDeleteAll();
                else
                    ((RecoveredVideosFragment) fragment).confirmDeleteAll();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_gallery);

        // Icons are given by tab index: entry 0 for the photos page, entry 1 for the videos page.
        int[] imageResId = {
                R.drawable.ico_photo,
                R.drawable.ico_video
        };

        if (isNetworkAvailable(this)) {
            loadBannerAd(R.id.rootViewGroup, getResources().getString(R.string.ad_recovery_banner));
        }

        // Initialize Pager
        viewPager = (ViewPager) findViewById(R.id.saved_gallery_viewPager);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Initialize Tabs
        tabLayout = (TabLayout) findViewById(R.id.saved_gallery_tabs);
        // Creates one tab for each pager page, so the tabs exist only after this call; getTabAt(1)
        // needs at least two pages.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setIcon(imageResId[0]);
        tabLayout.getTabAt(1).setIcon(imageResId[1]);

    }
}
