// Stand-in for Google Mobile Ads (not served here; an ad service is not rebuilt): only the members
// the app calls, and it serves no ad.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
