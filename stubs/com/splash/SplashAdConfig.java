// Stand-in for the exit-ad SDK's SplashAdConfig.
package com.splash;

public class SplashAdConfig {
    public static final SplashAdConfig DEFAULT = new SplashAdConfig();
}
