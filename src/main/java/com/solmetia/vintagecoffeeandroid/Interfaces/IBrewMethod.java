package com.solmetia.vintagecoffeeandroid.Interfaces;

/**
 * a defined behaviour of a class that deals with recipe for a specific coffee brewing method.
 */
public interface IBrewMethod {

    /**
     * Gets the name of a specific {@link com.solmetia.vintagecoffeeandroid.Enums.BrewMethodNames} type
     * @return Name
     */
    String headerName();

    /**
     * the number of minimum cups supported for a particular method
     * @return number
     */
    Integer minCupSelectorValue();
    /**
     * the number of maximum cups supported for a particular method
     * @return number
     */
    Integer maxCupSelectorValue();

    /**
     * Default number of cups selected
     * @return number
     */
    float defaultSelectedValue();

    /**
     * Method for calculating the required amount of coffee
     * @param cups The selected number of cups.
     * @return Volume of coffee.
     */
    Double coffeeVolume(Double cups);

    /**
     * Method for calculating the required amount of water.
     * @param cups The selected number of cups.
     * @return Volume of water.
     */
    Double waterVolume(Double cups);

    /**
     * Method for calculating the yield volume - final expected coffee.
     * @param cups The selected number of cups.
     * @return Volume of coffee yield.
     */
    Double yieldVolume(Double cups);

    /**
     * Method for calculating the brew time.
     * @param cups The selected number of cups.
     * @return Time.
     */
    String brewTime(Double cups);

    /**
     * user freindly representation of brew instructions.
     * @return Instructions
     */
    String[] steps();

    /**
     * the grind string value.
     * @return String grind value
     */
    String grind();

    /**
     * the image resource reference of the grind.
     * @return int grind drawable image resource
     */
    int grindImageResource();
}
