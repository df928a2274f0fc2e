// Stand-in for the AdMob mediation adapter: ad requests name it as the network that their extras
// (such as "npa") are meant for.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
