package com.beltero.www.enty;

/**
 * Plain data: one line, str, of a version's change list.
 */
public class Update {
    public String str;
}
