/*
 * Holds one mutable int, read and set through its accessors.
 */
package com.pro.appal.suols.smarttools;

public class ValueHolder {

    int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

}
