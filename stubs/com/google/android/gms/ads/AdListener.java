// Stand-in for Google Mobile Ads' AdListener: the callbacks the app overrides; the stand-in SDK never calls them.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
