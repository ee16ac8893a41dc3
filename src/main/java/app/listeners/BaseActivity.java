package app.listeners;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.ads.CrossAppsAdapter;
import app.media.MediaHelper;
import app.util.AppPreferences;
import app.util.FileUtils;

import com.fast.photo.video.recovery.remove.duplicates.files.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.gson.Gson;
import com.ralviria.recoverdeletedfiles.custom.CrossAppsModel;
import com.ralviria.recoverdeletedfiles.custom.ResponseModel;
import com.ralviria.recoverdeletedfiles.utils.AppsRetriever;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen: network gate, ad slots, messages, store links, permissions and the exit
 * dialog. Nothing here touches a Context before onCreate, since screens create activities with
 * new.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The container of the last banner asked for.
     */
    public ViewGroup bannerContainer;

    /**
     * The interstitial loaded and not yet shown.
     */
    public InterstitialAd interstitialAd;

    public static boolean isNetworkAvailable(Context context) {
        return AppsRetriever.isNetworkConnected(context);
    }

    /**
     * A banner ad view with the given ad unit goes into the container; if it fails to load it is
     * taken out again.
     */
    public void loadBannerAd(int containerId, String adUnit) {
        bannerContainer = findViewById(containerId);
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
            final ViewGroup container = bannerContainer;
            final AdView adView = new AdView(this);
            adView.setAdUnitId(adUnit);
            adView.setAdListener(new AdView.Listener() {
                @Override
                public void onAdLoaded() {
                    // The loaded banner shows itself in the container.
                }

                @Override
                public void onAdFailedToLoad(String error) {
                    container.removeView(adView);
                }
            });
            container.addView(adView);
            adView.loadAd(MediaHelper.buildAdRequest());
        }
    }

    public void setBannerVisible(boolean visible) {
        if (bannerContainer != null) {
            bannerContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Once a native ad is loaded, layoutRes is inflated into the container.
     */
    public void loadNativeAd(int containerId, final int layoutRes) {
        final ViewGroup container = findViewById(containerId);
        if (container != null) {
            container.removeAllViews();
            AdLoader.load(this, getString(R.string.ad_native), MediaHelper.buildAdRequest(), new AdLoader.LoadCallback() {
                @Override
                public void onAdLoaded() {
                    container.addView(getLayoutInflater().inflate(layoutRes, container, false));
                }

                @Override
                public void onAdFailedToLoad(String error) {
                    // Nothing to show: the container stays empty.
                }
            });
        }
    }

    /**
     * Loads an interstitial and keeps it; with autoShow it is shown as soon as it is loaded.
     */
    public void loadInterstitialAd(final boolean autoShow) {
        InterstitialAd.load(this, getString(R.string.ad_interstitial), MediaHelper.buildAdRequest(), new InterstitialAd.LoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                if (autoShow) {
                    showInterstitialAd();
                }
            }

            @Override
            public void onAdFailedToLoad(String error) {
                interstitialAd = null;
            }
        });
    }

    /**
     * Shows the loaded interstitial, once; onAdClosed follows its dismissal.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null) {
            InterstitialAd ad = interstitialAd;
            interstitialAd = null;
            ad.show(this, new Runnable() {
                @Override
                public void run() {
                    onAdClosed();
                }
            });
        }
    }

    /**
     * True when an interstitial is loaded, so that a show will follow.
     */
    public boolean shouldShowInterstitial() {
        return interstitialAd != null;
    }

    public void showMessage(String message) {
        FileUtils.showMessage(this, message);
    }

    public void openAppInStore(String pkg) {
        MediaHelper.openInPlayStore(this, pkg);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The result arrives in onRequestPermissionsResult with requestCode.
     */
    public void requestAppPermissions(String[] perms, int requestCode) {
        ActivityCompat.requestPermissions(this, perms, requestCode);
    }

    /**
     * Lists the promoted apps stored under "promo_apps". Picking one goes to onCrossAppSelected
     * when this screen implements CrossAppsAdapter.AdCallbacks; Exit finishes the screen; Cancel
     * closes the dialog and calls onAdClosed.
     */
    public void showExitDialog() {
        List<CrossAppsModel> crossApps = null;
        try {
            ResponseModel responseModel = new Gson().fromJson(AppPreferences.getString(this, "promo_apps"), ResponseModel.class);
            if (responseModel != null && responseModel.getCrossPromotion() != null) {
                crossApps = responseModel.getCrossPromotion().getCrossApps();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (crossApps == null) {
            crossApps = new ArrayList<>();
        }
        CrossAppsAdapter.AdCallbacks callbacks = this instanceof CrossAppsAdapter.AdCallbacks ? (CrossAppsAdapter.AdCallbacks) this : null;

        View view = getLayoutInflater().inflate(R.layout.dialog_exit, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        RecyclerView crossAppsList = view.findViewById(R.id.rvCrossApps);
        crossAppsList.setLayoutManager(new LinearLayoutManager(this));
        crossAppsList.setAdapter(new CrossAppsAdapter(this, crossApps, callbacks));
        view.findViewById(R.id.btnExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onAdClosed();
            }
        });
        dialog.show();
    }

    /**
     * Called when an ad is closed; screens override it to go on.
     */
    public void onAdClosed() {
    }
}
