package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad callbacks. The stand-in ads never call them.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
