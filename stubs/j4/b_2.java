// Replacement for the update-check library's release record: the latest published release.
package j4;

import java.net.URL;

public class b_2 {
    private final String version;
    private final int versionCode;
    private final String releaseNotes;
    private final URL url;

    public b_2(String version, int versionCode, String releaseNotes, URL url) {
        this.version = version;
        this.versionCode = versionCode;
        this.releaseNotes = releaseNotes;
        this.url = url;
    }

    /** The version name. */
    public String a() {
        return version;
    }

    /** The version code. */
    public int b() {
        return versionCode;
    }

    /** The release notes. */
    public String c() {
        return releaseNotes;
    }

    /** Where the release can be had. */
    public URL d() {
        return url;
    }
}
