package com.ralviria.recoverdeletedfiles.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fast.photo.video.recovery.remove.duplicates.files.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralviria.recoverdeletedfiles.custom.ResponseModel;

import org.apache.commons.io.IOUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the promo apps list. The list's URL is the string resource promo_url.
 */
public class AppsRetriever {

    /**
     * The running PromoAppsSyncThread, or null; the thread clears it when it ends.
     */
    public static volatile Thread syncThread;

    /**
     * Reads promo_url; SupportApplication sets it when the app starts.
     */
    public static Context appContext;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * GETs promo_url and returns the body as text. Any failure (no server, an HTTP error status)
     * throws.
     */
    public static String stringFromURL() throws Exception {
        URL url = new URL(appContext.getString(R.string.promo_url));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                return IOUtils.toString(in, StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Returns the text as the list to store when it parses into a ResponseModel, else null.
     */
    public static String processResponse(String raw) {
        try {
            return new Gson().fromJson(raw, ResponseModel.class) != null ? raw : null;
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
