// Replacement for the update-check library's error: why the latest release could not be checked.
package com.github.javiersantos.appupdater.enums;

public class AppUpdaterError extends Exception {
    public AppUpdaterError(String message, Throwable cause) {
        super(message, cause);
    }
}
