package com.valtarix.maskscall.pjspace.Async;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the ad config from a link in the background, then reads it on the main thread: a JSON
 * object that names the network and the ad ids. A missing key gives "".
 */
public abstract class SynAd extends AsyncTask<Void, Void, String> {
    private final String link;

    /**
     * The context is not kept; only the link is used, in doInBackground.
     */
    public SynAd(Context context, String link) {
        this.link = link;
    }

    protected abstract void onDataPreExecute();

    protected abstract void onDataExecute(String result, String status);

    protected abstract void onAdResult(String network, String startapp, String admobBanner, String admobInterstitial, String interstitial,
                                       String facebookBanner, String facebookInterstitial, String winphostore, String whitelist);

    @Override
    protected void onPreExecute() {
        // Runs on the main thread before the fetch starts.
        onDataPreExecute();
    }

    /** Returns the body of a 200 answer, or "" when there is none. */
    @Override
    protected String doInBackground(Void... voids) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
            try {
                // Any other code, such as 404, gives "", which onPostExecute then reports as
                // failed.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return "";
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
                // The body is read as UTF-8 whatever charset the answer names.
                return body.toString("UTF-8");
            } finally {
                // Runs on every path, the early return included.
                connection.disconnect();
            }
        } catch (IOException e) {
            // An unreachable link also gives "", so it cannot be told apart from a non-200 answer.
            return "";
        }
    }

    /** Only a JSON object reaches onAdResult; anything else is reported as "failed". */
    @Override
    protected void onPostExecute(String body) {
        JSONObject config;
        try {
            config = new JSONObject(body);
        } catch (JSONException e) {
            onDataExecute(body, "failed");
            return;
        }
        // The ids are handed over before "done" is reported, so the done handler already sees
        // them.
        onAdResult(config.optString("network"), config.optString("startapp"), config.optString("admob_banner"),
                config.optString("admob_interstitial"), config.optString("interstitial"), config.optString("facebook_banner"),
                config.optString("facebook_interstitial"), config.optString("winphostore"), config.optString("whitelist"));
        onDataExecute(body, "done");
    }
}
