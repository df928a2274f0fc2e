// Stand-in for Google Mobile Ads' InterstitialAd: no ad server can be reached here, so a loaded ad
// is a plain placeholder dialog; closing it reports onAdClosed to the listener.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class InterstitialAd {
    private final Context context;
    public AdRequest request;
    private AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Counts as loaded at once with no load callback, unlike the real InterstitialAd, which loads
     * in the background and reports the result.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return request != null;
    }

    /** Shows the loaded ad once; a new loadAd is needed before the next show. */
    public void show() {
        if (!isLoaded()) {
            return;
        }
        request = null;
        AlertDialog ad = new AlertDialog.Builder(context)
                .setTitle("Ad")
                .setMessage("Advertisement")
                .setPositiveButton("Close", null)
                .create();
        ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
        ad.show();
    }
}
