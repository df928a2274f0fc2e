// Stand-in for the exit-ad SDK's AppInit: no ad server can be reached here, so there is nothing to
// start.
package com.splash.init;

import com.splash.AppInitListener;

public class AppInit {
    public static void start(AppInitListener listener) {
    }
}
