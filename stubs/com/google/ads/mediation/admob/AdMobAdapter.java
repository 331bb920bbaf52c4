// Stand-in for AdMob's mediation adapter class: the app names it as the key of its network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
