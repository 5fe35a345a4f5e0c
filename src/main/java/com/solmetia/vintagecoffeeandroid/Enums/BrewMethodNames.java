package com.solmetia.vintagecoffeeandroid.Enums;

/**
 * The brew methods of the Guide tab, in menu order.
 */
public enum BrewMethodNames {
    Aeropress, Chemex, Plunger, Pourover
}
