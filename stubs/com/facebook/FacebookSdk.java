// Stand-in for the Facebook SDK's setup calls: the served SDK needs the maker's app id and client token, so nothing is set up.
package com.facebook;

public final class FacebookSdk {
    public static void setAutoLogAppEventsEnabled(boolean enabled) {
    }

    public static void fullyInitialize() {
    }
}
