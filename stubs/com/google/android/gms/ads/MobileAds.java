// Stand-in for Google Mobile Ads' MobileAds: initialising only records that it was asked for.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
