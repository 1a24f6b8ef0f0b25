// Stand-in for the Mobile Ads SDK's initialization status: carries nothing here.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
