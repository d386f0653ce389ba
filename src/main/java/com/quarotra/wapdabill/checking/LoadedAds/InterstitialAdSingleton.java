/*
 * Holds one lazily built instance in a static field, created from the application context, so
 * every caller gets the same ad object and it does not hold on to whichever activity asked first.
 */
package com.quarotra.wapdabill.checking.LoadedAds;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * One interstitial ad for the whole app: loaded once, shown by a screen when it is ready, and
 * loaded again after it is closed.
 */
public class InterstitialAdSingleton {
    private static InterstitialAdSingleton instance;
    private final InterstitialAd mInterstitialAd;

    private InterstitialAdSingleton(Context context) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAd();
            }
        });
        loadAd();
    }

    /**
     * Synchronized so two concurrent first calls cannot both see null and build two ads.
     */
    public static synchronized InterstitialAdSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new InterstitialAdSingleton(context.getApplicationContext());
        }
        return instance;
    }

    private void loadAd() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial() {
        // A show request made before loading finishes is dropped, not queued.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
