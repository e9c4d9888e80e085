package com.pro.appal.suols.smarttools.exitpage_new.model;

/**
 * One cross-promotion ad: the app's name, its icon link (an icon file name such as "7.png"), the
 * local path of the downloaded icon, its play store link and its version.
 */
public class AdEntry {
    private String appName;
    private String iconLink;
    private String localIconPath;
    private String playStoreLink;
    private int version;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIconLink() {
        return iconLink;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    public String getLocalIconPath() {
        return localIconPath;
    }

    public void setLocalIconPath(String localIconPath) {
        this.localIconPath = localIconPath;
    }

    public String getPlayStoreLink() {
        return playStoreLink;
    }

    public void setPlayStoreLink(String playStoreLink) {
        this.playStoreLink = playStoreLink;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Returns a new entry holding the values of the given one.
     */
    public AdEntry copy(AdEntry entry) {
        AdEntry copy = new AdEntry();
        copy.setAppName(entry.getAppName());
        copy.setIconLink(entry.getIconLink());
        copy.setLocalIconPath(entry.getLocalIconPath());
        copy.setPlayStoreLink(entry.getPlayStoreLink());
        copy.setVersion(entry.getVersion());
        return copy;
    }
}
