/*
 * Plain data holder for one catalogue entry: six public string fields with getters and setters,
 * filled in elsewhere and read by the more-apps grid and pager.
 */
package moreapps;

/**
 * One app of the more-apps catalogue, as read from its "data" entry.
 */
public class AppItem {
    /**
     * Every field is public, so callers can bypass the accessors, and no field is checked for
     * null.
     */
    public String packageName;
    public String appLink;
    public String nativeBanner;
    public String nativeIcon;
    public String nativeTitle;
    /**
     * Has a setter but no getter; as a public field it can still be read directly.
     */
    public String nativeDesc;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getNativeBanner() {
        return nativeBanner;
    }

    public void setNativeBanner(String nativeBanner) {
        this.nativeBanner = nativeBanner;
    }

    public String getNativeIcon() {
        return nativeIcon;
    }

    public void setNativeIcon(String nativeIcon) {
        this.nativeIcon = nativeIcon;
    }

    public String getNativeTitle() {
        return nativeTitle;
    }

    public void setNativeTitle(String nativeTitle) {
        this.nativeTitle = nativeTitle;
    }

    public void setNativeDesc(String nativeDesc) {
        this.nativeDesc = nativeDesc;
    }
}
