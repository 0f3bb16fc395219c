package com.beltero.www.enty;

/**
 * Plain data for one wallet grid cell: name and money, as text.
 */
public class SuperWallet {
    public String name;
    public String money;
}
