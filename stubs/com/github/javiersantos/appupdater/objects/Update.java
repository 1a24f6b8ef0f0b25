// Replacement for the update-check library's release record: the latest published release.
package com.github.javiersantos.appupdater.objects;

import java.net.URL;

public class Update {
    private final String version;
    private final int versionCode;
    private final String releaseNotes;
    private final URL url;

    public Update(String version, int versionCode, String releaseNotes, URL url) {
        this.version = version;
        this.versionCode = versionCode;
        this.releaseNotes = releaseNotes;
        this.url = url;
    }

    /** The version name. */
    public String getLatestVersion() {
        return version;
    }

    /** The version code. */
    public Integer getLatestVersionCode() {
        return versionCode;
    }

    /** The release notes. */
    public String getReleaseNotes() {
        return releaseNotes;
    }

    /** Where the release can be had. */
    public URL getUrlToDownload() {
        return url;
    }
}
