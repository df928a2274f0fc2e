// Stand-in for Google Mobile Ads' InitializationStatus: the SDK's answer to initialize().
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
