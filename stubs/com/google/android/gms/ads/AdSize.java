// Stands in for the Google Mobile Ads SDK (Play Services Ads), which is not served here: no network.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A banner size in dp.
 */
public class AdSize {
    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The height is fixed at 50 dp; the SDK computes it from the device.
        return new AdSize(width, 50);
    }
}
