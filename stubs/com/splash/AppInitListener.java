// Stand-in for the exit-ad SDK's AppInitListener: it names the activity the SDK starts for.
package com.splash;

import android.app.Activity;

public class AppInitListener {
    private final Activity activity;

    public AppInitListener(Activity activity) {
        this.activity = activity;
    }
}
