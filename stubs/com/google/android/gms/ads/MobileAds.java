// Stand-in for Google Mobile Ads' MobileAds: there is no SDK to initialise, so initialize does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
