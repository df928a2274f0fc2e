// Stand-in for the exit-ad SDK's SplashAd: no exit ad can be served here, so showAd goes straight
// to what follows the ad, onFinished, on the main thread.
package com.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SplashAd {
    private static final SplashAd INSTANCE = new SplashAd();

    public Runnable onFinished;

    public static SplashAd getInstance() {
        return INSTANCE;
    }

    public void setConfig(SplashAdConfig config) {
    }

    public void attach(Activity activity) {
    }

    public void showAd(Context context, double skipValue) {
        if (onFinished != null) {
            new Handler(Looper.getMainLooper()).post(onFinished);
        }
    }
}
