package com.solmetia.vintagecoffeeandroid.Enums;

/**
 * The four tabs of MainActivity. Ordinals are the pager positions.
 */
public enum TabNumbersEnum {
    News, Loyalty, Guide, Settings
}
