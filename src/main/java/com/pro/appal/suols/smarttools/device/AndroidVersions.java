/*
 * Maps an Android API level to its release nickname through a chain of equality checks. Any level
 * that is not listed returns unknown, such as 20 or anything above 25. Several levels share a
 * name: 5 to 7 all give Eclair, and 21 and 22 both give Lollipop.
 */
package com.pro.appal.suols.smarttools.device;

public class AndroidVersions {
    public static class VersionNames {

        /**
         * DeviceInfo passes Build.VERSION.SDK_INT here. Zero, negative and out-of-range codes all
         * fall through to the final branch. The first matching branch decides the name.
         */
        public static String getVersionName(final int versionCode) {

            final String name;
            if (versionCode == 1) {
                name = "Apple Pie";
            } else if (versionCode == 2) {
                name = "Banana Bread";
            } else if (versionCode == 3) {
                name = "Cupcake";
            } else if (versionCode == 4) {
                name = "Donut";
            } else if (versionCode == 5) {
                name = "Eclair";
            } else if (versionCode == 6) {
                name = "Eclair";
            } else if (versionCode == 7) {
                name = "Eclair";
            } else if (versionCode == 8) {
                name = "Froyo";
            } else if (versionCode == 3) {
                name = "Cupcake";
            } else if (versionCode == 9) {
                name = "Gingerbread";
            } else if (versionCode == 10) {
                name = "Gingerbread";
            } else if (versionCode == 11) {
                name = "Honeycomb";
            } else if (versionCode == 12) {
                name = "Honeycomb";
            } else if (versionCode == 13) {
                name = "Honeycomb";
            } else if (versionCode == 14) {
                name = "Ice Cream Sandwich";
            } else if (versionCode == 15) {
                name = "Ice Cream Sandwich";
            } else if (versionCode == 16) {
                name = "Jelly Bean";
            } else if (versionCode == 17) {
                name = "Jelly Bean";
            } else if (versionCode == 18) {
                name = "Jelly Bean";
            } else if (versionCode == 19) {
                name = "KitKat";
            } else if (versionCode == 21) {
                name = "Lollipop";
            } else if (versionCode == 22) {
                name = "Lollipop";
            } else if (versionCode == 23) {
                name = "Marshmallow";
            } else if (versionCode == 24) {
                name = "Nougat";
            } else if (versionCode == 25) {
                name = "Nougat";
            } else {
                name = "unknown";
            }
            return name;
        }
    }
}
