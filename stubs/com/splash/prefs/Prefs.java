// Stand-in for the exit-ad SDK's Prefs: the SDK's remote settings can't be fetched here, so no
// value is ever stored and each key answers its default.
package com.splash.prefs;

public class Prefs {
    public static double getValue(String key, double defaultValue) {
        return defaultValue;
    }
}
