package com.beltero.www.enty;

/**
 * Plain data for a banner: its img and its url.
 */
public class Banner {
    public String img;
    public String url;

    public String getUrl() {
        return url;
    }
}
