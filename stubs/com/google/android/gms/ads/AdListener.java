// Stand-in for Google Mobile Ads (not served here; an ad service is not rebuilt): only the members
// the app calls, and it serves no ad.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
