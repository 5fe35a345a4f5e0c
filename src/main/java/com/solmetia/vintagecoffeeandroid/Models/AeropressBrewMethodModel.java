/*
 * Supplies the Aeropress recipe through IBrewMethod: a list of instruction steps, a cup range of 1
 * to 2 with 1 preselected, a fine grind, and amounts per cup. Water scales with a 60 mL cup,
 * coffee is 15 per cup rounded to a whole number, and yield is water minus coffee, so yieldVolume
 * depends on the other two volume methods. Brew time ignores the cup count.
 */
package com.solmetia.vintagecoffeeandroid.Models;

import android.text.format.DateUtils;

import com.solmetia.vintagecoffeeandroid.Enums.BrewMethodNames;
import com.solmetia.vintagecoffeeandroid.Interfaces.IBrewMethod;
import com.solmetia.vintagecoffeeandroid.R;

/**
 *
 * Recipe Data Model for Aeropress brew method
 */
public class AeropressBrewMethodModel implements IBrewMethod {

    /* the volume of single cup of water */
    private Double cupSize = 60d;

    /* instructions for each step */
    private String[] steps = {
            "Place the paper-filter inside its holder and wet the filter with water",
            "Pre-heat the cup in which you will prepare your Aeropress by adding boiling water",
            "Empty the cup again, screw in the filter to the Aeropress chamber and place on top " +
                    "of the cup",
            "Add the finely ground coffee",
            "Start a timer and immediately start pouring water onto the grounds.",
            "Stir quite vigorously and continuously to agitate all the coffee grounds and make " +
                    "sure that all of the coffee comes in contact with the water. The pouring and " +
                    "stirring phase should take up about half of the total brewing time",
            "Let the coffee steep and prepare to insert the plunger",
            "About 10 - 15s before completion time, gently insert the plunger and exert force to " +
                    "push the coffee through the paper filter",
            "The aim of the push in this recipe isn't to exert as much pressure as possible - it " +
                    "is simply to push the coffee through the paper filter quickly and efficiently",
            "Stop pushing immediately you hear the hissing sound and remove the Aeropress from " +
                    "the cup. (The foam that gets extracted if one keeps pushing often extracts " +
                    "bitterness that could ruin the coffee. Feel free to experiment, though.)",
            "The Aeropress recipe given here produces a very thick and rich coffee that shares " +
                    "some characteristics with Espresso. It can be enjoyed as-is, with milk added " +
                    "to make a 'mock-Cappuccino' or with water added to make a 'mock-Americano'. " +
                    "There are countless other recipes to try. Speak to us in-store."
    };

    @Override
    public String headerName() {
        return BrewMethodNames.Aeropress.name();
    }

    @Override
    public String[] steps() {
        // Returns the array itself, so changes a caller makes to its elements show up in later
        // calls.
        return steps;
    }

    @Override
    public Double waterVolume(Double cups) {
        //Water volume (mL) = [cups] * [Cup Volume]
        return cups * cupSize;
    }

    /**
     * Calls both other volume methods with the same cups, so 1 cup gives 60 - 15 = 45 and 2 cups
     * give 120 - 30 = 90.
     */
    @Override
    public Double yieldVolume(Double cups) {
        //Expected yield = [water volume] - [coffee volume]

        return waterVolume(cups) - coffeeVolume(cups);
    }

    @Override
    public Double coffeeVolume(Double cups) {

        // Fifteen per cup regardless of cupSize, so changing cupSize leaves the coffee amount
        // unchanged; for example, 2 cups give 30.
        Double coffeeVolume = cups * 15; //15 per cup

        // Math.round on a Double returns a long and rounds halves up, so a fractional count such
        // as 1.5 cups gives 22.5, which becomes 23.
        long roundOffCoffeeVolume = Math.round(coffeeVolume);

        return (double) roundOffCoffeeVolume;
    }

    @Override
    public String brewTime(Double cups) {

        // Fixed at 60 seconds for any cup count; formatElapsedTime renders it as 01:00.
        float brewTimeSeconds = 60;

        long elapsedSeconds = Math.round(brewTimeSeconds);

        return DateUtils.formatElapsedTime(elapsedSeconds);
    }

    /**
     * Together with maxCupSelectorValue, this bounds the cup selector to 1 to 2.
     */
    @Override
    public Integer minCupSelectorValue() {
        return 1;
    }

    @Override
    public Integer maxCupSelectorValue() {
        return 2;
    }

    @Override
    public float defaultSelectedValue() {
        return 1;
    }

    @Override
    public String grind() {
        return "FINE";
    }

    @Override
    public int grindImageResource() {
        return R.drawable.fine_grind;
    }
}
