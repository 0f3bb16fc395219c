package com.beltero.www.enty;

/**
 * Plain data: a float earingMoney and a date string.
 */
public class LineChartModel {
    public float earingMoney;
    public String date;

    public float getEaringMoney() {
        return earingMoney;
    }
}
