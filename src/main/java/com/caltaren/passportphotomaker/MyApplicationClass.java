package com.caltaren.passportphotomaker;

import android.app.Application;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Keeps the full-screen ads between screens: Imageselection loads each one once and finds it here
 * on later visits.
 */
public class MyApplicationClass extends Application {
    public static com.facebook.ads.InterstitialAd interstitialAd_facebook;
    public static InterstitialAd interstitialAd_admob;
}
