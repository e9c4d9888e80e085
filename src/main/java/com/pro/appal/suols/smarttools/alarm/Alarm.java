/*
 * An alarm as the alert shows it: its label and its time of day. Serializable so that it travels
 * in an intent's "alarm" extra.
 */
package com.pro.appal.suols.smarttools.alarm;

import java.io.Serializable;
import java.util.Locale;

public class Alarm implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int hour;
    private final int minute;
    private final String label;

    public Alarm(int hour, int minute, String label) {
        this.hour = hour;
        this.minute = minute;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The time of day as 24-hour "HH:mm", e.g. 07:30.
     */
    public String getTimeString() {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }
}
