package com.beltero.www.enty;

/**
 * Plain data for one home tab: its type and title.
 */
public class HomeTitle {
    public String type;
    public String title;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
