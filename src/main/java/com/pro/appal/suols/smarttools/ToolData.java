/*
 * Static data shared across the app: the preference key that links ShareActivity to the
 * SunsetClock wallpaper, the icons and labels for the tool grid, resource lists for frames and
 * backgrounds, slots for share paths and wallpaper titles, and the ViewMode values that tell the
 * grid adapter which screen it serves.
 */
package com.pro.appal.suols.smarttools;

public class ToolData {

    /**
     * Must stay equal to the literal key that SunsetClock's engine reads in its onCreate, or the
     * wallpaper will not find the chosen image path.
     */
    public static String backgroundPrefKey = "bgImagePref";

    public static String appName = "Smart Useful Tools";
    public static boolean isEnabled = true;

    /**
     * Paired by index with toolLabels, so entry i's icon goes with label i. Both arrays have 30
     * entries, and the last three hold 0 and null as empty slots. Adding or reordering a tool
     * means changing both arrays together.
     */
    public static int[] toolIconIds = new int[]{
            R.drawable.flash,
            R.drawable.cailculator,
            R.drawable.scanner,
            R.drawable.converter,
            R.drawable.alarm,
            R.drawable.compassicon,
            R.drawable.magnifier,
            R.drawable.protractor,
            R.drawable.reminder,
            R.drawable.mirror,
            R.drawable.stopwatch,
            R.drawable.tipcalc,
            R.drawable.level,
            R.drawable.agecount,
            R.drawable.dayscount,
            R.drawable.sound_meter,
            R.drawable.calender,
            R.drawable.brightness,
            R.drawable.appslist,
            R.drawable.wallpaper,
            R.drawable.siminfo,
            R.drawable.memoryinfo,
            R.drawable.deviceinfo,
            R.drawable.cachecleaner,
            R.drawable.softwareupdate,
            R.drawable.soundlevel,
            R.drawable.rateus,
            0,
            0,
            0,

    };

    public static String[] toolLabels = new String[]{
            "FLASH",
            "CALCULATOR",
            "SCANNER",
            "CONVERTER",
            "ALARM",
            "COMPASS",
            "MAGNIFIER",
            "PROTRACTOR",
            "REMINDER",
            "MIRROR",
            "STOPWATCH",
            "TIP CALC",
            "LEVEL",
            "AGE COUNT",
            "DAYS COUNT",
            "SOUND LEVEL",
            "CALENDER",
            "BRIGHTNESS",
            "APP LIST",
            "WALLPAPER",
            "SIM INFO",
            "MEMORY INFO",
            "DEVICE INFO",
            "CACHE CLEAN",
            "UPDATE",
            "SOUND",
            "RATE US",
            null,
            null,
            null,

    };

    public static int[] frameIds = new int[]{
            R.drawable.frame1,
            R.drawable.frame2,
            R.drawable.frame3,
            R.drawable.frame4,
            R.drawable.frame5,
            R.drawable.frame6,
            R.drawable.frame7,
            R.drawable.frame8,
            R.drawable.frame9,
            R.drawable.frame10,
            R.drawable.frame11,
            R.drawable.frame12,
    };

    /**
     * SunsetClock indexes this array with the stored hai preference when fromWallpaper is true, so
     * that index must stay within these 21 entries.
     */
    public static int backgroundIds[] = new int[]{
            R.drawable.background1,
            R.drawable.background2,
            R.drawable.background3,
            R.drawable.background4,
            R.drawable.background5,
            R.drawable.background6,
            R.drawable.background7,
            R.drawable.background8,
            R.drawable.background9,
            R.drawable.background10,
            R.drawable.background11,
            R.drawable.background12,
            R.drawable.background13,
            R.drawable.background14,
            R.drawable.background15,
            R.drawable.background16,
            R.drawable.background17,
            R.drawable.background18,
            R.drawable.background19,
            R.drawable.background20,
            R.drawable.background21,

    };

    /**
     * Each starts as nine null entries.
     */
    public static String[] sharePaths = new String[9];
    public static String[] wallpaperTitles = new String[9];

    /**
     * FavouritesFragment passes Favourite to ToolAdapter to select its favourites mode.
     */
    public enum ViewMode {
        Effects, Wall, List, Favourite, Mirror
    }
}
