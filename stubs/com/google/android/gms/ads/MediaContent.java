// Stands in for the Google Mobile Ads SDK (Play Services Ads), which is not served here: no network.
package com.google.android.gms.ads;

public interface MediaContent {
}
