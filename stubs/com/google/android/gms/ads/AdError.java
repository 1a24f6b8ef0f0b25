// Stand-in for the Mobile Ads SDK's ad error: holds a message.
package com.google.android.gms.ads;

/**
 * This stub holds only a message, unlike the SDK's error, which also has a code and a domain.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
