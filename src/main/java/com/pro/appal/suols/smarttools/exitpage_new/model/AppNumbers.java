package com.pro.appal.suols.smarttools.exitpage_new.model;

/**
 * The ad numbers chosen for the exit page, comma-separated as the server sends them ("3,7,12").
 */
public class AppNumbers {
    private String numbers;

    public String getNumbers() {
        return numbers;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }
}
