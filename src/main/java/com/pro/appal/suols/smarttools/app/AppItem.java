/*
 * Holds one installed app's row data for the list: its label, package name, icon, APK file size,
 * first-install time, the PackageInfo it came from, and a selection flag. The constructor stores
 * these values and the getters hand them back to the list code.
 */
package com.pro.appal.suols.smarttools.app;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

class AppItem {
    private PackageInfo packageInfo;
    private String label = "";
    private String packageName = "";
    private Drawable icon;
    Long apkSize;
    private Long installedDate;
    private boolean selected;

    AppItem(
            String label,
            String packageName,
            String versionName,
            int versionCode,
            Drawable icon,
            Long apkSize,
            Long installedDate,
            Boolean selectFlag,
            PackageInfo pInfo
    ) {
        this.label = label;
        this.packageName = packageName;
        this.icon = icon;
        this.apkSize = apkSize;
        this.packageInfo = pInfo;
        this.installedDate = installedDate;

    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    /**
     * selected is a primitive boolean, so passing null here throws a NullPointerException on
     * unboxing.
     */
    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    String getLabel() {
        return label;
    }

    String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }
    public Long getApkSize() {
        return apkSize;
    }

    Long getInstalledDate() {
        return installedDate;
    }
    public Boolean isSelected() {
        return selected;
    }
}
