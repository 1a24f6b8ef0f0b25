// Stand-in for the Mobile Ads SDK's native ad media content (never produced here).
package com.google.android.gms.ads;

public interface MediaContent {
}
