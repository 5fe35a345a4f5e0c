/*
 * Supplies the French press recipe through IBrewMethod: instruction steps, a cup range of 1 to 6
 * with 4 preselected, a coarse grind and a fixed four-minute brew. Water scales with a 180 mL cup,
 * coffee is the water divided by 15 and rounded, and yield subtracts that rounded coffee from the
 * water.
 */
package com.solmetia.vintagecoffeeandroid.Models;

import android.text.format.DateUtils;

import com.solmetia.vintagecoffeeandroid.Enums.BrewMethodNames;
import com.solmetia.vintagecoffeeandroid.Interfaces.IBrewMethod;
import com.solmetia.vintagecoffeeandroid.R;

/**
 * Data Model for the FrenchPress or Plunger brew method
 */
public class PlungerBrewMethodModel implements IBrewMethod {

    /* the volume of single cup of water */
    private Double cupSize = 180d;

    /* instructions for each step */
    private String[] steps = {
            "Boil kettle",
            "Preheat French Press by filling with boiling water",
            "Wait a minute or two for the device to heat up and water in kettle to cool down",
            "Empty French Press into the serving cups to warm up the cups",
            "Add ground coffee to the empty French Press",
            "Add the desired amount of water and start your timer",
            "At 3 minutes stir the coffee to break up the flotation of coffee grounds",
            "At 3.5 minutes the plunger can be inserted and slowly pushed down",
            "At 4 minutes the plunger should be in a fully pushed down position (certain coffees" +
                    " yield better results with a total time of 3 minutes than 4 minutes)",
            "Immediately decant the coffee into warm serving cups",
            "Enjoy"
    };

    @Override
    public String headerName() {
        return BrewMethodNames.Plunger.name();
    }

    /**
     * Returns the array itself rather than a copy.
     */
    @Override
    public String[] steps() {
        return steps;
    }

    @Override
    public Double waterVolume(Double cups) {
        //Water volume (mL) = [cups] * [Cup Volume]
        return cups * cupSize;
    }

    /**
     * With the default 4 cups: 720 - 48 = 672.
     */
    @Override
    public Double yieldVolume(Double cups) {
        //Expected yield = [water volume] - [coffee volume]

        return waterVolume(cups) - coffeeVolume(cups);
    }

    @Override
    public Double coffeeVolume(Double cups) {

        // brew ratio (water to coffee) of 15
        Double coffeeVolume = cups * (cupSize / 15);

        // 180 / 15 is 12 per cup, so 4 cups give 48 and 6 cups give 72; rounding only changes
        // fractional cup counts, for example 1.3 cups give 15.6, which becomes 16.
        long roundOffCoffeeVolume = Math.round(coffeeVolume);

        return (double) roundOffCoffeeVolume;
    }

    @Override
    public String brewTime(Double cups) {

        // Fixed at 240 seconds for any cup count, formatted as 04:00.
        float brewTimeSeconds = 240;

        long elapsedSeconds = Math.round(brewTimeSeconds);

        return DateUtils.formatElapsedTime(elapsedSeconds);
    }

    /**
     * Together with maxCupSelectorValue, this limits the selector to 1 to 6 cups, and
     * defaultSelectedValue sits at 4 inside that range.
     */
    @Override
    public Integer minCupSelectorValue() {
        return 1;
    }

    @Override
    public Integer maxCupSelectorValue() {
        return 6;
    }

    @Override
    public float defaultSelectedValue() {
        return 4;
    }

    @Override
    public String grind() {
        return "COARSE";
    }

    @Override
    public int grindImageResource() {
        return R.drawable.coarse_grind;
    }
}
